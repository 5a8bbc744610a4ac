/*
 * Loads upcoming events when a view attaches and reloads them whenever the watched Realm result
 * set changes. fetchUpcomingEventListTask is the pipeline shared by the first load and by reloads:
 * it gets the results, registers a change listener on the first set, copies the results into a
 * plain list and orders it. After the first load succeeds, a three-second timer moves the view to
 * position 1 unless the user has scrolled by then. realmUpcomingEventList is shared by the
 * synchronized methods, and both detachView and a RemoveChangeListenerEvent clear it.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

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
import io.reactivex.observers.DisposableCompletableObserver;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class UpcomingEventListPresenterImpl extends EventListPresenterImpl<UpcomingEventListView>
        implements UpcomingEventListPresenter {
    /**
     * Result set that holds the change listener; null means none is registered, so the next fetch
     * will attach one.
     */
    private RealmResults<Event> realmUpcomingEventList;

    public UpcomingEventListPresenterImpl(EventInteractor interactor) {
        super(interactor);
    }

    /* -------------------------- Base Presenter -------------------------- */

    @Override
    public void attachView(UpcomingEventListView view,
                           @NonNull CompositeDisposable subscriptions) {
        super.attachView(view, subscriptions);

        // Each attach starts a fresh fetch, run after the base attach.
        executeFetchingUpcomingEvents();
    }

    /* -------------------------- Operations -------------------------- */

    private void executeFetchingUpcomingEvents() {
        // Only this first load schedules the jump to a position; reloads from executeListUpdate
        // use the plain observer and never move the view.
        addDisposable(fetchUpcomingEventListTask()
                .subscribeWith(new FillEventListSingleObserver() {
                    @Override
                    public void onSuccess(ArrayList<Event> events) {
                        // The base handling runs first, so the list is filled before the delayed
                        // jump is scheduled.
                        super.onSuccess(events);
                        // after a short delay, go to the selected position unless the user has scrolled
                        addDisposable(Completable.timer(3, TimeUnit.SECONDS,
                                AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableCompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        Logger.d(TAG, "onComplete() called");
                                        // isScrolled is checked when the timer fires, three
                                        // seconds after success, so scrolling during the wait
                                        // cancels the jump.
                                        if (!view.isScrolled()) {
                                            // The target position is always the fixed value 1,
                                            // whatever the list holds.
                                            view.goToSelectedPosition(1);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A timer failure is only logged, and the list stays as
                                        // filled.
                                        Logger.e(TAG, "onError: ",e);
                                    }
                                }));
                    }
                }));
    }

    /**
     * This uses the one-argument orderEventList, applied to the copied list rather than the live
     * results.
     */
    private Single<ArrayList<Event>> fetchUpcomingEventListTask() {
        return eventInteractor.getUpcomingEventList(realm)
                .flatMap(realmUpcomingEvents -> {
                    addChangeListener(realmUpcomingEvents);
                    return Single.just(
                            RealmInteractorImpl.copyArrayListProperties(realm, realmUpcomingEvents));
                })
                .flatMap(EventHelper::orderEventList);
    }

    /**
     * Clearing the pending operation first means rapid changes restart the one-second wait, and
     * only the last one leads to a fetch.
     */
    private synchronized void executeListUpdate() {
        clearListOperationsDisposable();
        addListOperationsDisposable(
                Completable.timer(1000L, TimeUnit.MILLISECONDS,
                        AndroidSchedulers.mainThread())
                        .andThen(fetchUpcomingEventListTask())
                        .subscribeWith(new FillEventListSingleObserver() {
                            // The empty onStart skips the base start behaviour during background
                            // reloads.
                            @Override
                            protected void onStart() {
                                // do nothing
                            }
                        }));
    }

    /**
     * Only the first result set is watched until removal clears the field; the next fetch then
     * watches its own result set.
     */
    private synchronized void addChangeListener(RealmResults<Event> realmUpcomingEventList) {
        if (this.realmUpcomingEventList == null) {
            this.realmUpcomingEventList = realmUpcomingEventList;
            this.realmUpcomingEventList.addChangeListener(new RealmChangeListener<RealmResults<Event>>() {
                @Override
                public void onChange(@NonNull RealmResults<Event> realmUpcomingEventList) {
                    executeListUpdate();
                }
            });
        }
    }

    /**
     * The field is reset to null after the listeners are removed, so the following fetch registers
     * on its own results.
     */
    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(realmUpcomingEventList);
        realmUpcomingEventList = null;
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
        // The listener goes before the base detach, so a late Realm change cannot start a reload
        // for a detached view.
        removeChangeListener();
        super.detachView(retainInstance);
    }
}
