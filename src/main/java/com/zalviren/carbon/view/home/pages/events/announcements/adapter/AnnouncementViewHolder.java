/*
 * Carries the four views of an announcement row. The fields are filled by
 * AnnouncementViewHolder_ViewBinding from the @BindView ids, so each id must exist in
 * item_announcement with a matching view type.
 */
package com.zalviren.carbon.view.home.pages.events.announcements.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * Holds the views of item_announcement. The adapters fill them directly, so the fields are
 * public.
 */
public class AnnouncementViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.text_message)
    public TextView textMessage;
    @BindView(R.id.text_date)
    public TextView textDate;
    @BindView(R.id.image_chevron_end)
    public ImageView imageChevronEnd;

    public AnnouncementViewHolder(View itemView) {
        super(itemView);
    }
}
