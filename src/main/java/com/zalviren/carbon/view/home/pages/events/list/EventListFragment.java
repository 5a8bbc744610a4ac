/*
 * Generic list screen for events built on BaseListFragment. Subclasses supply the no-data text and
 * the Dagger injection. This class binds the list, multi-state and pull-to-refresh views, and
 * builds an EventListAdapter whose taps open EventOverviewFragment. Refresh and retry both go to
 * presenter.refresh(). One EventsSubComponent is used for injection and is passed on to every
 * overview opened; it comes from the Builder or is created lazily from HomeActivity's home
 * controller component. A scroll listener records whether the user has ever dragged the list.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Base of the screens that list events (the events tab's lists and the search results). A tapped
 * event opens its overview in the container given as parentBaseContainerId. Pulling the list down
 * and retrying after an error both refresh it.
 */
public abstract class EventListFragment<V extends EventListView, P extends EventListPresenter<V>>
        extends BaseListFragment<Event, RecyclerView, EventListAdapter, V, P> implements EventListView {

    private RecyclerView recyclerView;
    private MultiStateFrameLayout multiStateEventList;
    private SwipeRefreshLayout swipeRefreshEventList;

    /**
     * Either given by the Builder or created on the first getEventsSubComponent call, then reused
     * for every later call.
     */
    private EventsSubComponent eventsSubComponent;

    /**
     * Set once the user has moved the list; a list that moves itself leaves the user's position.
     */
    private boolean isScrolled;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_list;
    }

    @Override
    protected View onBindView(View root) {
        // Found before the base binding runs, which asks for the multi-state and refresh layouts.
        recyclerView = root.findViewById(R.id.recycler_event_list);
        multiStateEventList = root.findViewById(R.id.multi_state_event_list);
        swipeRefreshEventList = root.findViewById(R.id.swipe_refresh_event_list);
        return super.onBindView(root);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateEventList.setNoDataIcon(-1);
        multiStateEventList.setNoDataText(initNoDataTextResId());
        return multiStateEventList;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        // Subclasses turn pulling off by overriding isPullToRefreshEnabled; the layout is still
        // returned to the base in either case.
        swipeRefreshEventList.setEnabled(isPullToRefreshEnabled());
        return swipeRefreshEventList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        // Only a finger drag sets the flag. goToSelectedPosition's smooth scroll moves in the
        // SETTLING state and never reaches DRAGGING, so it leaves the flag false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Never reset, so once the user has dragged, the flag stays true for this
                    // fragment instance.
                    isScrolled = true;
                }
            }
        });
        return recyclerView;
    }

    public boolean isScrolled() {
        return isScrolled;
    }

    /**
     * Scrolls smoothly to the position when the list has it.
     */
    public void goToSelectedPosition(int position) {
        // Does nothing before the adapter exists or when the position is at or past the item
        // count; for example, with 5 items, position 4 scrolls and position 5 is ignored.
        if (listadapter != null && listadapter.getItemCount() > position) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    protected EventListAdapter initRecyclerAdapter() {
        return new EventListAdapter(new BaseRecyclerAdapter.ItemClickListener<Event>() {
            @Override
            public void onItemClicked(Event event) {
                Logger.d(TAG, "onItemClicked() called with: event = [" + event + "]");
                // Taps go through openEventOverview, so a subclass can change what a tap opens by
                // overriding that method.
                openEventOverview(event);
            }
        });
    }

    @StringRes
    protected abstract int initNoDataTextResId();

    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Subclasses inject into the shared subcomponent; if the Builder gave none,
        // getEventsSubComponent creates it here.
        inject(getEventsSubComponent());
    }

    protected abstract void inject(EventsSubComponent eventsSubComponent);

    protected void openEventOverview(Event event) {
        // The overview is added to the parent's container, not inside this list. It gets this
        // list's subcomponent, so both use the same injection graph.
        addFragmentToParent(parentBaseContainerId, new EventOverviewFragment.Builder()
                .event(event)
                .eventsSubComponent(getEventsSubComponent())
                .build());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-down and retry both reload through presenter.refresh, after the base class has
        // handled the gesture.
        presenter.refresh();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.refresh();
    }

    protected EventsSubComponent getEventsSubComponent() {
        // A subcomponent set by the Builder is kept. Otherwise a new one is built with a fresh
        // EventsModule, which needs HomeActivity's home controller component to be available at
        // that point.
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventsSubComponent(new EventsModule());
        }
        return eventsSubComponent;
    }

    protected void setEventsSubComponent(EventsSubComponent eventsSubComponent) {
        // Called from Builder.build; a null value leaves creation to getEventsSubComponent.
        this.eventsSubComponent = eventsSubComponent;
    }

    /**
     * Builder of the event lists; the events subcomponent is shared with the events tab.
     */
    public abstract static class Builder<B extends Builder<B, F>, F extends EventListFragment>
            extends BaseFragment.CoreBuilder<B, F> {

        private EventsSubComponent eventsSubComponent;

        /**
         * The unchecked cast returns the concrete builder type so calls can chain; it holds when
         * each subclass names itself as B.
         */
        @SuppressWarnings("unchecked")
        public B eventsSubComponent(EventsSubComponent eventsSubComponent) {
            this.eventsSubComponent = eventsSubComponent;
            return (B) this;
        }

        @Override
        public F build() {
            F fragment = super.build();
            // Passed on even when null, so a builder never given a subcomponent still lets the
            // fragment create its own.
            fragment.setEventsSubComponent(eventsSubComponent);
            return fragment;
        }
    }
}
