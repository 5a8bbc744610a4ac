/*
 * Runs an event's global search screen: a search field, a result list fed by the presenter, a
 * search-history child fragment shown while the query is empty, and a track filter popup. Typed or
 * submitted text goes through search() to the presenter, which answers through the view callbacks
 * such as fillItemList, setTrackList and setTimezone. Clicking a result picks a detail screen, URL
 * opener or presenter lookup by the item's search type; presenter lookups come back through
 * openConnectionDetail, openUserDialog, checkAction or openMapDetail. The eventId and timezone
 * fields are set by the Builder and passed into every presenter call and detail screen.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.adapter.GlobalSearchAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.search.history.GlobalSearchHistoryFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.PopUpMenuHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GlobalSearchToolbarFragment extends BaseListFragment<GlobalSearchItem, RecyclerView,
        GlobalSearchAdapter, GlobalSearchToolbarView,
        GlobalSearchToolbarPresenter> implements GlobalSearchToolbarView {

    public static final int FILTER_DELAY = 150;
    /**
     * Largest deselected-track count with its own filter icon; above it updateFilterImage uses the
     * "plus" drawable, e.g. 12 deselected tracks give "ic_filter_9_plus".
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;

    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected GlobalSearchToolbarPresenter presenter;
    @BindView(R.id.frame_search_history)
    protected FrameLayout frameSearchHistory;
    @BindView(R.id.image_filter)
    protected ImageView imageFilter;
    @BindView(R.id.multi_state_global_list)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.multi_state_frame_layout_global)
    protected MultiStateFrameLayout multiStateFrameLayoutGlobal;
    @BindView(R.id.recycler_global_search_list)
    protected RecyclerView recyclerGlobalSearchList;
    @BindView(R.id.search_view)
    protected SearchView searchView;
    @BindView(R.id.text_title)
    protected TextView textTitle;
    @BindView(R.id.view_options_anchor)
    protected View viewOptionsAnchor;
    @BindView(R.id.view_popup_anchor)
    protected View viewPopupAnchor;

    /**
     * Built lazily by getGlobalSearchSubComponent and reused after that.
     */
    private GlobalSearchSubComponent globalSearchSubComponent;

    /**
     * Set by the Builder or by the presenter through setTimezone; read when the adapter is built
     * and passed to each detail screen.
     */
    private String timezone;
    /**
     * The popup and its pending show are kept so a later filter click can drop the pending show
     * and onDestroyView can release both.
     */
    private FilterPopupWindow filterPopupWindow;
    private Runnable showFilterPopupRunnable;
    /**
     * Set only by the Builder; scopes every presenter request and detail screen to one event.
     */
    private long eventId;

    @Override
    protected GlobalSearchToolbarView initBaseView() {
        return this;
    }

    @Override
    protected GlobalSearchToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerGlobalSearchList;
    }

    /**
     * Builds the adapter with two listeners: the first handles a row click, the second the row's
     * add or action button. Each branch checks both the numeric search type and the runtime class,
     * so the cast that follows cannot fail.
     */
    @Override
    protected GlobalSearchAdapter initRecyclerAdapter() {
        // search item types: 1 session, 2 announcement, 3 attendee, 4 item, 5 social account, 6 region
        return new GlobalSearchAdapter(timezone,
                new BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem>() {
                    @Override
                    public void onItemClicked(@NonNull final GlobalSearchItem item) {
                        Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");

                        // The keyboard is hidden before any navigation so it does not stay over
                        // the next screen.
                        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                        if (item.getSearchItemType() == 1 && item instanceof Session) {
                            addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder()
                                    .session((Session) item)
                                    .timezone(timezone)
                                    .eventId(eventId)
                                    .build());

                        } else if (item.getSearchItemType() == 2 && item instanceof Announcement) {
                            OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, (Announcement) item);

                        } else if (item.getSearchItemType() == 3 && item instanceof Attendee) {
                            Attendee attendee = (Attendee) item;
                            // Friends go to the presenter's connection lookup; other attendees go
                            // to the action lookup with the flag set to true, the same call the
                            // add button makes.
                            if (attendee.isFriend()) {
                                presenter.findConnectionForDetail(attendee);
                            } else {
                                presenter.findItemForAction(attendee, eventId, true);
                            }

                        } else if (item.getSearchItemType() == 4 && item instanceof Item) {
                            Item outcomeItem = (Item) item;
                            // Items whose outcome is neither "link" nor "details" do nothing when
                            // clicked.
                            switch (outcomeItem.getOutcome()) {
                                case "link":
                                    OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, outcomeItem);
                                    break;

                                case "details":
                                    addFragmentToParent(parentBaseContainerId, new CustomDetailToolbarFragment.Builder()
                                            .item(outcomeItem)
                                            .timezone(timezone)
                                            .eventId(eventId)
                                            .build());
                                    break;
                            }

                        } else if (item.getSearchItemType() == 5 && item instanceof SocialAccount) {
                            SocialAccount account = (SocialAccount) item;
                            // The open URL is the base URL for the account's type followed by the
                            // account's detail string.
                            String baseUrl = AccountHelper.getListItemOpenUrl(account.getTypeId());
                            OpenUriProvider.openActionView(getBaseActivity(), baseUrl + account.getDetail());

                        } else if (item.getSearchItemType() == 6 && item instanceof Region) {
                            Region region = (Region) item;
                            // A region with maps asks the presenter for map detail, which can lead
                            // to openMapDetail; a region without maps opens a list of its visible
                            // sessions and items.
                            if (ListUtils.isListNotEmpty(region.getMapList())) {
                                presenter.fetchMapDetail(eventId, region);

                            } else {
                                openMapList(region);
                            }
                        }
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem>() {
                    @Override
                    public void onItemClicked(GlobalSearchItem item) {
                        Logger.d(TAG, "onItemAddClicked() called with: item = [" + item + "]");

                        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                        if (item.getSearchItemType() == 1 && item instanceof Session) {
                            presenter.updateJoinStatus(eventId, (Session) item);

                        } else if (item.getSearchItemType() == 3 && item instanceof Attendee) {
                            presenter.findItemForAction((Attendee) item, eventId, true);
                        }
                    }
                });
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        // Text shown when a search returns no results.
        multiStateFrameLayout.setNoDataText(ResourceHelper.getStringById(R.string.search_global_no_data));

        return multiStateFrameLayout;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search_global;
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Injection fills presenter and openUriProvider, which initPresenter and the click
        // handlers read.
        getGlobalSearchSubComponent().inject(this);
    }

    /**
     * Depends on the event landing screen's static subcomponent already existing; the global
     * search subcomponent is created from it once and cached.
     */
    private GlobalSearchSubComponent getGlobalSearchSubComponent() {
        if (globalSearchSubComponent == null) {
            globalSearchSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createGlobalSearchSubComponent(new GlobalSearchModule());
        }

        return globalSearchSubComponent;
    }

    @Override
    protected View postCreateView(View view) {
        view = super.postCreateView(view);

        textTitle.setText(ResourceHelper.getStringById(R.string.search_title));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is prepared for this event before any query can be sent through the
        // listener below.
        presenter.prepareSearchEnvironment(eventId);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());

                search(query);
                // Returning false lets SearchView go on with its default handling of the submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Only an emptied field searches on change, which brings back the history;
                // non-empty text is searched only when submitted.
                if (!TextUtilsFrame.isNotEmpty(query)) {
                    search(query);
                }
                return false;
            }
        });

        // The history is opened at start and the content state is set, so the screen begins on the
        // history panel.
        openSearchHistory();

        onContentState();
    }

    /**
     * Sends the query to the presenter and stores it on the adapter, where updateItem reads it
     * back to repeat the search. An empty query shows the history again and hides the filter icon
     * until results arrive.
     */
    private synchronized void search(String query) {
        Logger.d(TAG, "search() called with: query = [" + query + "]");

        presenter.search(eventId, query);
        listadapter.setQuery(query);

        if (!TextUtilsFrame.isNotEmpty(query)) {
            frameSearchHistory.setVisibility(View.VISIBLE);
            imageFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Picking a history entry calls setQuery with submit set to true, which fires
     * onQueryTextSubmit and so runs search() with that text.
     */
    private void openSearchHistory() {
        replaceFragment(
                R.id.frame_search_history,
                new GlobalSearchHistoryFragment.Builder()
                        .isInsider(true)
                        .isAnimationActive(false)
                        .eventId(eventId)
                        .itemItemClickListener(new BaseRecyclerAdapter.ItemClickListener<SearchHistory>() {
                            @Override
                            public void onItemClicked(SearchHistory item) {
                                searchView.setQuery(item.getQuery(), true);
                            }
                        })
                        .build());
    }

    @Override
    public synchronized void fillItemList(ArrayList<GlobalSearchItem> updateItemList) {
        frameSearchHistory.setVisibility(View.GONE);
        imageFilter.setVisibility(ListUtils.isListNotEmpty(updateItemList) ? View.VISIBLE : View.GONE);

        super.fillItemList(updateItemList);
    }

    @OnClick(R.id.image_back_search)
    protected void onImageBackClick() {
        Logger.d(TAG, "onImageBackClick() called");

        getBaseActivity().onBackPressed();
    }

    /**
     * Load, load-more and content states each set a view state on the second multi-state layout,
     * which wraps the whole search area.
     */
    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutStateGlobal(3);
    }

    @Override
    public void onLoadState() {
        setMultiStateFrameLayoutStateGlobal(2);
    }

    @Override
    public void onContentState() {
        // The base list state is updated by super before the outer layout is switched to content.
        super.onContentState();

        setMultiStateFrameLayoutStateGlobal(0);
    }

    private void setMultiStateFrameLayoutStateGlobal(int viewState) {
        Logger.d(TAG, "setMultiStateFrameLayoutStateGlobal() called with: viewState = [" + viewState + "]");

        // A null layout is logged and skipped, so a state change while the view is not bound does
        // not throw.
        if (multiStateFrameLayoutGlobal != null) {
            multiStateFrameLayoutGlobal.setViewState(viewState);

        } else {
            Logger.e(TAG, "multiStateFrameLayoutGlobal is null");
        }
    }

    @Override
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public void setTrackList(@NonNull ArrayList<Track> trackList) {
        listadapter.setTrackList(trackList);
        updateFilterImage(trackList);
    }

    /**
     * Filters with an empty constraint. On completion the count shown comes from
     * getItemCountAsItemType, not from the listener's count, and it is pushed into the popup only
     * while it is showing. A NullPointerException in the callback is logged as a breadcrumb and
     * dropped.
     */
    private synchronized void filterList(GlobalSearchAdapter listadapter) {
        listadapter.getFilter().filter("", new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                try {
                    int size = listadapter.getItemCountAsItemType();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");

                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(size);
                    }

                } catch (NullPointerException e) {
                    BreadcrumbHelper.e(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    @OnClick(R.id.image_options)
    protected void onImageOptionsClick() {
        Logger.d(TAG, "onImageOptionsClick() called");

        // The options menu has one action, which asks the presenter to clear the search history.
        PopUpMenuHelper.showPopUpMenu(viewOptionsAnchor, R.menu.menu_clear_search_history, new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_clear) {
                    presenter.clearSearchHistory();
                    return true;
                }

                return false;
            }
        });
    }

    @OnClick(R.id.image_filter)
    protected void onImageFilterClick() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

        // The ArrayList copy holds the same Track objects as the adapter, so checking a box in the
        // popup changes the live tracks; their selection is saved first so Cancel can put it back.
        ArrayList<Track> trackList = new ArrayList<>(listadapter.getTrackList());
        final boolean[] originalNotSelected = new boolean[trackList.size()];
        for (int index = 0; index < originalNotSelected.length; index++) {
            originalNotSelected[index] = trackList.get(index).isNotSelected();
        }
        // A second adapter with no click listeners previews the filter: it holds all results and
        // the copied tracks, so counts can change without touching the visible list.
        final GlobalSearchAdapter globalSearchAdapter = new GlobalSearchAdapter(timezone, null, null);
        globalSearchAdapter.swapItems(listadapter.getWholeItemList());
        globalSearchAdapter.setTrackList(trackList);

        filterList(globalSearchAdapter);

        filterPopupWindow = new FilterPopupWindow(getBaseActivity(), new ArrayList<FilterPopupItem>(trackList), "", globalSearchAdapter.getItemCountAsItemType(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() done called with: v = [" + v + "]");

                        // Done pushes the tracks to the real adapter, which also redraws the icon,
                        // then filters the visible list and scrolls it to the top.
                        setTrackList(new ArrayList<>(globalSearchAdapter.getTrackList()));
                        filterList(listadapter);

                        scrollToTop();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");

                        // Cancel puts the shared tracks back to the selection they had when the
                        // popup opened.
                        for (int index = 0; index < originalNotSelected.length; index++) {
                            trackList.get(index).setNotSelected(originalNotSelected[index]);
                        }
                    }
                },
                new FilterPopupWindow.OnCheckStatusCallback() {
                    @Override
                    public void OnCheckStatusChanged(FilterPopupItem item, int position, boolean status) {
                        Logger.d(TAG, "OnCheckStatusChanged() called with: item = [" + item + "], position = [" + position + "], status = [" + status + "]");

                        // The popup reports a checked state; tracks store the opposite, so a
                        // checked box means the track is selected.
                        item.setNotSelected(!status);
                        filterList(globalSearchAdapter);
                    }
                });

        filterPopupWindow.setCategoryTitleVisibility(false);
        filterPopupWindow.setTagDrawableVisible(false);
        filterPopupWindow.setPluralRes(R.plurals.item);

        // A show still pending from an earlier click is dropped first so only the newest popup
        // appears.
        viewPopupAnchor.removeCallbacks(showFilterPopupRunnable);
        showFilterPopupRunnable = () -> {
            // The count is read again just before showing, since the preview filter may have
            // finished during the delay.
            filterPopupWindow.setItemCount(globalSearchAdapter.getItemCountAsItemType());
            filterPopupWindow.showAsDropDown(viewPopupAnchor);

        };
        viewPopupAnchor.postDelayed(showFilterPopupRunnable, FILTER_DELAY);
    }

    /**
     * Counts deselected tracks and turns the count into a drawable name: 0 gives "ic_filter_0", 3
     * gives "ic_filter_3", 10 gives "ic_filter_9_plus". Any exception, such as a missing drawable,
     * logs a breadcrumb and falls back to the zero icon.
     */
    private void updateFilterImage(ArrayList<Track> trackList) {
        try {
            int size = trackList.size();
            int count = 0;
            for (int index = 0; index < size; index++) {
                if (trackList.get(index).isNotSelected()) {
                    count++;
                }
            }

            String filterImage = count > MAX_FILTER_NO_TRACK_IMAGE_COUNT ?
                    "ic_filter_" + MAX_FILTER_NO_TRACK_IMAGE_COUNT + "_plus" : "ic_filter_" + String.valueOf(count);
            imageFilter.setImageResource(ResourceHelper.getDrawableResByString(filterImage));

        } catch (Exception error) {
            BreadcrumbHelper.e(TAG, "updateFilterImage: ", error);
            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    @Override
    public void showSessionJoinErrorDialog(String title, String message) {
        // An empty title falls back to the generic join-error title; the OK button only logs.
        dialogManager.showDialog(new AlertDialogBuilder()
                .titleText(TextUtilsFrame.isNotEmpty(title) ? title : ResourceHelper.getStringById(R.string.session_join_error))
                .messageText(message)
                .onPositiveText(R.string.ok)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));
    }

    @Override
    public void openConnectionDetail(long localId) {
        addFragmentToParent(parentBaseContainerId, new ConnectionDetailToolbarFragment.Builder()
                .parentBaseContainerId(parentBaseContainerId)
                .connectionId(localId)
                .timezone(timezone)
                .build());
    }

    @Override
    public void openUserDialog(final Attendee item, long attendeeId) {
        // Shows the attendee's user; clicking the user asks the presenter for the action with the
        // flag set to false.
        new UserDialogFragment.Builder()
                .user(item.getUser())
                .attendeeId(attendeeId)
                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                    @Override
                    public void onItemClicked(User user) {
                        Logger.d(TAG, "onItemClicked() called with: user = [" + user + "]");

                        presenter.findItemForAction(item, eventId, false);
                    }
                })
                .show();
    }

    @Override
    public void checkAction(final Attendee attendee) {
        Logger.d(TAG, "checkAction() called with: attendee = [" + attendee + "]");

        KeyboardUtils.hideSoftKeyboard(getBaseActivity());

        final User currentUser = SessionManager.getCurrentUser();
        final User attendeeUser = attendee.getUser();

        if (currentUser.equals(attendeeUser)) {
            presenter.openMeWithEdit();

        } else if (attendeeUser.isGhost()) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .titleText(ResourceHelper.getStringById(R.string.contact_holder, attendeeUser.getFirstName()))
                    .onPositiveText(R.string.send)
                    .hasEditText(true)
                    .isSingleLineInput(false)
                    .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String message) {
                            Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + message + "]");

                            // An empty message is not sent; a snackbar error is shown instead.
                            if (TextUtilsFrame.isNotEmpty(message)) {
                                presenter.contactAttendee(eventId, attendee.getId(), message);

                            } else {
                                showSnackbarError(R.string.contact_no_input_error);
                            }
                        }
                    })
                    .editTextHint(ResourceHelper.getStringById(R.string.message_hint))
                    .onNeutralClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    }));

        } else {
            // Friends and pending requests that the current user sent are removed; a pending
            // request from the other side falls through to add.
            if (attendee.isFriend()) {
                presenter.removeConnection(attendeeUser.getId());

            } else if (attendee.isPending() && attendee.isSourceMyself()) {
                presenter.removeConnection(attendeeUser.getId());

            } else {
                presenter.addConnection(attendeeUser.getId());
            }
        }
    }

    @Override
    public void goToHome() {
        // Starts the home screen with its task cleared.
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    @Override
    public void openMapDetail(long mapId, Region region, Map map, final long localId, final String timezone) {
        addFragmentToParent(parentBaseContainerId, new MapToolbarFragment.Builder()
                .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                .componentId(mapId)
                .eventId(localId)
                .timezone(timezone)
                .selectedMapId(map.getId())
                .selectedRegionId(region.getId())
                .build());
    }

    /**
     * Passes on only the region's sessions and items whose component exists and is not hidden;
     * e.g. three sessions, one with a hidden component and one with none, give a list of one.
     */
    private void openMapList(Region region) {
        ArrayList<Session> sessionList = new ArrayList<>();
        ArrayList<Item> itemList = new ArrayList<>();

        List<Session> allSessionList = region.getSessionList();
        int size = allSessionList.size();
        for (int index = 0; index < size; index++) {
            Session session = allSessionList.get(index);

            Component component = session.getComponent();
            if (component != null && !component.isHidden()) {
                sessionList.add(session);
            }
        }

        List<Item> allItemList = region.getItemList();
        size = allItemList.size();
        for (int index = 0; index < size; index++) {
            Item item = allItemList.get(index);

            Component component = item.getComponent();
            if (component != null && !component.isHidden()) {
                itemList.add(item);
            }
        }

        addFragmentToParent(parentBaseContainerId, new MapListToolbarFragment.Builder()
                .eventId(eventId)
                .timezone(timezone)
                .sessionList(sessionList)
                .itemList(itemList)
                .title(region.getName())
                .build());
    }

    /**
     * Scans all results, not only the filtered ones, for an entry of the same search type that
     * equals the given item. On a match the adapter updates it and a non-empty stored query is
     * submitted again, which runs search() and refreshes results; it returns true. With no match
     * nothing changes and it returns false.
     */
    @Override
    public synchronized boolean updateItem(GlobalSearchItem globalSearchItem, boolean isAdd) {
        List<GlobalSearchItem> originalGlobalSearchItemList = listadapter.getWholeItemList();
        GlobalSearchItem originalGlobalSearchItem;
        int size = originalGlobalSearchItemList.size();
        for (int index = 0; index < size; index++) {
            originalGlobalSearchItem = originalGlobalSearchItemList.get(index);

            if (originalGlobalSearchItem.getSearchItemType() == globalSearchItem.getSearchItemType()) {
                if (originalGlobalSearchItem.equals(globalSearchItem)) {
                    listadapter.updateItem(globalSearchItem);

                    String query = listadapter.getQuery();
                    if (TextUtilsFrame.isNotEmpty(query)) {
                        searchView.setQuery(query, true);
                    }

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden and the popup and any pending show are released before super
        // tears down the view they rely on.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        FilterPopupWindow.release(viewPopupAnchor, showFilterPopupRunnable, filterPopupWindow);

        super.onDestroyView();
    }

    /**
     * Builds the fragment and then writes eventId and timezone straight into its fields, not into
     * its arguments.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, GlobalSearchToolbarFragment> {

        private long eventId;
        private String timezone;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<GlobalSearchToolbarFragment> initClass() {
            return GlobalSearchToolbarFragment.class;
        }

        @Override
        public GlobalSearchToolbarFragment build() {
            GlobalSearchToolbarFragment fragment = super.build();

            fragment.eventId = eventId;
            fragment.timezone = timezone;

            return fragment;
        }
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }
}
