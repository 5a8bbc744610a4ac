/*
 * Calls onLoadMore when a RecyclerView reaches its end, but only after a scroll the listener
 * counts as user-driven. Scroll-state changes set a flag, and onScrolled checks that flag before
 * asking the view whether it can still scroll toward the end. refresh clears the flag, and
 * subclasses supply onLoadMore.
 */
package com.drarerex.frame.provider.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static final int TOP = -1;
    public static final int BOTTOM = 1;

    private boolean userScrolled;
    /**
     * When true, the flag stays set after scrolling comes to rest, so later scrolls that were not
     * started by a drag can also trigger loading.
     */
    private boolean isPaginationByTouch;

    public EndlessScrollListener() {
    }

    public EndlessScrollListener(boolean isPaginationByTouch) {
        this.isPaginationByTouch = isPaginationByTouch;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // listener depends on scroll state
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // With the default constructor this clears the flag, so programmatic scrolls or
                // layout changes after the view settles do not load more. A fling keeps the value
                // set during the drag, because SETTLING leaves the flag untouched.
                userScrolled = isPaginationByTouch;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                userScrolled = true;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // if scroll does't happened that is the reason we don't should to
        // calculate layout position
        if (userScrolled) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    // Direction 1 asks about the end side; false means the last items are fully in
                    // view.
                    if (!recyclerView.canScrollHorizontally(BOTTOM)) {
                        onLoadMore();
                    }
                } else if (!recyclerView.canScrollVertically(BOTTOM)) {
                    onLoadMore();
                }
            } else if (!recyclerView.canScrollVertically(BOTTOM)) {
                onLoadMore();
            }
        }
    }

    /**
     * No load fires after this until the next drag, or until scrolling next settles when
     * pagination by touch is on.
     */
    public void refresh() {
        userScrolled = false;
    }

    public abstract void onLoadMore();
}
