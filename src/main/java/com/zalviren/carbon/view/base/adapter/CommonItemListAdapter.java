/*
 * A base RecyclerView adapter for rows that show a picture and a name. It sorts items into two
 * view types by whether getUrl() is non-empty. getItemViewType picks the type. initViewHolder uses
 * it once per holder to set the click handling, background and chevron. onBindViewHolder fills the
 * picture and name for every row the same way. Subclasses build the holder in initViewHolderField.
 */
package com.zalviren.carbon.view.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.CommonItemCallback;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

public abstract class CommonItemListAdapter<BaseItemType extends CommonItemCallback, ViewHolderType extends CommonItemViewHolder>
        extends BaseRecyclerAdapter<BaseItemType, ViewHolderType> {

    /**
     * Given to ListUtils for rows of type 1 only; header rows never use it.
     */
    private ItemClickListener<BaseItemType> itemClickListener;

    public CommonItemListAdapter(final ArrayList<BaseItemType> itemList, final ItemClickListener<BaseItemType> itemClickListener) {
        super(itemList);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected ViewHolderType initViewHolder(final ViewGroup parent, final int viewType) {
        // Setup happens here rather than in onBindViewHolder, so it is done once per holder. It
        // stays correct because a holder is only reused for rows of the same view type.
        final ViewHolderType viewHolder = initViewHolderField(parent, viewType);
        // view type 1: item with a url, 2: header without one
        if (viewType == 1) {
            // the clickable item
            ListUtils.makeOnItemClickForList(viewHolder.itemView, viewHolder, itemClickListener, itemList);
            viewHolder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            // non-clickable header
            viewHolder.itemView.setOnClickListener(null);
            // Header rows get a plain white colour instead of the ripple drawable that clickable
            // rows use.
            viewHolder.itemView.setBackgroundColor(ResourceHelper.getColorIntById(R.color.white));
        }
        // The chevron is optional in the layout, so it is null-checked; it shows only on type 1
        // rows.
        if (viewHolder.imageChevronEnd != null) {
            viewHolder.imageChevronEnd.setVisibility(viewType != 1 ? View.GONE : View.VISIBLE);
        }
        return viewHolder;
    }

    @LayoutRes
    protected int initLayoutId() {
        // This is the default row layout; nothing in this class inflates it, so a subclass has to
        // use it in initViewHolderField.
        return R.layout.item_base;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonItemViewHolder holder, final int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // get data from your itemList at this position
        final BaseItemType objectItem = itemList.get(position);

        // bind image
        GlideProvider.loadUrl(
                holder.imageIcon.getContext(),
                objectItem.getPictureUrl(),
                holder.imageIcon,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
                GlideProvider.getRoundedCornerWithBorderRequestOption());

        // bind name
        holder.textName.setText(objectItem.getName());

    }

    protected abstract ViewHolderType initViewHolderField(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(final int position) {
        // An item whose url is "abc" gives type 1, a clickable row with a chevron. An empty url
        // gives type 2, a header.
        return TextUtilsFrame.isNotEmpty(itemList.get(position).getUrl()) ? 1 : 2;
    }
}
