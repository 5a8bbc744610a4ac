package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lookups of the stored connections by the other user's id, their display order, and the filter
 * badge that stands for one of the user's events on the connections page.
 */
public class ConnectionHelper {

    private ConnectionHelper() {
    }

    /**
     * The stored connection with this user, as an unmanaged copy, so it stays usable after the
     * caller's Realm is closed and can be changed outside a transaction. Null when there is none.
     */
    @Nullable
    public static Connection getConnectionByUserId(Realm realm, long userId) {
        Connection connection = realm.where(Connection.class)
                .equalTo("user.id", userId)
                .findFirst();
        return connection != null ? RealmInteractorImpl.copyObjectProperties(realm, connection) : null;
    }

    @Nullable
    public static Connection getConnectionByUserId(Realm realm, @Nullable User user) {
        return user != null ? getConnectionByUserId(realm, user.getId()) : null;
    }

    /**
     * Every stored connection row with this user, live; the caller deletes them in a transaction.
     */
    public static RealmResults<Connection> getConnectionListFromRealm(Realm realm, long userId) {
        return realm.where(Connection.class)
                .equalTo("user.id", userId)
                .findAll();
    }

    /**
     * Newest connection first, the order the stored lists use. The input list is not changed.
     */
    public static Single<List<Connection>> sortConnectionList(List<Connection> connectionList) {
        return Single.fromCallable(() -> {
            List<Connection> sortedList = connectionList == null ? new ArrayList<>() : new ArrayList<>(connectionList);
            Collections.sort(sortedList, (first, second) -> Long.compare(second.getConnectedAt(), first.getConnectedAt()));
            return sortedList;
        });
    }

    /**
     * A filter badge for an event: its id is the negated event id, the id the back end gives the
     * "events together" badges of a connection, so the two compare equal. The negative id keeps it
     * apart from the attendee badges and their saved filters, which share the Badge and Filter
     * tables.
     */
    public static Badge createBadgeFromEvent(Event event) {
        return new Badge(-event.getId(), event.getName());
    }
}
