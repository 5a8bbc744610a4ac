/*
 * Shows one event's agenda: a toolbar with the event name and a track-filter menu item, a
 * horizontal date strip, and a two-tab pager holding the full agenda and the user's own agenda.
 * onViewCreated asks the presenter to load with the component id and timezone, and the presenter
 * answers through setToolbarData, initCalendar and setupViewPager on this view. The filter menu
 * copies the agenda tab's items into a detached AgendaAdapter and re-runs its Filter as tracks are
 * toggled in a FilterPopupWindow, so the popup shows a live session count. Confirming the popup
 * pushes the track choice to both list fragments and redraws the filter badge. The two list
 * fragments are shared state that setupViewPager creates, so filter clicks and day clicks need it
 * to have run first.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.provider.widget.HorizontalDateView;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Acts as its own presenter's view, since initBaseView returns this.
 */
public class AgendaToolbarFragment extends BaseToolbarFragment<AgendaToolbarView, AgendaToolbarPresenter>
        implements AgendaToolbarView {

    @BindView(R.id.horizontalDateView)
    protected HorizontalDateView horizontalDateView;
    @BindView(R.id.viewPagerTabs)
    protected DynamicViewPager viewPagerTabs;
    @BindView(R.id.multiStateLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.tabLayoutAgenda)
    protected TabLayout tabLayoutAgenda;
    @BindView(R.id.viewPopupAnchor)
    protected View viewPopupAnchor;
    @Inject
    protected AgendaToolbarPresenter presenter;
    /**
     * The event's full track list, refilled by setToolbarData; its selection flags are updated
     * through FilterHelper, and it feeds both the popup items and the badge count.
     */
    private ArrayList<Track> trackList = new ArrayList<>();
    /**
     * Created lazily in getAgendaSubComponent during initDagger; setupViewPager reads this field
     * directly and hands it to both list fragments.
     */
    private AgendaSubComponent agendaSubComponent;
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * Built in the first stage of setupViewPager and attached to the pager only in the last stage.
     */
    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;
    // agenda and my agenda tab view
    private AgendaListFragment agendaListFragment;
    /**
     * Both tab fragments are null until setupViewPager's first stage runs, yet onMenuItemClick,
     * setNoTrackActive, setTrackList and setCurrentDay dereference them.
     */
    private MyAgendaListFragment myAgendaListFragment;
    private FilterPopupWindow filterPopupWindow;
    /**
     * Replaced on each filter click; it is kept so that a pending delayed show can be removed, and
     * so that onDestroyView can release it.
     */
    private Runnable showFilterPopupRunnable;
    /**
     * Set by the Builder and restored from the arguments; it is sent to the presenter and to
     * FilterHelper when the stored track selection is applied.
     */
    private long componentId;
    private long eventId;
    private String timezone;
    /**
     * The last selected day, set by setupViewPager and then by date-strip clicks.
     */
    private Day currentDay;
    /**
     * Argument keys that Builder.build writes and onViewCreated reads back.
     */
    private static final String ARG_COMPONENT_ID = "agenda_toolbar_component_id";
    private static final String ARG_TIMEZONE = "agenda_toolbar_timezone";

    @Override
    protected AgendaToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_toolbar;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    protected String initToolbarTitle() {
        // Blank until setToolbarData supplies the event name.
        return "";
    }

    /**
     * The filter item starts hidden; setFilterAvailable shows it only once a non-empty track list
     * has arrived.
     */
    @Override
    public void onCreateOptionsFragmentMenu(Menu menu) {
        super.onCreateOptionsFragmentMenu(menu);
        MenuItem filter = menu.findItem(R.id.action_filter);
        if (filter != null) {
            filter.setVisible(false);
        }
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_agenda;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            Logger.d(TAG, "onMenuItemClick: action_filter has been clicked");

            // State is taken from the agenda tab alone, and the track list is copied so that
            // toggles in the popup work on a separate list from the fragment's.
            boolean trackAvailable = agendaListFragment.isTrackAvailable();
            boolean noTrackActive = agendaListFragment.isNoTrackActive();
            ArrayList<Track> newTrackList = new ArrayList<>(agendaListFragment.getTrackList());


            // This adapter is never attached to a view; it exists only to count sessions under the
            // choice being made in the popup, starting from the agenda tab's full item list.
            AgendaAdapter agendaAdapter = new AgendaAdapter(null, null, timezone);
            agendaAdapter.swapItems(agendaListFragment.getWholeItemList());
            agendaAdapter.setTrackAvailable(trackAvailable);
            agendaAdapter.setNoTrackActive(noTrackActive);
            agendaAdapter.setTrackList(newTrackList);
            agendaAdapter.setDaySelectionActive(false);
            agendaAdapter.setHeaderSelectionActive(false);

            // Runs a first filter so the count matches the current selection before anything is
            // toggled.
            filterList(agendaAdapter);

            // The popup items are this fragment's trackList (each item is cast back to Track in
            // the check callback), with a session count and two titles.
            filterPopupWindow = new FilterPopupWindow(getBaseActivity(), new ArrayList<FilterPopupItem>(trackList),
                    ResourceHelper.getStringById(R.string.sessions), agendaAdapter.getItemCountAsItemType(), ResourceHelper.getStringById(R.string.tracks),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG, "onClick() done called with: v = [" + v + "]");
                            // On Done the adapter's tentative list becomes the real choice:
                            // FilterHelper updates trackList from it, and both tabs get the list
                            // and the no-track flag.
                            ArrayList<Track> tmpTrackList = new ArrayList<>(agendaAdapter.getTrackList());
                            FilterHelper.updateFilterListDependsTrackList(tmpTrackList, trackList);
                            setNoTrackActive(agendaAdapter.isNoTrackActive());
                            setTrackList(tmpTrackList);
                            // The badge shows only when fewer tracks are chosen than exist; e.g. 3
                            // of 5 chosen gives 3 < 5, so it is shown.
                            updateFilterImage(tmpTrackList.size() < trackList.size(), trackList);
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");
                }
            }, new FilterPopupWindow.OnCheckStatusCallback() {
                @Override
                public void OnCheckStatusChanged(FilterPopupItem item, int position, boolean status) {
                    Logger.d(TAG, "OnCheckStatusChanged() called with: item = [" + item + "], position = [" + position + "], status = [" + status + "]");
                    Track track = (Track) item;
                    if (track.isNoTrack()) {
                        agendaAdapter.setNoTrackActive(status);
                    }

                    ArrayList<Track> tmpList = agendaAdapter.getTrackList();

                    if (status) {
                        tmpList.add(track);
                    } else {
                        tmpList.remove(track);
                    }

                    filterList(agendaAdapter);
                }
            });
            // Drops a show still pending from an earlier click before a new one is scheduled 150
            // ms later. The count is set again just before showing, because onFilterComplete only
            // updates a popup that is already showing.
            viewPopupAnchor.removeCallbacks(showFilterPopupRunnable);
            showFilterPopupRunnable = () -> {
                filterPopupWindow.setItemCount(agendaAdapter.getItemCountAsItemType());
                filterPopupWindow.showAsDropDown(viewPopupAnchor);
            };
            viewPopupAnchor.postDelayed(showFilterPopupRunnable, 150);
            return true;
        } else {
            return super.onMenuItemClick(item);
        }
    }

    /**
     * android.widget.Filter runs the filtering off the UI thread and calls the listener back on
     * it, so the new count arrives asynchronously. The synchronized lock only covers starting the
     * filter, not its completion.
     */
    private synchronized void filterList(AgendaAdapter agendaAdapter) {
        agendaAdapter.getFilter().filter("", new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int fragmentCount) {
                try {
                    int newSize = agendaAdapter.getItemCountAsItemType();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + newSize + "] count = [" + fragmentCount + "]");
                    // A popup that is not yet showing is skipped here, and the delayed runnable
                    // picks up the count instead. A NullPointerException during the update is
                    // logged as a breadcrumb rather than thrown.
                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(newSize);
                    }
                } catch (NullPointerException e) {
                    BreadcrumbHelper.e(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    /**
     * Injects the presenter. Creating the subcomponent here also fills agendaSubComponent, which
     * setupViewPager relies on later.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getAgendaSubComponent().inject(this);
    }

    private AgendaSubComponent getAgendaSubComponent() {
        if (agendaSubComponent == null) {
            agendaSubComponent = getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule());
        }
        return agendaSubComponent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // componentId and timezone were set by the Builder and also kept in the arguments, so
        // the presenter loads with both even after the fragment is recreated.
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_COMPONENT_ID)) {
            componentId = args.getLong(ARG_COMPONENT_ID);
            timezone = args.getString(ARG_TIMEZONE);
        }
        presenter.executeComponent(componentId, timezone);
    }

    @Override
    public void setToolbarData(String eventName, ArrayList<Track> trackList) {

        // set event name
        setToolbarTitle(eventName);

        this.trackList.clear();
        this.trackList.addAll(trackList);

        // The filter item is shown only when the event has at least one track.
        setFilterAvailable(ListUtils.isListNotEmpty(trackList));
    }

    /**
     * Does nothing when the toolbar has no menu or no filter item.
     */
    private void setFilterAvailable(boolean getVisible) {
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem filter = menu.findItem(R.id.action_filter);
            if (filter != null) {
                filter.setVisible(getVisible);
            }
        }
    }

    /**
     * Sends the same flag to both tabs so they filter alike.
     */
    private void setNoTrackActive(boolean isNoTrackActive) {
        agendaListFragment.setNoTrackActive(isNoTrackActive);
        myAgendaListFragment.setNoTrackActive(isNoTrackActive);
    }

    private void setTrackList(ArrayList<Track> tmpTrackList) {
        agendaListFragment.setTrackList(tmpTrackList);
        myAgendaListFragment.setTrackList(tmpTrackList);
    }

    /**
     * Picks the badge drawable by name from the tracks marked not selected; onFilter only decides
     * whether a count is shown at all. With 3 unselected the name is "ic_filter_3", and with 12 it
     * is "ic_filter_9_plus". Any failure while loading the icon falls back to ic_filter_0.
     */
    private void updateFilterImage(boolean onFilter, ArrayList<Track> trackList) {

        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem itemFilter = menu.findItem(R.id.action_filter);
            if (itemFilter != null) {
                try {
                    if (onFilter) {
                        int count = 0;
                        for (int i = 0, s = trackList.size(); i < s; i++) {
                            Track track = trackList.get(i);
                            if (track.isNotSelected()) {
                                count++;
                            }
                        }
                        String imageName = count > 9 ? "9_plus" : String.valueOf(count);
                        itemFilter.setIcon(ResourceHelper.getDrawableResByString("ic_filter_" + imageName));
                    } else {
                        itemFilter.setIcon(R.drawable.ic_filter_0);
                    }
                } catch (Exception e) {
                    BreadcrumbHelper.e(TAG, "updateFilterImage: ", e);
                    itemFilter.setIcon(R.drawable.ic_filter_0);
                }
            }
        }

    }

    /**
     * Each day tap is forwarded through setCurrentDay to both tabs.
     */
    @Override
    public void initCalendar(ArrayList<CalendarItem> calendarList, int eventId) {
        horizontalDateView
                .setItemClickListener(new BaseRecyclerAdapter.ItemClickListener<CalendarItem>() {
                    @Override
                    public void onItemClicked(CalendarItem calendarItem) {
                        Logger.d(TAG, "onItemClicked() day called with: item = [" + calendarItem + "]");
                        setCurrentDay(calendarItem.getDay());
                    }
                })
                .setCalendarList(calendarList)
                .init(eventId);
    }

    /**
     * Nothing happens until subscription. The first stage builds the adapter and both tabs on the
     * subscribing thread, then a 400 ms timer moves work to the main thread, and the last stage
     * attaches the adapter and the tabs.
     */
    @Override
    public Completable setupViewPager(int eventId, Day currentDay) {
        this.eventId = eventId;
        this.currentDay = currentDay;

        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());

                boolean trackAvailable = ListUtils.isListNotEmpty(trackList);
                boolean isNoTrackActive;

                if (trackAvailable) {
                    // Applies the stored selection for this componentId to trackList and reports
                    // whether a filter is active, which decides the badge.
                    boolean onFilter = FilterHelper.updateTrackListDependsFilter(trackList, componentId);

                    // With no no-track entry, sessions without a track stay visible; otherwise
                    // their visibility follows that entry's selection.
                    Track trackItem = FilterHelper.getNoTrack(trackList);
                    if (trackItem != null) {
                        isNoTrackActive = !trackItem.isNotSelected();
                    } else {
                        isNoTrackActive = true;
                    }

                    updateFilterImage(onFilter, trackList);

                } else {
                    isNoTrackActive = true;
                }

                // Both tabs get identical settings and differ only in fragment class and tab
                // title.
                agendaListFragment = new AgendaListFragment.Builder()
                        .agendaSubComponent(agendaSubComponent)
                        .eventId(eventId)
                        .timezone(timezone)
                        .componentId(componentId)
                        .trackAvailable(trackAvailable)
                        .selectedDay(currentDay)
                        .noTrackActive(isNoTrackActive)
                        .trackList(trackList)
                        .parentBaseContainerId(R.id.frame_agenda_toolbar_outer)
                        .build();

                viewPagerTabAdapter.addPage(agendaListFragment, ResourceHelper.getStringById(R.string.agenda));

                myAgendaListFragment = new MyAgendaListFragment.Builder()
                        .agendaSubComponent(agendaSubComponent)
                        .eventId(eventId)
                        .timezone(timezone)
                        .componentId(componentId)
                        .trackAvailable(trackAvailable)
                        .selectedDay(currentDay)
                        .noTrackActive(isNoTrackActive)
                        .trackList(trackList)
                        .parentBaseContainerId(R.id.frame_agenda_toolbar_outer)
                        .build();

                viewPagerTabAdapter.addPage(myAgendaListFragment,
                        ResourceHelper.getStringById(R.string.my_agenda));

                emitter.onComplete();
            }
        }).concatWith(Completable.timer(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                .concatWith(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        // The offscreen limit equals the page count, 2, so neither tab is
                        // destroyed when the user swipes away from it.
                        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());
                        viewPagerTabs.setAdapter(viewPagerTabAdapter);
                        setupTabLayout();
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Tab titles come from the adapter's page titles through setupWithViewPager.
     */
    private void setupTabLayout() {
        tabLayoutAgenda.setSmoothScrollingEnabled(false);
        tabLayoutAgenda.setupWithViewPager(viewPagerTabs);
    }

    /**
     * Both tabs must exist, so this only works after setupViewPager.
     */
    private void setCurrentDay(Day currentDay) {
        this.currentDay = currentDay;
        agendaListFragment.setCurrentDay(currentDay);
        myAgendaListFragment.setCurrentDay(currentDay);
    }


    /**
     * Reloads with the same component id and timezone that were used first.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        presenter.executeComponent(componentId, timezone);
    }

    /**
     * Called by the Builder; when it is not supplied, getEventLandingSubComponent builds one from
     * HomeActivity.
     */
    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    /**
     * Created lazily and kept, so the agenda subcomponent is always derived from one instance.
     */
    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }
        return eventLandingSubComponent;
    }

    @Override
    protected AgendaToolbarView initBaseView() {
        return this;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    /**
     * Clears any pending popup show and the popup itself before the view is torn down; both are
     * null if the filter was never opened.
     */
    @Override
    public void onDestroyView() {
        FilterPopupWindow.release(viewPopupAnchor, showFilterPopupRunnable, filterPopupWindow);
        super.onDestroyView();
    }

    /**
     * Adds the event-landing subcomponent, timezone and component id to the base fragment builder.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AgendaToolbarFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private String timezone;
        private long componentId;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<AgendaToolbarFragment> initClass() {
            return AgendaToolbarFragment.class;
        }

        @Override
        public AgendaToolbarFragment build() {
            // The extra fields are set on the instance after the base builder creates it. The
            // component id and timezone are also written into the arguments Bundle.
            AgendaToolbarFragment agendaToolbarFragment = super.build();

            // Keeps any Bundle the base builder already set, so its entries survive while the two
            // keys are added.
            Bundle args = agendaToolbarFragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_COMPONENT_ID, componentId);
            args.putString(ARG_TIMEZONE, timezone);
            agendaToolbarFragment.setArguments(args);

            agendaToolbarFragment.setEventLandingSubComponent(eventLandingSubComponent);
            agendaToolbarFragment.setTimezone(timezone);
            agendaToolbarFragment.setComponentId(componentId);

            return agendaToolbarFragment;
        }
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 2;
    }

    /**
     * Set by the Builder, then overwritten in onViewCreated when the arguments hold a timezone.
     */
    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
