/*
 * Loads the user's friend connections from Realm through the interactors and hands them to the
 * view, pushing incoming requests and the toolbar's event list to the view along the way. Realm
 * change listeners are set on the live connection results and on the first RealmMyEvents record,
 * and any change reruns the same load after a one-second delay. The Realm instance is opened in
 * attachView and closed in detachView; everything in between uses that instance. Event-bus
 * handlers forward connection updates to a helper, open the request page, or drop the listeners.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenConnectionRequestListEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectionsPresenterImpl extends BaseListFragmentPresenterImpl<Connection, ConnectionsView> implements
        ConnectionsPresenter {

    private final ConnectionInteractor connectionInteractor;
    private final EventInteractor eventInteractor;
    private final MeetingInteractor meetingInteractor;

    private Realm realm;

    private RealmResults<Connection> connectionRealmResults;
    private RealmMyEvents realmMyEvents;

    public ConnectionsPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor,
                                    MeetingInteractor meetingInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void attachView(ConnectionsView view, CompositeDisposable compositeDisposable) {
        // The Realm instance is set before the base class takes the view, so it is in place for
        // whatever the base does on attach; detachView closes it after the listeners are removed.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void initItemList() {
        super.initItemList();
        // The load chain pushes incoming requests and the toolbar events to the view as it runs;
        // only the filtered friend list arrives in onSuccess.
        addDisposable(initConnectionListTask()
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Connection> connectionArrayList) {
                        super.onSuccess(connectionArrayList);
                        view.fillItemList(connectionArrayList);
                    }
                }));
    }

    /**
     * Clearing both fields matters because the add methods register only while their field is
     * null; without this, the next load would keep listening on the old results.
     */
    private void removeChangeListeners() {
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
        RealmInteractorImpl.removeAllChangeListeners(realmMyEvents);
        connectionRealmResults = null;
        realmMyEvents = null;
    }

    /**
     * Any change to the stored connection results triggers a delayed full reload through
     * refresh().
     */
    private RealmChangeListener<RealmResults<Connection>> connectionsRealmChangeListener = new RealmChangeListener<RealmResults<Connection>>() {
        @Override
        public void onChange(@NonNull RealmResults<Connection> connections) {
            Logger.d(TAG, "onChange() called with: connections = [" + connections + "]");
            refresh();
        }
    };

    /**
     * Changes to the events record also trigger a reload, because the toolbar's event list comes
     * from the same load chain.
     */
    private RealmChangeListener<RealmMyEvents> realmMyEventsChangeListener = new RealmChangeListener<RealmMyEvents>() {
        @Override
        public void onChange(RealmMyEvents realmMyEvents) {
            Logger.d(TAG, "onChange() called with: realmMyEvents = [" + realmMyEvents + "]");
            refresh();
        }
    };

    private void addConnectionListChangeListener(RealmResults<Connection> connections) {
        // Only the first results passed in are kept and listened to; later loads pass new results
        // that are ignored until removeChangeListeners() clears the field.
        if (connectionRealmResults == null) {
            connectionRealmResults = connections;
            connectionRealmResults.addChangeListener(connectionsRealmChangeListener);
        }
    }

    private void addEventListChangeListener(RealmMyEvents myEvents) {
        // Same rule as the connection listener: only the first RealmMyEvents record is watched
        // until the fields are cleared.
        if (realmMyEvents == null) {
            realmMyEvents = myEvents;
            RealmObject.addChangeListener(this.realmMyEvents, realmMyEventsChangeListener);
        }
    }

    private Single<ArrayList<Connection>> initConnectionListTask() {
        // Step one: incoming requests are converted through copyArrayListProperties and sent to
        // the view before the full connection list is requested.
        return connectionInteractor.getIncomingConnections(realm)
                .flatMap(incomingConnections -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, incomingConnections)))
                .flatMap(incomingConnections -> {
                    view.fillIncomingConnections(incomingConnections);
                    return connectionInteractor.getConnections(realm);
                })
                .flatMap(connectionRealmResults -> {
                    // The live results get the listener here; the list sent downstream is built
                    // from them by copyArrayListProperties.
                    addConnectionListChangeListener(connectionRealmResults);
                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, connectionRealmResults));
                })
                .toObservable()
                .flatMapIterable(connections -> connections)
                .filter(Connection::isFriend)
                .toList()
                .map(ArrayList::new)
                .flatMap(connections -> {
                    // Only connections where isFriend() is true reach this point. For example, 5
                    // connections with 3 friends give a list of 3. The events lookup runs only
                    // when that list is non-empty.
                    if (ListUtils.isListNotEmpty(connections)) {
                        return eventInteractor.getMyEvents(realm).flatMap(events -> {
                            ArrayList<Event> truncEvents = new ArrayList<>();

                            if (ListUtils.isListNotEmpty(events)) {
                                // Only the first RealmMyEvents entry is used. Its events are kept
                                // only if isSuccessfullyLoaded() is true, so 4 events with 2
                                // loaded give the toolbar 2.
                                RealmMyEvents realmMyEvents = events.get(0);
                                if (realmMyEvents != null) {
                                    addEventListChangeListener(realmMyEvents);

                                    List<Event> copyEvents = RealmInteractorImpl.copyArrayListProperties(
                                            realm,
                                            realmMyEvents.getEvents()
                                    );

                                    if (ListUtils.isListNotEmpty(copyEvents)) {
                                        Event eventTmp;
                                        for (int i = 0, size = copyEvents.size(); i < size; i++) {
                                            eventTmp = copyEvents.get(i);
                                            if (eventTmp.isSuccessfullyLoaded()) {
                                                truncEvents.add(eventTmp);
                                            }
                                        }
                                    }
                                }
                            }

                            view.setupToolbar(truncEvents);

                            return Single.just(connections);
                        });
                    }

                    // With no friends, the toolbar still gets set up, but with an empty event list
                    // and no events query.
                    view.setupToolbar(new ArrayList<>());

                    return Single.just(connections);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void refresh() {
        super.refresh();
        // The previous list operation is cleared before the new one is added. The reload then
        // waits 1000 ms on the main thread before it reruns the whole chain.
        clearListOperationsDisposable();
        addListOperationsDisposable(Completable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(initConnectionListTask())
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Connection> connectionArrayList) {
                        super.onSuccess(connectionArrayList);
                        view.fillItemList(connectionArrayList);
                    }
                }));
    }

    @Override
    public void addConnection(long connectionId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + connectionId + "]");
        // The outcome goes only to the worker observer; this method does not change the list
        // itself.
        addDisposable(connectionInteractor.addConnection(connectionId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    @Override
    public void removeConnection(long connectionId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + connectionId + "]");

        // success can become false only on the local helper path. The network path leaves it true,
        // so its errors reach the user through the observer and not this snackbar.
        boolean success = true;
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, connectionId);

        // A stored Connection for this user id means a server removal request. Without one, the
        // helper updates the interaction state locally and reports whether that worked.
        if (connection != null) {
            addDisposable(connectionInteractor.removeConnection(connectionId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        }
        else {
            success = AttendeeHelper.updateConnectionInteract(realm, eventBusManager, connectionId);
        }

        if (!success) {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    @Override
    public void detachView(boolean shouldUnsubscribe) {
        // The listeners are removed before the Realm is closed, and the Realm is closed before the
        // base class detaches.
        removeChangeListeners();

        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(shouldUnsubscribe);
    }

    @Subscribe
    protected void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        Logger.d(TAG, "handleUpdateConnectionEvent() called with: updateConnectionEvent = [" + updateConnectionEvent + "]");

        // The id passed on is the user id of the event's connection. The helper's result is
        // ignored here, unlike in removeConnection.
        long connectionId = updateConnectionEvent.getObject().getUser().getId();

        AttendeeHelper.updateConnectionInteract(realm, eventBusManager, connectionId);
    }

    @Subscribe
    protected void handleOpenConnectionRequestListEvent(OpenConnectionRequestListEvent openConnectionRequestListEvent) {
        Logger.d(TAG, "handleOpenConnectionRequestListEvent() called with: openConnectionRequestListEvent = [" + openConnectionRequestListEvent + "]");

        view.openRequestListPage();
    }

    @Subscribe
    public void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");

        // After this, Realm changes no longer reload the list until the next load, since the
        // fields are cleared and the add methods register only while they are null.
        removeChangeListeners();
    }
}
