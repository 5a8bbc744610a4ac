/*
 * Builds the tab pager once the view exists. Each list page gets the same lazily created events
 * component, and the outer frame as the container for what it opens. openSearch is reached from
 * the toolbar menu and from the presenter, and it reuses a search already among the child
 * fragments. The page count recorded during setup also serves as the back stack limit, so the
 * pages are counted apart from what opens over them.
 */
package com.zalviren.carbon.view.home.pages.events;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * The events tab while no event is entered: tabs with the featured events, the user's events, and
 * the upcoming and past events (a white-label app has no featured tab; its upcoming and past tabs
 * hold all its events). The toolbar's search opens the event search. An event's overview and the
 * search open over the tabs, and back closes them again.
 */
public class EventsFragment extends BaseToolbarFragment<EventsToolbarView, EventsToolbarPresenter>
        implements EventsToolbarView {

    /**
     * initPresenter returns this field as is, so it is null unless initDagger has injected it
     * first.
     */
    @Inject
    protected EventsToolbarPresenter presenter;

    @Inject
    protected OpenUriProvider openUriProvider;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private EventsSubComponent eventsSubComponent;
    private int pageCount;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_events;
    }

    @Override
    protected View onBindView(View root) {
        // These lookups feed setupViewPager, which needs both views to exist.
        tabLayout = root.findViewById(R.id.tabs_events);
        viewPager = root.findViewById(R.id.view_pager_events);
        return super.onBindView(root);
    }

    @Override
    protected EventsToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected EventsToolbarView initBaseView() {
        return this;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.events);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_events;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Search from the menu opens with no query, so a search already open keeps its text.
        if (item.getItemId() == R.id.action_search) {
            Logger.d(TAG, "onMenuItemClick: action_search has been clicked");
            openSearch(null);
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injection uses the cached events component, creating it here on first use. That same
        // instance later feeds every list page and the search.
        getEventsSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {
        BaseFragmentPagerTitleAdapter adapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());
        // A white-label app skips the featured page, so its pager has three pages instead of four.
        if (!CarbonAppInfoHelper.isWhiteLabel()) {
            adapter.addPage(new FeaturedEventListFragment.Builder()
                            .eventsSubComponent(getEventsSubComponent())
                            .isInsider(true)
                            .isAnimationActive(false)
                            .parentBaseContainerId(R.id.frame_events_outer)
                            .build(),
                    ResourceHelper.getStringById(R.string.events_featured));
        }
        adapter.addPage(new MyEventListFragment.Builder()
                        .eventsSubComponent(getEventsSubComponent())
                        .isInsider(true)
                        .isAnimationActive(false)
                        .parentBaseContainerId(R.id.frame_events_outer)
                        .build(),
                ResourceHelper.getStringById(R.string.events_my));
        adapter.addPage(new UpcomingEventListFragment.Builder()
                        .eventsSubComponent(getEventsSubComponent())
                        .isInsider(true)
                        .isAnimationActive(false)
                        .parentBaseContainerId(R.id.frame_events_outer)
                        .build(),
                ResourceHelper.getStringById(R.string.events_upcoming));
        adapter.addPage(new PastEventListFragment.Builder()
                        .eventsSubComponent(getEventsSubComponent())
                        .isInsider(true)
                        .isAnimationActive(false)
                        .parentBaseContainerId(R.id.frame_events_outer)
                        .build(),
                ResourceHelper.getStringById(R.string.events_past));

        pageCount = adapter.getCount();
        // An offscreen limit equal to the page count keeps every page alive while swiping: 4 pages
        // in the full app, 3 in a white-label one. No list is then rebuilt when its tab comes
        // back, and the same count serves as the back stack limit.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void openSearch(String query) {
        // A search already open takes the new query instead of a second search screen.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Walks from the newest child down, so the most recently added search is the one found.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SearchFragment) {
                // A null query, as from the menu, leaves the open search's text as it is.
                if (query != null) {
                    ((SearchFragment) fragment).setQuery(query);
                }
                return;
            }
        }
        // With no search open, a new one is added over the pages in the outer frame. It gets the
        // query passed in, which may be null.
        addFragment(R.id.frame_events_outer, new SearchFragment.Builder()
                .eventsSubComponent(getEventsSubComponent())
                .query(query)
                .parentBaseContainerId(R.id.frame_events_outer)
                .build());
    }

    /**
     * The list pages stay; back closes what was opened over them.
     */
    @Override
    public int initBackStackCountLimitOnBackPress() {
        return pageCount;
    }

    private EventsSubComponent getEventsSubComponent() {
        // Created once and cached, so the injection, the pages and the search all use one
        // component. It comes from the home activity's static component, which must be available
        // by then.
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventsSubComponent(new EventsModule());
        }
        return eventsSubComponent;
    }

    /**
     * Adds no options of its own; it only names the class the base builder creates.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventsFragment> {

        @Override
        protected Class<EventsFragment> initClass() {
            return EventsFragment.class;
        }
    }
}
