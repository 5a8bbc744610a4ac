package com.drarerex.frame.provider.widget.swipe;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards drags (up and down, started by a long press) and swipes (start and end) of a
 * RecyclerView to an ItemTouchHelperAdapter. Each gesture is on only when its flag is set.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private final boolean isLongPressDragEnabled;
    private final boolean isItemViewSwipeEnabled;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter, boolean isLongPressDragEnabled,
                                   boolean isItemViewSwipeEnabled) {
        this.adapter = adapter;
        this.isLongPressDragEnabled = isLongPressDragEnabled;
        this.isItemViewSwipeEnabled = isItemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isItemViewSwipeEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = isLongPressDragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipeFlags = isItemViewSwipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // A refused dismiss redraws the row, so it slides back instead of staying swiped away.
        if (!adapter.onItemDismiss(position) && viewHolder.getBindingAdapter() != null) {
            viewHolder.getBindingAdapter().notifyItemChanged(position);
        }
    }
}
