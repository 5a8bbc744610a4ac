/*
 * Shows a searchable list of items, each row with a picture, name, info text, the name of its
 * first track and markers for a bookmark or note. getItemViewType sorts rows by
 * ListItemHelper.isItemClickable, and initViewHolder uses that type to give clickable rows a
 * ripple, a chevron and the click listener, while other rows get a plain white background and no
 * listener. Filtering joins a text match on name, info and note with a track check. That check
 * reads state the caller sets beforehand: the selected tracks through setTrackList and the two
 * flags through their setters.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CustomListAdapter extends BaseFilterRecyclerAdapter<Item, CustomListItemViewHolder> implements TrackFilterAdapterCallback<Item, Track> {

    private final BaseRecyclerAdapter.ItemClickListener<Item> itemClickListener;

    /**
     * Holds only the selected tracks copied in by setTrackList. An item passes the track check if
     * it shares at least one of them. getTrackList returns this same list object.
     */
    private ArrayList<Track> trackList;
    /**
     * While false, checkTrackCondition passes every item, so track filtering is off. It starts as
     * false.
     */
    private boolean isTrackAvailable;
    /**
     * Decides whether items without any tracks pass while track filtering is on. It starts as
     * true, so such items pass.
     */
    private boolean isNoTrackActive;

    public CustomListAdapter(final BaseRecyclerAdapter.ItemClickListener<Item> itemClickListener) {
        this.itemClickListener = itemClickListener;

        trackList = new ArrayList<>();
        isTrackAvailable = false;
        isNoTrackActive = true;
    }

    @Override
    protected CustomListItemViewHolder initViewHolder(final ViewGroup parent, final int viewType) {
        // The view type is fixed when the holder is made, so a holder only ever receives rows of
        // one type. That is why the listener and background are not set again in onBindViewHolder.
        final CustomListItemViewHolder itemHolder = new CustomListItemViewHolder(inflateHolderView(parent, R.layout.item_custom_list));

        // view type 1 is clickable, 2 is not
        if (viewType == 1) {
            // CLICK LISTENER
            ListUtils.makeOnItemClickForList(itemHolder.itemView, itemHolder, itemClickListener, itemList);

            // STYLE
            itemHolder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            itemHolder.itemView.setOnClickListener(null);
            itemHolder.itemView.setBackgroundColor(ResourceHelper.getColorIntById(R.color.white));
        }

        // The chevron is null-checked before use and is shown only for clickable rows.
        if (itemHolder.imageChevronEnd != null) {
            itemHolder.imageChevronEnd.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        }

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomListItemViewHolder holder, final int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        final Item item = itemList.get(position);

        // The small event placeholder is shown while the picture loads, and the picture gets
        // rounded corners with a border.
        GlideProvider.loadUrl(holder.imageIcon.getContext(), item.getPictureUrl(), holder.imageIcon,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small), GlideProvider.getRoundedCornerWithBorderRequestOption());

        holder.textName.setText(item.getName());
        TextUtilsFrame.setTextByVisibility(item.getInfo(), holder.textInfo);

        // This local list holds the item's own tracks and hides the field of the same name. Only
        // the first track is shown as the category.
        final List<Track> trackList = item.getTracks();
        if (ListUtils.isListNotEmpty(trackList)) {
            Track track = trackList.get(0);

            holder.textCategory.setText(track.getName());
            holder.textCategory.setVisibility(View.VISIBLE);
        } else {
            holder.textCategory.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row keeps no earlier category.
            holder.textCategory.setText("");
        }

        // Both markers are hidden first because rows are recycled. Without this, an item with no
        // exchange data would show the markers of the row's previous item.
        holder.imageFavorite.setVisibility(View.GONE);
        holder.imageNote.setVisibility(View.GONE);
        final ItemExchange itemExchange = item.getItemExchange();
        if (itemExchange != null) {
            if (itemExchange.isBookmark()) {
                holder.imageFavorite.setVisibility(View.VISIBLE);
            }
            if (TextUtilsFrame.isNotEmptyTrimmed(itemExchange.getNote())) {
                holder.imageNote.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        final Item item = itemList.get(position);
        // The values 1 and 2 must match the check in initViewHolder, where 1 means clickable.
        return ListItemHelper.isItemClickable(item) ? 1 : 2;
    }


    // FILTERING

    @Override
    public void setTrackList(final ArrayList<Track> trackList) {
        // The list is cleared before the null check, so null input leaves an empty selection. With
        // filtering on, only items without tracks can then pass, and only if isNoTrackActive is
        // true.
        this.trackList.clear();

        if (trackList == null) return;

        final int size = trackList.size();
        for (int i = 0; i < size; i++) {
            final Track track = trackList.get(i);
            // Only tracks whose isNotSelected is false are kept. For example, input [A selected, B
            // not selected] leaves [A].
            if (!track.isNotSelected()) {
                this.trackList.add(track);
            }
        }
    }

    @Override
    public ArrayList<Track> getTrackList() {
        return trackList;
    }

    @Override
    public boolean isTrackAvailable() {
        return isTrackAvailable;
    }

    @Override
    public void setTrackAvailable(final boolean trackAvailable) {
        isTrackAvailable = trackAvailable;
    }

    @Override
    public boolean isNoTrackActive() {
        return isNoTrackActive;
    }

    @Override
    public void setNoTrackActive(final boolean noTrackActive) {
        isNoTrackActive = noTrackActive;
    }

    @Override
    public boolean checkTrackCondition(final Item item) {
        // Example: filtering is on and the selection is [A]. An item with tracks [B, A] passes,
        // one with [B] fails, and one with no tracks passes only if isNoTrackActive is true.
        if (!isTrackAvailable) return true;

        final List<Track> itemTrackList = item.getTracks();
        if (ListUtils.isListEmpty(itemTrackList)) {
            return isNoTrackActive;
        }

        final int size = itemTrackList.size();
        for (int i = 0; i < size; i++) {
            final Track track = itemTrackList.get(i);
            // Matching uses Track.equals through ArrayList.contains.
            if (trackList.contains(track))
                return true;
        }

        return false;
    }

    @Override
    protected synchronized boolean filterCondition(final Item obj, @NotNull final String key) {
        // The key may match any one of name, info or note, and the track check must also pass. For
        // example, a key found in the name still fails if none of the item's tracks is selected.
        return (TextUtilsFrame.safeContains(obj.getName(), key) || TextUtilsFrame.safeContains(obj.getInfo(), key)
                || TextUtilsFrame.safeContains(ListItemHelper.getItemNote(obj), key))
                && checkTrackCondition(obj);
    }
}
