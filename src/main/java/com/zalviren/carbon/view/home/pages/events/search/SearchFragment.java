/*
 * Wires the search screen together. The fragment gets its presenter from a search subcomponent
 * that is built lazily on the events subcomponent, and it builds the two result pages with those
 * same subcomponents. Every change of the search box goes to presenter.search. The presenter
 * answers through fillSearchResult, which hands one list to both pages, and onRetry asks it to
 * repeat the last query. A query given to the Builder, or to setQuery before the view exists, is
 * kept in the query field and searched in onViewCreated once the listener is in place.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Event search of the events tab: a search box over two result lists, the upcoming and the past
 * events found. Searching starts while typing; a tapped result opens the event's overview in the
 * events tab.
 */
public class SearchFragment extends BaseToolbarFragment<SearchFragmentView, SearchFragmentPresenter>
        implements SearchFragmentView {

    /**
     * Filled by initDagger; initPresenter returns this field, so it stays null until injection has
     * run.
     */
    @Inject
    protected SearchFragmentPresenter presenter;

    private SearchView searchView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MultiStateFrameLayout multiStateSearch;

    private EventsSubComponent eventsSubComponent;
    private SearchSubComponent searchSubComponent;

    private SearchUpcomingEventListFragment upcomingListFragment;
    private SearchPastEventListFragment pastListFragment;

    /**
     * A query to search at once, such as one spoken to the voice search.
     */
    private String query;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search_events;
    }

    @Override
    protected View onBindView(View root) {
        // The views are looked up before super.onBindView runs, so initMultiStateLayout returns a
        // set field from this point on.
        searchView = root.findViewById(R.id.search_view_events);
        tabLayout = root.findViewById(R.id.tabs_search_events);
        viewPager = root.findViewById(R.id.view_pager_search_events);
        multiStateSearch = root.findViewById(R.id.multi_state_search_events);
        return super.onBindView(root);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateSearch;
    }

    @Override
    protected SearchFragmentPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SearchFragmentView initBaseView() {
        return this;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.search_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The back arrow acts like the back key on the host activity.
        getBaseActivity().onBackPressed();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injection goes through the lazy getter, which also builds the events subcomponent when
        // the Builder gave none.
        getSearchSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pages are built before the listener is set, so results of searches started from the
        // box find both list fields set.
        setupViewPager();

        searchView.setQueryHint(ResourceHelper.getStringById(R.string.events_search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Only a submit hides the keyboard; while typing it stays open, and the
                // presenter's delay keeps each pause to one request.
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                presenter.search(text);
                // Returning true marks the submit as handled, so SearchView does not run its own
                // default submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                presenter.search(text);
                return true;
            }
        });

        // The stored query is applied only after the listener exists, so its search goes through
        // the presenter; a query the check finds empty is not applied.
        if (TextUtilsFrame.isNotEmpty(query)) {
            setQuery(query);
        }
    }

    private void setupViewPager() {
        // Both pages get this screen's events and search subcomponents, so their presenters come
        // from the same graph as the screen's.
        upcomingListFragment = new SearchUpcomingEventListFragment.Builder()
                .eventsSubComponent(getEventsSubComponent())
                .searchSubComponent(getSearchSubComponent())
                .isInsider(true)
                .isAnimationActive(false)
                .parentBaseContainerId(parentBaseContainerId)
                .build();
        pastListFragment = new SearchPastEventListFragment.Builder()
                .eventsSubComponent(getEventsSubComponent())
                .searchSubComponent(getSearchSubComponent())
                .isInsider(true)
                .isAnimationActive(false)
                .parentBaseContainerId(parentBaseContainerId)
                .build();

        BaseFragmentPagerTitleAdapter adapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());
        adapter.addPage(upcomingListFragment, ResourceHelper.getStringById(R.string.events_upcoming));
        adapter.addPage(pastListFragment, ResourceHelper.getStringById(R.string.events_past));
        // The limit equals the page count, two here, so neither page's view is dropped while the
        // other is shown and both keep receiving results.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Puts the query into the search box and searches it.
     */
    public void setQuery(String query) {
        // The field is set even when there is no view yet; onViewCreated then applies it.
        this.query = query;
        if (searchView != null) {
            // With submit true, the listener's onQueryTextSubmit runs, so the keyboard is hidden
            // and the presenter searches.
            searchView.setQuery(query, true);
        }
    }

    @Override
    public void fillSearchResult(ArrayList<Event> events) {
        // Both pages get the same list, null included, and each page's presenter keeps only its
        // own part, so the list is not split here.
        upcomingListFragment.setSearchResult(events);
        pastListFragment.setSearchResult(events);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // searchAgain repeats the presenter's stored, trimmed query, and that query waits through
        // the delay again.
        presenter.searchAgain();
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the view still exists, before the base class tears it down.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    private EventsSubComponent getEventsSubComponent() {
        // Built once and then reused; a subcomponent given through the Builder is used as it is.
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventsSubComponent(new EventsModule());
        }
        return eventsSubComponent;
    }

    private SearchSubComponent getSearchSubComponent() {
        if (searchSubComponent == null) {
            // Depends on getEventsSubComponent, so the first call can also create the events
            // subcomponent.
            searchSubComponent = getEventsSubComponent().createSearchSubComponent(new SearchModule());
        }
        return searchSubComponent;
    }

    /**
     * The values set here are copied onto the fragment after the base builder has created it.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, SearchFragment> {

        private EventsSubComponent eventsSubComponent;
        private String query;

        public Builder eventsSubComponent(EventsSubComponent eventsSubComponent) {
            this.eventsSubComponent = eventsSubComponent;
            return this;
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        @Override
        protected Class<SearchFragment> initClass() {
            return SearchFragment.class;
        }

        @Override
        public SearchFragment build() {
            SearchFragment fragment = super.build();
            // A null here only leaves the lazy getter to create the subcomponent later.
            fragment.eventsSubComponent = eventsSubComponent;
            // The query is kept until onViewCreated searches it.
            fragment.query = query;
            return fragment;
        }
    }
}
