/*
 * Loads the user's incoming connection requests from Realm, converts them through
 * copyArrayListProperties, and hands the resulting list to the view. During the initial load, a
 * change listener is put on the live results so that later Realm changes trigger refresh().
 * Accepting or dismissing a request goes through the connection interactor, or through a local
 * helper when no stored connection exists. Event-bus handlers update or remove rows and drop the
 * listener. The Realm instance lives from attachView to detachView.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public class RequestListPresenterImpl extends BaseListFragmentPresenterImpl<Connection, RequestListView>
        implements RequestListPresenter {

    private ConnectionInteractor connectionInteractor;
    private EventInteractor eventInteractor;

    private Realm realm;
    private RealmResults<Connection> connectionRealmResults;

    public RequestListPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(RequestListView view, CompositeDisposable compositeDisposable) {
        // The Realm is opened before the base class takes the view, and it is closed again in
        // detachView.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void initItemList() {
        super.initItemList();
        // The initial load uses fetchIncomingConnections, which also re-registers the change
        // listener. refresh() does not.
        addDisposable(fetchIncomingConnections()
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true, false) {
                    @Override
                    public void onSuccess(ArrayList<Connection> connectionArrayList) {
                        super.onSuccess(connectionArrayList);
                        view.fillItemList(connectionArrayList);
                    }
                }));
    }

    /**
     * Fires refresh() on any change to the stored incoming-request results.
     */
    private final RealmChangeListener<RealmResults<Connection>> connectionsRealmChangeListener = new RealmChangeListener<RealmResults<Connection>>() {
        @Override
        public void onChange(@NonNull RealmResults<Connection> connections) {
            Logger.d(TAG, "onChange() called with: connections = [" + connections + "]");
            refresh();
        }
    };

    @Override
    public void addConnection(long connectionId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + connectionId + "]");
        // The outcome goes only to the worker observer; list changes come from the Realm listener
        // or the update event.
        addDisposable(connectionInteractor.addConnection(connectionId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    @Override
    public void removeConnection(long connectionId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + connectionId + "]");

        // success can turn false only on the local helper path, so the snackbar shows only when
        // the helper update fails.
        boolean success = true;
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, connectionId);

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
    public void refresh() {
        super.refresh();

        // Reloads immediately, with no delay. It does not replace connectionRealmResults or add a
        // listener, so the listener stays wherever the last fetchIncomingConnections left it.
        addDisposable(connectionInteractor.getIncomingConnections(realm)
                .flatMap(connectionRealmResults -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, connectionRealmResults)))
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true, true) {
                    @Override
                    public void onSuccess(ArrayList<Connection> connectionArrayList) {
                        super.onSuccess(connectionArrayList);
                        view.fillItemList(connectionArrayList);
                    }
                }));
    }

    private void removeConnectionListChangeListener() {
        // Removes listeners from the previously stored results so a reload does not leave one
        // behind on results that are about to be replaced.
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
    }

    private void addConnectionListChangeListener() {
        if (connectionRealmResults != null) {
            connectionRealmResults.addChangeListener(connectionsRealmChangeListener);
        }
    }

    private Single<ArrayList<Connection>> fetchIncomingConnections() {
        Logger.d(TAG, "fetchIncomingConnections() called");
        // The old listener is removed when the Single is built, before subscription. The new
        // results are stored and listened to only once they are emitted.
        removeConnectionListChangeListener();
        return connectionInteractor.getIncomingConnections(realm)
                .flatMap(connectionRealmResults -> {
                    this.connectionRealmResults = connectionRealmResults;
                    addConnectionListChangeListener();
                    return Single.just(connectionRealmResults);
                })

                .flatMap(connectionRealmResults -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, connectionRealmResults)));
    }

    @Override
    public void detachView(boolean shouldUnsubscribe) {
        // Listeners are removed before the Realm is closed, and the Realm is closed before the
        // base class detaches.
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(shouldUnsubscribe);
    }

    @Subscribe
    protected void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        Logger.d(TAG, "handleUpdateConnectionEvent() called with: updateConnectionEvent = [" + updateConnectionEvent + "]");

        Connection connection = updateConnectionEvent.getObject();

        long userId = connection.getUser().getId();
        boolean isRemoved = updateConnectionEvent.isRemoved();
        // The row is dropped when the request was accepted or removed, and it stays only while
        // still pending. Not pending and not removed gives isAccepted true, so the row is removed.
        // Pending and not removed gives false, so the row is updated in place. Removed gives true,
        // so the row is removed.
        boolean isAccepted = !connection.isPending() && !isRemoved;

        AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);

        view.updateItem(connection, isAccepted || isRemoved);
    }

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        // The field keeps its value, so the listener returns only on the next
        // fetchIncomingConnections, not on refresh().
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
    }
}
