/*
 * Fits the past events screen into the shared event list fragment: injection through the events
 * subcomponent supplies the presenter, the fragment passes itself as the view, and it names the
 * text shown for no data.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;

import javax.inject.Inject;

/**
 * The stored events that have ended, latest first.
 */
public class PastEventListFragment extends EventListFragment<PastEventListView, PastEventListPresenter>
        implements PastEventListView {

    @Inject
    protected PastEventListPresenter presenter;

    @Override
    protected PastEventListPresenter initPresenter() {
        return presenter;
    }

    /**
     * The fragment implements PastEventListView, so it is its own view.
     */
    @Override
    protected PastEventListView initBaseView() {
        return this;
    }

    @Override
    protected void inject(EventsSubComponent eventsSubComponent) {
        eventsSubComponent.inject(this);
    }

    @Override
    protected int initNoDataTextResId() {
        return R.string.events_past_no_data;
    }

    /**
     * The shared builder is typed to this fragment, and initClass gives it the class to build.
     */
    public static class Builder extends EventListFragment.Builder<Builder, PastEventListFragment> {

        @Override
        protected Class<PastEventListFragment> initClass() {
            return PastEventListFragment.class;
        }
    }
}
