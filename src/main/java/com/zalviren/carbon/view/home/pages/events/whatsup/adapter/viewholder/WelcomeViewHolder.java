/*
 * Holds the welcome card's header and message views. WhatsUpAdapter fills them from a WelcomeItem
 * for every type number other than 1 to 5.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class WelcomeViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_header)
    public TextView textHeader;
    @BindView(R.id.text_message)
    public TextView textMessage;

    public WelcomeViewHolder(View itemView) {
        super(itemView);
    }


}
