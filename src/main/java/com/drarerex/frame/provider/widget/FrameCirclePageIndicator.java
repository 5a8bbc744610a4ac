/*
 * Keeps a dot indicator in step with a RecyclerView. setRecyclerView attaches a scroll listener
 * that redraws on each scroll, and setPageColumn sets how many columns form a page. onMeasure
 * sizes the view for one dot per page plus gaps and padding. onDraw centres the row and colours
 * the dot of the page derived from the scroll offset. The page count is read from the adapter
 * again on every measure and draw.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;

/**
 * Row of dots under a horizontally paged RecyclerView, one per page, with the current page's dot
 * highlighted. A page is pageColumn columns wide; with a GridLayoutManager each column holds
 * spanCount items. The current page is the scrolled distance in view widths, rounded.
 */
public class FrameCirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private final int selectedColor;
    private final int unselectedColor;

    private RecyclerView recyclerView;
    /**
     * setPageColumn keeps this at least 1, so the divisor in getPageCount stays above zero.
     */
    private int pageColumn = 1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only a redraw is needed here, since scrolling changes which dot is highlighted, not
            // the dot count.
            invalidate();
        }
    };

    public FrameCirclePageIndicator(Context context) {
        this(context, null);
    }

    public FrameCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = ResourceHelper.getDimensionPixelSizeById(R.dimen.frame_indicator_radius);
        gap = ResourceHelper.getDimensionPixelSizeById(R.dimen.frame_indicator_gap);
        selectedColor = ResourceHelper.getColorIntById(R.color.frame_indicator_selected);
        unselectedColor = ResourceHelper.getColorIntById(R.color.frame_indicator_unselected);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaches from the previous list so its scrolling no longer redraws this view.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        // Remeasures because the new list may need a different number of dots, and so a different
        // width.
        requestLayout();
        invalidate();
    }

    public void setPageColumn(int pageColumn) {
        this.pageColumn = Math.max(1, pageColumn);
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With a grid, spanCount items stack in each column; any other layout manager puts one
        // item in each column.
        int rows = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int itemsPerPage = rows * pageColumn;
        // Ceiling division: 7 items with spanCount 2 and pageColumn 1 give itemsPerPage 2 and
        // (7+1)/2 = 4 pages.
        return (recyclerView.getAdapter().getItemCount() + itemsPerPage - 1) / itemsPerPage;
    }

    private int getCurrentPage(int pageCount) {
        int width = recyclerView.getWidth();
        if (width == 0) {
            return 0;
        }
        // A page is one list width wide: width 1000 and offset 2600 give round(2.6) = 3. The clamp
        // keeps the index within the dots.
        int page = Math.round(recyclerView.computeHorizontalScrollOffset() / (float) width);
        return Math.max(0, Math.min(pageCount - 1, page));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pageCount = getPageCount();
        // For example, 3 pages with radius 4 and gap 6 need 3*8 + 2*6 = 36 px plus padding.
        int width = (int) Math.ceil(pageCount * 2 * radius + Math.max(0, pageCount - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pageCount = getPageCount();
        if (pageCount == 0) {
            return;
        }
        int currentPage = getCurrentPage(pageCount);
        float rowWidth = pageCount * 2 * radius + (pageCount - 1) * gap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row in the content area; x starts at the first dot's centre, one radius in
        // from the row's left edge.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2f + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
