/*
 * Presenter for the home activity. On attach it opens a Realm that it keeps until detach,
 * schedules a reopen-count reset, starts `layerInteractor.setupLayer()` and picks the layout from
 * the stored inside event, then checks whether new terms must be confirmed. Notification extras
 * and event-bus messages are both handled the same way: a chain of Completables switches the
 * view's tab, waits on main-thread timers, then posts a more specific bus event or calls the view.
 * The banned-attendee handler removes the event's data behind a progress dialog and then sends the
 * user to the splash screen whether or not the removal succeeded.
 */
package com.zalviren.carbon.view.home;

import android.os.Bundle;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.OpenChatForParticipantIdEvent;
import com.zalviren.carbon.model.event.OpenChatForParticipantIdForMeetingEvent;
import com.zalviren.carbon.model.event.OpenConnectionRequestListEvent;
import com.zalviren.carbon.model.event.OpenConversationForIdEvent;
import com.zalviren.carbon.model.event.OpenConversationForParticipantIdEvent;
import com.zalviren.carbon.model.event.OpenEditModeInMePageEvent;
import com.zalviren.carbon.model.event.OpenEventLandingFromConnectionEvent;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.model.event.OpenEventsHomeInHomeActivityEvent;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.OpenMeetingRequestForParticipantIdEvent;
import com.zalviren.carbon.model.event.OpenPostDetailEvent;
import com.zalviren.carbon.model.event.QuitBannedAttendeeFromEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.SearchQueryByVoiceEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.service.remote.fcm.SocioNotificationHandler;
import com.zalviren.carbon.provider.service.remote.fcm.layer.LayerNotificationHandler;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.error.ReOpenAppManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.provider.widget.dialog.FrameDialog;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeActivityPresenterImpl extends BaseActivityPresenterImpl<HomeActivityView>
        implements HomeActivityPresenter {

    /**
     * Milliseconds waited after each tab switch in goToSelectedPage, and used again as extra
     * spacing in the meeting and me-page handlers.
     */
    protected static final int DELAY = 300;
    /**
     * Milliseconds waited between posting RemoveChangeListenerEvent and starting
     * removeEventCompletely in the banned-attendee chain.
     */
    protected static final int BANNED_DELAY = 1200;

    private final LayerInteractor layerInteractor;
    private final EventInteractor eventInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final UserInteractor userInteractor;

    /**
     * Realm opened in attachView and closed in detachView; handleExtras and the announcement
     * callback read components and events from it, so it is only usable between those two calls.
     */
    private Realm realm;

    public HomeActivityPresenterImpl(LayerInteractor layerInteractor,
                                     EventInteractor eventInteractor,
                                     ConnectionInteractor connectionInteractor,
                                     UserInteractor userInteractor) {
        this.layerInteractor = layerInteractor;
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
        this.userInteractor = userInteractor;
    }

    @Override
    public void attachView(HomeActivityView view, CompositeDisposable compositeDisposable) {
        // Each attach opens a new default Realm instance, and detachView closes it, so attach and
        // detach must stay paired.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
        // Runs before setupLayer, but the reset itself is delayed by its own timer and happens
        // asynchronously.
        clearReOpenCount();
        setupLayer();
    }

    @Override
    public void searchByVoice(String query) {
        eventBusManager.post(new SearchQueryByVoiceEvent(query));
    }

    /**
     * Starts layer setup and then, without waiting for it, builds the layout and checks the terms
     * version.
     */
    private void setupLayer() {
        Logger.d(TAG, "setupLayer() called");
        // Setup runs on a new thread with its result delivered on the main thread; errors are
        // always logged, and only an OnPurposeException is shown to the user, using its message.
        addDisposable(layerInteractor.setupLayer()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "onComplete() called");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "onError: ", e);
                        if (e instanceof OnPurposeException) {
                            view.showSnackbarError(e.getMessage());
                        }
                    }
                }));
        // Called straight after subscribing, not from onComplete, so the layout is set up even
        // when layer setup fails or is still running.
        initView();
    }

    /**
     * Runs two independent requests: one chooses which layout the view builds, the other may
     * prompt for updated terms.
     */
    private void initView() {
        Logger.d(TAG, "initView() called");
        // Reads the inside event on the computation scheduler with its own Realm instance, closed
        // by try-with-resources; the id is read before the close, and -1 stands for no inside
        // event.
        addDisposable(Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(final SingleEmitter<Long> emitter) throws Exception {
                try (Realm realmInstance = Realm.getDefaultInstance()) {
                    Event event = RealmInteractorImpl.copyObjectProperties(realmInstance, EventHelper.getInsideEvent(realmInstance));

                    emitter.onSuccess(event != null ? event.getId() : -1L);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Long>(view, true) {
                    @Override
                    public void onSuccess(Long eventId) {
                        super.onSuccess(eventId);
                        // Only positive ids count as an event: an id of 42 calls setupLayout(42),
                        // while -1 (or 0) calls the no-argument setupLayout().
                        if (eventId > 0) {
                            view.setupLayout(eventId);
                        } else {
                            view.setupLayout();
                        }
                    }
                }));

        // No subscribeOn or observeOn is applied here, so threading is whatever getTermsVersion
        // itself provides; the version shown is later passed to sendTermsSeen.
        addDisposable(userInteractor.getTermsVersion()
                .subscribeWith(new FrameSingleObserver<TermsVersionResponse>() {
                    @Override
                    public void onSuccess(TermsVersionResponse termsVersionResponse) {
                        super.onSuccess(termsVersionResponse);
                        if (termsVersionResponse.isConfirmRequired()) {
                            view.showTermsOfServiceUpdate(termsVersionResponse.getCurrentVersion());
                        }

                    }
                }));
    }

    private void clearReOpenCount() {
        // Waits 7 ms on the main thread and then clears the count for the current activity;
        // FrameCompletableObserver receives the result.
        addDisposable(Completable.timer(7L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .concatWith(Completable.create(e -> {
                    ReOpenAppManager.clearReOpenCount(view.getSelfActivity());
                    e.onComplete();
                }))
                .subscribeWith(new FrameCompletableObserver()));
    }

    @Override
    public void handleExtras(Bundle inputExtras) {
        Logger.d(TAG, "handleExtras() called with: inputExtras = [" + inputExtras + "]");
        // The notification handlers parse a new Bundle built from the input rather than the
        // caller's object.
        Bundle extras = new Bundle(inputExtras);
        LayerNotificationHandler layerNotificationHandler = LayerNotificationHandler.fromBundle(extras);
        SocioNotificationHandler socioNotificationHandler = SocioNotificationHandler.fromBundle(extras);

        // Priority is fixed: Layer extras win over Socio extras, and only when neither parses is
        // the content state shown.
        if (layerNotificationHandler != null) {
            Logger.d(TAG, "handleExtras: layerNotificationHandler is not null");
            String conversationId = layerNotificationHandler.getConversationId();

            // Timeline from the call: 800 ms wait, switch to tab 3, 300 ms DELAY inside
            // goToSelectedPage, so the conversation event is posted about 1100 ms in.
            addDisposable(Completable.timer(800L,
                    TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread())
                    .concatWith(goToSelectedPage(3))
                    .concatWith(Completable.create(e -> {
                        eventBusManager.post(new OpenConversationForIdEvent(conversationId));
                        e.onComplete();
                    }))
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));


        } else if (socioNotificationHandler != null) {
            Logger.d(TAG, "handleExtras: socioNotificationHandler is not null");
            int type = socioNotificationHandler.getType();
            // Types 1 to 6 are handled below; any other type matches no case, so nothing is
            // scheduled and onContentState is not called.
            switch (type) {
                case 1:
                case 2:
                    addDisposable(Completable.timer(800L,
                            TimeUnit.MILLISECONDS,
                            AndroidSchedulers.mainThread())
                            .concatWith(goToSelectedPage(1))
                            .concatWith(Completable.create(e -> {
                                // Types 1 and 2 both switch to tab 1, but only type 1 then opens
                                // the connection request list.
                                if (type == 1)
                                    eventBusManager.post(new OpenConnectionRequestListEvent());
                                e.onComplete();
                            }))
                            .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));

                    break;
                case 3:
                case 4:
                    // After 800 ms, the component is copied by id from the presenter's realm; the
                    // lookup runs on the main-thread scheduler the timer emits on. Its event id
                    // and id, with the notification's root id, are then used to fetch the
                    // announcement.
                    addDisposable(Completable.timer(800L,
                            TimeUnit.MILLISECONDS,
                            AndroidSchedulers.mainThread())
                            .andThen(Single.<Component>create(e -> e.onSuccess(RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, socioNotificationHandler.getComponentId()))))
                            .flatMap(component -> eventInteractor.getAnnouncement(component.getEventId()
                                    , component.getId(),
                                    socioNotificationHandler.getRootId()))
                            .subscribeWith(new WorkerDisposableSingleObserver<Announcement>(view, true, false) {
                                @Override
                                public void onSuccess(Announcement announcement) {
                                    super.onSuccess(announcement);
                                    // Type 3 with a non-empty URL opens that URL. Type 4, or type
                                    // 3 with no URL, opens the announcement toolbar only if the
                                    // component, its event and the event location all resolve;
                                    // otherwise nothing is opened.
                                    if (type == 3
                                            && TextUtilsFrame.isNotEmpty(announcement.getUrl())) {
                                        view.openAnnouncementUrl(announcement);
                                    } else {
                                        Component component = announcement.getComponent(realm);
                                        if (component != null) {
                                            Event event = component.getEvent(realm);
                                            if (event != null) {
                                                EventLocation eventLocation = event.getEventLocation();
                                                if (eventLocation != null) {
                                                    view.openAnnouncementToolbar(component.getId(), eventLocation.getTimezone());
                                                }
                                            }
                                        }
                                    }
                                }
                            }));
                    break;
                case 5:
                case 6:
                    // Types 5 and 6 open the wall straight from the post carried in the
                    // notification, then post the detail event after a second 800 ms wait.
                    addDisposable(Completable.timer(800L,
                            TimeUnit.MILLISECONDS,
                            AndroidSchedulers.mainThread())
                            .andThen(Single.create(new SingleOnSubscribe<Post>() {
                                @Override
                                public void subscribe(SingleEmitter<Post> emitter) throws Exception {
                                    Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "]");
                                    Post post = socioNotificationHandler.getPost();
                                    if (post != null) {
                                        Component component = post.getComponent(realm);
                                        if (component != null) {
                                            Event event = component.getEvent(realm);
                                            if (event != null) {
                                                EventLocation eventLocation = event.getEventLocation();
                                                if (eventLocation != null) {
                                                    // The wall is opened inside the emitter, before
                                                    // onSuccess, so it happens only when post,
                                                    // component, event and location all exist.
                                                    view.openWall(component.getId(), event.getId(), eventLocation.getTimezone());
                                                    emitter.onSuccess(post);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // Any missing link in that chain ends here; the error goes to
                                    // the worker observer, and the detail event is not posted.
                                    emitter.onError(new RuntimeException("could not fetch post detail"));

                                }
                            }))
                            .flatMapCompletable(post -> Completable.timer(800L,
                                    TimeUnit.MILLISECONDS,
                                    AndroidSchedulers.mainThread())
                                    .concatWith(Completable.create(e -> {
                                        eventBusManager.post(new OpenPostDetailEvent(post, type == 6));
                                        e.onComplete();
                                    })))
                            .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));
                    break;
            }

        } else {
            Logger.d(TAG, "handleExtras: nothing is handled");
            // With no notification to route, the view leaves its current state and shows content.
            view.onContentState();
        }
    }

    @Override
    public void sendTermsSeen(long currentVersion) {
        // Reports the version shown by showTermsOfServiceUpdate as seen.
        addDisposable(userInteractor.setUserTermsVersion(currentVersion)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    /**
     * Switches tab as soon as it is subscribed, then waits DELAY, so anything concatenated after
     * it starts 300 ms later. The tabs used in this presenter are 0, 1, 3 and 4.
     */
    private Completable goToSelectedPage(int tab) {
        return Completable.create(emitter -> {
            view.goToSelectedTab(tab);
            emitter.onComplete();
        })
                .concatWith(Completable.timer(DELAY, TimeUnit.MILLISECONDS,
                        AndroidSchedulers.mainThread()));
    }

    /**
     * Emits the given id only after tab 0 is selected and the 300 ms delay has passed.
     */
    private Single<Long> goToHomeForEventLanding(long eventId) {
        return goToSelectedPage(0)
                .andThen(Single.just(eventId));

    }

    @Override
    public void detachView(boolean retain) {
        // The base detach runs first; the isClosed check stops a second close when the realm is
        // already closed.
        super.detachView(retain);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Opens an event's landing page only when that event is among the user's events, marking it as
     * the inside event first.
     */
    @Subscribe
    protected void handleOpenEventLandingInsideHomeActivity(OpenEventLandingInHomeActivityEvent openEventLandingInHomeActivityEvent) {
        Logger.d(TAG, "handleOpenEventLandingInsideHomeActivity() called with: openEventLandingInHomeActivityEvent = [" + openEventLandingInHomeActivityEvent + "]");
        long eventId = openEventLandingInHomeActivityEvent.getEventId();
        addDisposable(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter completableEmitter) throws Exception {
                // Runs on subscription on the posting thread with its own Realm instance. Both the
                // event and the last RealmMyEvents record are copies, and contains compares the
                // copy against the copied list.
                try (Realm realmInstance = Realm.getDefaultInstance()) {
                    Event event = RealmInteractorImpl.getAndCopyFromRealmById(realmInstance, Event.class, eventId);
                    if (event != null) {

                        RealmMyEvents realmMyEvents = RealmInteractorImpl.copyObjectProperties(realmInstance, RealmInteractorImpl.getLastObject(realmInstance, RealmMyEvents.class));
                        if (realmMyEvents != null) {

                            List<Event> myEvents = realmMyEvents.getEvents();
                            if (ListUtils.isListNotEmpty(myEvents)) {
                                if (myEvents.contains(event)) {
                                    // makeEventsOutside runs first; then this copy is marked
                                    // inside and written back synchronously before the landing
                                    // opens.
                                    EventHelper.makeEventsOutside();
                                    event.setInside(true);
                                    RealmInteractorImpl.copyToRealmOrUpdateSync(event);
                                    completableEmitter.onComplete();
                                    return;
                                }

                            }
                        }
                    }
                }
                // Reached whenever the event, the RealmMyEvents record, a non-empty list or
                // membership is missing; the error goes to the worker observer, and
                // openEventLanding is not called.
                completableEmitter.onError(new RuntimeException("Could not proceed"));
            }
        }).subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
            @Override
            public void onComplete() {
                super.onComplete();
                view.openEventLanding(eventId);
            }
        }));
    }

    @Subscribe
    protected void handleOpenEventsHomeInHomeActivity(OpenEventsHomeInHomeActivityEvent openEventsHomeInHomeActivityEvent) {
        Logger.d(TAG, "handleOpenEventsHomeInHomeActivity() called with: openEventsHomeInHomeActivityEvent = [" + openEventsHomeInHomeActivityEvent + "]");
        view.openEventsHome();
    }

    @Subscribe
    protected void handleOpenEventLandingFromConnectionEvent(OpenEventLandingFromConnectionEvent openEventLandingFromConnectionEvent) {
        Logger.d(TAG, "handleOpenEventLandingFromConnectionEvent() called with: openEventLandingFromConnectionEvent = [" + openEventLandingFromConnectionEvent + "]");
        // Switches to tab 0, then posts OpenEventLandingInHomeActivityEvent, which
        // handleOpenEventLandingInsideHomeActivity above subscribes to, so this path reuses the
        // inside-event check.
        addDisposable(goToHomeForEventLanding(openEventLandingFromConnectionEvent.getEventId())
                .flatMapCompletable(eventId -> {
                    eventBusManager.post(new OpenEventLandingInHomeActivityEvent(eventId));
                    return Completable.complete();
                })
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));


    }


    @Subscribe
    protected void handleOpenConversationForParticipantId(OpenChatForParticipantIdEvent openChatForParticipantIdEvent) {
        Logger.d(TAG, "handleOpenConversationForParticipantId() called with: openChatForParticipantIdEvent = [" + openChatForParticipantIdEvent + "]");
        // The conversation event is posted from onComplete, after tab 3 is selected and the 300 ms
        // delay has passed.
        addDisposable(goToSelectedPage(3).subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
            @Override
            public void onComplete() {
                super.onComplete();
                eventBusManager.post(new OpenConversationForParticipantIdEvent(openChatForParticipantIdEvent.getParticipantId()));
            }
        }));
    }


    @Subscribe
    protected void handleOpenChatForParticipantIdForMeeting(OpenChatForParticipantIdForMeetingEvent openChatForParticipantIdForMeetingEvent) {
        Logger.d(TAG, "handleOpenChatForParticipantIdForMeeting() called with: openChatForParticipantIdForMeetingEvent = [" + openChatForParticipantIdForMeetingEvent + "]");
        // Timeline: switch to tab 3, post the conversation event at about 300 ms, then post the
        // meeting request at about 600 ms, once the extra DELAY timer completes.
        addDisposable(goToSelectedPage(3).concatWith(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "]");
                eventBusManager.post(new OpenConversationForParticipantIdEvent(openChatForParticipantIdForMeetingEvent.getParticipantId()));
                emitter.onComplete();
            }
        })).concatWith(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())).subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
            @Override
            public void onComplete() {
                super.onComplete();
                Logger.d(TAG, "onComplete() called");
                eventBusManager.post(new OpenMeetingRequestForParticipantIdEvent(openChatForParticipantIdForMeetingEvent.getParticipantId()));
            }
        }));
    }


    @Subscribe
    protected void handleOpenMePageWithEditEvent(OpenMePageWithEditEvent openMePageWithEditEvent) {
        Logger.d(TAG, "handleOpenMePageWithEditEvent() called with: openMePageWithEditEvent = [" + openMePageWithEditEvent + "]");
        // Switches to tab 4 and waits DELAY twice, once inside goToSelectedPage and once here, so
        // edit mode is requested about 600 ms after the call.
        addDisposable(goToSelectedPage(4).concatWith(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())).subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
            @Override
            public void onComplete() {
                super.onComplete();
                Logger.d(TAG, "onComplete() called");
                eventBusManager.post(new OpenEditModeInMePageEvent());
            }
        }));
    }

    private void forceAttendeeToSplash(Event event) {
        Logger.d(TAG, "forceAttendeeToSplash() called with: event = [" + event + "]");
        // The event name is formatted into event_banned_message before the view navigates to the
        // splash screen.
        view.showToast(ResourceHelper.getStringById(R.string.event_banned_message, event.getName()));
        view.goToSplash();
    }

    @Subscribe
    protected void handleQuitBannedAttendeeFromEvent(QuitBannedAttendeeFromEvent quitBannedAttendeeFromEvent) {
        Logger.d(TAG, "handleQuitBannedAttendeeFromEvent() called with: quitBannedAttendeeFromEvent = [" + quitBannedAttendeeFromEvent + "]");
        // The dialog is created up front but shown only in onStart. If no event with this id is
        // stored, nothing is subscribed and the dialog is never shown.
        long eventId = quitBannedAttendeeFromEvent.getEventId();
        FrameDialog frameDialog = CarbonApp.getInstance().getDialogManager().createProgressDialog();
        try (Realm realmInstance = Realm.getDefaultInstance()) {
                    // A copy is taken because the Realm instance closes when this block ends,
                    // while the event is still used later in the completion and error callbacks.
                    Event event = RealmInteractorImpl.getAndCopyFromRealmById(realmInstance, Event.class, eventId);
                    if (event != null) {
                        // Sequence: post RemoveChangeListenerEvent, wait BANNED_DELAY, remove the
                        // event's data, then remove its realtime reference. If
                        // removeEventCompletely fails, concatWith stops and the realtime step is
                        // skipped.
                        addDisposable(Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(CompletableEmitter emitter) throws Exception {
                                eventBusManager.post(new RemoveChangeListenerEvent());
                                emitter.onComplete();
                            }
                        })
                                .concatWith(Completable.timer(BANNED_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                                .concatWith(eventInteractor.removeEventCompletely(eventId))
                                .concatWith(Completable.create(new CompletableOnSubscribe() {
                                    @Override
                                    public void subscribe(CompletableEmitter completableEmitter) throws Exception {
                                        RealTimeManager.removeChildEventReference(eventId);
                                        completableEmitter.onComplete();
                                    }
                                }))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false) {
                                    @Override
                                    protected void onStart() {
                                        super.onStart();
                                        frameDialog.show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        doOnQuitBanned(frameDialog, event);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        doOnQuitBanned(frameDialog, event);
                                    }
                                }));


                    }
        }
    }

    /**
     * Dismisses the dialog before navigating so it does not stay on screen while the view goes to
     * the splash screen.
     */
    private void doOnQuitBanned(FrameDialog frameDialog, Event event) {
        frameDialog.dismiss();
        forceAttendeeToSplash(event);
    }
}
