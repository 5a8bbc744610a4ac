/*
 * Declares the Completable writes to the local Realm store: wiping it, saving the user, the
 * session, the my and featured event holders, an account and the full event list, and deleting one
 * account by id. Callers chain them with andThen after network calls, as EventInteractorImpl does.
 */
package com.zalviren.carbon.provider.manager.realm;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.session.SessionManager;

import io.reactivex.Completable;
import io.realm.RealmList;

/**
 * The app's Realm store: what is saved for the session and the event lists, and deleting it.
 */
public interface RealmInteractor {

    Completable deleteAll();

    Completable loadUser(User user);

    Completable loadSession(SessionManager sessionManager);

    Completable loadMyEvents(RealmMyEvents realmMyEvents);

    Completable loadFeaturedEvents(RealmFeaturedEvents realmFeaturedEvents);

    Completable loadAccount(Account account);

    Completable deleteAccount(long id);

    Completable loadAllEventList(RealmList<Event> eventList);
}
