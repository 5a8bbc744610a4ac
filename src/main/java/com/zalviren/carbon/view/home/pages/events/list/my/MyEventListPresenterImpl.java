/*
 * Loads the user's own events for its view. It reads RealmMyEvents through the interactor with the
 * presenter's realm, with no preceding fetch call, then takes the last entry, turns its events
 * into an ArrayList and orders them with EventHelper before FillEventListSingleObserver receives
 * them. The first read registers one Realm change listener, and each change schedules a refetch
 * one second later through executeListUpdate. Unlike the featured list there is no automatic
 * scroll after loading. detachView or a RemoveChangeListenerEvent removes the listener and clears
 * the stored results so a later fetch can register again.
 */
package com.zalviren.carbon.view.home.pages.events.list.my;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.EventHelper;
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
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MyEventListPresenterImpl extends EventListPresenterImpl<MyEventListView> implements
        MyEventListPresenter {
    /**
     * Results carrying the registered change listener; null means none is registered, and
     * addChangeListener checks this before adding one.
     */
    private RealmResults<RealmMyEvents> myEvents;

    public MyEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    @Override
    public void attachView(MyEventListView view, CompositeDisposable viewDisposable) {
        super.attachView(view, viewDisposable);

        // The base FillEventListSingleObserver is used unchanged, so the first load only fills the
        // list.
        addDisposable(
                fetchMyEventList().subscribeWith(new FillEventListSingleObserver())
        );
    }

    private Single<ArrayList<Event>> fetchMyEventList() {
        return eventInteractor.getMyEvents(realm)
                .map(new Function<RealmResults<RealmMyEvents>, RealmResults<RealmMyEvents>>() {
                    @Override
                    public RealmResults<RealmMyEvents> apply(RealmResults<RealmMyEvents> myEvents) throws Exception {
                        // map is used for its side effect; the listener is registered before the
                        // emptiness check, so an empty result is still watched and a later write
                        // triggers a reload.
                        addChangeListener(myEvents);
                        return myEvents;
                    }
                })
                .flatMap(new Function<RealmResults<RealmMyEvents>, SingleSource<RealmMyEvents>>() {
                    @Override
                    public SingleSource<RealmMyEvents> apply(RealmResults<RealmMyEvents> myEvents) throws Exception {
                        // Errors with NullPointerException when no usable entry exists, ending the
                        // chain in the observer's error path.
                        return getRealmMyEvents(myEvents);
                    }
                })
                .flatMap(new Function<RealmMyEvents, SingleSource<ArrayList<Event>>>() {
                    @Override
                    public SingleSource<ArrayList<Event>> apply(RealmMyEvents realmMyEvents) throws Exception {
                        return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, realmMyEvents.getEvents()));
                    }
                })
                .flatMap(new Function<ArrayList<Event>, SingleSource<ArrayList<Event>>>() {
                    @Override
                    public SingleSource<ArrayList<Event>> apply(ArrayList<Event> events) throws Exception {
                        // The flag passed is true; the resulting order is decided by
                        // EventHelper.orderEventList and happens on every load, including
                        // refreshes.
                        return EventHelper.orderEventList(events, true);
                    }
                });
    }

    /**
     * Gets valid {@link RealmMyEvents} from the specified List.
     *
     * @param myEvents List of objects to check for valid object.
     * @return Valid (not null) {@link RealmMyEvents} or {@link NullPointerException} error.
     */
    private Single<RealmMyEvents> getRealmMyEvents(RealmResults<RealmMyEvents> myEvents) {
        return Single.create(new SingleOnSubscribe<RealmMyEvents>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<RealmMyEvents> emitter) throws Exception {
                // The check runs on subscription, and last() selects the final entry in the
                // results' order.
                if (ListUtils.isListNotEmpty(myEvents)) {
                    RealmMyEvents myEventList = myEvents.last();
                    if (myEventList != null) {
                        emitter.onSuccess(myEventList);
                        return;
                    }
                }
                emitter.onError(new NullPointerException("RealmFeaturedEvents is null"));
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
        // fetchMyEventList is subscribed only after the one-second timer completes, so the Realm
        // read reflects the data at that moment rather than when the change arrived.
        addListOperationsDisposable(Completable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(
                        fetchMyEventList()
                )
                .subscribeWith(new FillEventListSingleObserver() {
                    // The empty onStart drops the superclass's start behaviour for these
                    // background refreshes.
                    @Override
                    protected void onStart() {
                    }
                }));
    }

    /**
     * synchronized plus the null check keep this presenter to one registered listener at a time.
     */
    private synchronized void addChangeListener(RealmResults<RealmMyEvents> myEvents) {
        if (this.myEvents == null) {
            this.myEvents = myEvents;
            this.myEvents.addChangeListener(new RealmChangeListener<RealmResults<RealmMyEvents>>() {
                @Override
                public void onChange(@NonNull RealmResults<RealmMyEvents> myEvents) {
                    executeListUpdate();
                }
            });
            Logger.d(TAG, "fetchMyEventList: changeListener added");
        }
    }

    private synchronized void removeChangeListener() {
        // Removes all listeners on the stored results; resetting the field afterwards lets the
        // next fetch register again.
        RealmInteractorImpl.removeAllChangeListeners(myEvents);
        myEvents = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Removing the listener before super.detachView stops Realm changes from scheduling
        // refreshes for the view being detached.
        removeChangeListener();
        super.detachView(retainInstance);
    }

    //region =============== EventBus ===============

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        // Drops only the Realm listener; the view stays attached, and the next fetch registers a
        // new listener.
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        removeChangeListener();
    }
    //endregion

}
