/*
 * Builds rows for a list of items: the layout is chosen once per adapter, the click behaviour once
 * per view type. getItemViewType sorts items into clickable or not, initViewHolder wires taps for
 * that type, and onBindViewHolder fills the row from the item.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomListItemViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of linked items. Items of a known component get the full custom-list row (info,
 * category, bookmark and note marks); items without one (attachments) get an icon and a name.
 * Only clickable items react to taps and show the chevron.
 */
public class ItemListAdapter extends BaseRecyclerAdapter<Item, CommonItemViewHolder> {

    private final ItemClickListener<Item> itemClickListener;
    /**
     * Fixed for the adapter's life, so every row uses the same layout whatever its view type.
     */
    private final boolean isComponentKnown;

    public ItemListAdapter(ArrayList<Item> itemList, ItemClickListener<Item> itemClickListener, boolean isComponentKnown) {
        super(itemList);
        this.itemClickListener = itemClickListener;
        this.isComponentKnown = isComponentKnown;
    }

    @Override
    protected CommonItemViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Holders are only reused within their view type, so click wiring done here at creation
        // stays correct when rows are rebound.
        CommonItemViewHolder holder = isComponentKnown ?
                new CustomListItemViewHolder(inflateHolderView(parent, R.layout.item_custom_list)) :
                new CommonItemViewHolder(inflateHolderView(parent, R.layout.item_base));

        // view type 1 is clickable, 2 is not
        if (viewType == 1) {
            ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
            holder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setBackgroundColor(ResourceHelper.getColorIntById(R.color.white));
        }
        if (holder.imageChevronEnd != null) {
            holder.imageChevronEnd.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonItemViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        Item item = itemList.get(position);

        // The placeholder shows while the picture loads; the image is drawn with rounded corners
        // and a border.
        GlideProvider.loadUrl(holder.imageIcon.getContext(), item.getPictureUrl(), holder.imageIcon,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
                GlideProvider.getRoundedCornerWithBorderRequestOption());
        holder.textName.setText(item.getName());

        // Only the custom layout has info, category and mark views; plain rows stop after icon and
        // name.
        if (holder instanceof CustomListItemViewHolder) {
            CustomListItemViewHolder itemHolder = (CustomListItemViewHolder) holder;
            TextUtilsFrame.setTextByVisibility(item.getInfo(), itemHolder.textInfo);

            List<Track> trackList = item.getTracks();
            if (ListUtils.isListNotEmpty(trackList)) {
                // Only the first track is shown, e.g. tracks [Design, Mobile] show Design.
                itemHolder.textCategory.setText(trackList.get(0).getName());
                itemHolder.textCategory.setVisibility(View.VISIBLE);
            } else {
                itemHolder.textCategory.setVisibility(View.GONE);
                // Text is cleared too so a recycled row never carries an old category.
                itemHolder.textCategory.setText("");
            }

            // Both marks are reset first because a recycled holder may still show them from its
            // previous item.
            itemHolder.imageFavorite.setVisibility(View.GONE);
            itemHolder.imageNote.setVisibility(View.GONE);
            ItemExchange itemExchange = item.getItemExchange();
            if (itemExchange != null) {
                if (itemExchange.isBookmark()) {
                    itemHolder.imageFavorite.setVisibility(View.VISIBLE);
                }
                // A note of only spaces counts as empty, so its mark stays hidden.
                if (TextUtilsFrame.isNotEmptyTrimmed(itemExchange.getNote())) {
                    itemHolder.imageNote.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Feeds initViewHolder: 1 for clickable items, 2 for the rest.
        return ListItemHelper.isItemClickable(itemList.get(position)) ? 1 : 2;
    }
}
