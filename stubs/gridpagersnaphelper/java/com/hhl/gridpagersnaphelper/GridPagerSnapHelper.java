// Stand-in for the gridpagersnaphelper library (com.hhl.gridpagersnaphelper), which is not served:
// a plain SnapHelper written for this project's one caller (the event components grid), with only
// the members it calls.
package com.hhl.gridpagersnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a grid list page by page. The list is laid out by a GridLayoutManager whose span count is
 * the row count, so in the scroll direction every column (line) holds {@code row} items and a page
 * is {@code column} lines, i.e. {@code row * column} items. After a drag or a fling the list
 * settles with the first item of a page at the start edge.
 */
public class GridPagerSnapHelper extends SnapHelper {

    private int row = 1;
    private int column = 1;

    public GridPagerSnapHelper setRow(int row) {
        this.row = Math.max(1, row);
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        this.column = Math.max(1, column);
        return this;
    }

    private int getPageSize() {
        return row * column;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft();
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = layoutManager.getDecoratedTop(targetView) - layoutManager.getPaddingTop();
        }
        return out;
    }

    /**
     * The first item of the page whose start is nearest to the start edge.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        int pageSize = getPageSize();
        for (int i = 0, count = layoutManager.getChildCount(); i < count; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int position = layoutManager.getPosition(child);
            if (position == RecyclerView.NO_POSITION || position % pageSize != 0) {
                continue;
            }
            int distance = Math.abs(getStartDistance(layoutManager, child));
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    /**
     * A fling towards the end goes to the page after the one at the start edge, a fling towards the
     * start to that page itself; the last page is the furthest target.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        View startView = null;
        int startDistance = Integer.MAX_VALUE;
        for (int i = 0, count = layoutManager.getChildCount(); i < count; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = getStartDistance(layoutManager, child);
            if (distance < startDistance) {
                startDistance = distance;
                startView = child;
            }
        }
        if (startView == null) {
            return RecyclerView.NO_POSITION;
        }
        int pageSize = getPageSize();
        int startPage = layoutManager.getPosition(startView) / pageSize;
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int targetPage = velocity > 0 ? startPage + 1 : startPage;
        int lastPage = (itemCount - 1) / pageSize;
        return Math.min(targetPage, lastPage) * pageSize;
    }

    private int getStartDistance(RecyclerView.LayoutManager layoutManager, View child) {
        return layoutManager.canScrollHorizontally()
                ? layoutManager.getDecoratedLeft(child) - layoutManager.getPaddingLeft()
                : layoutManager.getDecoratedTop(child) - layoutManager.getPaddingTop();
    }
}
