/*
 * Builds and drives the card stack of an event's "what's up" page, and relays the card actions to
 * interactors, the event bus or the view. executeWhatsUp loads the event from the Realm opened in
 * attachView, retrying once, and only then calls executeCardStack. That method chains generators
 * that each append to one shared list: upcoming sessions, one friend suggestion, the first
 * announcement and one random sponsor item; it then shuffles the list and adds a refer card or a
 * welcome fallback. The event field set during loading is later read for the timezone and the
 * welcome name, so executeWhatsUp must run before the stack is built.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ReferItem;
import com.zalviren.carbon.model.base.WelcomeItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class WhatsUpPresenterImpl extends BaseListFragmentPresenterImpl<WhatsUpItem, WhatsUpView> implements
        WhatsUpPresenter {

    /**
     * Shared by the friend-suggestion and sponsor pickers to choose one entry from their candidate
     * lists.
     */
    private final Random random = new Random();

    /**
     * Opened in attachView and closed in detachView; every Realm query and lookup in this class
     * goes through it, so it is only usable between those two calls.
     */
    private Realm realm;

    /**
     * Size of one attendee group when counting refer groups in generateRefer.
     */
    protected static final int REFER_DIVIDER = 30;

    /**
     * Number of extra attempts checkEventExistence makes after a miss; with 1 there are two
     * lookups in total.
     */
    private static final int RETRY_COUNT = 1;

    /**
     * Seconds to wait before the retry lookup.
     */
    private static final int RETRY_DELAY = 7;

    private EventInteractor eventInteractor;

    private ConnectionInteractor connectionInteractor;

    private AttendeeInteractor attendeeInteractor;

    /**
     * Written by checkEventExistence on every attempt (null after a miss); read by generateSession
     * for the timezone and by generateWhatsUpList for the welcome name.
     */
    private Event event;

    /**
     * Instantiates a new whats up presenter impl.
     *
     * @param eventInteractor      the event interactor
     * @param connectionInteractor the connection interactor
     * @param attendeeInteractor   the attendee interactor
     */
    public WhatsUpPresenterImpl(EventInteractor eventInteractor, ConnectionInteractor connectionInteractor,
            AttendeeInteractor attendeeInteractor) {
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
        this.attendeeInteractor = attendeeInteractor;
    }

    @Override
    public void attachView(WhatsUpView view, CompositeDisposable compositor) {
        // The matching close is in detachView.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositor);
    }

    @Override
    public void executeWhatsUp(long eventId) {
        Logger.d(TAG, "executeWhatsUp() called with: eventId = [" + eventId + "]");
        // A trialTime of 0 marks the first attempt; results are observed on the main thread, so
        // onComplete and executeCardStack start there.
        Completable operation = checkEventExistence(eventId, 0)
                .observeOn(AndroidSchedulers.mainThread());
        addDisposable(operation
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Cards are built only once the event was found; after the final miss the
                        // observer receives the error instead, and goToHome has already been
                        // called.
                        executeCardStack(eventId);
                    }
                }));
    }

    /**
     * Loads the event from realm; on failure retries once after a delay, then sends the user home.
     */
    private Completable checkEventExistence(final long eventId, final long trialTime) {
        // The lookup runs on each subscription, so the retry reads Realm again rather than reusing
        // the earlier null.
        return Completable.create(emitter -> {
            event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
            if (event != null) {
                emitter.onComplete();
            } else if (!emitter.isDisposed()) {
                emitter.onError(new RuntimeException("executeWhatsUp: Unable to fetch event"));
            }
        }).onErrorResumeNext(new Function<Throwable, CompletableSource>() {
            @Override
            public CompletableSource apply(Throwable throwable) throws Exception {
                // Trace: the first miss has trialTime 0, which is below 1, so it waits 7 seconds
                // and retries with 1. A second miss has 1, which is not below 1, so the user is
                // sent home and the error propagates. The retry chain is returned from here, so
                // its own error does not re-enter this function.
                if (trialTime < RETRY_COUNT) {
                    return Completable.timer(RETRY_DELAY, TimeUnit.SECONDS,
                            AndroidSchedulers.mainThread())
                            .andThen(checkEventExistence(eventId, trialTime + 1));
                } else {
                    view.goToHome();
                }
                // Reached only from the else branch, because the if branch returns; the error then
                // ends executeWhatsUp's chain.
                return Completable.error(throwable);
            }
        });
    }

    private void executeCardStack(long eventId) {
        // Every step receives and returns the same list. Sessions, the friend suggestion, the
        // announcement and the sponsor item are shuffled together. The refer card is added after
        // the shuffle, so it always ends up last, and the welcome fallback sees the finished list.
        addDisposable(generateSession(eventId, new ArrayList<>())
                .flatMap(list -> generateFriendSuggestion(eventId, list))
                .flatMap(list -> generateAnnouncement(eventId, list))
                .flatMap(list -> generateSponsor(eventId, list))
                .flatMap(list -> {
                    // Shuffles in place, so the same list object moves on down the chain.
                    ListUtils.shuffle(list);
                    return Single.just(list);
                })
                .flatMap(list -> generateRefer(eventId, list))
                .flatMap(list -> generateWhatsUpList(list))
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<WhatsUpItem>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<WhatsUpItem> whatsUpItems) {
                        super.onSuccess(whatsUpItems);
                        view.fillItemList(whatsUpItems);
                        // move to the second card after a short delay unless the user has already scrolled
                        addDisposable(Completable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableCompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        Logger.d(TAG, "onComplete() called");
                                        // The automatic move is skipped if the user scrolled
                                        // during the 3 seconds.
                                        if (!view.isScrolled()) {
                                            view.goToSelectedPosition(1);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed timer is only logged; the list is already
                                        // shown.
                                        Logger.e(TAG, "onError: ", e);
                                    }
                                }));

                    }
                }));
    }

    /**
     * Adds the sessions that start next within the coming day, all sharing the earliest start time.
     */
    private Single<ArrayList<WhatsUpItem>> generateSession(long eventId, ArrayList<WhatsUpItem> itemList) {
        // Results of the plain query and of the overload taking true are merged into one list,
        // plain results first, before copyArrayListProperties.
        return eventInteractor.getEventSessions(realm, eventId)
                .map(ArrayList::new)
                .flatMap(list -> eventInteractor.getEventSessions(realm, eventId, true).map(results -> {
                    list.addAll(results);
                    return list;
                }))
                .flatMap(list -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, list)))
                .flatMap(list -> {
                    if (ListUtils.isListNotEmpty(list) && event != null) {
                        EventLocation location = event.getEventLocation();
                        if (location != null) {
                            String timeZoneId = location.getTimezone();
                            // Now is taken in the event's timezone, and session start times are
                            // parsed in the same zone, so both sides of the comparison match.
                            DateTime referenceTime = DateHelper.getDateTime(DateHelper.getNowMillis(timeZoneId));
                            List<Session> trendSessions = new ArrayList<>();

                            int length = list.size();
                            for (int i = 0; i < length; i++) {
                                Session session = list.get(i);
                                DateTime sessionStartTime = DateHelper.getDateTime(session.getStartTime(), timeZoneId);

                                // The window is strictly after now and less than 86,400,000 ms (24
                                // hours) ahead. Example: at 10:00, sessions at 09:00, 11:00, 11:00
                                // and 13:00 give 09:00 skipped as past, both 11:00 sessions
                                // collected, then the loop breaks at 13:00.
                                if (sessionStartTime.isAfter(referenceTime)
                                        && sessionStartTime.getMillis() - referenceTime.getMillis() < 86400000L) {
                                    if (ListUtils.isListNotEmpty(trendSessions)) {
                                        Session firstSession = trendSessions.get(0);
                                        if (firstSession != null && firstSession.getStartTime() != session.getStartTime()) {
                                            // Stops at the first in-window session whose start
                                            // differs from the first one collected, so only the
                                            // first run of equal start times, in list order, is
                                            // kept.
                                            break;
                                        }
                                    }
                                    trendSessions.add(session);
                                }
                            }
                            if (ListUtils.isListNotEmpty(trendSessions)) {
                                itemList.addAll(trendSessions);
                            }
                        }
                    }
                    // itemList comes back unchanged when there are no sessions, no event, no
                    // location or nothing within the window.
                    return Single.just(itemList);
                });
    }

    /**
     * Adds one random attendee who is not yet connected, not pending and not the current user.
     */
    private Single<ArrayList<WhatsUpItem>> generateFriendSuggestion(long eventId, ArrayList<WhatsUpItem> itemList) {
        // Local copy that shadows the field; it only decides whether suggestions are attempted at
        // all.
        Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
        if (event != null) {
            User currentUser = SessionManager.getCurrentUser();
            // Unlike the other generators, only the plain attendee query is used here.
            return eventInteractor.getEventAttendees(realm, eventId)
                    .map(ArrayList::new)
                    .flatMap(list -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, list)))
                    .toObservable()
                    .flatMapIterable(list -> list)
                    .filter(attendee -> {
                        User user = attendee.getUser();
                        return user != null
                                && !attendee.isFriend()
                                && !attendee.isPending()
                                && !user.isGhost()
                                && !user.equals(currentUser);
                    })
                    .toList()
                    .flatMap(list -> {
                        if (ListUtils.isListNotEmpty(list)) {
                            int length = list.size();
                            // nextInt(length) returns 0 to length-1, so each remaining candidate
                            // can be picked and exactly one is added.
                            itemList.add(list.get(random.nextInt(length)));
                        }
                        return Single.just(itemList);
                    });
        }

        return Single.just(itemList);
    }

    private Single<ArrayList<WhatsUpItem>> generateAnnouncement(long eventId, ArrayList<WhatsUpItem> itemList) {
        return eventInteractor.getEventAnnouncements(realm, eventId)
                .map(ArrayList::new)
                .flatMap(list -> eventInteractor.getEventAnnouncements(realm, eventId, true).map(results -> {
                    list.addAll(results);
                    return list;
                }))
                .flatMap(list -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, list)))
                .flatMap(list -> {
                    if (ListUtils.isListNotEmpty(list)) {
                        // Takes only the first entry, which comes from the plain query whenever
                        // that query returned anything.
                        itemList.add(list.get(0));
                    }
                    return Single.just(itemList);
                });
    }

    private Single<ArrayList<WhatsUpItem>> generateSponsor(long eventId, ArrayList<WhatsUpItem> itemList) {
        // Both the plain query and the overload with true receive the same argument 8; their
        // results are merged.
        return eventInteractor.getEventItems(realm, eventId, 8)
                .map(ArrayList::new)
                .flatMap(list -> eventInteractor.getEventItems(realm, eventId,
                        8, true).map(results -> {
                    list.addAll(results);
                    return list;
                }))
                .flatMap(list -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, list)))
                .flatMap(list -> {
                    if (ListUtils.isListNotEmpty(list)) {
                        int length = list.size();
                        // Exactly one sponsor item is picked at random from the merged list.
                        itemList.add(list.get(random.nextInt(length)));
                    }
                    return Single.just(itemList);
                });

    }

    /**
     * Adds a refer card when the event has more than one group of REFER_DIVIDER eligible attendees.
     */
    private Single<ArrayList<WhatsUpItem>> generateRefer(long eventId, ArrayList<WhatsUpItem> itemList) {
        // Skipped when no other card was generated, so the refer card and the welcome card never
        // appear together.
        if (ListUtils.isListNotEmpty(itemList)) {
            Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
            if (event != null && event.isReferEnabled()) {
                User currentUser = SessionManager.getCurrentUser();

                return eventInteractor.getEventAttendees(realm, eventId)
                        .map(ArrayList::new)
                        .flatMap(list -> eventInteractor.getEventAttendees(realm, eventId, true).map(results -> {
                            list.addAll(results);
                            return list;
                        }))
                        .flatMap(list -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, list)))
                        .toObservable()
                        .flatMapIterable(list -> list)
                        .filter(attendee -> {
                            User user = attendee.getUser();
                            return user != null
                                    && !user.isGhost()
                                    && !user.equals(currentUser);
                        })
                        .toList()
                        .flatMap(list -> {
                            if (ListUtils.isListNotEmpty(list)) {
                                int userSize = list.size();
                                // Counts groups of REFER_DIVIDER, rounded up: 45 attendees give
                                // 45/30 = 1.5, ceil 2, so a card with 2 is added; 30 give 1.0,
                                // ceil 1, so no card; 61 give 3. A card therefore appears only
                                // above 30 eligible attendees.
                                double trialTime = Math.ceil((float) userSize / (float) REFER_DIVIDER);
                                if (trialTime > 1) {
                                    itemList.add(new ReferItem((int) trialTime));
                                }
                            }
                            return Single.just(itemList);
                        });
            }
        }
        return Single.just(itemList);
    }

    /**
     * Falls back to a welcome card when no other card was generated.
     */
    private Single<ArrayList<WhatsUpItem>> generateWhatsUpList(ArrayList<WhatsUpItem> itemList) {
        if (ListUtils.isListEmpty(itemList)) {
            // event is non-null here, because executeCardStack runs only after checkEventExistence
            // completed with a found event.
            itemList.add(new WelcomeItem(event.getName()));
        }
        return Single.just(itemList);
    }

    @Override
    public void contactAttendee(long receiverId, long eventId, String message) {
        addDisposable(attendeeInteractor.contact(receiverId, eventId, message)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The success message appears only after the contact call completes.
                        view.showSnackbar(R.string.contact_success_message);
                    }
                }));
    }

    @Override
    public void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    @Override
    public void removeConnection(long userId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + userId + "]");
        // A locally stored connection decides between a network removal and a local update of the
        // attendee.
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
        // Starts true, so the network branch never shows the error snackbar here; only the local
        // update's result can turn it false.
        boolean operationSuccess = true;
        if (connection != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        } else {
            // The returned flag reports whether the local update worked; false leads to the retry
            // snackbar below.
            operationSuccess = AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
        }

        if (!operationSuccess) {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    /**
     * Opens the profile page in edit mode, going back to the home screen first when needed.
     */
    @Override
    public void openMeWithEdit() {
        // Already inside HomeActivity, the event can be posted at once.
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
            // Otherwise the user goes home first, then 800 ms pass, and only then is the edit
            // event posted; concatWith keeps these three steps in that order.
            Completable.create(emitter -> {
                view.goToHome();
                emitter.onComplete();
            })
                    .concatWith(Completable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .concatWith(Completable.create(emitter -> {
                        eventBusManager.post(new OpenMePageWithEditEvent());
                        emitter.onComplete();
                    }))
                    .subscribe(new WorkerDisposableCompletableObserver(view, true));
        }
    }

    @Override
    public void executeAnnouncementPage(Announcement announcement) {
        Logger.d(TAG, "executeAnnouncementPage() called with: announcement = [" + announcement + "]");
        // The component, its event and the event location must all exist to open the page; if any
        // is missing the completable fails with the error below.
        addDisposable(Completable.create(emitter -> {
            Component component = announcement.getComponent(realm);
            if (component != null) {
                Event event = component.getEvent(realm);
                if (event != null) {
                    EventLocation location = event.getEventLocation();
                    if (location != null) {
                        view.openAnnouncementPage(component.getId(), location.getTimezone());
                        emitter.onComplete();
                        // The return keeps a completed emitter from also reaching onError.
                        return;
                    }
                }
            }
            emitter.onError(new RuntimeException("could not fetch announcement detail"));
        }).subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    /**
     * Opens the refer page, falling back to the default refer url when none can be built.
     */
    @Override
    public void executeReferUrl() {
        addDisposable(eventInteractor.getReferIdentifier()
                .flatMap(identifier -> {
                    String url = EventHelper.getReferUrl(identifier);
                    // Uses the string resource URL whenever the built URL is empty.
                    return Single.just(TextUtilsFrame.isNotEmpty(url) ? url
                            : ResourceHelper.getStringById(R.string.events_refer_socio_url));
                })
                .subscribeWith(new WorkerDisposableSingleObserver<String>(view, true) {
                    @Override
                    public void onSuccess(String url) {
                        super.onSuccess(url);
                        view.openReferPage(url);
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closes the Realm opened in attachView before the base class detaches.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Subscribe
    protected void handleUpdateAttendeeEvent(UpdateAttendeeEvent updateAttendeeEvent) {
        Logger.d(TAG, "handleUpdateAttendeeEvent() called with: updateAttendeeEvent = [" + updateAttendeeEvent + "]");
        AttendeeItem object = updateAttendeeEvent.getObject();
        // Only updates that are also WhatsUpItem cards reach the view; other AttendeeItem kinds
        // are ignored.
        if (object instanceof WhatsUpItem) {
            view.updateItem((WhatsUpItem) object);
        }
    }
}
