/*
 * Fits the upcoming events screen into the shared event list fragment: the presenter is injected
 * through the events subcomponent, the fragment is its own view, and it sets the text for no data.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;

import javax.inject.Inject;

/**
 * The stored events that have not ended yet, soonest first.
 */
public class UpcomingEventListFragment extends EventListFragment<UpcomingEventListView, UpcomingEventListPresenter>
        implements UpcomingEventListView {

    @Inject
    protected UpcomingEventListPresenter presenter;

    /**
     * Hands back the injected field unchanged; it stays null until inject has filled it.
     */
    @Override
    protected UpcomingEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected UpcomingEventListView initBaseView() {
        return this;
    }

    @Override
    protected void inject(EventsSubComponent eventsSubComponent) {
        eventsSubComponent.inject(this);
    }

    @Override
    protected int initNoDataTextResId() {
        return R.string.events_upcoming_no_data;
    }

    /**
     * initClass fixes the fragment type that this builder makes.
     */
    public static class Builder extends EventListFragment.Builder<Builder, UpcomingEventListFragment> {

        @Override
        protected Class<UpcomingEventListFragment> initClass() {
            return UpcomingEventListFragment.class;
        }
    }
}
