package com.drarerex.frame.provider.widget.swipe;

/**
 * What an adapter does when ItemTouchHelperCallback reports a drag or a swipe.
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    /**
     * @return true if the item was removed; false puts the swiped row back
     */
    boolean onItemDismiss(int position);
}
