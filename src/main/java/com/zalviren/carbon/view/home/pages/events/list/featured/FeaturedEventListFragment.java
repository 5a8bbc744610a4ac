/*
 * Fits the featured events screen into the shared event list fragment: Dagger fills the presenter
 * through the events subcomponent, the fragment serves as its own view, and it names its own text
 * for when there is no data.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;

import javax.inject.Inject;

/**
 * The featured events, fetched from the back end each time the list opens.
 */
public class FeaturedEventListFragment extends EventListFragment<FeaturedEventListView, FeaturedEventListPresenter>
        implements FeaturedEventListView {

    @Inject
    protected FeaturedEventListPresenter presenter;

    /**
     * Returns the injected field as it is, so the result is null until inject has run.
     */
    @Override
    protected FeaturedEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected FeaturedEventListView initBaseView() {
        return this;
    }

    /**
     * Hands this fragment to the subcomponent, which writes the presenter field; this has to
     * happen before initPresenter is called.
     */
    @Override
    protected void inject(EventsSubComponent eventsSubComponent) {
        eventsSubComponent.inject(this);
    }

    @Override
    protected int initNoDataTextResId() {
        return R.string.events_featured_no_data;
    }

    public static class Builder extends EventListFragment.Builder<Builder, FeaturedEventListFragment> {

        @Override
        protected Class<FeaturedEventListFragment> initClass() {
            return FeaturedEventListFragment.class;
        }
    }
}
