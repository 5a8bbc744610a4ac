/*
 * Holds the announcement card's views for type 3 items. WhatsUpAdapter writes the formatted title
 * and the body into the two public text fields. It never sets the protected image field, so that
 * view keeps whatever its layout defines.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class RecentAnnouncementViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_announcement)
    protected ImageView imageAnnouncement;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(2131428223)
    public TextView textMessage;

    public RecentAnnouncementViewHolder(View itemView) {
        super(itemView);
    }


}
