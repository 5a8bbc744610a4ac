/*
 * Shows one stored connection and keeps it current. executeConnectionDetail queries Realm by id,
 * renders the result at once and registers connectionChangeListener, which renders again through
 * showConnection on each change. Realm is open only from attachView to detachView, so
 * executeConnectionDetail must run between them. Note and bookmark requests go to
 * ConnectionInteractor, and chat requests are posted as events on the inherited eventBusManager.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.event.OpenChatForParticipantIdEvent;
import com.zalviren.carbon.model.event.OpenChatForParticipantIdForMeetingEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Reads the connection from Realm and re-shows it on every stored change (a note or bookmark saved
 * through ConnectionInteractor lands there); sends the note and bookmark, and asks the home screen
 * for the chat with the person.
 */
public class ConnectionDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConnectionDetailView>
        implements ConnectionDetailPresenter {

    private final ConnectionInteractor connectionInteractor;
    private final EventInteractor eventInteractor;

    /**
     * Opened in attachView and closed in detachView; null before the first attach.
     */
    private Realm realm;
    /**
     * The live query for the current id, kept so that its listener can be removed later.
     */
    private RealmResults<Connection> connectionRealmResults;

    public ConnectionDetailPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(ConnectionDetailView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    /**
     * A single listener object, so the same instance is added on each query and removed along with
     * the others.
     */
    private final RealmChangeListener<RealmResults<Connection>> connectionChangeListener = new RealmChangeListener<RealmResults<Connection>>() {
        @Override
        public void onChange(@NonNull RealmResults<Connection> connections) {
            showConnection(connections);
        }
    };

    @Override
    public void executeConnectionDetail(long connectionId) {
        Logger.d(TAG, "executeConnectionDetail() called with: connectionId = [" + connectionId + "]");
        // Drops the listener on the previous query, so a repeated call follows only the new id.
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
        connectionRealmResults = realm.where(Connection.class)
                .equalTo("id", connectionId)
                .findAll();
        connectionRealmResults.addChangeListener(connectionChangeListener);
        // The listener reports only later changes, so the current state is shown here once.
        showConnection(connectionRealmResults);
    }

    private void showConnection(RealmResults<Connection> connections) {
        // An empty result, such as when no row has this id, gives null and closes the page.
        Connection connection = connections.isEmpty() ? null
                : RealmInteractorImpl.copyObjectProperties(realm, connections.first());
        // A connection whose user is null is treated like a missing one.
        if (connection != null && connection.getUser() != null) {
            view.setupView(connection);
        } else {
            // Removed meanwhile, e.g. by the other user.
            RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
            // Listeners are removed first, so that no later change calls back into a page that is
            // closing.
            view.onNavigationClick();
        }
    }

    @Override
    public void updateNote(long connectionId, String note) {
        // Only the id is logged, not the note text.
        Logger.d(TAG, "updateNote() called with: connectionId = [" + connectionId + "]");
        addDisposable(connectionInteractor.updateNote(connectionId, note)
                .subscribeWith(new UpdateConnectionObserver()));
    }

    @Override
    public void updateBookmarkStatus(long connectionId, boolean isBookmarked) {
        Logger.d(TAG, "updateBookmarkStatus() called with: connectionId = [" + connectionId + "], isBookmarked = [" + isBookmarked + "]");
        addDisposable(connectionInteractor.updateBookmarkStatus(connectionId, isBookmarked)
                .subscribeWith(new UpdateConnectionObserver()));
    }

    @Override
    public void openChat(long userId) {
        // The id travels as a decimal string, so 42 becomes "42".
        eventBusManager.post(new OpenChatForParticipantIdEvent(String.valueOf(userId)));
    }

    @Override
    public void openMeetingRequest(long userId) {
        // Same id conversion as openChat; only the event type differs, marking the request as one
        // for a meeting.
        eventBusManager.post(new OpenChatForParticipantIdForMeetingEvent(String.valueOf(userId)));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed before Realm is closed, because the results belong to that
        // instance.
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    /**
     * The stored connection changes with the answer and the change listener re-shows it; a failure
     * is only reported.
     */
    private class UpdateConnectionObserver extends WorkerDisposableSingleObserver<Connection> {

        UpdateConnectionObserver() {
            super(view, false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // super.onError runs first, then the user is asked to retry; the page keeps showing
            // the last stored state.
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called");
        // Stops following stored changes but leaves Realm open, so a later executeConnectionDetail
        // can query again and add the listener back.
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
    }
}
