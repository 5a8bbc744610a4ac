/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.util.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe handling for the Atlas lists: a left or right swipe of a row that holds an item reports
 * the item to the listener. The row stays swiped away until the list rebinds it.
 */
public abstract class SwipeableItem<T> extends ItemTouchHelper.SimpleCallback {

    private final OnSwipeListener<T> listener;

    protected SwipeableItem(OnSwipeListener<T> listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    /**
     * The item a row shows, or null for a row that cannot be swiped.
     */
    protected abstract T getItem(RecyclerView.ViewHolder viewHolder);

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return getItem(viewHolder) == null ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        T item = getItem(viewHolder);
        if (item != null) listener.onSwipe(item, direction);
    }

    /**
     * Called when a row is swiped away.
     */
    public interface OnSwipeListener<T> {

        void onSwipe(T item, int direction);
    }
}
