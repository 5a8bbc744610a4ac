/*
 * Binds Event items into event list rows. Each row gets the event image loaded through
 * GlideProvider with a placeholder and the event name. When the event has a location, the row also
 * gets the location name and its start time formatted in that location's timezone.
 * onBindViewHolder and loadUrl call the protected hooks on every bind, so a subclass can change
 * the layout, image URL, placeholder, extra Glide options or date pattern by overriding just one
 * hook.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;

import java.util.ArrayList;

/**
 * Base adapter for displaying a list of events.
 */
public abstract class BaseEventListAdapter<EventListViewHolderT extends EventListViewHolder>
        extends BaseRecyclerAdapter<Event, EventListViewHolderT> {

    /**
     * Passes a null click listener to the next constructor.
     */
    public BaseEventListAdapter() {
        this(null);
    }

    /**
     * Starts with an empty list.
     */
    public BaseEventListAdapter(ItemClickListener<Event> itemClickListener) {
        this(new ArrayList<>(), itemClickListener);
    }

    public BaseEventListAdapter(ArrayList<Event> eventList, ItemClickListener<Event> itemClickListener) {
        super(eventList, itemClickListener);
    }

    protected int initViewHolderLayoutId(int viewType) {
        return R.layout.item_event;
    }

    @Override
    public void onBindViewHolder(@NonNull EventListViewHolderT holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // position indexes itemList directly, so it must be within the adapter's current list.
        final Event event = itemList.get(position);
        loadUrl(holder.imageEvent, initEventImageUrl(event));
        holder.textName.setText(event.getName());
        final EventLocation eventLocation = event.getEventLocation();
        // Without a location, the location and date text are cleared on this holder.
        if (eventLocation != null) {
            holder.textLocation.setText(eventLocation.getName());
            // startTime is held as a string and parsed as a long here, so a non-numeric value
            // throws NumberFormatException during binding.
            holder.textDate.setText(DateHelper.getDateAsString(Long.parseLong(eventLocation.getStartTime()), initDateFormat(),
                    eventLocation.getTimezone()));
        } else {
            // Setting null explicitly matters because holders are recycled; otherwise a row for an
            // event without a location would keep a previous event's text.
            holder.textLocation.setText(null);
            holder.textDate.setText(null);
        }
    }

    /**
     * The default empty array means loadUrl applies only the placeholder option.
     */
    protected RequestOptions[] addExtraRequestOptions() {
        return new RequestOptions[0];
    }

    protected String initEventImageUrl(Event event) {
        return event.getBigPictureUrl();
    }

    protected void loadUrl(ImageView itemViewImageView, String url) {
        // Options are rebuilt on every bind: the placeholder comes first, then each extra from
        // addExtraRequestOptions is merged with apply in array order.
        RequestOptions options = RequestOptions.placeholderOf(initEventPlaceholderDrawableRes());
        for (RequestOptions extra : addExtraRequestOptions()) {
            options = options.apply(extra);
        }
        GlideProvider.loadUrl(itemViewImageView.getContext(), url, itemViewImageView,
                options
        );
    }

    @DrawableRes
    protected int initEventPlaceholderDrawableRes() {
        return R.drawable.ic_placeholder_event;
    }

    protected String initDateFormat() {
        // Pattern handed to DateHelper together with the location's timezone when formatting the
        // start time.
        return "EEE, MMM d, yyyy, h:mm aaa";
    }
}
