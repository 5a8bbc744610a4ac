/*
 * Shows the attendee list for one component, with a search box, a track filter popup and a sort
 * sheet. The Builder supplies the event-landing subcomponent and componentId. initDagger then
 * builds the attendee-list subcomponent from it and injects the presenter. onViewCreated asks the
 * presenter for the list by componentId, and results come back through the view callbacks. Every
 * search, track change or new data set goes through filterList. filterList runs the adapter's
 * filter and, when it finishes, switches the inner state layout between content and no-data. The
 * filter popup edits a separate copy adapter, so its changes reach the visible list only when the
 * user presses done.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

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
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendeelist.adapter.AttendeeListAdapter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class AttendeeListFragment extends BaseAttendeeListFragment<Attendee, AttendeeListAdapter, AttendeeListView, AttendeeListPresenter> implements AttendeeListView {

    /**
     * Delay in milliseconds passed to postDelayed before the filter popup is shown. It is counted
     * from the click, after the soft keyboard has been asked to hide.
     */
    public static final int FILTER_DELAY = 150;
    /**
     * Cap for the filter icon badge. Ten or more unselected badges map to the drawable name
     * "ic_filter_9_plus", while three map to "ic_filter_3".
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;

    /**
     * Outer state layout, handed to the base class by initMultiStateLayout.
     */
    @BindView(R.id.multiStateFrameLayout_attendee_list)
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * Inner state layout that shows either the filtered list or the no-data text, depending on the
     * filter result.
     */
    @BindView(R.id.multiStateFrameLayout_attendee_list_inner)
    protected MultiStateFrameLayout multiStateFrameLayoutInner;
    @BindView(R.id.recycler_attendee_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.text_title)
    protected TextView textTitle;
    /**
     * Filled by initDagger; initPresenter returns this field, so it is null until injection has
     * run.
     */
    @Inject
    protected AttendeeListPresenter presenter;
    @BindView(R.id.image_filter)
    protected ImageView imageFilter;
    @BindView(R.id.image_sort)
    protected ImageView imageSort;
    @BindView(R.id.search_view)
    protected SearchView searchView;
    /**
     * Anchor for the filter dropdown, and also the view whose message queue holds the delayed show
     * runnable.
     */
    @BindView(R.id.view_popup_anchor)
    protected View viewPopupAnchor;
    private AttendeeListSubComponent attendeeListSubComponent;
    /**
     * Set by the Builder, or created lazily from HomeActivity when none was given.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * Key used for the presenter request, the saved filter in FilterHelper and the saved sort
     * order in AttendeeHelper. It stays 0 if the Builder never set it.
     */
    private long componentId;
    /**
     * Null until the first filter click and again after onDestroyView; onFilterComplete checks for
     * null before using it.
     */
    private FilterPopupWindow filterPopupWindow;
    /**
     * The pending show action, kept so it can be removed before a new one is posted or when the
     * view is destroyed.
     */
    private Runnable showFilterPopupRunnable;

    @Override
    protected AttendeeListView initBaseView() {
        return this;
    }

    @Override
    protected AttendeeListAdapter initRecyclerAdapter() {
        return new AttendeeListAdapter(timezone, itemClickListener, addClickListener);
    }

    @Override
    protected AttendeeListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_attendee_component;
    }

    /**
     * The base setup runs first, then this fragment is injected from its own subcomponent.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getAttendeeListSubComponent().inject(this);
    }

    /**
     * Built once from the event-landing subcomponent and cached, so later calls reuse the same
     * instance.
     */
    private AttendeeListSubComponent getAttendeeListSubComponent() {
        if (attendeeListSubComponent == null) {

            attendeeListSubComponent = getEventLandingSubComponent()
                    .createAttendeeListSubComponent(new AttendeeListModule());
        }
        return attendeeListSubComponent;
    }

    @Override
    protected void prepareList(ArrayList<Attendee> attendees) {

    }

    /**
     * The inner layout gets the same retry listener, so both layouts lead to onRetry.
     */
    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayoutInner.setRetryListener(this);
        return multiStateFrameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup, so the views are bound when the presenter's callbacks
        // arrive.
        presenter.executeAttendeeList(componentId);
    }

    @Override
    public void setupTitle(String title, ArrayList<Badge> badgeList) {
        Logger.d(TAG, "setupTitle() called with: title = [" + title + "], badgeList = [" + badgeList + "]" );
        textTitle.setText(title);
        multiStateFrameLayoutInner.setNoDataIcon(-1);
        multiStateFrameLayoutInner.setNoDataText(ResourceHelper.getStringById(R.string.no_data_text_global, title));
        searchView.setQueryHint(ResourceHelper.getStringById(R.string.search_hint_global, title));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // A submitted search only hides the keyboard and refilters; text changes already
                // filter as the user types.
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                filterList(query, listadapter);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Header selection is on only while the query is empty, so headers can be selected
                // only in the unsearched list.
                listadapter.setHeaderSelectionActive(!TextUtilsFrame.isNotEmpty(query));

                filterList(query, listadapter);

                return false;
            }
        });

        setUpFilter(title, badgeList);
    }

    /**
     * The filter icon shows only when the badge list is non-empty; otherwise it is hidden and gets
     * no click listener.
     */
    @Override
    public void setUpFilter(String title, ArrayList<Badge> badgeList) {

        boolean isTrackAvailable = ListUtils.isListNotEmpty(badgeList);
        imageFilter.setVisibility(isTrackAvailable ? View.VISIBLE : View.GONE);
        listadapter.setTrackAvailable(isTrackAvailable);

        if (isTrackAvailable) {

            // The returned flag decides whether the icon shows a count, and the badges are
            // adjusted to match the filter saved under componentId.
            boolean isFilterActive = FilterHelper.updateBadgeListDependsFilter(badgeList, componentId);

            // If a no-track badge exists, the adapter's no-track flag follows that badge's
            // selection; with no such badge it is off.
            Badge missing = FilterHelper.getNoTrack(badgeList);
            if (missing != null) {
                listadapter.setNoTrackActive(! missing.isNotSelected());
            } else {
                listadapter.setNoTrackActive(false);
            }
            listadapter.setTrackList(badgeList);

            updateFilterImage(isFilterActive, badgeList);

            // Each click builds a new popup from a snapshot of the current adapter state, so
            // cancelling leaves the visible list untouched.
            imageFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Logger.d(TAG, "onClick() called with: v = [" + v + "]");

                    KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                    boolean isTrackAvailable = listadapter.isTrackAvailable();
                    boolean isNoTrackActive = listadapter.isNoTrackActive();
                    ArrayList<Badge> selectedTrackList = new ArrayList<>(listadapter.getTrackList());

                    // A listener-free copy adapter holds the whole item list and the current track
                    // selection, with header selection off.
                    final AttendeeListAdapter filterWindowAdapter = new AttendeeListAdapter(timezone, null, null);
                    filterWindowAdapter.swapItems(new ArrayList<>(listadapter.getWholeItemList()));
                    filterWindowAdapter.setTrackAvailable(isTrackAvailable);
                    filterWindowAdapter.setNoTrackActive(isNoTrackActive);
                    filterWindowAdapter.setTrackList(selectedTrackList);
                    filterWindowAdapter.setHeaderSelectionActive(false);

                    // The copy is filtered with an empty query, so the popup count reflects only
                    // the track selection and ignores the search text.
                    filterList(filterWindowAdapter);

                    filterPopupWindow = new FilterPopupWindow(getBaseActivity(),
                            new ArrayList<FilterPopupItem>(badgeList),
                            title,
                            filterWindowAdapter.getItemCountAsItemType(), new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            Logger.d(TAG, "onClick() done called with: v = [" + v + "]");

                            // On done, the popup's selection is saved under componentId and copied
                            // to the main adapter. The main adapter is then refiltered with the
                            // current search text.
                            ArrayList<Badge> trackList = filterWindowAdapter.getTrackList();

                            FilterHelper.updateFilterListDependsBadgeList(trackList, badgeList, componentId);

                            listadapter.setNoTrackActive(filterWindowAdapter.isNoTrackActive());
                            listadapter.setTrackList(trackList);

                            filterList(searchView.getQuery().toString(), listadapter);

                            // The filter counts as active when fewer tracks are selected than
                            // exist. For example, 3 selected out of 5 badges marks it active,
                            // while 5 out of 5 does not.
                            updateFilterImage(trackList.size() < badgeList.size(), badgeList);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Cancel only logs; the edits lived on the copy adapter and are
                            // dropped with it.
                            Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");

                        }
                    }, new FilterPopupWindow.OnCheckStatusCallback() {
                        @Override
                        public void OnCheckStatusChanged(final FilterPopupItem item,
                                                         final int position,
                                                         final boolean status)
                        {
                            Logger.d(TAG, "OnCheckStatusChanged() called with: item = [" + item + "], position = [" + position + "], status = [" + status + "]");

                            // Popup items are built from badgeList, so each item can be cast back
                            // to Badge.
                            Badge badge = (Badge) item;

                            if (badge.isNoTrack()) {
                                filterWindowAdapter.setNoTrackActive(status);
                            }

                            // This local badgeList shadows the method parameter; it is the copy
                            // adapter's track list, which is changed in place and then refiltered.
                            ArrayList<Badge> badgeList = filterWindowAdapter.getTrackList();

                            if (status) {
                                badgeList.add(badge);
                            } else {
                                badgeList.remove(badge);
                            }

                            filterList(filterWindowAdapter);
                        }
                    });

                    // Removing the earlier runnable means that rapid clicks leave only one pending
                    // show from this field.
                    viewPopupAnchor.removeCallbacks(showFilterPopupRunnable);
                    showFilterPopupRunnable = () -> {
                        // The count is read again when the popup shows, because the asynchronous
                        // filter may have finished before the popup was visible. onFilterComplete
                        // updates the count only while the popup is showing.
                        filterPopupWindow.setItemCount(filterWindowAdapter.getItemCountAsItemType());
                        filterPopupWindow.showAsDropDown(viewPopupAnchor);
                    };
                    viewPopupAnchor.postDelayed(showFilterPopupRunnable, FILTER_DELAY);
                }
            });
        }
    }

    @Override
    public void fillItemList(final ArrayList<Attendee> items) {
        // After the base stores the new items, the current search text and track selection are
        // applied again, and the inner state is updated.
        super.fillItemList(items);

        filterList();
    }

    /**
     * Counts the unselected badges and picks the drawable "ic_filter_<count>". Two unselected
     * badges give "ic_filter_2", and ten give "ic_filter_9_plus".
     */
    private void updateFilterImage(boolean isFilterActive, ArrayList<Badge> badgeList) {

        try {
            if (isFilterActive) {

                int filterCount = 0;
                for (int i = 0, size = badgeList.size(); i < size; i++) {
                    if (badgeList.get(i).isNotSelected()) {
                        filterCount++;
                    }
                }
                imageFilter.setImageResource(ResourceHelper.getDrawableResByString("ic_filter_" + (
                        filterCount > MAX_FILTER_NO_TRACK_IMAGE_COUNT
                            ? (MAX_FILTER_NO_TRACK_IMAGE_COUNT + "_plus")
                            : filterCount))
                );
            } else {
                imageFilter.setImageResource(R.drawable.ic_filter_0);
            }
        } catch (Exception e) {
            // Any exception, including one from the drawable name lookup, is recorded and the icon
            // falls back to ic_filter_0.
            BreadcrumbHelper.e(TAG, "updateFilterImage: ", e);
            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();

        // After the base retry handling, the list is requested again for the same componentId.
        presenter.executeAttendeeList(componentId);
    }

    @Override
    public void onContentStateInner() {
        setViewStateInner(0);
    }

    @Override
    public void onNoDataStateInner() {
        setViewStateInner(4);
    }

    private void setViewStateInner(int requiredViewState) {
        multiStateFrameLayoutInner.setViewState(requiredViewState);
    }

    /**
     * Refilters the main adapter with whatever is currently in the search box.
     */
    private synchronized void filterList() {

        filterList(searchView.getQuery().toString(), listadapter);
    }

    /**
     * Filters with an empty query; the filter popup uses this for its copy adapter so only the
     * track selection applies.
     */
    private synchronized void filterList(AttendeeListAdapter inputAdapter) {

        filterList("", inputAdapter);
    }

    private synchronized void filterList(String query, final AttendeeListAdapter inputAdapter) {
        Logger.d(TAG, "filterList() called with: query = [" + query + "], inputAdapter = [" + inputAdapter + "]");

        // Blank queries are reduced to the empty string before filtering.
        if (!TextUtilsFrame.isNotEmptyTrimmed(query)) {
            query = "";
        }

        // android.widget.Filter filters on a worker thread and calls back on the posting thread,
        // so synchronized guards only the start of the request, not its completion.
        inputAdapter.getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(final int count) {
                try {
                    final int size = inputAdapter.getItemCountAsItemType();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");

                    // Only the main adapter switches the inner state layout; a finished
                    // copy-adapter filter never hides the visible list.
                    if (inputAdapter == listadapter) {
                        if (size <= 0) {
                            onNoDataStateInner();
                        } else {
                            onContentStateInner();
                        }
                    }

                    // Whichever adapter finished updates the popup count, as long as the popup is
                    // showing.
                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(size);
                    }
                } catch (final NullPointerException e) {
                    BreadcrumbHelper.e(TAG, "onFilterComplete: ", e);
                }
            }
        });

    }

    @OnClick(R.id.image_back)
    protected void onImageBackClick() {
        Logger.d(TAG, "onImageBackClick() called");

        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.image_sort)
    protected void onImageSortClick() {
        Logger.d(TAG, "onImageSortClick() called");

        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

        // The saved order type marks the current choice: 1 is first name, 2 is last name and 3 is
        // title/company. Only the matching label gets the bullet string and a space as its prefix.
        int orderType = AttendeeHelper.getOrderType(componentId);
        String selected = ResourceHelper.getStringById(R.string.bullet) + " ";

        String sortFirstName = ResourceHelper.getStringById(R.string.sort_first_name, orderType == 1 ? selected : "");
        String sortLastName = ResourceHelper.getStringById(R.string.sort_last_name, orderType == 2 ? selected : "");
        String sortTitleCompany = ResourceHelper.getStringById(R.string.sort_title_company, orderType == 3 ? selected : "");
        dialogManager.showBottomSheetDialog(new BottomSheetBuilder()
                .title(ResourceHelper.getStringById(R.string.sort_title))
                .titleTextColorResId(R.color.light_grey)
                .setActionItemText(sortFirstName)
                .setActionItemTextColorResId(R.color.action)
                .setActionOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Logger.d(TAG, "onClick() called firstName with: v = [" + v + "]");

                        updateOrder(1);
                    }
                })
                .addActionItem()
                .setActionItemText(sortLastName)
                .setActionItemTextColorResId(R.color.action)
                .setActionOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Logger.d(TAG, "onClick() called lastName with: v = [" + v + "]");

                        updateOrder(2);
                    }
                })
                .addActionItem()
                .setActionItemText(sortTitleCompany)
                .setActionItemTextColorResId(R.color.action)
                .setActionOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Logger.d(TAG, "onClick() called titleCompany with: v = [" + v + "]");

                        updateOrder(3);
                    }
                })
                .addActionItem()
                .setActionItemTextResId(R.string.cancel)
                .setActionItemTextColorResId(android.R.color.holo_red_light)
                .setActionOnClick(view -> Logger.d(TAG, "onClick() cancel called with: v = [" + view + "]"))
                .addActionItem());
    }

    private void updateOrder(int orderType) {
        // Passes a copy of the whole unfiltered list, so the presenter sorts every attendee, not
        // just the filtered ones.
        presenter.updateOrder(new ArrayList<>(listadapter.getWholeItemList()), orderType);
    }

    @Override
    public void scrollTop() {
        try {

            // Any Throwable from scrolling is logged instead of propagating.
            scrollToTop();
        } catch (Throwable e) {
            Logger.e(TAG, "scrollTop: ", e);
        }
    }

    @Override
    public void onDestroyView() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        // The pending runnable and the popup are released while viewPopupAnchor is still set. Both
        // fields are then nulled, so a later filter completion skips the popup.
        FilterPopupWindow.release(viewPopupAnchor, showFilterPopupRunnable, filterPopupWindow);
        showFilterPopupRunnable = null;
        filterPopupWindow = null;
        super.onDestroyView();
    }

    /**
     * Called by the Builder; a null value makes getEventLandingSubComponent create one from
     * HomeActivity.
     */
    protected void setEventLandingSubComponent(final EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {

            eventLandingSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }
        return eventLandingSubComponent;
    }

    protected void setComponentId(final long componentId) {
        this.componentId = componentId;
    }

    /**
     * Collects the subcomponent and componentId, and applies them to the fragment after the base
     * build.
     */
    public static class Builder extends BaseAttendeeListFragment.Builder<Attendee, AttendeeListFragment.Builder, AttendeeListFragment> {

        // dagger

        private EventLandingSubComponent eventLandingSubComponent;

        private long componentId;

        @Override
        protected Class<AttendeeListFragment> initClass() {
            return AttendeeListFragment.class;
        }

        public AttendeeListFragment.Builder eventLandingSubComponent(final EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public AttendeeListFragment.Builder componentId(final long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        public AttendeeListFragment build() {
            // The base class creates the fragment first; both values are then set through the
            // fragment's setters.
            final AttendeeListFragment fragment = super.build();

            fragment.setEventLandingSubComponent(eventLandingSubComponent);

            fragment.setComponentId(componentId);

            return fragment;
        }
    }
}
