/*
 * Shows an event's components in a horizontal, paged grid of spanCount rows (Builder.rowCount,
 * default 2) by three columns. GridPagerSnapHelper snaps it one page at a time, and a circle
 * indicator appears once there is more than one page. After the view is created, the fragment asks
 * the presenter to load the event's components. Each list passed to fillItemList is padded with
 * dummy components up to a whole number of pages, so the last page fills its grid. Item widths
 * come from setColumnWidth, which the presenter calls before loading. A click is translated from
 * span index to list position before the presenter opens the detail.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.view.home.pages.events.components.adapter.ComponentsAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.hhl.gridpagersnaphelper.GridPagerSnapHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCirclePageIndicator;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ComponentsFragment extends BaseListFragment<Component, RecyclerView, ComponentsAdapter, ComponentsView, ComponentsPresenter>
        implements ComponentsView {

    /**
     * Columns per page, used by the snap helper, the adapter, the indicator and the width
     * calculation in setColumnWidth.
     */
    private static final int ITEM_PER_ROW = 3;

    private long eventId;
    /**
     * Number of grid rows, assigned only in Builder.build. It also sets the layout manager's span
     * count and, with ITEM_PER_ROW, the page size.
     */
    private int spanCount;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.circle_page_indicator)
    protected FrameCirclePageIndicator circlePageIndicator;

    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @Inject
    protected ComponentsPresenter presenter;

    private EventLandingSubComponent eventLandingSubComponent;

    @Override
    protected RecyclerView initRecyclerView() {
        // Pages by spanCount rows × ITEM_PER_ROW columns, the same size as getItemPerPage, so one
        // snap moves exactly one padded page.
        new GridPagerSnapHelper().setRow(spanCount).setColumn(ITEM_PER_ROW).attachToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    @Override
    public synchronized boolean updateItem(Component item, boolean isUpdate) {
        boolean isSuccess = super.updateItem(item, isUpdate);
        if (isSuccess && !isUpdate) {
            if (null != listadapter) {
                int spanIndex = listadapter.getSpanIndexFromItemPosition(item.getOrderValue());
                int currentItemPosition = ListUtils.findItemPosition(listadapter.getItemList(), item);
                // A position of -1 means the item is not in the list; when it already sits at the
                // target position, no move is needed.
                if (-1 != currentItemPosition && currentItemPosition != spanIndex) {
                    listadapter.onItemMove(currentItemPosition, spanIndex);
                }
            }
        } else if (isSuccess) {
            checkComponentSize();
        }
        return isSuccess;
    }

    /**
     * Re-pads the adapter's current list and refills it only when padding changes the size, which
     * happens when the count is not a whole number of pages.
     */
    private synchronized void checkComponentSize() {
        try {
            if (null != listadapter) {
                final int itemPosition = listadapter.getItemList().size();
                final ArrayList<Component> components = checkComponentSize(listadapter.getItemList());
                if (itemPosition != components.size()) {
                    fillItemList(components);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "updateItem: ", e);
        }
    }

    /**
     * Returns a padded copy, or the original list when it is empty, already a whole number of
     * pages, or an exception occurs. Example: with 2 rows there are 6 items per page; 8 components
     * leave remainder 2, so 4 dummies (id -1, dummy flag set) are added, giving 12 items on two
     * full pages.
     */
    private synchronized ArrayList<Component> checkComponentSize(ArrayList<Component> componentArrayList) {
        try {
            final ArrayList<Component> copyLists = new ArrayList<>(componentArrayList);
            // The indicator uses the unpadded count; getIndicatorSize rounds up, so it counts the
            // same pages as the padded list.
            checkIndicator(copyLists.size());
            if (ListUtils.isListNotEmpty(copyLists)) {
                final int dataSize = copyLists.size();
                final int itemPerPage = getItemPerPage();
                final int remainder = dataSize % itemPerPage;
                if (remainder > 0) {
                    final int dummySize = itemPerPage - remainder;
                    List<Component> components = new ArrayList<>();
                    for (int i = 0; i < dummySize; i++) {
                        Component component = new Component();
                        component.setId(-1);
                        component.setDummy(true);
                        components.add(component);
                    }
                    copyLists.addAll(components);
                    return copyLists;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "updateItem: ", e);
        }
        return componentArrayList;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // In horizontal orientation, the span count of a GridLayoutManager is the number of rows.
        return new GridLayoutManager(getBaseActivity(), spanCount, initLayoutManagerOrientation(), isListReverse());
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        // No decoration; item sizing comes from setColumnWidth instead.
        return null;
    }

    @Override
    protected int initLayoutManagerOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    @Override
    protected boolean isListReverse() {
        return false;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataText(R.string.component_list_no_data_text);
        multiStateFrameLayout.setNoDataIcon(-1);
        return multiStateFrameLayout;
    }

    @Override
    public synchronized void fillItemList(ArrayList<Component> componentArrayList) {
        // Every list, including the ones the presenter delivers, is padded and updates the
        // indicator before the base class shows it.
        super.fillItemList(checkComponentSize(componentArrayList));
    }

    private void checkIndicator(int dataSize) {
        try {
            // Example: with 2 rows, 6 components make 1 page and the indicator is hidden; 7
            // components make 2 pages and it is shown.
            if (getIndicatorSize(dataSize) > 1) {
                circlePageIndicator.setRecyclerView(recyclerView);
                circlePageIndicator.setPageColumn(ITEM_PER_ROW);
                circlePageIndicator.setVisibility(View.VISIBLE);
            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.e(TAG, "checkIndicator: ", e);
        }
    }

    private int getItemPerPage() {
        // Example: 2 rows × 3 columns = 6 items per page.
        return spanCount * ITEM_PER_ROW;
    }

    /**
     * Ceiling division of items by page size. Example: 13 items at 6 per page gives 2 with
     * remainder 1, so 3 pages.
     */
    private int getIndicatorSize(int dataSize) {
        final int itemPerPage = getItemPerPage();
        final int remainder = dataSize % itemPerPage;
        int indicatorSize = dataSize / itemPerPage;
        if (0 != remainder) {
            indicatorSize++;
        }
        return indicatorSize;
    }

    @Override
    public void setColumnWidth() {
        try {
            Display display = getBaseActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            listadapter.setItemWidth(screenWidth / ITEM_PER_ROW);
            listadapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(TAG, "setColumnWidth: ", e);
        }
    }

    @Override
    protected ComponentsAdapter initRecyclerAdapter() {
        // The adapter receives the row and column counts so it can convert between span indexes
        // and list positions.
        return new ComponentsAdapter(spanCount, ITEM_PER_ROW, new BaseRecyclerAdapter.ItemClickListener<Component>() {

            @Override
            public void onItemClicked(int spanIndex) {
                Logger.d(TAG, "onItemClicked() called with: spanIndex = [" + spanIndex + "]");
                try {
                    if (null != listadapter) {
                        // The listener reports a span index, which must be mapped to a list
                        // position before the component can be looked up.
                        final int itemPosition = listadapter.getItemPositionFromSpanIndex(spanIndex);
                        final List<Component> itemList = new ArrayList<>(
                                listadapter.getItemList());
                        // Positions past the end of the list are ignored instead of throwing.
                        if (itemList.size() > itemPosition) {
                            Component component = itemList.get(itemPosition);
                            presenter.openComponentDetail(component.getTypeId(), component);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "onItemClicked: ", e);
                }
            }
        });
    }

    @Override
    protected ComponentsPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ComponentsView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_components;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injection needs a subcomponent; the getter falls back to EventLandingFragment's static
        // one when the builder supplied none.
        getEventLandingSubComponent().inject(this);
    }

    @Override
    protected View postCreateView(View view) {
        return super.postCreateView(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts after the base class has set up the view. eventId is whatever the Builder
        // set, or 0 if none was given.
        presenter.executeComponents(eventId);
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        if (null == eventLandingSubComponent) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }
        return eventLandingSubComponent;
    }

    /**
     * The values are applied to the fragment after super.build() creates it. spanCount is assigned
     * directly because it has no setter.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ComponentsFragment> {

        private long eventId;

        private EventLandingSubComponent eventLandingSubComponent;

        private int rowCount = 2;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder eventHomeSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        /**
         * rowCount must be positive: getItemPerPage multiplies it, and a zero page size would make
         * the modulo in the padding and indicator code divide by zero.
         */
        public Builder rowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        @Override
        protected Class<ComponentsFragment> initClass() {
            return ComponentsFragment.class;
        }

        @Override
        public ComponentsFragment build() {
            final ComponentsFragment componentsFragment = super.build();
            componentsFragment.setEventLandingSubComponent(eventLandingSubComponent);
            componentsFragment.setEventId(eventId);
            componentsFragment.spanCount = rowCount;
            return componentsFragment;
        }
    }
}
