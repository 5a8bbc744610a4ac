/*
 * Lists the items of one custom component with a search box and a track filter popup that both
 * narrow the rows. onViewCreated and onRetry ask the presenter to load componentId. The view
 * callbacks setupTitle and fillItemList then set up the header and filter button and hand rows to
 * the adapter. Every search edit and track check goes through filterList, whose asynchronous
 * completion switches the inner state layout between content and no data and updates the open
 * popup's count. Tapping a row either pushes a detail fragment or opens a link, depending on the
 * item's outcome. Dagger injection uses a custom-list subcomponent built lazily from an event
 * landing subcomponent.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import android.os.Bundle;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomListAdapter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class CustomComponentListFragment extends
        BaseListFragment<Item, RecyclerView, CustomListAdapter,
                CustomComponentListView, CustomComponentListPresenter> implements CustomComponentListView {

    /**
     * Delay in milliseconds between a tap on the filter button and the popup appearing.
     */
    public static final int FILTER_DELAY = 150;
    /**
     * Highest not-selected count that has its own numbered filter icon; larger counts use the
     * "_plus" icon.
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;

    /**
     * Set by the Builder. It is used to load the list and is also handed to FilterHelper when the
     * track list is applied.
     */
    private long componentId;
    /**
     * Created on first use by getCustomListSubComponent and shared with detail fragments opened
     * from this list.
     */
    private CustomListSubComponent customListSubComponent;

    private EventLandingSubComponent eventLandingSubComponent;

    /**
     * Replaced on each filter button tap and released in onDestroyView.
     */
    private FilterPopupWindow filterPopupWindow;
    /**
     * Kept so that a later tap or onDestroyView can cancel a show that is still pending.
     */
    private Runnable showFilterPopupRunnable;
    private long eventId;
    private String timezone;

    @Inject
    protected OpenUriProvider openUriProvider;

    @BindView(R.id.multiStateFrameLayout_custom_component_list)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.recycler_custom_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    @BindView(R.id.image_filter)
    protected ImageView imageFilter;

    @BindView(R.id.search_view)
    protected SearchView searchView;

    @BindView(R.id.multiStateFrameLayout_custom_component_list_inner)
    protected MultiStateFrameLayout multiStateFrameLayoutInner;

    @BindView(R.id.view_popup_anchor)
    protected View viewPopupAnchor;

    @Inject
    protected CustomComponentListPresenter presenter;

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected CustomListAdapter initRecyclerAdapter() {
        return new CustomListAdapter(new BaseRecyclerAdapter.ItemClickListener<Item>() {
            @Override
            public void onItemClicked(Item item) {
                Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");
                // The keyboard is hidden before acting on a tap. Outcomes other than "details" and
                // "link" do nothing.
                KeyboardUtils.hideSoftKeyboard(getBaseActivity(), searchView);

                switch (item.getOutcome()) {
                    case "details":
                        // The detail fragment is added to the outer frame and reuses this list's
                        // subcomponent, timezone and event id.
                        addFragment(R.id.frame_custom_list_outer, new CustomDetailToolbarFragment.Builder()
                                .item(item)
                                .customListSubComponent(customListSubComponent)
                                .timezone(timezone)
                                .eventId(eventId)
                                .build());
                        return;
                    case "link":
                        OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item);
                        return;
                }
            }
        });
    }

    @Override
    protected CustomComponentListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_component_list;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The subcomponent must exist before injection, so it is built here on first use.
        getCustomListSubComponent().inject(this);
    }

    private CustomListSubComponent getCustomListSubComponent() {
        // Built once from the event landing subcomponent. That subcomponent falls back to one from
        // HomeActivity when the Builder supplied none.
        if (customListSubComponent == null) {
            customListSubComponent = getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule());
        }

        return customListSubComponent;
    }

    @Override
    protected CustomComponentListView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Retry taps on the inner layout reach this fragment's onRetry. The outer layout is the
        // one handed to the base list fragment.
        multiStateFrameLayoutInner.setRetryListener(this);
        return multiStateFrameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.executeCustomListComponent(componentId);
    }

    @Override
    public void setupTitle(String title, ArrayList<Track> trackList) {
        Logger.d(TAG, "setToolbarData() called with: title = [" + title + "], trackList = [" + trackList + "]");

        textTitle.setText(title);

        multiStateFrameLayoutInner.setNoDataIcon(-1);
        multiStateFrameLayoutInner.setNoDataText(
                ResourceHelper.getStringById(R.string.no_data_text_global, title));

        searchView.setQueryHint(ResourceHelper.getStringById(R.string.search_hint_global, title));
        // Every keystroke refilters, and submit also hides the keyboard. Returning false leaves
        // SearchView's own handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                filterList(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterList(s);
                return false;
            }
        });

        // The filter button and the adapter's track mode are enabled only when the component has
        // tracks; with none, only text search applies.
        boolean trackAvailable = ListUtils.isListNotEmpty(trackList);
        imageFilter.setVisibility(trackAvailable ? View.VISIBLE : View.GONE);
        listadapter.setTrackAvailable(trackAvailable);

        if (trackAvailable) {
            // The returned flag says whether some track filter is active for this component and
            // picks the icon below.
            final boolean hasFilter = FilterHelper.updateTrackListDependsFilter(trackList, componentId);

            // The no-track entry drives the adapter's no-track flag: it is active unless
            // deselected, and inactive when no such entry exists.
            final Track noTrack = FilterHelper.getNoTrack(trackList);
            if (noTrack != null) {
                listadapter.setNoTrackActive(!noTrack.isNotSelected());
            } else {
                listadapter.setNoTrackActive(false);
            }

            listadapter.setTrackList(trackList);

            updateFilterImage(hasFilter, trackList);

            imageFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                    KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                    // These snapshots of the adapter's filter state let cancel restore it. The
                    // track list is copied because the check callback adds to and removes from the
                    // list that getTrackList returns.
                    final boolean lastTrackAvailable = listadapter.isTrackAvailable();
                    final boolean lastNoTrackActive = listadapter.isNoTrackActive();
                    final ArrayList<Track> lastActiveTrackList = new ArrayList<>(listadapter.getTrackList());
                    // The popup starts with the current row count, which filterList keeps updated
                    // while the popup is showing.
                    filterPopupWindow = new FilterPopupWindow(getBaseActivity(),
                            new ArrayList<FilterPopupItem>(trackList),
                            title,
                            listadapter.getItemCount(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.d(TAG, "onClick() done called with: v = [" + v + "]");
                                    // Writes the active tracks back onto the full list. The icon
                                    // then shows an active filter when fewer tracks are active
                                    // than exist; for example, 3 of 5 active gives hasFilter true.
                                    FilterHelper.updateFilterListDependsTrackList(listadapter.getTrackList(), trackList);
                                    updateFilterImage(listadapter.getTrackList().size() < trackList.size(), trackList);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");
                                    // Undoes every check made in this popup and refilters with the
                                    // current query.
                                    listadapter.setTrackAvailable(lastTrackAvailable);
                                    listadapter.setNoTrackActive(lastNoTrackActive);
                                    listadapter.setTrackList(lastActiveTrackList);
                                    filterList(searchView.getQuery().toString());
                                }
                            },
                            new FilterPopupWindow.OnCheckStatusCallback() {
                                @Override
                                public void OnCheckStatusChanged(FilterPopupItem item, int position, boolean status) {
                                    Logger.d(TAG, "OnCheckStatusChanged() called with: item = [" + item + "], position = [" + position + "], status = [" + status + "]");
                                    final Track track = (Track) item;

                                    // NO TRACK
                                    if (track.isNoTrack()) {
                                        listadapter.setNoTrackActive(status);
                                    }

                                    // Each check takes effect at once: the track is added to or
                                    // removed from the active list and the rows are refiltered
                                    // with the current search text.
                                    final ArrayList<Track> activeTracks = listadapter.getTrackList();
                                    if (status) {
                                        activeTracks.add(track);
                                    } else {
                                        activeTracks.remove(track);
                                    }

                                    filterList(searchView.getQuery().toString());
                                }
                            });

                    // Drops a show left pending by an earlier tap, so rapid taps open only the
                    // latest popup.
                    viewPopupAnchor.removeCallbacks(showFilterPopupRunnable);
                    showFilterPopupRunnable = () -> filterPopupWindow.showAsDropDown(viewPopupAnchor);
                    viewPopupAnchor.postDelayed(showFilterPopupRunnable, FILTER_DELAY);
                }
            });
        }
    }

    @Override
    public void fillItemList(ArrayList<Item> list) {
        super.fillItemList(list);
        // New rows are filtered with an empty query, which also applies the track filter and sets
        // the inner state.
        filterList();
    }

    /**
     * Counts tracks whose isNotSelected() is true and picks a named icon from that count: 4 gives
     * "ic_filter_4" and 12 gives "ic_filter_9_plus". Any exception while resolving the icon falls
     * back to ic_filter_0 and is logged as a breadcrumb.
     */
    private void updateFilterImage(boolean hasFilter, ArrayList<Track> trackList) {
        try {
            if (hasFilter) {
                int selectedCount = 0;

                for (int i = 0, l = trackList.size(); i < l; i++) {
                    Track track = trackList.get(i);
                    if (track.isNotSelected()) selectedCount++;
                }

                final String iconName;
                if (selectedCount > MAX_FILTER_NO_TRACK_IMAGE_COUNT) {
                    iconName = "ic_filter_" + (MAX_FILTER_NO_TRACK_IMAGE_COUNT + "_plus");
                } else {
                    iconName = "ic_filter_" + String.valueOf(selectedCount);
                }

                imageFilter.setImageResource(ResourceHelper.getDrawableResByString(iconName));
            } else {
                imageFilter.setImageResource(R.drawable.ic_filter_0);
            }
        } catch (Exception e) {
            BreadcrumbHelper.e(TAG, "updateFilterImage: ", e);
            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reloads the same component after the base retry handling.
        presenter.executeCustomListComponent(componentId);
    }

    @Override
    public void onContentStateInner() {
        // These three methods drive only the inner layout, which holds the search results.
        setViewStateInner(0);
    }

    @Override
    public void onNoDataStateInner() {
        setViewStateInner(4);
    }

    @Override
    public void onErrorStateInner() {
        setViewStateInner(1);
    }

    private void setViewStateInner(int viewState) {
        multiStateFrameLayoutInner.setViewState(viewState);
    }

    @Override
    public void reFilter() {
        filterList(searchView.getQuery().toString());
    }

    private synchronized void filterList() {
        filterList("");
    }

    private synchronized void filterList(String text) {
        // Text rejected by isNotEmptyTrimmed is sent to the filter as an empty string.
        text = !TextUtilsFrame.isNotEmptyTrimmed(text) ? "" : text;

        // android.widget.Filter filters on a worker thread and calls the listener on the main
        // thread afterwards. The state is chosen from the adapter's item count after publishing,
        // not from count.
        listadapter.getFilter().filter(text, new Filter.FilterListener() {
            public void onFilterComplete(int count) {
                try {
                    final int size = listadapter.getItemCount();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");
                    if (size <= 0) {
                        onNoDataStateInner();
                    } else {
                        onContentStateInner();
                    }

                    // Keeps the open popup's count in step with the rows left after each check or
                    // search.
                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(size);
                    }
                } catch (NullPointerException e) {
                    BreadcrumbHelper.e(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    @Override
    public void onNoDataState() {
        // Outer no-data and error states are routed to the inner layout instead.
        onNoDataStateInner();
    }

    @Override
    public void onErrorState() {
        onErrorStateInner();
    }

    @Override
    public synchronized boolean updateItem(Item item, boolean needToFetchFromDb) {
        // After a successful update that needs no database refetch, the item is moved in
        // getWholeItemList to its order value. The presenter reorders only when a move actually
        // happened.
        final boolean result = super.updateItem(item, needToFetchFromDb);

        if (result && !needToFetchFromDb && listadapter != null) {
            if (ListUtils.moveItemToPosition(listadapter.getWholeItemList(), item, item.getOrderValue())) {
                presenter.executeOrder();
            }
        }

        return result;
    }

    /**
     * Wired by the ViewBinding class; back navigation is delegated to the activity.
     */
    @OnClick(R.id.image_back)
    public void onImageBackClick() {
        Logger.d(TAG, "onImageBackClick() called");
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard and cancels any pending popup show and the popup itself before the
        // base tears down the views.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        FilterPopupWindow.release(viewPopupAnchor, showFilterPopupRunnable, filterPopupWindow);
        super.onDestroyView();
    }

    /**
     * Collects the dependencies and ids; build() sets them on the fragment through setters after
     * the base builder creates it.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, CustomComponentListFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;
        private long eventId;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<CustomComponentListFragment> initClass() {
            return CustomComponentListFragment.class;
        }

        @Override
        public CustomComponentListFragment build() {
            CustomComponentListFragment fragment = super.build();

            // Unset values keep Java defaults: componentId and eventId stay 0 and timezone stays
            // null.
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);

            return fragment;
        }
    }

    /**
     * May be left null; getEventLandingSubComponent then builds one from HomeActivity's controller
     * component.
     */
    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }

        return eventLandingSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }
}
