/*
 * Declares the event data API as RxJava types, where each call returns a Single or Completable
 * that does nothing until subscribed. Most reads come in two forms: one takes a Realm and yields
 * RealmResults or a RealmQuery bound to that instance, and the other takes only ids and yields
 * plain Lists or single entities. Several reads add an includeHidden overload, and the heavier
 * load and remove operations take an optional OnAsyncSetter<EventProgress> for progress reporting.
 * Implementations decide where results come from, so callers should rely only on these signatures.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import androidx.core.util.Pair;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Results typed RealmResults or RealmQuery stay tied to the Realm the caller passes in. Under
 * Realm's rules, that Realm must stay open while they are read, and they must be read on the
 * thread that owns it.
 */
public interface EventInteractor {

    Single<List<Event>> search(String term);

    Single<List<Event>> getAllEventList();

    /**
     * Same name as the no-argument overload, but it yields live RealmResults from the given Realm
     * instead of a detached List.
     */
    Single<RealmResults<Event>> getAllEventList(Realm realm);

    Single<List<Event>> getAllEventList(long lastEventId);

    Single<List<Event>> getFeaturedEvents();

    Single<RealmResults<RealmFeaturedEvents>> getFeaturedEvents(Realm realm);

    Single<List<Event>> getMyEvents();

    Single<RealmResults<RealmMyEvents>> getMyEvents(Realm realm);

    Single<Event> getEventDetail(long eventId);

    Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int category);

    /**
     * The three-argument overload above passes no hidden flag, so callers that need a definite
     * choice about hidden items use this form. The same pairing holds for announcements, attendees
     * and sessions.
     */
    Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int category, boolean includeHidden);

    Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId);

    Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId, boolean includeHidden);

    Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId);

    Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId, boolean includeHidden);

    Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId);

    Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId, boolean includeHidden);

    Single<RealmResults<Badge>> getEventBadges(Realm realm, long eventId);

    Single<User> joinEvent(Event event, String passcode);

    Single<String> checkAppVersion();

    Single<List<Component>> getComponents(long eventId);

    Single<Component> getComponent(long eventId, long componentId);

    Single<List<Item>> getItems(long eventId, long componentId);

    Single<Item> getItem(long eventId, long componentId, long itemId);

    Single<RealmResults<Item>> getComponentItems(Realm realm, long componentId);

    Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId);

    Single<List<Map>> getComponentMaps(Realm realm, long componentId);

    Single<RealmResults<Announcement>> getComponentAnnouncements(Realm realm, long componentId);

    Single<RealmResults<Attendee>> getComponentAttendees(Realm realm, long componentId);

    /**
     * Unlike getComponentAttendees, this takes no Realm and returns a plain ArrayList, so the
     * caller has no Realm instance to keep open while using the result. getComponentSessionsCopy
     * follows the same pattern.
     */
    Single<ArrayList<Attendee>> getComponentAttendeesCopy(long componentId);

    Single<RealmResults<SocialAccount>> getComponentSocialAccountList(Realm realm, long componentId);

    Single<RealmResults<Track>> getComponentTracks(Realm realm, long componentId);

    Single<RealmResults<Session>> getComponentSessions(Realm realm, long componentId);

    Single<ArrayList<Session>> getComponentSessionsCopy(long componentId);

    Single<RealmResults<WebItem>> getComponentWebItems(Realm realm, long componentId);

    Single<RealmResults<Region>> getComponentRegions(Realm realm, long componentId);

    Single<List<Post>> getWallPosts(long eventId, long componentId, int startPosition, int pageSize);

    Single<Post> getWallPost(long eventId, long componentId, long wallPostId);

    Single<List<Map>> getMaps(long eventId, long componentId);

    Single<Map> getMap(long eventId, long componentId, long mapId);

    Single<List<Announcement>> getAnnouncements(long eventId, long componentId);

    Single<Announcement> getAnnouncement(long eventId, long componentId, long announcementId);

    Single<List<Attendee>> getAttendees(long eventId);

    Single<Attendee> getAttendee(long eventId, long attendeeId);

    Single<List<Session>> getSessions(long eventId, long componentId);

    Single<Session> getSession(long eventId, long componentId, long sessionId);

    Single<List<SocialAccount>> getSocialAccounts(long eventId, long componentId);

    Single<SocialAccount> getSocialAccount(long eventId, long componentId, long socialAccountId);

    Single<List<Track>> getTracks(long eventId, long componentId);

    Single<Track> getTrack(long eventId, long componentId, long trackId);

    Single<List<Region>> getRegions(long eventId, long componentId);

    Single<Region> getRegion(long eventId, long componentId, long regionId);

    Single<WebItem> getWebItem(long eventId, long screenId);

    Single<QrItem> getQrItem(long eventId, long screenId);

    Single<String> getReferIdentifier();

    /**
     * Returns a query without running it, so callers can add conditions before calling a find
     * method on the Realm they passed in. The two-argument overload omits the isAttendee flag.
     */
    RealmQuery<Component> getComponentsQuery(Realm realm, long eventId, boolean isAttendee);

    RealmQuery<Component> getComponentsQuery(Realm realm, long eventId);

    /**
     * Wraps a component query for the event into a Single of RealmResults, with the same Realm
     * ownership rules as the other Realm overloads.
     */
    Single<RealmResults<Component>> getComponents(Realm realm, long eventId);

    Completable contactPlanner(long eventId, String subject);


    /**
     * Returns void rather than an Rx type, so whatever it does happens during the call itself, on
     * the caller's thread.
     */
    void addEventDependentChangeListenersSync(long eventId);

    Completable removeComponentWithItsMembers(long eventId);

    Single<RealmResults<Event>> getUpcomingEventList(Realm realm);

    Single<RealmResults<Event>> getPastEventList(Realm realm);

    Single<String> getRoomId(String conversationID, String communicationPassword);

    /**
     * Four overloads differ only in whether forceRefresh and a progress setter are supplied. The
     * shorter forms leave those choices to the implementation.
     */
    Single<Event> loadEventCompletely(long eventId, boolean forceRefresh);

    Single<Event> loadEventCompletely(long eventId);

    Single<Event> loadEventCompletely(long eventId, boolean forceRefresh, OnAsyncSetter<EventProgress> progressSetter);

    Single<Event> loadEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressSetter);

    /**
     * The overload without a setter reports no progress; both complete with no value.
     */
    Completable removeEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressSetter);

    Completable removeEventCompletely(long eventId);

    Single<Description> getEventOverview(Event event);

    /**
     * The Pair carries a Boolean flag together with the Event, so subscribers get both from one
     * emission.
     */
    Single<Pair<Boolean, Event>> checkBadgeUpdate(long eventId, OnAsyncSetter<EventProgress> progressSetter);

    Single<Boolean> checkHardRefresh(long eventId, OnAsyncSetter<EventProgress> progressSetter);
}
