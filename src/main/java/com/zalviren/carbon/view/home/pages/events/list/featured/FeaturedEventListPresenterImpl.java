/*
 * Loads the featured events for its view. The chain first calls the interactor's
 * getFeaturedEvents(), then reads the stored RealmFeaturedEvents, takes the last entry and turns
 * its events into an ArrayList that FillEventListSingleObserver receives. The first read also
 * registers one Realm change listener; each later change schedules a refetch one second later
 * through executeListUpdate. After the first successful load, a three-second timer moves the view
 * to position 1 unless the user has already scrolled. detachView or a RemoveChangeListenerEvent
 * removes the listener and clears the stored results, so the next fetch can register again.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FeaturedEventListPresenterImpl extends EventListPresenterImpl<FeaturedEventListView> implements
        FeaturedEventListPresenter {
    /**
     * Results carrying the registered change listener; null means no listener is registered, which
     * is the guard addChangeListener checks.
     */
    private RealmResults<RealmFeaturedEvents> featuredEvents;

    public FeaturedEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    @Override
    public void attachView(FeaturedEventListView view, CompositeDisposable viewDisposable) {
        super.attachView(view, viewDisposable);

        // The overriding onSuccess calls super first, so the list is filled before the scroll
        // timer is started.
        addDisposable(fetchFeaturedEventList().subscribeWith(new FillEventListSingleObserver() {
            @Override
            public void onSuccess(ArrayList<Event> eventArrayList) {
                super.onSuccess(eventArrayList);
                // The timer fires on the main thread, where the view calls in onComplete are made,
                // and is tracked with the presenter's other disposables.
                addDisposable(Completable.timer(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableCompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        Logger.d(TAG, "onComplete() called");
                                        // Scrolls to the featured position unless the user has already scrolled
                                        if (!view.isScrolled()) {
                                            // The scroll is skipped entirely when isScrolled
                                            // reports the user has moved the list during the
                                            // three-second wait.
                                            view.goToSelectedPosition(1);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Logger.e(TAG, "onError: ", e);
                                    }
                                })
                );
            }
        }));
    }

    private Single<ArrayList<Event>> fetchFeaturedEventList() {
        // The first step's result is ignored; it only orders the calls, so the Realm read runs
        // after getFeaturedEvents() succeeds, and an error there ends the chain before Realm is
        // read.
        return
                eventInteractor.getFeaturedEvents().flatMap(new Function<Object, SingleSource<RealmResults<RealmFeaturedEvents>>>() {
                    @Override
                    public SingleSource<RealmResults<RealmFeaturedEvents>> apply(Object object) throws Exception {
                        return eventInteractor.getFeaturedEvents(realm);
                    }
                }).flatMap(new Function<RealmResults<RealmFeaturedEvents>, SingleSource<RealmResults<RealmFeaturedEvents>>>() {
                    @Override
                    public SingleSource<RealmResults<RealmFeaturedEvents>> apply(RealmResults<RealmFeaturedEvents> realmFeaturedEvents) throws Exception {
                        // The listener is added before the emptiness check in
                        // getRealmFeaturedEvents, so even an empty result is watched and a later
                        // write to it triggers a reload.
                        addChangeListener(realmFeaturedEvents);
                        return Single.just(realmFeaturedEvents);
                    }
                }).flatMap(new Function<RealmResults<RealmFeaturedEvents>, SingleSource<RealmFeaturedEvents>>() {
                    @Override
                    public SingleSource<RealmFeaturedEvents> apply(RealmResults<RealmFeaturedEvents> featuredEvents) throws Exception {
                        // Fails with NullPointerException when there is no usable entry, which
                        // sends the chain to the observer's error path instead of onSuccess.
                        return getRealmFeaturedEvents(featuredEvents);
                    }
                }).flatMap(new Function<RealmFeaturedEvents, SingleSource<ArrayList<Event>>>() {
                    @Override
                    public SingleSource<ArrayList<Event>> apply(RealmFeaturedEvents realmFeaturedEvents) throws Exception {
                        // Builds the ArrayList from the chosen entry's events with the presenter's
                        // realm instance.
                        return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, realmFeaturedEvents.getEvents()));
                    }
                });
    }

    /**
     * Executes Event List update with one second's delay to avoid too frequent changes.
     */
    private synchronized void executeListUpdate() {
        // The list-operation disposables are cleared before the new timer is added, so each change
        // replaces whatever list operation was scheduled before it.
        clearListOperationsDisposable();
        // andThen subscribes to fetchFeaturedEventList only after the timer completes, so both the
        // interactor call and the Realm read run after the delay, not when the change arrives.
        addListOperationsDisposable(Completable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(
                        fetchFeaturedEventList()
                )
                .subscribeWith(new FillEventListSingleObserver() {
                    // Overriding onStart with an empty body drops the superclass's start behaviour
                    // for these background refreshes.
                    @Override
                    protected void onStart() {
                    }
                }));
    }

    /**
     * This is synchronized and guarded by the null check, so only one listener is registered
     * at a time per presenter.
     */
    private synchronized void addChangeListener(RealmResults<RealmFeaturedEvents> featuredEvents) {
        if (this.featuredEvents == null) {
            this.featuredEvents = featuredEvents;
            // Realm calls onChange for every change to these results, and each call goes through
            // the delayed executeListUpdate rather than reloading at once.
            this.featuredEvents.addChangeListener(new RealmChangeListener<RealmResults<RealmFeaturedEvents>>() {
                @Override
                public void onChange(@NonNull RealmResults<RealmFeaturedEvents> results) {
                    executeListUpdate();
                }
            });
            Logger.d(TAG, "fetchFeaturedEventList: changeListener added");
        }
    }

    private synchronized void removeChangeListener() {
        // Removes every listener on the stored results, not only the one added in
        // addChangeListener.
        RealmInteractorImpl.removeAllChangeListeners(featuredEvents);
        // Resetting to null lets the next fetch register a listener again.
        featuredEvents = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed first so Realm changes stop scheduling refreshes for a view that
        // is being detached.
        removeChangeListener();
        super.detachView(retainInstance);
    }

    /**
     * Gets valid {@link RealmFeaturedEvents} from the specified List.
     *
     * @param featuredEvents List of objects to check for valid object.
     * @return Valid (not null) {@link RealmFeaturedEvents} or {@link NullPointerException} error.
     */
    private Single<RealmFeaturedEvents> getRealmFeaturedEvents(RealmResults<RealmFeaturedEvents> featuredEvents) {
        // The check runs when the Single is subscribed, inside the chain, rather than when this
        // method is called.
        return Single.create(new SingleOnSubscribe<RealmFeaturedEvents>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<RealmFeaturedEvents> emitter) throws Exception {
                if (ListUtils.isListNotEmpty(featuredEvents)) {
                    // last() takes the final entry in the results' order; earlier entries are
                    // ignored.
                    RealmFeaturedEvents featuredEventList = featuredEvents.last();
                    if (featuredEventList != null) {
                        emitter.onSuccess(featuredEventList);
                        return;
                    }
                }
                // Reached both for null or empty results and for a null last entry.
                emitter.onError(new NullPointerException("RealmFeaturedEvents is null"));
            }
        });
    }

    //region =============== EventBus ===============


    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        // Lets other code drop this presenter's Realm listener without detaching the view; the
        // view and its disposables stay attached, and a later fetch registers a new listener.
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        removeChangeListener();
    }
    //endregion

}
