/*
 * Turns each announcement into an item_announcement row through AnnouncementViewHolder. The body
 * is rendered from HTML, and the post time is formatted with the timezone given to the
 * constructor. Rows are recycled, so onBindViewHolder sets the click handling, the background and
 * the chevron visibility on every bind, not only when a row is first created.
 */
package com.zalviren.carbon.view.home.pages.events.announcements.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * Announcements of a component: title, text and posting time in the event's timezone. Only an
 * announcement with a URL can be tapped; it shows a chevron.
 */
public class AnnouncementListAdapter extends BaseRecyclerAdapter<Announcement, AnnouncementViewHolder> {

    /**
     * Kept here as well as passed to super, because onBindViewHolder attaches it row by row and
     * only to rows that have a URL.
     */
    private final ItemClickListener<Announcement> itemClickListener;
    private final String timezone;

    public AnnouncementListAdapter(ItemClickListener<Announcement> itemClickListener, String timezone) {
        super(itemClickListener);
        this.itemClickListener = itemClickListener;
        this.timezone = timezone;
    }

    @NonNull
    @Override
    public AnnouncementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click is set per row at bind time, because only rows with a URL are clickable.
        return initViewHolder(parent, viewType);
    }

    @Override
    protected AnnouncementViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new AnnouncementViewHolder(inflateHolderView(parent, R.layout.item_announcement));
    }

    @Override
    public void onBindViewHolder(@NonNull AnnouncementViewHolder holder, int position) {
        Announcement announcement = itemList.get(position);

        holder.textTitle.setText(announcement.getTitle());
        holder.textMessage.setText(TextUtilsFrame.fromHtml(announcement.getBody()));
        // The date text comes from DATE_FORMAT_ANNOUNCEMENT together with this adapter's timezone,
        // not with the device setting.
        holder.textDate.setText(DateHelper.getDateAsString(announcement.getPostTime(),
                EventHelper.DATE_FORMAT_ANNOUNCEMENT, timezone));

        // A row becomes clickable only when its URL is not empty. The chevron follows the same
        // flag, so a row shows a chevron exactly when it reacts to a tap.
        boolean hasUrl = TextUtilsFrame.isNotEmpty(announcement.getUrl());
        if (hasUrl) {
            ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
            holder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            // A recycled holder may still carry the listener and ripple from an earlier row that
            // had a URL, so both are reset here.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setBackgroundColor(ResourceHelper.getColorIntById(R.color.white));
        }
        holder.imageChevronEnd.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
    }
}
