/*
 * Feeds Component entries into a grid RecyclerView, reordering positions inside each block of
 * spanCount × itemPerRow slots instead of binding them in list order. onBindViewHolder converts
 * each adapter position through getItemPositionFromSpanIndex, hides dummy entries and otherwise
 * loads the picture, title and badge. A width given to setItemWidth is stamped on holders created
 * after the call.
 */
package com.zalviren.carbon.view.home.pages.events.components.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.GlideProvider;

public class ComponentsAdapter extends BaseRecyclerAdapter<Component, ComponentViewHolder> {

    protected static final float ALPHA = 0.8f;

    /**
     * -1 means no override, so holders keep the width from item_component. Holders created before
     * setItemWidth keep their old width.
     */
    private int itemWidth = -1;

    private final int spanCount;
    private final int itemPerRow;

    /**
     * spanCount and itemPerRow are the two grid dimensions used by the position mapping. Neither
     * may be zero, because their product is used as a divisor.
     */
    public ComponentsAdapter(int spanCount,
                             int itemPerRow,
                             BaseRecyclerAdapter.ItemClickListener<Component> clickListener) {
        super(clickListener);
        this.spanCount = spanCount;
        this.itemPerRow = itemPerRow;
    }

    @Override
    protected ComponentViewHolder initViewHolder(ViewGroup parent, int viewType) {
        final View view = inflateHolderView(parent, R.layout.item_component);

        if (itemWidth != -1) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
            view.setMinimumWidth(itemWidth);
        }

        return new ComponentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComponentViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // The list index comes from the mapped position, not from position. For example, with
        // spanCount 2 and itemPerRow 3, position 1 binds item 3.
        final int itemPosition = getItemPositionFromSpanIndex(position);
        final Component component = itemList.get(itemPosition);

        if (component.isDummy()) {
            // Dummy entries still get a holder but are hidden. The other branch sets VISIBLE again
            // because holders are recycled.
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            GlideProvider.loadUrl(holder.imageComponent.getContext(), component.getPictureUrl(), holder.imageComponent, new RequestOptions()
                    .placeholder(R.drawable.ic_placeholder_event_small));

            holder.textComponentTitle.setText(component.getName());

            holder.textNotificationBadge.setVisibility(component.isUpdated() ? View.VISIBLE : View.GONE);
            holder.textNotificationBadge.setAlpha(ALPHA);
        }
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Inverse of getItemPositionFromSpanIndex(int), using the same mapping with the two grid
     * dimensions swapped. With spanCount 2 and itemPerRow 3, item 3 maps back to position 1.
     */
    public synchronized int getSpanIndexFromItemPosition(int position) {
        return getItemPositionFromSpanIndex(position, itemPerRow, spanCount);
    }

    public synchronized int getItemPositionFromSpanIndex(int position) {
        return getItemPositionFromSpanIndex(position, spanCount, itemPerRow);
    }

    /**
     * Maps a 0-based position by transposing it inside its page of xGrid × yGrid slots and adding
     * the page's start index. With xGrid 2 and yGrid 3, positions 0 to 5 give 0, 3, 1, 4, 2, 5,
     * and position 6 starts the next page at item 6.
     */
    public synchronized int getItemPositionFromSpanIndex(int inputSpanIndex, int xGrid, int yGrid) {
        final int gridSize = xGrid * yGrid;
        int spanIndex = inputSpanIndex + 1;

        // Rounds the 1-based spanIndex down to a multiple of gridSize, giving the page start. For
        // spanIndex 7 and gridSize 6 this is 6.
        int initialOffset = spanIndex / gridSize * gridSize;

        if (initialOffset > 0) {
            spanIndex -= initialOffset;
            // An exact multiple of gridSize is the last slot of a page and maps to itself.
            // Position 5 with gridSize 6 returns 5.
            if (spanIndex == 0) {
                initialOffset -= 1;
                Logger.d(TAG, "getItemPositionFromSpanIndex() called with: inputSpanIndex = [" + inputSpanIndex + "], itemPosition = [" + initialOffset + "]");
                return initialOffset;
            }
        }

        // spanIndex is now the 1-based index inside the current grid page
        int level = spanIndex / xGrid;
        // A remainder of 0 means the last slot of a run of xGrid, so it belongs to the previous
        // level as slot xGrid.
        int row = spanIndex % xGrid;
        if (row == 0) {
            level -= 1;
            row = xGrid;
        }

        // Worked case with xGrid 2, yGrid 3 and position 3: spanIndex 4 gives level 2 and row 0,
        // adjusted to level 1 and row 2, so the result is 3 × 1 + 1 + 0 = 4.
        final int itemPosition = yGrid * (row - 1) + level + initialOffset;
        Logger.d(TAG, "getItemPositionFromSpanIndex() called with: inputSpanIndex = [" + inputSpanIndex + "], itemPosition = [" + itemPosition + "]");
        return itemPosition;
    }
}
