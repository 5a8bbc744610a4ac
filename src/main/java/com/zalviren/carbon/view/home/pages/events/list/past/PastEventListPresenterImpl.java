/*
 * Loads past events when a view attaches and reloads them whenever the watched Realm result set
 * changes. fetchPastEventListTask is the one pipeline used by both paths: it gets results from the
 * interactor, registers a change listener on them, copies them into a plain list and orders that
 * list. A change calls executeListUpdate, which waits one second on the main thread before
 * fetching again. The realmPastEvents field is shared by the synchronized methods, and detachView
 * or a RemoveChangeListenerEvent clears it so that a later fetch can register again.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PastEventListPresenterImpl extends EventListPresenterImpl<PastEventListView>
        implements PastEventListPresenter {
    /**
     * Result set that currently carries the change listener; null means none is registered, which
     * is what lets the next fetch install one.
     */
    private RealmResults<Event> realmPastEvents;

    public PastEventListPresenterImpl(EventInteractor interactor) {
        super(interactor);
    }

    /* -------------------------- Base Presenter -------------------------- */

    @Override
    public void attachView(PastEventListView view,
                           @NonNull CompositeDisposable subscriptions) {
        super.attachView(view, subscriptions);

        // Each attach starts a new fetch, and it runs only after the base attach has finished.
        executeFetchingPastEvents();
    }

    /* -------------------------- Operations -------------------------- */

    private void executeFetchingPastEvents() {
        // The first load is held through addDisposable, while reloads use the separate
        // list-operations holder that executeListUpdate clears.
        addDisposable(fetchPastEventListTask()
                .subscribeWith(new FillEventListSingleObserver()));
    }

    private Single<ArrayList<Event>> fetchPastEventListTask() {
        return eventInteractor.getPastEventList(realm)
                .flatMap(realmPastEvents -> {
                    // Only the first result set since the last removal gets a listener; later
                    // fetches pass through because the field is already set.
                    addChangeListener(realmPastEvents);
                    return Single.just(
                            RealmInteractorImpl.copyArrayListProperties(realm, realmPastEvents));
                })
                .flatMap(pastEvents -> EventHelper.orderEventList(pastEvents, true));
    }

    /**
     * Clearing the pending list operation before scheduling a new one collapses bursts of changes,
     * so three changes 200 ms apart lead to one fetch about a second after the last.
     */
    private synchronized void executeListUpdate() {
        clearListOperationsDisposable();
        addListOperationsDisposable(
                Completable.timer(1000L, TimeUnit.MILLISECONDS,
                        AndroidSchedulers.mainThread())
                        .andThen(fetchPastEventListTask())
                        .subscribeWith(new FillEventListSingleObserver() {
                            // The reload overrides onStart with an empty body, so it skips
                            // whatever the base observer does when it starts.
                            @Override
                            protected void onStart() {
                                // do nothing
                            }
                        }));
    }

    /**
     * Once the field is set no later result set gets a listener until removeChangeListener resets
     * it.
     */
    private synchronized void addChangeListener(RealmResults<Event> realmPastEvents) {
        if (this.realmPastEvents == null) {
            this.realmPastEvents = realmPastEvents;
            this.realmPastEvents.addChangeListener(new RealmChangeListener<RealmResults<Event>>() {
                @Override
                public void onChange(@NonNull RealmResults<Event> realmPastEvents) {
                    executeListUpdate();
                }
            });
        }
    }

    /**
     * The field is nulled after the listeners are removed, so the next fetch's addChangeListener
     * watches the fresh results.
     */
    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(realmPastEvents);
        realmPastEvents = null;
    }

    /* -------------------------- EventBus -------------------------- */

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = ["
                + removeChangeListenerEvent + "]");
        removeChangeListener();
    }

    /* -------------------------- Lifecycle -------------------------- */

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed before the base detach, so no Realm change can schedule a reload
        // once the view has left.
        removeChangeListener();
        super.detachView(retainInstance);
    }
}
