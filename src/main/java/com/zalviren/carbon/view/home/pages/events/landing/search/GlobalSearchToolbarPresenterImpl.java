/*
 * Presenter behind an event's global search toolbar. prepareSearchEnvironment reads the event from
 * Realm, passes its timezone to the view, watches the event for changes and collects the ids of
 * the event's searchable components into componentIds. search waits for a short delay on a
 * background thread, then queries sessions, announcements, attendees, items, social accounts and
 * regions in those components. It groups each kind under component headers, then on the main
 * thread saves the query as SearchHistory and fills the view. Event-bus handlers either rerun the
 * last search or patch one item. The shared realm is opened in attachView and closed in
 * detachView.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementListEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeListEvent;
import com.zalviren.carbon.model.event.UpdateItemListEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.MapHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.common.base.Predicate;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Case;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import static com.zalviren.carbon.provider.helper.EventHelper.getEventFromRealm;
import static com.zalviren.carbon.provider.helper.SessionHelper.isJoined;
import static com.zalviren.carbon.provider.helper.SessionHelper.orderSessionList;
import static com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl.copyArrayListProperties;
import static com.google.common.collect.Collections2.filter;
import static com.drarerex.frame.provider.helper.Logger.d;
import static com.drarerex.frame.provider.helper.Logger.e;
import static com.drarerex.frame.provider.helper.ResourceHelper.getStringById;
import static com.drarerex.frame.provider.utils.ListUtils.distinctList;
import static com.drarerex.frame.provider.utils.ListUtils.isListNotEmpty;
import static com.drarerex.frame.provider.utils.TextUtilsFrame.isNotEmpty;

/**
 * Uses the base list presenter's view, eventBusManager and disposable helpers; GlobalSearchItem is
 * the element type of every list it hands to the view.
 */
public class GlobalSearchToolbarPresenterImpl extends BaseListFragmentPresenterImpl<GlobalSearchItem, GlobalSearchToolbarView>
        implements GlobalSearchToolbarPresenter {

    /**
     * Log tag passed to every d and e call in this class.
     */
    private final String TAG = "GlobalSearchImpl";

    /**
     * Set once in the constructor; eventInteractor only supplies the base component query, while
     * the others back join, connection and contact actions.
     */
    private final EventInteractor eventInteractor;
    private final SessionInteractor sessionInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final AttendeeInteractor attendeeInteractor;

    /**
     * Holds only the pending search chain, so each new search can cancel the previous one without
     * touching other work in the base disposables; detachView sets it to null, after which
     * addSearchDisposable logs an error instead of adding.
     */
    @Nullable
    private CompositeDisposable compositeDisposableSearch = new CompositeDisposable();

    /**
     * eventId and query keep the values of the last calls so the list-update handlers can rerun
     * search with them.
     */
    private long eventId;
    private String query;
    /**
     * Ids of the components searched; starts empty and is replaced by prepareSearchEnvironment,
     * and every search query restricts results with in("componentId", componentIds).
     */
    private Long[] componentIds = new Long[0];
    /**
     * The event whose change listener is registered; a non-null value is what stops
     * addChangeListener from registering a second listener.
     */
    private Event realmEvent;
    /**
     * Presenter-wide Realm used by prepare, removeConnection, clearSearchHistory and
     * fetchMapDetail; search opens its own instance because Realm instances are bound to the
     * thread that opened them.
     */
    private Realm realm;

    @Override
    public void attachView(GlobalSearchToolbarView view, CompositeDisposable disposable) {
        // Every attach opens a default Realm instance that detachView closes, so the two calls
        // must stay paired or the instance count leaks.
        realm = Realm.getDefaultInstance();

        super.attachView(view, disposable);
    }

    /**
     * Remembers eventId, then runs one chain: event lookup, listener and timezone first, then the
     * component query, then the ids array; failures go to the worker observer, which is given the
     * view.
     */
    @Override
    public void prepareSearchEnvironment(long eventId) {
        this.eventId = eventId;
        addDisposable(Completable.create(emitter -> {
            // Shadows the field on purpose; addChangeListener decides whether this instance
            // becomes the watched event.
            final Event realmEvent = getEventFromRealm(realm, eventId);

            // Safe to call with null: addChangeListener ignores it, and an already stored event is
            // kept.
            addChangeListener(realmEvent);

            if (realmEvent != null) {
                EventLocation eventLocation = realmEvent.getEventLocation();

                if (eventLocation != null) {
                    // Only set when both the event and its location exist; otherwise the view
                    // keeps whatever timezone it had.
                    view.setTimezone(eventLocation.getTimezone());
                }
            }

            emitter.onComplete();
        })
                .andThen(RealmInteractorImpl.getCopyOfRealmNeededList(
                        new OnAsyncGetter<Single<RealmResults<Component>>, Realm>() {
                            @Override
                            public Single<RealmResults<Component>> onGet(Realm realm) {
                                // Widens the interactor's base query with two OR groups, so hidden
                                // components of this event are also searched: those with typeId
                                // 11, and those with typeId 6 whose name equals the localized
                                // attachments title.
                                return Single.just(
                                eventInteractor.getComponentsQuery(realm, eventId)
                                        .or()
                                        .beginGroup()
                                        .equalTo("eventId", eventId)     // components for this event
                                        .equalTo("isHidden", true)
                                        .equalTo("typeId", 11)
                                        .endGroup()

                                        .or()
                                        .beginGroup()
                                        .equalTo("eventId", eventId)     // components for this event
                                        .equalTo("isHidden", true)
                                        .equalTo("typeId", 6)
                                        .equalTo("name", getStringById(R.string.attachments_title))
                                        .endGroup()

                                        .findAll()
                                );
                            }
                        }
                )).flatMapCompletable(componentList -> {
                    // A new array with one slot per result: three components give three ids in
                    // result order, and no components give an empty array, so later searches find
                    // nothing.
                    componentIds = new Long[componentList.size()];

                    for (int i = 0, size = componentList.size(); i < size; i++) {
                        Component component = componentList.get(i);
                        componentIds[i] = component.getId();
                    }

                    // Nothing else depends on the ids, so the chain completes right after filling
                    // them.
                    return Completable.complete();
                })
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    /**
     * Called from the event's change listener; waits 1000 ms on the main thread, then reruns
     * prepareSearchEnvironment so componentIds reflects the changed event. The stored realmEvent
     * stops a second listener from being added.
     */
    private void updateSearchEnvironment() {
        addListOperationsDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(Completable.create(emitter -> {
                    // Any failure inside prepareSearchEnvironment's own chain is reported by its
                    // worker observer; the observer below only sees this wrapper.
                    prepareSearchEnvironment(eventId);

                    emitter.onComplete();
                }))        // updates componentIds
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Logging only; the refreshed ids are used by the next search call, and no
                        // search is rerun here.
                        d(TAG, "onComplete() called");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e(TAG, "onError: ", e);
                    }
                }));
    }

    /**
     * Multiple queries search
     *
     * @param eventId event id
     * @param query   query
     */
    @Override
    public synchronized void search(long eventId, String query) {
        d(TAG, "search() called with: eventId = [" + eventId + "], query = [" + query + "]");

        // Stored even when empty, so a later list-update event reruns search with the empty query
        // and just restores the content state.
        this.query = query;

        // clear previous search disposables
        clearSearchDisposable();

        if (isNotEmpty(query)) {

            // The debounce delay runs on the computation scheduler, so the Realm queries below
            // also run off the main thread.
            addSearchDisposable(Completable.timer(EventHelper.SEARCH_UPDATE_DELAY, TimeUnit.MILLISECONDS, Schedulers.computation())

                    // global search observable
                    .andThen(Single.<Pair<List<Track>, List<GlobalSearchItem>>>create(emitter -> {
                        final List<Track> resultTracks = new ArrayList<>();
                        final List<GlobalSearchItem> resultList = new ArrayList<>();

                        // try-with-resources closes this thread's instance when the block ends,
                        // whether it succeeds or throws.
                        try (Realm realm = Realm.getDefaultInstance()) {

                            /* sessions search */
                            final RealmResults<Session> sessionRealmResults = realm.where(Session.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("overview", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("startTime")
                                    .findAll();

                            // Each section turns Realm results into a List before grouping; the
                            // sections run in a fixed order (sessions, announcements, attendees,
                            // items, social accounts, regions), which is the order of the final
                            // list.
                            final List<Session> sessionList = copyArrayListProperties(realm, sessionRealmResults);

                            if (isListNotEmpty(sessionList)) {
                                // Reorders the startTime-sorted list with the shared session
                                // ordering before headers are built.
                                orderSessionList(sessionList);

                                // Returns tracks in first and header-plus-item rows in second;
                                // both are appended so tracks and rows from every section end up
                                // in one pair.
                                Pair<List<Track>, List<GlobalSearchItem>> resultPair = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, sessionList);

                                resultTracks.addAll(resultPair.first);
                                resultList.addAll(resultPair.second);
                            }

                            /* announcements search */
                            final RealmResults<Announcement> announcementRealmResults = realm.where(Announcement.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("title", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("body", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("postTime")
                                    .findAll();

                            // Announcements match on title or body and are sorted by postTime
                            // before grouping.
                            final List<Announcement> announcementList = copyArrayListProperties(realm, announcementRealmResults);

                            if (isListNotEmpty(announcementList)) {
                                Pair<List<Track>, List<GlobalSearchItem>> resultPair = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, announcementList);

                                resultTracks.addAll(resultPair.first);
                                resultList.addAll(resultPair.second);
                            }

                            /* attendees search */
                            final String[] queryTextArray = query.split(" ");
                            RealmQuery<Attendee> attendeeRealmQuery = realm.where(Attendee.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup();
                            // Two words give two first-name/last-name conditions inside the same
                            // group.
                            for (String queryText : queryTextArray) {
                                attendeeRealmQuery = attendeeRealmQuery
                                        .contains("user.firstName", queryText, Case.INSENSITIVE)
                                        .or()
                                        .contains("user.lastName", queryText, Case.INSENSITIVE);
                            }

                            final RealmResults<Attendee> attendeeRealmResults = attendeeRealmQuery.endGroup().findAll();

                            // Copies Guava's filtered view into an ArrayList so profile matches
                            // can be appended below.
                            List<Attendee> attendeeList = new ArrayList<>(filter(copyArrayListProperties(realm, attendeeRealmResults), new Predicate<Attendee>() {
                                @Override
                                public boolean apply(@Nullable Attendee attendee) {
                                    // Attendees without a user can't be named, so they are
                                    // dropped.
                                    if (attendee == null || attendee.getUser() == null)
                                        return false;

                                    // whole query has to match the attendee name
                                    final String fullName = attendee.getUser().getFirstName() + " " + attendee.getUser().getLastName();

                                    // The whole query must occur in "first last",
                                    // case-insensitive: "ann lee" keeps "Ann Leeds" because "ann
                                    // leeds" contains "ann lee", but drops "Lee Ann".
                                    return fullName.toLowerCase().contains(query.toLowerCase());
                                }
                            }));

                            // A second pass that matches the whole query against profile text
                            // (info, placeAddress, bio) instead of the name.
                            final RealmResults<Attendee> attendeeRealmResults2 = realm.where(Attendee.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("user.info", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("user.placeAddress", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("user.bio", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .findAll();

                            final List<Attendee> attendeeList2 = copyArrayListProperties(realm, attendeeRealmResults2);

                            if (isListNotEmpty(attendeeList2)) {
                                // An attendee matching both by name and by profile text is now in
                                // the list twice.
                                attendeeList.addAll(attendeeList2);
                            }

                            if (isListNotEmpty(attendeeList)) {
                                // Applied before grouping so the duplicates described above are
                                // handled before rows are built.
                                distinctList(attendeeList);

                                Pair<List<Track>, List<GlobalSearchItem>> resultPair = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, attendeeList);

                                resultTracks.addAll(resultPair.first);
                                resultList.addAll(resultPair.second);
                            }

                            /* items search */
                            final RealmResults<Item> realmSocialItemRealmResults = realm.where(Item.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("info", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("overview", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("orderValue")
                                    .findAll();

                            final List<Item> socialItemList = copyArrayListProperties(realm, realmSocialItemRealmResults);

                            if (isListNotEmpty(socialItemList)) {
                                // Items match on name, info or overview, sorted by orderValue, and
                                // are the only section grouped with the extra true argument.
                                Pair<List<Track>, List<GlobalSearchItem>> resultPair = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, socialItemList, true);

                                resultTracks.addAll(resultPair.first);
                                resultList.addAll(resultPair.second);
                            }

                            /* social accounts search */
                            final RealmResults<SocialAccount> realmSocialAccountRealmResults = realm.where(SocialAccount.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("detail", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .findAll();

                            // Social accounts match on their detail text only and keep result
                            // order.
                            final List<SocialAccount> socialAccountList = copyArrayListProperties(realm, realmSocialAccountRealmResults);

                            if (isListNotEmpty(socialAccountList)) {
                                Pair<List<Track>, List<GlobalSearchItem>> resultPair = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, socialAccountList);

                                resultTracks.addAll(resultPair.first);
                                resultList.addAll(resultPair.second);
                            }

                            /* regions search */
                            final RealmResults<Region> realmRegionRealmResults = realm.where(Region.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .findAll();

                            // Regions match on name only; a region row can later be opened through
                            // fetchMapDetail.
                            final List<Region> regionList = copyArrayListProperties(realm, realmRegionRealmResults);

                            if (isListNotEmpty(regionList)) {
                                Pair<List<Track>, List<GlobalSearchItem>> resultPair = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, regionList);

                                resultTracks.addAll(resultPair.first);
                                resultList.addAll(resultPair.second);
                            }

                            // Emits even when every section was empty, so the view receives two
                            // empty lists rather than an error.
                            emitter.onSuccess(new Pair<>(resultTracks, resultList));
                        }
                    }))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new WorkerDisposableSingleObserver<Pair<List<Track>, List<GlobalSearchItem>>>(view, true) {
                        @Override
                        protected void onStart() {
                            super.onStart();

                            d(TAG, "onStart() searchGlobal called");
                        }

                        @Override
                        public void onSuccess(Pair<List<Track>, List<GlobalSearchItem>> pairResult) {
                            super.onSuccess(pairResult);

                            d(TAG, "onSuccess() searchGlobal called with: pairResult = [" + pairResult.second.size() + "]");

                            // save search query for this event
                            SearchHistory searchHistory = new SearchHistory();
                            searchHistory.setEventId(eventId);
                            searchHistory.setQuery(query);
                            searchHistory.setSearchDate(DateHelper.getNowMillis());
                            RealmInteractorImpl.copyToRealmOrUpdateSync(searchHistory);

                            // fill local items
                            view.setTrackList(new ArrayList<>(pairResult.first));
                            view.fillItemList(new ArrayList<>(pairResult.second));
                        }
                    })
            );
        } else {
            // An empty query starts no chain; the previous search was already cleared above, so no
            // stale results arrive after this.
            view.onContentState();
        }
    }

    /**
     * Registers at most one listener: it only does so while no event is stored and the given event
     * is non-null. detachView and the remove-listener handler clear the field, so the next
     * prepareSearchEnvironment registers again.
     */
    private void addChangeListener(Event realmEvent) {
        if (this.realmEvent == null && realmEvent != null) {
            this.realmEvent = realmEvent;

            RealmObject.addChangeListener(this.realmEvent, new RealmObjectChangeListener<Event>() {
                @Override
                public void onChange(@NonNull Event event, @Nullable ObjectChangeSet objectChangeSet) {
                    // Any change to the watched event refreshes componentIds after the one-second
                    // delay.
                    updateSearchEnvironment();
                }
            });
        }
    }

    /**
     * After detachView has nulled the container, a late search is logged instead of added.
     */
    private synchronized void addSearchDisposable(Disposable disposable) {
        if (compositeDisposableSearch != null)
            compositeDisposableSearch.add(disposable);
        else
            e(TAG, "addSearchDisposable: ", new NullPointerException("compositeDisposableSearch is null"));
    }

    /**
     * clear disposes the pending search but leaves the container usable for the next one.
     */
    private synchronized void clearSearchDisposable() {
        if (compositeDisposableSearch != null)
            compositeDisposableSearch.clear();
    }

    /**
     * Toggles membership: a joined session is left and any other is joined. On success the updated
     * session is posted, and handleUpdate in this class puts it into the list.
     */
    @Override
    public void updateJoinStatus(long eventId, final Session updateItem) {
        boolean joinOrLeave = !isJoined(updateItem);

        addDisposable(sessionInteractor.updateJoinStatus(eventId, updateItem.getComponentId(), updateItem.getId(), joinOrLeave)
                .subscribeWith(new WorkerDisposableSingleObserver<Session>(view, true, false) {
                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);

                        eventBusManager.post(new UpdateSessionEvent(session));
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);

                        // An OnPurposeException may carry the session's current state, which is
                        // posted and explained in a dialog; without it only the message is shown,
                        // and other errors get only the base observer's handling.
                        if (e instanceof OnPurposeException) {
                            final OnPurposeException exception = (OnPurposeException) e;
                            final Object object = exception.getObject();

                            if (object != null) {
                                eventBusManager.post(new UpdateSessionEvent((Session) object));

                                view.showSessionJoinErrorDialog(exception.getTitle(), exception.getMessage());
                            } else
                                view.showSnackbarError(e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Opens the connection detail only when the attendee has a connection with an id; otherwise
     * the user is asked to try again.
     */
    @Override
    public void findConnectionForDetail(final Attendee attendee) {
        d(TAG, "findConnectionForDetail() called with: item = [" + attendee + "]");

        final Connection connection = attendee.getConnection();
        final Long connectionId = connection != null ? connection.getId() : null;

        if (connectionId == null) {
            view.showSnackbarError(R.string.please_try_again);

            return;
        }

        view.openConnectionDetail(connectionId);
    }

    @Override
    public void findItemForAction(final Attendee attendee, final long componentId, boolean openUserDialog) {
        d(TAG, "findItemForAction() called with: item = [" + attendee + "], eventId = [" + componentId + "], openUserDialog = [" + openUserDialog + "]");

        // The flag alone decides between the user dialog and the view's action check.
        if (openUserDialog)
            view.openUserDialog(attendee, attendee.getId());
        else
            view.checkAction(attendee);
    }

    /**
     * The success message appears only when the contact completes; errors are handled by the base
     * worker observer.
     */
    @Override
    public void contactAttendee(long componentId, long attendeeUserId, String message) {
        addDisposable(attendeeInteractor.contact(componentId, attendeeUserId, message)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        view.showSnackbar(R.string.contact_success_message);
                    }
                }));
    }

    /**
     * The result is handled only by the generic worker observer; no event is posted here.
     */
    @Override
    public void addConnection(long userId) {
        d(TAG, "addConnection() called with: userId = [" + userId + "]");

        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    /**
     * With a stored connection for the user, removal goes through the network and errors are
     * reported by its observer. Without one, AttendeeHelper updates local data, and its false
     * result is the only case that shows the retry message here.
     */
    @Override
    public void removeConnection(long userId) {
        d(TAG, "removeConnection() called with: userId = [" + userId + "]");

        Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);

        boolean updateSuccess = true;
        if (connection != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        } else {
            updateSuccess = AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
        }

        if (!updateSuccess) {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    /**
     * Inside HomeActivity the event is posted at once. Elsewhere the view goes home first and the
     * event is posted 800 ms later on the main thread.
     */
    @Override
    public void openMeWithEdit() {
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
            Completable.create(emitter -> {
                view.goToHome();

                emitter.onComplete();
            }).concatWith(Completable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .concatWith(Completable.create(emitter -> {
                        eventBusManager.post(new OpenMePageWithEditEvent());

                        emitter.onComplete();
                    }))
                    .subscribe(new WorkerDisposableCompletableObserver(view, true));
        }


    }

    /**
     * Deletes every SearchHistory row for the stored eventId, not for a parameter, in an async
     * Realm transaction wrapped as a Completable.
     */
    @Override
    public void clearSearchHistory() {
        d(TAG, "clearSearchHistory() called");

        addDisposable(Completable.create(emitter -> realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Uses the transaction's own Realm argument, which shadows the field; async
                // transactions run on a background thread with their own instance.
                final RealmResults<SearchHistory> searchHistories = realm.where(SearchHistory.class)
                        .equalTo("eventId", eventId)
                        .findAll();

                if (isListNotEmpty(searchHistories))
                    searchHistories.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                d(TAG, "onSuccess() called");

                // The isDisposed checks stop signals after the view's disposables were cleared
                // while the transaction was still running.
                if (!emitter.isDisposed())
                    emitter.onComplete();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                e(TAG, "onError: ", error);

                if (!emitter.isDisposed())
                    emitter.onError(error);
            }
        }))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    @Override
    public void fetchMapDetail(final long eventId, final Region region) {
        // Callbacks from the helper go straight to the view: success opens the map detail, failure
        // shows the retry message.
        MapHelper.fetchMapDetail(realm, eventId, region, new MapHelper.MapHelperCallback() {
            @Override
            public void openMapDetail(final long eventId, final Region region, final Map map, final long setIndex, final String typeName) {
                view.openMapDetail(eventId, region, map, setIndex, typeName);
            }

            @Override
            public void onError() {
                view.showSnackbarError(R.string.please_try_again);
            }
        });
    }

    /**
     * Interactors are injected; the realm and view are set later in attachView.
     */
    public GlobalSearchToolbarPresenterImpl(EventInteractor eventInteractor,
                                            SessionInteractor sessionInteractor,
                                            ConnectionInteractor connectionInteractor,
                                            AttendeeInteractor attendeeInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
        this.connectionInteractor = connectionInteractor;
        this.attendeeInteractor = attendeeInteractor;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed and the realm closed before the base detach, and realmEvent is
        // nulled so a later attach can register again.
        RealmInteractorImpl.removeAllChangeListeners(realmEvent);
        realmEvent = null;
        RealmInteractorImpl.closeRealmInstance(realm);

        super.detachView(retainInstance);

        // Nulling the container makes any later addSearchDisposable log an error instead of
        // running.
        if (compositeDisposableSearch != null) {
            compositeDisposableSearch.clear();
            compositeDisposableSearch = null;
        }
    }

    /**
     * Stops event changes from refreshing componentIds until addChangeListener registers a
     * listener again.
     */
    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");

        RealmInteractorImpl.removeAllChangeListeners(realmEvent);
        realmEvent = null;
    }

    @Subscribe
    protected void handleUpdate(final UpdateSessionEvent updateEvent) {
        // Removed sessions are ignored here; other updates replace the matching row in the view.
        if (!updateEvent.isRemoved())
            view.updateItem(updateEvent.getObject());
    }

    @Subscribe
    protected void handleUpdate(UpdateSessionListEvent updateEvent) {
        // A list-level change reruns the last search, with its debounce, against the stored
        // eventId and query.
        search(eventId, query);
    }

    @Subscribe
    protected void handleUpdate(final UpdateAnnouncementEvent updateEvent) {
        if (!updateEvent.isRemoved())
            view.updateItem(updateEvent.getObject());
    }

    @Subscribe
    protected void handleUpdate(UpdateAnnouncementListEvent updateEvent) {
        search(eventId, query);
    }

    @Subscribe
    protected void handleUpdate(final UpdateAttendeeEvent updateEvent) {
        // Unlike the other single-item handlers, attendee updates are applied without a removed
        // check, and the object is cast to GlobalSearchItem.
        view.updateItem((GlobalSearchItem) updateEvent.getObject());
    }

    @Subscribe
    protected void handleUpdate(UpdateAttendeeListEvent updateEvent) {
        search(eventId, query);
    }

    @Subscribe
    protected void handleUpdate(final UpdateListItemEvent updateEvent) {
        if (!updateEvent.isRemoved())
            view.updateItem(updateEvent.getObject());
    }

    @Subscribe
    protected void handleUpdate(UpdateItemListEvent updateEvent) {
        // Item list changes rerun the last search like the other list events, so an empty stored
        // query just restores the content state.
        search(eventId, query);
    }
}
