/*
 * Holds the session card's title and hour views for type 1 items. WhatsUpAdapter writes the
 * session name and a start-to-end range formatted in the inside event's time zone.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class UpcomingSessionViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.text_hour)
    public TextView textHour;

    public UpcomingSessionViewHolder(View itemView) {
        super(itemView);
    }


}
