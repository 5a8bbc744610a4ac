/*
 * Runs the connections list screen: a list fragment whose presenter fills the adapter, with a
 * search box, a bell that opens incoming requests and a filter icon that opens a popup for
 * narrowing connections by event badges. Search text and badge selection both go through
 * filterList, whose completion callback switches the screen between no-data and content states
 * when the main adapter is filtered. The popup filters a temporary copy of the adapter, and its
 * choices reach the main list only through the done action. The Dagger subcomponent is created
 * once and handed to the detail and request fragments, and the Builder supplies the timezone that
 * the adapter and child fragments receive.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.main.adapter.ConnectionAdapter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestToolbarFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class ConnectionsFragment extends BaseListFragment<Connection, RecyclerView, ConnectionAdapter, ConnectionsView, ConnectionsPresenter>
        implements ConnectionsView {
    /**
     * Identifies this screen to FilterHelper, both when the saved selection is applied to the
     * badges and when the done action writes it back.
     */
    public static final long CONNECTIONS_COMPONENT_ID = -10L;
    /**
     * Milliseconds passed to postDelayed before the filter popup is shown.
     */
    public static final int FILTER_DELAY = 150;
    /**
     * Selected-badge counts above this share one icon; for example 12 selected badges give the
     * name ic_filter_9_plus.
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;

    /**
     * Null until initDagger injects it through the connections subcomponent; initPresenter hands
     * out this field as it is at that moment.
     */
    @Inject
    protected ConnectionsPresenter presenter;
    /**
     * Created on first use and passed to the detail and request fragments so they reuse this same
     * subcomponent.
     */
    private ConnectionsSubComponent connectionsSubComponent;
    @BindView(R.id.image_filter)
    protected ImageView imageFilter;
    @BindView(R.id.image_notification)
    protected ImageView imageNotification;
    @BindView(R.id.search_view)
    protected SearchView searchView;
    @BindView(R.id.multiStateFrameLayout_connection_list_inner)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.recycler_connection_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.view_popup_anchor)
    protected View viewPopupAnchor;

    /**
     * Set only through the Builder; initRecyclerAdapter passes the value held when it runs, so a
     * later setTimezone does not reach an adapter already built.
     */
    private String timezone;
    /**
     * Created in onViewCreated; resetItemTouchHelper relies on it existing by then.
     */
    private ItemTouchHelper itemTouchHelper;
    private FilterPopupWindow filterPopupWindow;
    /**
     * Kept so a new tap can cancel a pending show and onDestroyView can release it together with
     * the popup.
     */
    private Runnable showFilterPopupRunnable;

    @Override
    protected ConnectionsPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connections;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Resets swipe handling before the presenter reloads the list.
        resetItemTouchHelper();
        presenter.refresh();
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.connections_no_data_text);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected ConnectionAdapter initRecyclerAdapter() {
        // Three listeners in order: a row tap opens the connection detail, the add action and the
        // dismiss action go to the presenter.
        return new ConnectionAdapter(timezone,
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called item with: item = [" + item + "]");
                        // The detail page is added into the outer connections frame and gets the
                        // shared subcomponent and timezone.
                        addFragment(R.id.frame_connections_outer, new ConnectionDetailToolbarFragment.Builder()
                                .parentBaseContainerId(R.id.frame_connections_outer)
                                .connectionId(item.getId())
                                .connectionsSubComponent(connectionsSubComponent)
                                .timezone(timezone)
                                .build());
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called add with: item = [" + item + "]");
                        // Sends the connected user's id, not the connection's id, as does the
                        // dismiss action below.
                        presenter.addConnection(item.getUser().getId());
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called dismiss with: item = [" + item + "]");
                        presenter.removeConnection(item.getUser().getId());
                    }
                }
        );
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injects the presenter and other fields; the subcomponent is built from the home
        // controller component on first call.
        getConnectionsSubComponent().inject(this);
    }

    private ConnectionsSubComponent getConnectionsSubComponent() {
        if (connectionsSubComponent == null) {
            connectionsSubComponent = getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
        }

        return connectionsSubComponent;
    }

    private HomeControllerComponent getHomeControllerComponent() {
        return HomeActivity.getHomeControllerComponent();
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    // region MVP Implementation

    @Override
    protected ConnectionsView initBaseView() {
        return this;
    }

    @Override
    public void fillIncomingConnections(ArrayList<Connection> incomingConnections) {
        Logger.d(TAG, "fillIncomingConnections() called with: incomingConnections = [" + incomingConnections + "]");
        // An empty or null list turns the bell off and clears the chat badge.
        boolean hasRequest = ListUtils.isListNotEmpty(incomingConnections);
        setImageNotificationState(hasRequest, incomingConnections);
        setEnableChatBadge(hasRequest);
    }

    private void setImageNotificationState(boolean hasRequest, ArrayList<Connection> incomingConnections) {
        Logger.d(TAG, "setImageNotificationState() called with: hasRequest = [" + hasRequest + "], incomingConnections = [" + incomingConnections + "]");
        imageNotification.setImageResource(hasRequest ? R.drawable.ic_bell_filled : R.drawable.ic_bell);
        // The listener captures the list from this call, so each fill replaces what the request
        // page will show.
        imageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                addFragment(R.id.frame_connections_outer, new RequestToolbarFragment.Builder()
                        .connectionList(incomingConnections)
                        .connectionsSubComponent(connectionsSubComponent)
                        .timezone(timezone)
                        .build());
            }
        });
        // With no requests the bell is disabled, tinted with the disabled colour and drawn at half
        // opacity.
        imageNotification.setEnabled(hasRequest);
        imageNotification.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColorIntById(
                hasRequest ? R.color.color_accent : R.color.disabled_button_text)));
        imageNotification.setAlpha(hasRequest ? 1f : 0.5f);
    }

    @Override
    public void openRequestListPage() {
        // The click runs while the log message is built, so it happens on every call; callOnClick
        // fires the listener even if the bell is disabled and the logged value is false when no
        // listener has been set yet.
        Logger.d(TAG, "openRequestListPage() called and clicked: " + imageNotification.callOnClick());
    }

    @Override
    public void setupToolbar(final ArrayList<Event> myEventList) {
        Logger.d(TAG, "setupToolbar() called with: myEventList = [" + myEventList + "]");
        // Submitting hides the keyboard and filters; returning false in both callbacks leaves
        // SearchView's own handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                filterList(query, listadapter);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Header selection is active only while the query is empty.
                listadapter.setHeaderSelectionActive(!TextUtilsFrame.isNotEmpty(newText));
                filterList(newText, listadapter);
                return false;
            }
        });

        // One badge per event; with no events the list stays empty and the filter icon is hidden.
        final ArrayList<Badge> badgeList = new ArrayList<>();
        if (ListUtils.isListNotEmpty(myEventList)) {
            int size = myEventList.size();
            for (int index = 0; index < size; index++) {
                badgeList.add(ConnectionHelper.createBadgeFromEvent(myEventList.get(index)));
            }
        }
        boolean trackAvailable = ListUtils.isListNotEmpty(badgeList);
        imageFilter.setVisibility(trackAvailable ? View.VISIBLE : View.GONE);
        listadapter.setTrackAvailable(trackAvailable);
        if (trackAvailable) {
            // Every badge starts deselected, then FilterHelper applies the saved selection and
            // reports whether any filter is active.
            for (Badge oneBadge : badgeList) {
                oneBadge.setNotSelected(true);
            }
            boolean filterActive = FilterHelper.updateBadgeListDependsFilter(badgeList, CONNECTIONS_COMPONENT_ID);
            listadapter.setNoTrackActive(false);
            listadapter.setTrackList(badgeList);
            updateFilterImage(filterActive, badgeList);

            imageFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                    KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                    // Snapshot of the main adapter's filter state, copied into the preview adapter
                    // below so popup edits do not touch the live list.
                    boolean trackAvailable = listadapter.isTrackAvailable();
                    boolean noTrackActive = listadapter.isNoTrackActive();
                    ArrayList<Badge> trackList = new ArrayList<>(listadapter.getTrackList());
                    // An empty track list means no filter is applied, so all badges are shown
                    // unchecked in the popup.
                    if (trackList.isEmpty()) {
                        for (Badge oneBadge : badgeList) {
                            oneBadge.setNotSelected(true);
                        }
                    }

                    // temporary adapter to preview the filter result inside the popup
                    final ConnectionAdapter connectionAdapter = new ConnectionAdapter(timezone, null, null, null);
                    // A copy of the whole item list, so filtering the preview leaves the main
                    // adapter's items alone.
                    connectionAdapter.swapItems(new ArrayList<>(listadapter.getWholeItemList()));
                    connectionAdapter.setTrackAvailable(trackAvailable);
                    connectionAdapter.setNoTrackActive(noTrackActive);
                    connectionAdapter.setTrackList(trackList);
                    connectionAdapter.setHeaderSelectionActive(false);
                    // Filters with an empty query, so the preview count reflects only the badge
                    // selection.
                    filterList(connectionAdapter);

                    filterPopupWindow = new FilterPopupWindow(getBaseActivity(),
                            new ArrayList<FilterPopupItem>(badgeList),
                            ResourceHelper.getStringById(R.string.connections_title),
                            connectionAdapter.getItemCountAsItemType(),
                            ResourceHelper.getStringById(R.string.your_events_together),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.d(TAG, "onClick() done called with: v = [" + v + "]");
                                    // Done commits the preview's track list to FilterHelper and
                                    // the main adapter, then refilters with the current search
                                    // text.
                                    ArrayList<Badge> trackList = connectionAdapter.getTrackList();
                                    FilterHelper.updateFilterListDependsBadgeList(trackList, badgeList, CONNECTIONS_COMPONENT_ID);
                                    listadapter.setNoTrackActive(connectionAdapter.isNoTrackActive());
                                    listadapter.setTrackList(trackList);
                                    filterList(searchView.getQuery().toString(), listadapter);
                                    // For example two selected badges out of five give
                                    // ic_filter_2; an empty track list gives ic_filter_0.
                                    updateFilterImage(trackList.size() > 0, badgeList);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel only logs, so the preview adapter's selection is
                                    // dropped.
                                    Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");
                                }
                            },
                            new FilterPopupWindow.OnCheckStatusCallback() {
                                @Override
                                public void OnCheckStatusChanged(FilterPopupItem item, int position, boolean status) {
                                    Logger.d(TAG, "OnCheckStatusChanged() called with: item = [" + item + "], position = [" + position + "], status = [" + status + "]");
                                    // The cast holds because the popup items were built from
                                    // badgeList.
                                    Badge badge = (Badge) item;
                                    // The no-track badge also switches the no-track flag, besides
                                    // being added to or removed from the list.
                                    if (badge.isNoTrack()) {
                                        connectionAdapter.setNoTrackActive(status);
                                    }
                                    ArrayList<Badge> trackList = connectionAdapter.getTrackList();

                                    if (status) {
                                        trackList.add(badge);
                                    } else {
                                        trackList.remove(badge);
                                    }

                                    // Recounts the preview so the popup shows how many connections
                                    // the current choice leaves.
                                    filterList(connectionAdapter);
                                }
                            });

                    // Cancels a show still pending from an earlier tap, so taps within the delay
                    // schedule one show.
                    viewPopupAnchor.removeCallbacks(showFilterPopupRunnable);
                    showFilterPopupRunnable = () -> {
                        // The count is refreshed at show time because the preview filter may have
                        // finished after the popup was built.
                        filterPopupWindow.setItemCount(connectionAdapter.getItemCountAsItemType());
                        filterPopupWindow.showAsDropDown(viewPopupAnchor);
                    };
                    viewPopupAnchor.postDelayed(showFilterPopupRunnable, FILTER_DELAY);
                }
            });
        }
    }

    @Override
    public void setEnableChatBadge(boolean enable) {
        BaseActivity baseActivity = getBaseActivity();
        // The badge is changed only when the host is HomeActivity; otherwise nothing happens.
        if (baseActivity instanceof HomeActivity) {
            ((HomeActivity) baseActivity).enableBadge(1, enable);
        }
    }

    @Override
    public void fillItemList(ArrayList<Connection> items) {
        super.fillItemList(items);
        // New data is refiltered with the current search text and badge selection.
        filterList(searchView.getQuery().toString(), listadapter);
    }

    private void updateFilterImage(boolean filterActive, ArrayList<Badge> badgeList) {
        try {
            // Counts badges not marked deselected and builds the drawable name from that count.
            if (filterActive) {
                int size = badgeList.size();
                int count = 0;
                for (int index = 0; index < size; index++) {
                    boolean isNotSelected = badgeList.get(index).isNotSelected();
                    if (isNotSelected) {
                        continue;
                    }
                    count++;
                }
                String imageName = "ic_filter_";
                if (count > MAX_FILTER_NO_TRACK_IMAGE_COUNT) {
                    imageName += MAX_FILTER_NO_TRACK_IMAGE_COUNT + "_plus";
                } else {
                    imageName += String.valueOf(count);
                }
                imageFilter.setImageResource(ResourceHelper.getDrawableResByString(imageName));
            } else {
                imageFilter.setImageResource(R.drawable.ic_filter_0);
            }
        } catch (Exception e) {
            BreadcrumbHelper.e(TAG, "updateFilterImage: ", e);
            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }

    }

    /**
     * Filters by badge selection only, with an empty query.
     */
    private synchronized void filterList(ConnectionAdapter inputAdapter) {
        filterList("", inputAdapter);
    }

    private synchronized void filterList(String query, final ConnectionAdapter inputAdapter) {
        Logger.d(TAG, "filterList() called with: query = [" + query + "], inputAdapter = [" + inputAdapter + "]");
        // A query that fails isNotEmptyTrimmed is replaced by an empty string.
        String inputString = TextUtilsFrame.isNotEmptyTrimmed(query) ? query : "";
        // Android's Filter works off the main thread and calls the listener after results are
        // published to the adapter.
        inputAdapter.getFilter().filter(inputString, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                try {
                    // Uses the adapter's own item count rather than the count argument.
                    int size = inputAdapter.getItemCountAsItemType();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");
                    //if it is base adapter
                    if (inputAdapter == listadapter) {
                        // No results hide the filter icon and show the no-data text.
                        if (size <= 0) {
                            imageFilter.setVisibility(View.GONE);
                            onNoDataState();
                        } else {
                            imageFilter.setVisibility(listadapter.isTrackAvailable() ? View.VISIBLE : View.GONE);
                            onContentState();
                        }
                    }

                    // Updates the popup count from whichever adapter just finished, if the popup
                    // is showing.
                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(size);
                    }
                } catch (NullPointerException nullpointerException) {
                    BreadcrumbHelper.e(TAG, "onFilterComplete: ", nullpointerException);
                }
            }
        });
    }
    // endregion

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swipe handling is tied to the main adapter and attached once the views are bound.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(listadapter, false, true));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void resetItemTouchHelper() {
        Logger.d(TAG, "resetItemTouchHelper() called");
        // Detaching and reattaching resets the helper on the same RecyclerView.
        itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean updateItem(Connection item, boolean canAdd) {
        // Resets swipe handling before the base class applies the update.
        resetItemTouchHelper();
        return super.updateItem(item, canAdd);
    }

    @Override
    public void onDestroyView() {
        // Releases the popup and any pending show before the base class tears down the views.
        FilterPopupWindow.release(viewPopupAnchor, showFilterPopupRunnable, filterPopupWindow);
        super.onDestroyView();
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConnectionsFragment> {
        private String timezone;

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<ConnectionsFragment> initClass() {
            return ConnectionsFragment.class;
        }

        @Override
        public ConnectionsFragment build() {
            // The timezone is set right after the base build, before the fragment is returned.
            ConnectionsFragment fragment = super.build();
            fragment.setTimezone(this.timezone);

            return fragment;
        }
    }
}
