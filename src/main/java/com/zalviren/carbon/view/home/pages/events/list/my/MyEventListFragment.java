/*
 * Fits the list of the user's events into the shared event list fragment: the presenter is
 * injected through the events subcomponent, the fragment acts as its own view, and it supplies its
 * own no-data text.
 */
package com.zalviren.carbon.view.home.pages.events.list.my;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;

import javax.inject.Inject;

/**
 * The events the user joined, latest first.
 */
public class MyEventListFragment extends EventListFragment<MyEventListView, MyEventListPresenter>
        implements MyEventListView {

    @Inject
    protected MyEventListPresenter presenter;

    @Override
    protected MyEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MyEventListView initBaseView() {
        return this;
    }

    /**
     * Must run before initPresenter; until then the presenter field, and so initPresenter's
     * result, is null.
     */
    @Override
    protected void inject(EventsSubComponent eventsSubComponent) {
        eventsSubComponent.inject(this);
    }

    @Override
    protected int initNoDataTextResId() {
        return R.string.events_my_no_data;
    }

    public static class Builder extends EventListFragment.Builder<Builder, MyEventListFragment> {

        @Override
        protected Class<MyEventListFragment> initClass() {
            return MyEventListFragment.class;
        }
    }
}
