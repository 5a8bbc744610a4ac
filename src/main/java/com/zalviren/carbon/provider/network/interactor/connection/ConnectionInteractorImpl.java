/*
 * Fetches the current user's connections (all, incoming pending, outgoing pending, or one by user
 * id) from a remote service and stores each result in the local Realm database. When a fetch fails
 * with an offline error, it answers from Realm queries instead. Every network result goes through
 * loadConnection, which copies stored meeting notes onto the incoming meetings, relinks matching
 * attendees, upserts the connection and posts an UpdateConnectionEvent. If asked at construction,
 * it also registers realtime-database listeners under the user's connection node that trigger
 * those same fetches. Realm writes are serialized with synchronized methods: static ones lock on
 * the class and instance ones on the instance.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.request.AddConnectionRequest;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.error.OfflineErrorManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.ConnectionService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class ConnectionInteractorImpl implements ConnectionInteractor {

    protected static final String TAG = ConnectionInteractorImpl.class.getSimpleName();

    /**
     * Each network method starts by flatMapping this Single, so no request is sent until the
     * returned stream is subscribed.
     */
    private Single<ConnectionService> connectionServiceSingle;

    /**
     * Points at the "user_dependent" node of the realtime database. Listeners attach below it at
     * <userId>/connection.
     */
    private final DatabaseReference databaseReference;

    /**
     * When addChangeListeners is true, a session user must already exist, because its id is read
     * here to build the listener path.
     */
    public ConnectionInteractorImpl(Single<ConnectionService> connectionServiceSingle,
                                    RealTimeManager realTimeManager,
                                    boolean addChangeListeners) {
        Logger.d(TAG, "ConnectionInteractorImpl() called with: connectionServiceSingle = [" + connectionServiceSingle + "], realTimeManager = [" + realTimeManager + "], addChangeListeners = [" + addChangeListeners + "]");
        this.connectionServiceSingle = connectionServiceSingle;

        databaseReference = realTimeManager.getDatabaseReference().child("user_dependent");
        if (addChangeListeners) {
            initValueChangeListeners();
        }
    }

    /**
     * Registers two getters on the current user's connection node. The first refreshes outgoing,
     * then incoming, then all connections one after another, keeping only completion. The second
     * reloads the single connection whose id the RealTime item carries. Both getters reach Realm
     * through loadConnection.
     */
    private void initValueChangeListeners() {
        Logger.d(TAG, "initValueChangeListeners() called");
        User user = getUser();

        RealTimeManager.addItemChangeListeners(databaseReference.child(String.valueOf(user.getId())).child("connection"), Connection.class, new OnAsyncGetter<Completable, RealTime>() {
                    @Override
                    public Completable onGet(RealTime object) {
                        // flatMap runs these in sequence, so the incoming request starts only
                        // after the outgoing one succeeds. An error in any step ends the
                        // Completable with that error.
                        return getOutgoingConnections()
                                .flatMap(__ -> getIncomingConnections())
                                .flatMap(__ -> getConnections())
                                .toCompletable()
                                ;
                    }
                },
                new OnAsyncGetter<Completable, RealTime>() {
                    @Override
                    public Completable onGet(RealTime realTime) {
                        return getConnection(realTime.getId()).toCompletable();
                    }
                },
                getUser(), false, false);
    }

    /**
     * Reads the session user on every call, so each query uses whoever is logged in at that
     * moment.
     */
    private synchronized User getUser() {
        return SessionManager.getCurrentUser();
    }

    /**
     * The server list is written to Realm unsorted, then sorted by ConnectionHelper for the
     * caller. The error handler sits downstream of the Realm write, so a failure there also
     * reaches it. Only offline errors are recovered; the fallback reads the same data through
     * getConnections(Realm). All other errors pass through unchanged.
     */
    @Override
    public Single<List<Connection>> getConnections() {
        return connectionServiceSingle.flatMap(service -> service.getConnections().singleOrError())
                .flatMap(response -> {
                    List<Connection> list = response.getConnections();
                    loadConnectionList(list);
                    return Single.just(list);
                })
                .flatMap(connectionList -> ConnectionHelper.sortConnectionList(connectionList))
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends List<Connection>>>() {
                    @Override
                    public SingleSource<? extends List<Connection>> apply(Throwable e) throws Exception {
                        if (OfflineErrorManager.checkIfOfflineError(e)) {
                            return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Connection>>, Realm>() {
                                @Override
                                public Single<RealmResults<Connection>> onGet(Realm realm) {
                                    return getConnections(realm);
                                }
                            });
                        }

                        return Single.error(e);
                    }
                });
    }

    /**
     * In the offline case, a connection already stored for userId is returned. If none is stored,
     * the original error is emitted, so callers see the same failure as without a cache.
     */
    @Override
    public Single<Connection> getConnection(final long userId) {
        return connectionServiceSingle.flatMap(service -> service.getConnection(userId).singleOrError())
                .flatMap(response -> {
                    Connection connection = response.getConnection();
                    loadConnection(connection);
                    return Single.just(connection);
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends Connection>>() {
                    @Override
                    public SingleSource<? extends Connection> apply(Throwable throwable) throws Exception {
                        if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                            try (Realm realm = Realm.getDefaultInstance()) {
                                Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
                                if (connection != null) {
                                    return Single.just(connection);
                                }
                            }
                        }

                        return Single.error(throwable);
                    }
                });
    }

    /**
     * Same pipeline as getConnections(), but for pending requests sent to the current user. The
     * offline fallback uses getIncomingConnections(Realm).
     */
    @Override
    public Single<List<Connection>> getIncomingConnections() {
        return connectionServiceSingle.flatMap(service -> service.getIncomingConnections().singleOrError())
                .flatMap(response -> {
                    List<Connection> list = response.getConnections();
                    loadConnectionList(list);
                    return Single.just(list);
                })
                .flatMap(connectionList -> ConnectionHelper.sortConnectionList(connectionList))
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends List<Connection>>>() {
                    @Override
                    public SingleSource<? extends List<Connection>> apply(Throwable e) throws Exception {
                        if (OfflineErrorManager.checkIfOfflineError(e)) {
                            return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Connection>>, Realm>() {
                                @Override
                                public Single<RealmResults<Connection>> onGet(Realm realm) {
                                    return getIncomingConnections(realm);
                                }
                            });
                        }

                        return Single.error(e);
                    }
                });
    }

    /**
     * Same pipeline for pending requests the current user sent. The offline fallback uses
     * getOutgoingConnections(Realm).
     */
    @Override
    public Single<List<Connection>> getOutgoingConnections() {
        return connectionServiceSingle.flatMap(service -> service.getOutgoingConnections().singleOrError())
                .flatMap(response -> {
                    List<Connection> list = response.getConnections();
                    loadConnectionList(list);
                    return Single.just(list);
                })
                .flatMap(connectionList -> ConnectionHelper.sortConnectionList(connectionList))
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends List<Connection>>>() {
                    @Override
                    public SingleSource<? extends List<Connection>> apply(Throwable e) throws Exception {
                        if (OfflineErrorManager.checkIfOfflineError(e)) {
                            return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Connection>>, Realm>() {
                                @Override
                                public Single<RealmResults<Connection>> onGet(Realm realm) {
                                    return getOutgoingConnections(realm);
                                }
                            });
                        }

                        return Single.error(e);
                    }
                });
    }

    /**
     * The server copy of a connection is about to replace the stored one, so stored meeting notes
     * would be overwritten. This method copies each stored note onto the incoming meeting with the
     * same id first. Example: if incoming meeting 7 arrives with no note and stored meeting 7 has
     * "call back", the incoming one gets "call back" before the upsert. It does nothing unless
     * both the incoming and the stored connection have meetings.
     */
    private synchronized static void updateMeetingFromRealm(Realm realm, Connection connection) {
        Logger.d(TAG, "updateMeetingNotes() called with: realm = [" + realm + "], connection = [" + connection + "]");

        if (connection.hasMeeting()) {
            Connection dbConnection = realm.where(Connection.class)
                    .equalTo("id", connection.getId())
                    .findFirst();

            if (dbConnection != null && dbConnection.hasMeeting()) {
                List<Meeting> meetingList = connection.getMeetings();
                for (int i = 0, size = meetingList.size(); i < size; i++) {
                    Meeting meeting = meetingList.get(i);
                    Meeting dbMeeting = realm.where(Meeting.class).equalTo("id", meeting.getId()).findFirst();
                    if (dbMeeting != null) {
                        meeting.setNote(dbMeeting.getNote());
                    }
                }
            }
        }
    }

    /**
     * Stores the whole list in one transaction, so either every connection is written or none is.
     * An empty list commits an empty transaction. It calls the two-argument overload because it is
     * already inside a write transaction.
     */
    private synchronized void loadConnectionList(List<Connection> connectionList) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    if (ListUtils.isListNotEmpty(connectionList)) {
                        for (int i = 0, size = connectionList.size(); i < size; i++) {
                            loadConnection(realm, connectionList.get(i));
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens its own transaction, so it is for callers not already inside a Realm write on this
     * thread. Realm rejects a nested executeTransaction there.
     */
    public synchronized static void loadConnection(final Connection connection) {
        Logger.d(TAG, "loadConnection() called with: connection = [" + connection + "]");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    loadConnection(realm, connection);
                }
            });
        }
    }

    /**
     * The order matters. Notes are merged before copyToRealmOrUpdate so they survive the upsert,
     * and attendees are relinked in the same transaction. The event is posted while the
     * transaction is still open, before commit. A null connection is skipped without an event.
     */
    private synchronized static void loadConnection(Realm realm, Connection connection) {
        Logger.d(TAG, "loadConnection() called with: realm = [" + realm + "], connection = [" + connection + "]");
        if (connection != null) {
            updateMeetingFromRealm(realm, connection);

            updateAttendee(realm, connection);

            realm.copyToRealmOrUpdate(connection);

            BasePresenterImpl.getEventBusManager().post(new UpdateConnectionEvent(connection));
        }
    }

    /**
     * Finds every stored Attendee whose user id equals the connection's user id. Each one is
     * edited as a detached copy and written back, so the stored row is replaced.
     * AttendeeHelper.updateConnectionInteract then runs once per matching attendee; its result is
     * only logged. A connection without a user changes nothing.
     */
    private synchronized static void updateAttendee(Realm realm, Connection connection) {
        Logger.d(TAG, "updateAttendee() called with: realm = [" + realm + "], connection = [" + connection + "]");

        User user = connection.getUser();
        if (user != null) {
            RealmResults<Attendee> attendees = realm.where(Attendee.class).equalTo("user.id", user.getId()).findAll();
            if (ListUtils.isListNotEmpty(attendees)) {
                for (int i = 0, count = attendees.size(); i < count; i++) {
                    Attendee attendee = attendees.get(i);
                    if (attendee != null) {
                        Attendee updatedAttendee = realm.copyFromRealm(attendee);
                        if (updatedAttendee != null) {
                            updatedAttendee.setConnection(connection);
                            realm.copyToRealmOrUpdate(updatedAttendee);

                            // Despite its name, this holds the connected user's id, which is what
                            // updateConnectionInteract receives.
                            long connectionId = connection.getUser().getId();
                            Logger.d(TAG, "loadConnection: attendee is updated: " + AttendeeHelper.updateConnectionInteract(realm, BasePresenterImpl.getEventBusManager(), connectionId));
                        }
                    }
                }
            }

        }
    }

    /**
     * Removes every stored connection that ConnectionHelper matches for userId, all in one
     * transaction. Before each delete, friend and pending are cleared and attendees are relinked
     * to the cleared object.
     */
    private synchronized void deleteConnectionList(final long userId) {
        Logger.d(TAG, "deleteConnectionList() called with: userId = [" + userId + "]");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    Logger.d(TAG, "execute() called with: realm = [" + realm + "]");
                    RealmResults<Connection> realmResults = ConnectionHelper.getConnectionListFromRealm(realm, userId);
                    if (ListUtils.isListNotEmpty(realmResults)) {
                        // Iterates from the end because deleting an object removes it from the
                        // live RealmResults. Walking backwards keeps the remaining indexes valid.
                        for (int i = realmResults.size() - 1; i >= 0; i--) {
                            Connection connection = realmResults.get(i);
                            if (connection != null) {
                                connection.setFriend(false);
                                connection.setPending(false);
                                updateAttendee(realm, connection);
                                RealmObject.deleteFromRealm(connection);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * There is no offline fallback; errors from the request propagate. On success the returned
     * connection is stored before it is emitted.
     */
    @Override
    public Single<Connection> addConnection(long userId) {
        AddConnectionRequest request = new AddConnectionRequest();
        request.setUserId(userId);

        return connectionServiceSingle.flatMap(service -> service.addConnection(request).singleOrError())
                .flatMap(response -> Single.just(response.getConnection()))
                .flatMap(connection -> {
                    loadConnection(connection);
                    return Single.just(connection);
                });
    }

    /**
     * The stored connection is looked up before the request is sent, so an object exists to report
     * after the local rows are deleted. On success, local data is removed first, then the event is
     * posted with its second argument set to true. If nothing was stored, no event is posted.
     */
    @Override
    public Completable removeConnection(final long userId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + userId + "]");
        return connectionServiceSingle.flatMapCompletable(service -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                final Connection stored = ConnectionHelper.getConnectionByUserId(realm, userId);
                return service.removeConnection(userId).singleOrError()
                        .flatMapCompletable(response -> {
                            deleteConnectionList(userId);
                            if (stored != null) {
                                stored.setFriend(false);
                                stored.setPending(false);
                                BasePresenterImpl.getEventBusManager().post(new UpdateConnectionEvent(stored, true));
                            }
                            return Completable.complete();
                        });
            }
        });
    }

    /**
     * The user is captured when this method is called, not when the Single is subscribed. It
     * matches connections where the user is either source or target, newest connectedAt first.
     * There is no status filter, so pending rows are included. The results stay bound to the given
     * realm.
     */
    @Override
    public Single<RealmResults<Connection>> getConnections(Realm realm) {
        final User user = getUser();
        return Single.create(new SingleOnSubscribe<RealmResults<Connection>>() {
            @Override
            public void subscribe(SingleEmitter<RealmResults<Connection>> emitter) throws Exception {
                RealmResults<Connection> connections = realm.where(Connection.class)
                        .equalTo("targetId", user.getId())
                        .or().equalTo("sourceId", user.getId())
                        .sort("connectedAt", Sort.DESCENDING)
                        .findAll();
                emitter.onSuccess(connections);
            }
        });
    }

    /**
     * Pending connections targeting the current user, highest id first. The user is read at
     * subscription time.
     */
    @Override
    public Single<RealmResults<Connection>> getIncomingConnections(Realm realm) {
        return Single.create(new SingleOnSubscribe<RealmResults<Connection>>() {
            @Override
            public void subscribe(SingleEmitter<RealmResults<Connection>> emitter) throws Exception {
                final User user = getUser();

                RealmResults<Connection> connections = realm.where(Connection.class)
                        .equalTo("status", "pending")
                        .equalTo("targetId", user.getId())
                        .sort("id", Sort.DESCENDING)
                        .findAll();
                emitter.onSuccess(connections);
            }
        });
    }

    /**
     * Pending connections sourced from the current user, highest id first, with the user read at
     * subscription time.
     */
    @Override
    public Single<RealmResults<Connection>> getOutgoingConnections(Realm realm) {
        return Single.create(new SingleOnSubscribe<RealmResults<Connection>>() {
            @Override
            public void subscribe(SingleEmitter<RealmResults<Connection>> emitter) throws Exception {
                final User user = getUser();

                RealmResults<Connection> connections = realm.where(Connection.class)
                        .equalTo("status", "pending")
                        .equalTo("sourceId", user.getId())
                        .sort("id", Sort.DESCENDING)
                        .findAll();
                emitter.onSuccess(connections);
            }
        });
    }

    /**
     * The server answers with the updated connection, which is stored through loadConnection and
     * emitted. Failures propagate, since there is no offline path.
     */
    @Override
    public Single<Connection> updateNote(long connectionId, String note) {
        BaseNoteRequest request = new BaseNoteRequest();
        request.setNote(note);

        return connectionServiceSingle.flatMap(service -> service.updateNote(connectionId, request).singleOrError())
                .flatMap(connection -> {
                    Connection body = connection.getConnection();
                    loadConnection(body);
                    return Single.just(body);
                });
    }

    /**
     * Same flow as updateNote. The request carries only the new bookmark flag, and the stored copy
     * is replaced by the server's version.
     */
    @Override
    public Single<Connection> updateBookmarkStatus(long connectionId, boolean isBookmarked) {
        BaseBookmarkRequest request = new BaseBookmarkRequest();
        request.setBookmark(isBookmarked);

        return connectionServiceSingle.flatMap(service -> service.updateBookmark(connectionId, request).singleOrError())
                .flatMap(connection -> {
                    Connection body = connection.getConnection();
                    loadConnection(body);
                    return Single.just(body);
                });
    }
}
