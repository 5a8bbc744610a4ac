/*
 * Declares the operations on the session user's connections. The network reads return plain lists
 * (all, incoming or outgoing) or one connection by user id. Adding and removing take a user id,
 * while the note and bookmark updates take a connection id. The Realm overloads return
 * RealmResults bound to the caller's Realm.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import com.zalviren.carbon.model.entity.Connection;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Connections (friends and pending requests) of the session user. The Realm overloads read the
 * stored rows only.
 */
public interface ConnectionInteractor {

    Single<List<Connection>> getConnections();

    Single<Connection> getConnection(long userId);

    Single<List<Connection>> getIncomingConnections();

    Single<List<Connection>> getOutgoingConnections();

    Single<Connection> addConnection(long userId);

    Completable removeConnection(long userId);

    Single<RealmResults<Connection>> getConnections(Realm realm);

    Single<RealmResults<Connection>> getIncomingConnections(Realm realm);

    Single<RealmResults<Connection>> getOutgoingConnections(Realm realm);

    Single<Connection> updateNote(long connectionId, String note);

    Single<Connection> updateBookmarkStatus(long connectionId, boolean isBookmarked);
}
