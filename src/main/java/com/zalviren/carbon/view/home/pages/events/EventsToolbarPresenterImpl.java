package com.zalviren.carbon.view.home.pages.events;

import com.zalviren.carbon.model.event.SearchQueryByVoiceEvent;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;

/**
 * When the events tab opens it fetches the user's events again (and, for a white-label app, all
 * its events), so the lists built from the stored events are current, for example after leaving
 * an event; the lists reload by themselves when the store changes. A query spoken to the voice
 * search opens the event search.
 */
public class EventsToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<EventsToolbarView>
        implements EventsToolbarPresenter {

    private final EventInteractor eventInteractor;

    public EventsToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(EventsToolbarView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        refreshStoredEvents();
    }

    private void refreshStoredEvents() {
        addDisposable((CarbonAppInfoHelper.isWhiteLabel()
                ? eventInteractor.getMyEvents().ignoreElement()
                        .mergeWith(eventInteractor.getAllEventList().ignoreElement())
                : eventInteractor.getMyEvents().ignoreElement())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "refreshStoredEvents: done");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The lists keep showing what is stored.
                        Logger.e(TAG, "refreshStoredEvents: ", e);
                    }
                }));
    }

    @Subscribe
    protected void handleSearchQueryByVoiceEvent(SearchQueryByVoiceEvent searchQueryByVoiceEvent) {
        Logger.d(TAG, "handleSearchQueryByVoiceEvent() called with: query = [" + searchQueryByVoiceEvent.getQuery() + "]");
        if (view != null) {
            view.openSearch(searchQueryByVoiceEvent.getQuery());
        }
    }
}
