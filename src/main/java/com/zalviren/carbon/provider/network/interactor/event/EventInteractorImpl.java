/*
 * Connects the event back end to the local Realm store. Each network method goes through
 * eventServiceSingle, unwraps the DataResponse, writes the rows with copyToRealmOrUpdate on a
 * short-lived default Realm and returns the fetched objects; the event-list methods fall back to
 * stored data when the failure is an offline error. A complete load fetches the event, then its
 * components, then each component's content in order, and sets the stored loaded flag that later
 * calls check to skip the network. The Realm readers query a Realm owned by the caller, and the
 * realtime listeners refetch single rows through the same network methods, so they are stored the
 * same way.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import androidx.core.util.Pair;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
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
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.QuitBannedAttendeeFromEvent;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.response.DataResponse;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.error.OfflineErrorManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.EventService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is an implementation of the {@link EventInteractor}: events and the content of their
 * components come from {@link EventService} and are stored in Realm, where the screens read them.
 * Loading an event "completely" fetches every component's content; the realtime listeners of an
 * event refetch single changed rows.
 */
public class EventInteractorImpl implements EventInteractor {

    protected static final String TAG = EventInteractorImpl.class.getSimpleName();

    /** Wall posts fetched with a complete load; the wall pages further itself. */
    protected static final int WALL_PAGE_SIZE = 50;

    /** Realm classes whose rows belong to a component through their componentId field. */
    private static final List<Class<? extends RealmModel>> COMPONENT_MEMBERS = new ArrayList<>();

    static {
        // Each class added here needs a componentId field, because
        // removeComponentWithItsMembersGlobal queries that field on every class in the list.
        COMPONENT_MEMBERS.add(Session.class);
        COMPONENT_MEMBERS.add(Track.class);
        COMPONENT_MEMBERS.add(Item.class);
        COMPONENT_MEMBERS.add(Announcement.class);
        COMPONENT_MEMBERS.add(Attendee.class);
        COMPONENT_MEMBERS.add(SocialAccount.class);
        COMPONENT_MEMBERS.add(Region.class);
        COMPONENT_MEMBERS.add(Map.class);
        COMPONENT_MEMBERS.add(Post.class);
        COMPONENT_MEMBERS.add(WebItem.class);
        COMPONENT_MEMBERS.add(QrItem.class);
    }

    private final SessionManager sessionManager;
    private final RealmInteractor realmInteractor;
    /**
     * Every network method flatMaps over this Single before making its call.
     */
    private final Single<EventService> eventServiceSingle;
    /**
     * The realtime database root, taken once in the constructor; all listener paths are built
     * under it.
     */
    private final DatabaseReference databaseReference;

    public EventInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor,
                               Single<EventService> eventServiceSingle, RealTimeManager realTimeManager) {
        this.sessionManager = sessionManager;
        this.realmInteractor = realmInteractor;
        this.eventServiceSingle = eventServiceSingle;
        this.databaseReference = realTimeManager.getDatabaseReference();
    }

    // region network: event lists

    @Override
    public Single<List<Event>> search(String term) {
        // Search results are stored with their local flags kept, but they are not added to any
        // holder list.
        return eventServiceSingle.flatMap(service -> service.search(term).singleOrError())
                .map(DataResponse::getData)
                .map(EventInteractorImpl::storeEvents);
    }

    @Override
    public Single<List<Event>> getAllEventList() {
        return getAllEventList(0);
    }

    /**
     * One page of all events, after lastEventId (0: the first page); the page is stored. Offline,
     * the stored events are emitted.
     */
    @Override
    public Single<List<Event>> getAllEventList(long lastEventId) {
        // The page is stored through storeEvents and then handed to loadAllEventList. When
        // offline, the emitted list is every stored event sorted by id, not just the requested
        // page.
        return eventServiceSingle.flatMap(service -> service.getAllEventList(lastEventId).singleOrError())
                .map(DataResponse::getData)
                .map(EventInteractorImpl::storeEvents)
                .flatMap(events -> {
                    // loadAllEventList takes a RealmList, so the page is copied into one.
                    RealmList<Event> eventList = new RealmList<>();
                    eventList.addAll(events);
                    return realmInteractor.loadAllEventList(eventList).andThen(Single.just(events));
                })
                .onErrorResumeNext(throwable -> offline(throwable, new OnAsyncGetter<Single<RealmResults<Event>>, Realm>() {
                    @Override
                    public Single<RealmResults<Event>> onGet(Realm realm) {
                        return getAllEventList(realm);
                    }
                }));
    }

    @Override
    public Single<List<Event>> getFeaturedEvents() {
        // The events are stored one by one and also as a single RealmFeaturedEvents holder, and
        // offlineEvents reads that holder back.
        return eventServiceSingle.flatMap(service -> service.getFeaturedEvents().singleOrError())
                .map(DataResponse::getData)
                .map(EventInteractorImpl::storeEvents)
                .flatMap(events -> realmInteractor.loadFeaturedEvents(new RealmFeaturedEvents(events))
                        .andThen(Single.just(events)))
                .onErrorResumeNext(throwable -> offlineEvents(throwable, RealmFeaturedEvents.class));
    }

    @Override
    public Single<List<Event>> getMyEvents() {
        // Same flow as getFeaturedEvents, with the RealmMyEvents holder.
        return eventServiceSingle.flatMap(service -> service.getMyEvents().singleOrError())
                .map(DataResponse::getData)
                .map(EventInteractorImpl::storeEvents)
                .flatMap(events -> realmInteractor.loadMyEvents(new RealmMyEvents(events))
                        .andThen(Single.just(events)))
                .onErrorResumeNext(throwable -> offlineEvents(throwable, RealmMyEvents.class));
    }

    @Override
    public Single<Event> getEventDetail(long eventId) {
        // For a completely loaded event, storeEvents sets the stored updatedAt on the emitted
        // object, so checkHardRefresh calls fetchEvent directly to see the server's value.
        return fetchEvent(eventId).map(event -> {
            storeEvents(singletonList(event));
            return event;
        });
    }

    private Single<Event> fetchEvent(long eventId) {
        return eventServiceSingle.flatMap(service -> service.getEventDetail(eventId).singleOrError())
                .map(DataResponse::getData);
    }

    /**
     * Joining refreshes the stored "my events", where the landing screen looks the event up.
     */
    @Override
    public Single<User> joinEvent(Event event, String passcode) {
        // A null passcode is sent as empty text. The emitted user comes from the join response and
        // is held until getMyEvents finishes; if that refresh fails with no stored fallback, the
        // returned Single fails as well.
        return eventServiceSingle.flatMap(service -> service.joinEvent(event.getId(), passcode == null ? "" : passcode)
                .singleOrError())
                .map(DataResponse::getData)
                .flatMap(user -> getMyEvents().map(events -> user));
    }

    @Override
    public Single<String> checkAppVersion() {
        // The response text is passed on as received, with null replaced by empty text.
        return eventServiceSingle.flatMap(service -> service.checkAppVersion(CarbonAppInfoHelper.getVersionName())
                .singleOrError())
                .map(response -> response.getData() == null ? "" : response.getData());
    }

    @Override
    public Completable contactPlanner(long eventId, String subject) {
        // Only completion counts; toCompletable drops the response.
        return eventServiceSingle.flatMap(service -> service.contactPlanner(eventId, subject).singleOrError())
                .toCompletable();
    }

    @Override
    public Single<String> getReferIdentifier() {
        // Null data becomes empty text.
        return eventServiceSingle.flatMap(service -> service.getReferIdentifier().singleOrError())
                .map(response -> response.getData() == null ? "" : response.getData());
    }

    /**
     * The shake room of a place (the arguments are its latitude and longitude as text); the back end
     * also enters the user into it.
     */
    @Override
    public Single<String> getRoomId(String conversationID, String communicationPassword) {
        return eventServiceSingle.flatMap(service -> service.getRoomId(conversationID, communicationPassword)
                .singleOrError())
                .map(DataResponse::getData);
    }

    @Override
    public Single<Description> getEventOverview(Event event) {
        // Goes through getEventDetail, so the whole event is fetched and stored just to read its
        // description.
        return getEventDetail(event.getId()).map(Event::getDescription);
    }

    // endregion

    // region network: event content

    @Override
    public Single<List<Component>> getComponents(long eventId) {
        // false keeps each stored component's updated flag, so a plain refetch neither sets nor
        // clears the "new" badge.
        return eventServiceSingle.flatMap(service -> service.getComponents(eventId).singleOrError())
                .map(DataResponse::getData)
                .map(components -> storeComponents(components, false));
    }

    @Override
    public Single<Component> getComponent(long eventId, long componentId) {
        // get(0) is the same object that was passed in, returned after it has been stored.
        return eventServiceSingle.flatMap(service -> service.getComponent(eventId, componentId).singleOrError())
                .map(DataResponse::getData)
                .map(component -> storeComponents(singletonList(component), false).get(0));
    }

    @Override
    public Single<List<Item>> getItems(long eventId, long componentId) {
        // list() unwraps the data, stores it and returns the same list; one() does the same for a
        // single row. The typed getters below follow this pattern.
        return list(eventServiceSingle.flatMap(service -> service.getItems(eventId, componentId).singleOrError()));
    }

    @Override
    public Single<Item> getItem(long eventId, long componentId, long itemId) {
        return one(eventServiceSingle.flatMap(service -> service.getItem(eventId, componentId, itemId).singleOrError()));
    }

    @Override
    public Single<List<Post>> getWallPosts(long eventId, long componentId, int startPosition, int pageSize) {
        // startPosition and pageSize go straight to the service. Stored posts are only added or
        // updated here, never deleted, so Realm can hold several pages.
        return list(eventServiceSingle.flatMap(service -> service.getWallPosts(eventId, componentId, startPosition, pageSize)
                .singleOrError()));
    }

    @Override
    public Single<Post> getWallPost(long eventId, long componentId, long wallPostId) {
        return one(eventServiceSingle.flatMap(service -> service.getWallPost(eventId, componentId, wallPostId).singleOrError()));
    }

    @Override
    public Single<List<Map>> getMaps(long eventId, long componentId) {
        return list(eventServiceSingle.flatMap(service -> service.getMaps(eventId, componentId).singleOrError()));
    }

    @Override
    public Single<Map> getMap(long eventId, long componentId, long mapId) {
        return one(eventServiceSingle.flatMap(service -> service.getMap(eventId, componentId, mapId).singleOrError()));
    }

    @Override
    public Single<List<Announcement>> getAnnouncements(long eventId, long componentId) {
        return list(eventServiceSingle.flatMap(service -> service.getAnnouncements(eventId, componentId).singleOrError()));
    }

    @Override
    public Single<Announcement> getAnnouncement(long eventId, long componentId, long announcementId) {
        return one(eventServiceSingle.flatMap(service -> service.getAnnouncement(eventId, componentId, announcementId)
                .singleOrError()));
    }

    /**
     * Attendees keep the stored connection with their user, which the attendee lists show.
     */
    @Override
    public Single<List<Attendee>> getAttendees(long eventId) {
        return eventServiceSingle.flatMap(service -> service.getAttendees(eventId).singleOrError())
                .map(DataResponse::getData)
                .map(EventInteractorImpl::storeAttendees);
    }

    @Override
    public Single<Attendee> getAttendee(long eventId, long attendeeId) {
        return eventServiceSingle.flatMap(service -> service.getAttendee(eventId, attendeeId).singleOrError())
                .map(DataResponse::getData)
                .map(attendee -> storeAttendees(singletonList(attendee)).get(0));
    }

    @Override
    public Single<List<Session>> getSessions(long eventId, long componentId) {
        return list(eventServiceSingle.flatMap(service -> service.getSessions(eventId, componentId).singleOrError()));
    }

    @Override
    public Single<Session> getSession(long eventId, long componentId, long sessionId) {
        return one(eventServiceSingle.flatMap(service -> service.getSession(eventId, componentId, sessionId).singleOrError()));
    }

    @Override
    public Single<List<SocialAccount>> getSocialAccounts(long eventId, long componentId) {
        return list(eventServiceSingle.flatMap(service -> service.getSocialAccounts(eventId, componentId).singleOrError()));
    }

    @Override
    public Single<SocialAccount> getSocialAccount(long eventId, long componentId, long socialAccountId) {
        return one(eventServiceSingle.flatMap(service -> service.getSocialAccount(eventId, componentId, socialAccountId)
                .singleOrError()));
    }

    @Override
    public Single<List<Track>> getTracks(long eventId, long componentId) {
        return list(eventServiceSingle.flatMap(service -> service.getTracks(eventId, componentId).singleOrError()));
    }

    @Override
    public Single<Track> getTrack(long eventId, long componentId, long trackId) {
        return one(eventServiceSingle.flatMap(service -> service.getTrack(eventId, componentId, trackId).singleOrError()));
    }

    @Override
    public Single<List<Region>> getRegions(long eventId, long componentId) {
        return list(eventServiceSingle.flatMap(service -> service.getRegions(eventId, componentId).singleOrError()));
    }

    @Override
    public Single<Region> getRegion(long eventId, long componentId, long regionId) {
        return one(eventServiceSingle.flatMap(service -> service.getRegion(eventId, componentId, regionId).singleOrError()));
    }

    @Override
    public Single<WebItem> getWebItem(long eventId, long screenId) {
        // The second argument is a screen id; loadComponentContent passes the component id in it.
        return one(eventServiceSingle.flatMap(service -> service.getWebItem(eventId, screenId).singleOrError()));
    }

    @Override
    public Single<QrItem> getQrItem(long eventId, long screenId) {
        return one(eventServiceSingle.flatMap(service -> service.getQrItem(eventId, screenId).singleOrError()));
    }

    // endregion

    // region complete loads

    @Override
    public Single<Event> loadEventCompletely(long eventId) {
        return loadEventCompletely(eventId, false, null);
    }

    @Override
    public Single<Event> loadEventCompletely(long eventId, boolean forceRefresh) {
        return loadEventCompletely(eventId, forceRefresh, null);
    }

    @Override
    public Single<Event> loadEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressSetter) {
        return loadEventCompletely(eventId, false, progressSetter);
    }

    /**
     * Unless forced, an event already loaded completely is answered from Realm. Otherwise the event,
     * its components and each component's content are fetched and stored, with one progress step per
     * component, and the event is marked loaded. The stored event (with its local flags) is emitted.
     */
    @Override
    public Single<Event> loadEventCompletely(long eventId, boolean forceRefresh, OnAsyncSetter<EventProgress> progressSetter) {
        // A cached answer needs the stored copy flagged successfullyLoaded; an event stored by a
        // list fetch has no such flag and is loaded again.
        if (!forceRefresh) {
            Event stored = copyStoredEvent(eventId);
            if (stored != null && stored.isSuccessfullyLoaded()) {
                return Single.just(stored);
            }
        }
        // Order: the event is stored with its local flags kept, then its components with their
        // updated flags kept, then the content of each. The flag is set only after every component
        // has finished, and a skipped component counts as finished.
        return getEventDetail(eventId)
                .flatMap(event -> getComponents(eventId)
                        .flatMapCompletable(components -> loadComponentsContent(event, components, progressSetter))
                        .andThen(Single.fromCallable(() -> {
                            // Changes the stored row inside a transaction; the fetched event
                            // object is left as it is.
                            updateStoredEvent(eventId, storedEvent -> storedEvent.setSuccessfullyLoaded(true));
                            // Read again so the emitted event carries the flag just written.
                            return copyStoredEvent(eventId);
                        })));
    }

    /**
     * Loads the content of the components one after another, reporting the progress. A component
     * whose content fails is skipped, unless the failure is being offline.
     */
    private Completable loadComponentsContent(Event event, List<Component> components,
                                              OnAsyncSetter<EventProgress> progressSetter) {
        final int total = components.size();
        final long eventId = event.getId();
        // A one-element array, because the lambda below has to change a flag it captures, and
        // captured locals must be effectively final.
        final boolean[] attendeesLoaded = new boolean[1];
        // concatMapCompletable runs the components one at a time and in order, so the progress
        // count goes up by one per step; an empty list completes at once and reports nothing.
        return Observable.range(0, total)
                .concatMapCompletable(index -> {
                    Component component = components.get(index);
                    Completable content;
                    // getAttendees fetches the whole event's attendees, not one component's, so
                    // only the first attendee component loads them. For types 3, 2, 3, attendees
                    // are fetched once, at index 0, and three progress steps are still reported.
                    if (component.getTypeId() == 3 && attendeesLoaded[0]) {
                        content = Completable.complete();
                    } else {
                        // Set before the load runs, so a failed first attendee load still makes
                        // later attendee components complete without fetching.
                        attendeesLoaded[0] |= component.getTypeId() == 3;
                        content = loadComponentContent(eventId, component);
                    }
                    return content
                            .onErrorResumeNext(throwable -> {
                                Logger.e(TAG, "loadComponentsContent: component " + component.getId(), throwable);
                                // Passing an offline error on ends the whole sequence, so the
                                // event is not flagged loaded; any other error is logged and the
                                // component counts as done.
                                return OfflineErrorManager.checkIfOfflineError(throwable)
                                        ? Completable.error(throwable) : Completable.complete();
                            })
                            .doOnComplete(() -> {
                                if (progressSetter != null) {
                                    // Reported after success or skip as (event, total, done so
                                    // far): the third of five components gives (event, 5, 3).
                                    // Nothing is reported for a component whose offline error ends
                                    // the load.
                                    progressSetter.onObjectResult(new EventProgress(event, total, index + 1));
                                }
                            });
                });
    }

    /**
     * Fetches what a component shows, by its type: 2 agenda, 3 attendees, 4 announcements,
     * 5 social accounts, 6/8 custom lists, 7 wall, 9 web page, 10 maps, 11 locations, 13 QR code.
     * Types 1 (overview) and 12 (gamification page) have no content of their own.
     */
    private Completable loadComponentContent(long eventId, Component component) {
        long componentId = component.getId();
        switch (component.getTypeId()) {
            case 2:
                // Sessions, then tracks; if sessions fail, tracks are not fetched and the
                // component is handled by the error rule in loadComponentsContent.
                return getSessions(eventId, componentId).toCompletable()
                        .andThen(getTracks(eventId, componentId).toCompletable());
            case 3:
                return getAttendees(eventId).toCompletable();
            case 4:
                return getAnnouncements(eventId, componentId).toCompletable();
            case 5:
                return getSocialAccounts(eventId, componentId).toCompletable();
            case 6:
            case 8:
                // Items, then tracks, with the same failure behavior as the agenda case.
                return getItems(eventId, componentId).toCompletable()
                        .andThen(getTracks(eventId, componentId).toCompletable());
            case 7:
                // Only the first WALL_PAGE_SIZE posts, from position 0.
                return getWallPosts(eventId, componentId, 0, WALL_PAGE_SIZE).toCompletable();
            case 9:
                return getWebItem(eventId, componentId).toCompletable();
            case 10:
                return getMaps(eventId, componentId).toCompletable();
            case 11:
                return getRegions(eventId, componentId).toCompletable();
            case 13:
                return getQrItem(eventId, componentId).toCompletable();
            default:
                // Types without content finish at once and still count as one progress step.
                return Completable.complete();
        }
    }

    @Override
    public Completable removeEventCompletely(long eventId) {
        return removeEventCompletely(eventId, null);
    }

    /**
     * Removes every component of the event with its content, one progress step per component, and
     * then the stored event itself.
     */
    @Override
    public Completable removeEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressSetter) {
        // The component ids are copied into a plain list and this Realm is closed before any
        // deletion, since each deletion opens its own Realm.
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                List<Long> ids = new ArrayList<>();
                for (Component component : realm.where(Component.class).equalTo("eventId", eventId).findAll()) {
                    ids.add(component.getId());
                }
                return ids;
            }
        }).flatMapCompletable(componentIds -> {
            // Copied before anything is deleted so that progress can still carry the event; if the
            // event is not stored, the components are removed but no progress is reported.
            Event event = copyStoredEvent(eventId);
            // The event row is deleted only after every component is gone; a failure in between
            // leaves the event stored.
            return Observable.range(0, componentIds.size())
                    .concatMapCompletable(index -> removeComponentWithItsMembersGlobal(componentIds.get(index))
                            .doOnComplete(() -> {
                                if (progressSetter != null && event != null) {
                                    progressSetter.onObjectResult(new EventProgress(event, componentIds.size(), index + 1));
                                }
                            }));
        }).andThen(Completable.fromAction(() -> RealmInteractorImpl.deleteFromRealmById(Event.class, eventId)));
    }

    @Override
    public Completable removeComponentWithItsMembers(long eventId) {
        // The value is used as a component id: the rows with that componentId and the component
        // with that id are deleted.
        return removeComponentWithItsMembersGlobal(eventId);
    }

    /**
     * Deletes a component and every row that belongs to it.
     */
    public static Completable removeComponentWithItsMembersGlobal(long componentId) {
        return Completable.fromAction(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                // One transaction per component, so a component and its rows are deleted together
                // or not at all.
                realm.executeTransaction(transactionRealm -> {
                    for (Class<? extends RealmModel> memberClass : COMPONENT_MEMBERS) {
                        transactionRealm.where(memberClass).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
                    }
                    // The component itself is deleted last, after its member rows.
                    transactionRealm.where(Component.class).equalTo("id", componentId).findAll().deleteAllFromRealm();
                });
            }
        });
    }

    /**
     * Fetches the event's components: components new since the last load are marked updated (the
     * "new" badge of the grid) and their content is loaded. Emits (false, null) when the event is
     * not stored, else (true, the stored event).
     */
    @Override
    public Single<Pair<Boolean, Event>> checkBadgeUpdate(long eventId, OnAsyncSetter<EventProgress> progressSetter) {
        // The stored event is read when the method is called; if it is absent, no request is made.
        Event stored = copyStoredEvent(eventId);
        if (stored == null) {
            return Single.just(new Pair<>(false, null));
        }
        Set<Long> knownIds = new LinkedHashSet<>();
        // This read also happens when the method is called, on the calling thread, not when the
        // Single is subscribed; the set decides which fetched components are new.
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Component component : realm.where(Component.class).equalTo("eventId", eventId).findAll()) {
                knownIds.add(component.getId());
            }
        }
        return eventServiceSingle.flatMap(service -> service.getComponents(eventId).singleOrError())
                .map(DataResponse::getData)
                .flatMap(components -> {
                    List<Component> newComponents = new ArrayList<>();
                    for (Component component : components) {
                        // With stored ids {1, 2} and fetched ids 1, 2, 5, only 5 is marked updated
                        // and only its content is loaded.
                        if (!knownIds.contains(component.getId())) {
                            component.setUpdated(true);
                            newComponents.add(component);
                        }
                    }
                    // true lets new components keep the flag just set, since they have no stored
                    // row. A known component takes its stored flag, unless the fetched object
                    // already has updated set.
                    storeComponents(components, true);
                    // Progress counts only the new components. Stored components missing from the
                    // response stay in Realm.
                    return loadComponentsContent(stored, newComponents, progressSetter)
                            .andThen(Single.fromCallable(() -> new Pair<>(true, copyStoredEvent(eventId))));
                });
    }

    /**
     * A hard refresh is due when the event changed on the back end (its updated_at differs from the
     * stored one): the event is then removed and loaded again completely, and marked inside again
     * (the landing of the entered event checks it). Emits whether that happened.
     */
    @Override
    public Single<Boolean> checkHardRefresh(long eventId, OnAsyncSetter<EventProgress> progressSetter) {
        return fetchEvent(eventId).flatMap(serverEvent -> {
            boolean changed;
            try (Realm realm = Realm.getDefaultInstance()) {
                // changed requires the event to be stored and no stored row with that id and the
                // server's updatedAt, so an event that is not stored is never hard-refreshed.
                // Equal values give false, and different values give true.
                changed = realm.where(Event.class).equalTo("id", eventId).findFirst() != null
                        && realm.where(Event.class).equalTo("id", eventId)
                        .equalTo("updatedAt", serverEvent.getUpdatedAt()).findFirst() == null;
            }
            // Removal and reload share the progress setter, which sees the removal steps and then
            // the load steps. true skips the cache check in loadEventCompletely.
            return changed
                    ? removeEventCompletely(eventId, progressSetter)
                    .andThen(loadEventCompletely(eventId, true, progressSetter)).map(event -> {
                        // The removal deleted the stored row, so storeEvents had no inside flag to
                        // carry over; it is set again here.
                        updateStoredEvent(eventId, storedEvent -> storedEvent.setInside(true));
                        return true;
                    })
                    : Single.just(false);
        });
    }

    // endregion

    // region realtime

    /**
     * Listens to the changes of the event (event/&lt;id&gt;) and of its content
     * (event_dependent/&lt;id&gt;/&lt;kind&gt;). Listeners of an earlier call for this event are
     * removed first, so calling it again never doubles them.
     */
    @Override
    public void addEventDependentChangeListenersSync(long eventId) {
        User user = SessionManager.getCurrentUser();
        // Without a session user, no listener is added.
        if (user == null) {
            return;
        }
        RealTimeManager.removeChildEventReference(eventId);
        DatabaseReference eventDependent = databaseReference.child("event_dependent").child(String.valueOf(eventId));

        // Each listener refetches the changed row using the id, and where needed the component id,
        // from the RealTime payload; the network method it calls stores the row exactly as a
        // complete load does.
        RealTimeManager.addItemChangeListeners(databaseReference.child("event").child(String.valueOf(eventId)),
                Event.class, refetch(realTime -> getEventDetail(eventId).toCompletable()), null, user, false, false);
        RealTimeManager.addItemChangeListeners(eventDependent.child("component"), Component.class, null,
                refetch(realTime -> getComponent(eventId, realTime.getId()).toCompletable()), user, true, false);
        RealTimeManager.addItemChangeListeners(eventDependent.child("session"), Session.class, null,
                refetch(realTime -> getSession(eventId, realTime.getComponentId(), realTime.getId()).toCompletable()), user, false);
        // The attendee refetch also checks whether the refetched row bans the current user.
        RealTimeManager.addItemChangeListeners(eventDependent.child("attendee"), Attendee.class, null,
                refetch(realTime -> getAttendee(eventId, realTime.getId())
                        .doOnSuccess(attendee -> quitIfBanned(eventId, attendee, user)).toCompletable()), user, false);
        RealTimeManager.addItemChangeListeners(eventDependent.child("post"), Post.class, null,
                refetch(realTime -> getWallPost(eventId, realTime.getComponentId(), realTime.getId()).toCompletable()), user, false);
        RealTimeManager.addItemChangeListeners(eventDependent.child("announcement"), Announcement.class, null,
                refetch(realTime -> getAnnouncement(eventId, realTime.getComponentId(), realTime.getId()).toCompletable()), user, false);
        RealTimeManager.addItemChangeListeners(eventDependent.child("item"), Item.class, null,
                refetch(realTime -> getItem(eventId, realTime.getComponentId(), realTime.getId()).toCompletable()), user, false);
    }

    /**
     * The user's own attendee row coming back banned sends the user out of the event (the home
     * screen handles the request on the main thread).
     */
    private static void quitIfBanned(long eventId, Attendee attendee, User user) {
        // Compared by user id; an attendee without a user never triggers this.
        if (attendee.isBanned() && attendee.getUser() != null && attendee.getUser().getId() == user.getId()) {
            AndroidSchedulers.mainThread().scheduleDirect(() ->
                    BasePresenterImpl.getEventBusManager().post(new QuitBannedAttendeeFromEvent(eventId)));
        }
    }

    private interface Refetch {
        Completable run(RealTime realTime);
    }

    /**
     * Adapts a lambda to the OnAsyncGetter type that RealTimeManager takes.
     */
    private static OnAsyncGetter<Completable, RealTime> refetch(Refetch refetch) {
        return new OnAsyncGetter<Completable, RealTime>() {
            @Override
            public Completable onGet(RealTime realTime) {
                return refetch.run(realTime);
            }
        };
    }

    // endregion

    // region Realm reads

    @Override
    public Single<RealmResults<Event>> getAllEventList(Realm realm) {
        // Sorted by id; this is the offline source for getAllEventList(long).
        return Single.create(emitter -> emitter.onSuccess(realm.where(Event.class).sort("id").findAll()));
    }

    @Override
    public Single<RealmResults<RealmFeaturedEvents>> getFeaturedEvents(Realm realm) {
        return RealmInteractorImpl.fetchRealmResults(realm, RealmFeaturedEvents.class);
    }

    @Override
    public Single<RealmResults<RealmMyEvents>> getMyEvents(Realm realm) {
        return RealmInteractorImpl.fetchRealmResults(realm, RealmMyEvents.class);
    }

    @Override
    public Single<RealmResults<Event>> getUpcomingEventList(Realm realm) {
        return Single.create(emitter -> emitter.onSuccess(eventsByTime(realm, true)));
    }

    @Override
    public Single<RealmResults<Event>> getPastEventList(Realm realm) {
        return Single.create(emitter -> emitter.onSuccess(eventsByTime(realm, false)));
    }

    /**
     * Stored events whose first location ends now or later (upcoming) or before now (past).
     */
    private static RealmResults<Event> eventsByTime(Realm realm, boolean upcoming) {
        // The end time is text that is parsed as a number and compared with the current time in
        // milliseconds; an event ending exactly now counts as upcoming.
        long now = DateHelper.getNowMillis();
        List<Long> ids = new ArrayList<>();
        for (Event event : realm.where(Event.class).findAll()) {
            EventLocation location = event.getEventLocation();
            // Events without a location or without an end time are in neither list.
            if (location != null && location.getEndTime() != null) {
                try {
                    if ((Long.parseLong(location.getEndTime()) >= now) == upcoming) {
                        ids.add(event.getId());
                    }
                } catch (NumberFormatException e) {
                    // An end time that cannot be parsed is logged, and the event is left out of
                    // both lists.
                    Logger.e(TAG, "eventsByTime: event " + event.getId(), e);
                }
            }
        }
        return realm.where(Event.class).in("id", ids.toArray(new Long[0])).findAll();
    }

    @Override
    public Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int category) {
        return getEventItems(realm, eventId, category, false);
    }

    /**
     * The overloads with includeHidden give the rows of the event's hidden components when it is
     * true and of its visible ones when false, so the two together give every row once.
     */
    @Override
    public Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int category, boolean includeHidden) {
        return eventRows(realm, Item.class, eventId, category, includeHidden);
    }

    @Override
    public Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId) {
        return getEventAnnouncements(realm, eventId, false);
    }

    @Override
    public Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId, boolean includeHidden) {
        return eventRows(realm, Announcement.class, eventId, 4, includeHidden);
    }

    @Override
    public Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId) {
        return getEventAttendees(realm, eventId, false);
    }

    @Override
    public Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId, boolean includeHidden) {
        return eventRows(realm, Attendee.class, eventId, 3, includeHidden);
    }

    @Override
    public Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId) {
        return getEventSessions(realm, eventId, false);
    }

    @Override
    public Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId, boolean includeHidden) {
        return eventRows(realm, Session.class, eventId, 2, includeHidden);
    }

    private static <T extends RealmModel> Single<RealmResults<T>> eventRows(Realm realm, Class<T> clazz, long eventId,
                                                                             int typeId, boolean hidden) {
        // Two steps: first the ids of the event's components of the given type whose hidden flag
        // equals the argument, then the rows whose componentId is one of them.
        return Single.create(emitter -> {
            List<Long> componentIds = new ArrayList<>();
            for (Component component : realm.where(Component.class).equalTo("eventId", eventId)
                    .equalTo("typeId", typeId).equalTo("isHidden", hidden).findAll()) {
                componentIds.add(component.getId());
            }
            emitter.onSuccess(realm.where(clazz).in("componentId", componentIds.toArray(new Long[0])).findAll());
        });
    }

    /**
     * The event's badges, by name; a "No group" badge among them stands for the attendees who wear
     * none.
     */
    @Override
    public Single<RealmResults<Badge>> getEventBadges(Realm realm, long eventId) {
        return Single.create(emitter -> {
            List<Long> badgeIds = new ArrayList<>();
            Event event = realm.where(Event.class).equalTo("id", eventId).findFirst();
            // Only badges referenced by the stored event are returned; a missing event or badge
            // list gives no ids.
            if (event != null && event.getBadges() != null) {
                for (Badge badge : event.getBadges()) {
                    badgeIds.add(badge.getId());
                }
            }
            emitter.onSuccess(realm.where(Badge.class).in("id", badgeIds.toArray(new Long[0])).sort("name").findAll());
        });
    }

    @Override
    public Single<RealmResults<Item>> getComponentItems(Realm realm, long componentId) {
        return componentRows(realm, Item.class, componentId, "orderValue", Sort.ASCENDING);
    }

    /**
     * Newest first, without the posts the user reported.
     */
    @Override
    public Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId) {
        // Reported posts stay stored but are filtered out here.
        return Single.create(emitter -> emitter.onSuccess(realm.where(Post.class).equalTo("componentId", componentId)
                .equalTo("isReporting", false).sort("createdAt", Sort.DESCENDING).findAll()));
    }

    @Override
    public Single<List<Map>> getComponentMaps(Realm realm, long componentId) {
        // Copied into an ArrayList, but the elements are still the Realm rows of the caller's
        // Realm.
        return componentRows(realm, Map.class, componentId, "id", Sort.ASCENDING).map(ArrayList::new);
    }

    @Override
    public Single<RealmResults<Announcement>> getComponentAnnouncements(Realm realm, long componentId) {
        return componentRows(realm, Announcement.class, componentId, "postTime", Sort.DESCENDING);
    }

    @Override
    public Single<RealmResults<Attendee>> getComponentAttendees(Realm realm, long componentId) {
        return componentRows(realm, Attendee.class, componentId, "id", Sort.ASCENDING);
    }

    @Override
    public Single<ArrayList<Attendee>> getComponentAttendeesCopy(long componentId) {
        // The caller passes no Realm; the helper supplies one to the getter.
        return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Attendee>>, Realm>() {
            @Override
            public Single<RealmResults<Attendee>> onGet(Realm realm) {
                return getComponentAttendees(realm, componentId);
            }
        });
    }

    @Override
    public Single<RealmResults<SocialAccount>> getComponentSocialAccountList(Realm realm, long componentId) {
        return componentRows(realm, SocialAccount.class, componentId, "id", Sort.ASCENDING);
    }

    @Override
    public Single<RealmResults<Track>> getComponentTracks(Realm realm, long componentId) {
        return componentRows(realm, Track.class, componentId, "name", Sort.ASCENDING);
    }

    @Override
    public Single<RealmResults<Session>> getComponentSessions(Realm realm, long componentId) {
        return componentRows(realm, Session.class, componentId, "startTime", Sort.ASCENDING);
    }

    @Override
    public Single<ArrayList<Session>> getComponentSessionsCopy(long componentId) {
        return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Session>>, Realm>() {
            @Override
            public Single<RealmResults<Session>> onGet(Realm realm) {
                return getComponentSessions(realm, componentId);
            }
        });
    }

    @Override
    public Single<RealmResults<WebItem>> getComponentWebItems(Realm realm, long componentId) {
        return componentRows(realm, WebItem.class, componentId, "id", Sort.ASCENDING);
    }

    @Override
    public Single<RealmResults<Region>> getComponentRegions(Realm realm, long componentId) {
        return componentRows(realm, Region.class, componentId, "name", Sort.ASCENDING);
    }

    private static <T extends RealmModel> Single<RealmResults<T>> componentRows(Realm realm, Class<T> clazz, long componentId,
                                                                                 String sortField, Sort sort) {
        // Every row of one component, sorted by the given field and direction.
        return Single.create(emitter -> emitter.onSuccess(realm.where(clazz).equalTo("componentId", componentId)
                .sort(sortField, sort).findAll()));
    }

    /**
     * isAttendee true gives the components an attendee sees in the grid (not hidden); false gives
     * every component of the event.
     */
    @Override
    public RealmQuery<Component> getComponentsQuery(Realm realm, long eventId, boolean isAttendee) {
        RealmQuery<Component> query = realm.where(Component.class).equalTo("eventId", eventId);
        return isAttendee ? query.equalTo("isHidden", false) : query;
    }

    @Override
    public RealmQuery<Component> getComponentsQuery(Realm realm, long eventId) {
        // Defaults to the attendee view, so hidden components are left out.
        return getComponentsQuery(realm, eventId, true);
    }

    @Override
    public Single<RealmResults<Component>> getComponents(Realm realm, long eventId) {
        // Visible components only, in orderValue order.
        return Single.create(emitter -> emitter.onSuccess(getComponentsQuery(realm, eventId).sort("orderValue").findAll()));
    }

    // endregion

    // region storing

    private static <T> List<T> singletonList(T value) {
        // A mutable one-element list for the store helpers, which take lists.
        List<T> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    private static <T extends RealmModel> Single<List<T>> list(Single<DataResponse<List<T>>> response) {
        // Stores the rows and returns the same list objects.
        return response.map(DataResponse::getData).map(list -> {
            store(list);
            return list;
        });
    }

    private static <T extends RealmModel> Single<T> one(Single<DataResponse<T>> response) {
        return response.map(DataResponse::getData).map(object -> {
            store(singletonList(object));
            return object;
        });
    }

    private static <T extends RealmModel> void store(List<T> list) {
        // An empty list opens no Realm and writes nothing.
        if (ListUtils.isListNotEmpty(list)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                // copyToRealmOrUpdate inserts each row or replaces it by primary key, so a
                // refetched row overwrites its stored version.
                realm.executeTransaction(transactionRealm -> transactionRealm.copyToRealmOrUpdate(list));
            }
        }
    }

    /**
     * Stores events from the back end, keeping the local flags (inside, loaded) of stored ones, and
     * the updated_at of completely loaded ones; the given objects get those values too.
     */
    private static List<Event> storeEvents(List<Event> events) {
        if (ListUtils.isListNotEmpty(events)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(transactionRealm -> {
                    for (Event event : events) {
                        // Looked up inside the write transaction, so the flags read are those of
                        // the row about to be replaced.
                        Event stored = transactionRealm.where(Event.class).equalTo("id", event.getId()).findFirst();
                        if (stored != null) {
                            event.setInside(stored.isInside());
                            event.setSuccessfullyLoaded(stored.isSuccessfullyLoaded());
                            if (stored.isSuccessfullyLoaded()) {
                                // For loaded events the stored updatedAt is kept, so
                                // checkHardRefresh compares the server's value with the one from
                                // the last complete load, and a list fetch after a back-end change
                                // cannot hide that change.
                                event.setUpdatedAt(stored.getUpdatedAt());
                            }
                        }
                        // The incoming object now carries the kept values and replaces the row.
                        transactionRealm.copyToRealmOrUpdate(event);
                    }
                });
            }
        }
        return events;
    }

    /**
     * Stores components, keeping the local "updated" flag of stored ones unless keepGivenFlag.
     */
    private static List<Component> storeComponents(List<Component> components, boolean keepGivenFlag) {
        if (ListUtils.isListNotEmpty(components)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(transactionRealm -> {
                    for (Component component : components) {
                        Component stored = transactionRealm.where(Component.class).equalTo("id", component.getId()).findFirst();
                        // The stored flag replaces the incoming one, except when keepGivenFlag is
                        // true and the incoming object is already marked updated.
                        if (stored != null && !(keepGivenFlag && component.isUpdated())) {
                            component.setUpdated(stored.isUpdated());
                        }
                        transactionRealm.copyToRealmOrUpdate(component);
                    }
                });
            }
        }
        return components;
    }

    /**
     * Stores attendees linked to the stored connection with their user (a connection's id is the
     * other user's id).
     */
    private static List<Attendee> storeAttendees(List<Attendee> attendees) {
        if (ListUtils.isListNotEmpty(attendees)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(transactionRealm -> {
                    for (Attendee attendee : attendees) {
                        if (attendee.getUser() != null) {
                            // Null when no connection is stored, which also removes an earlier
                            // link once the row is replaced.
                            attendee.setConnection(transactionRealm.where(Connection.class)
                                    .equalTo("id", attendee.getUser().getId()).findFirst());
                        }
                        transactionRealm.copyToRealmOrUpdate(attendee);
                    }
                });
            }
        }
        return attendees;
    }

    private interface EventChange {
        void apply(Event event);
    }

    /**
     * Does nothing when the event is not stored.
     */
    private static void updateStoredEvent(long eventId, EventChange change) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> {
                Event event = transactionRealm.where(Event.class).equalTo("id", eventId).findFirst();
                if (event != null) {
                    change.apply(event);
                }
            });
        }
    }

    /**
     * The Realm closes right after the lookup; callers here treat a null result as "not stored".
     */
    private static Event copyStoredEvent(long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
        }
    }

    /**
     * When offline, the stored list of the given holder (my or featured events) is emitted instead.
     */
    private static Single<List<Event>> offlineEvents(Throwable throwable, Class<? extends RealmModel> holderClass) {
        // A non-offline error, and an offline error with no stored holder, both pass the original
        // error on.
        if (OfflineErrorManager.checkIfOfflineError(throwable)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                RealmModel holder = RealmInteractorImpl.getLastObject(realm, holderClass);
                // The holder's class decides which list is read; any other class gives null, and
                // the error is passed on.
                List<Event> events = holder instanceof RealmMyEvents ? ((RealmMyEvents) holder).getEvents()
                        : holder instanceof RealmFeaturedEvents ? ((RealmFeaturedEvents) holder).getEvents() : null;
                if (events != null) {
                    // The events are copied while the Realm is still open, because it closes at
                    // the end of the try.
                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, events));
                }
            }
        }
        return Single.error(throwable);
    }

    private static Single<List<Event>> offline(Throwable throwable, OnAsyncGetter<Single<RealmResults<Event>>, Realm> getter) {
        if (OfflineErrorManager.checkIfOfflineError(throwable)) {
            // The copied list is cast to the List type that the network path emits.
            return RealmInteractorImpl.getCopyOfRealmNeededList(getter).map(list -> (List<Event>) list);
        }
        return Single.error(throwable);
    }

    // endregion
}
