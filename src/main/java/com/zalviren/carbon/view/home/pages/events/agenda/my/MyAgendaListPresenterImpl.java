/*
 * Builds the current user's agenda for an event and keeps it in step with live changes.
 * prepareSessionList waits 400 ms, loads a copy of the event's sessions, refreshes their join
 * status, keeps only joined ones and passes them through getSessionListAsStarterHeader, delivering
 * on the main thread. insertSession sends a list the view already holds through the same helper.
 * Session and meeting bus events meet in one handler that delays each view update by one second
 * and cancels an earlier pending update for the same session id. Every subscription is added to
 * the presenter's disposables, so it ends with them.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * description: Implementation of the presenter contract in the MVP pattern
 */
public class MyAgendaListPresenterImpl extends
        BaseAgendaListPresenterImpl<MyAgendaListView> implements MyAgendaListPresenter {

    private final User user;
    private final MeetingInteractor meetingInteractor;
    /**
     * Id of the session whose delayed-update group is current; -1 means no update has been seen
     * yet.
     */
    private long lastUpdatedSessionId = -1;
    /**
     * Group of pending one-second update timers for lastUpdatedSessionId; it is replaced when the
     * id changes and set to null by detachView.
     */
    private CompositeDisposable updateSessionDisposable;

    public MyAgendaListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor,
                                     MeetingInteractor meetingInteractor) {
        super(eventInteractor, sessionInteractor);

        this.meetingInteractor = meetingInteractor;
        user = SessionManager.getCurrentUser();
    }

    @Override
    public void executeFetchingSessionList(long eventId, String filter) {
        super.executeFetchingSessionList(eventId, filter);

        // The load is tracked by the presenter's disposables, so it is cancelled together with
        // them.
        addDisposable(prepareSessionList(eventId, filter).subscribeWith(new SessionDisposableObserver()));
    }

    @Override
    protected Single<ArrayList<Session>> prepareSessionList(long eventId, final String filter) {
        // Work starts only after a 400 ms delay on a new thread; the chain is subscribed on new
        // threads and its result arrives on the main thread.
        return Completable.timer(400, TimeUnit.MILLISECONDS,
                Schedulers.newThread())
                .andThen(eventInteractor.getComponentSessionsCopy(eventId)
                        .flatMap(new Function<List<Session>, SingleSource<List<Session>>>() {
                            @Override
                            public SingleSource<List<Session>> apply(@NonNull final List<Session> sessionList) throws Exception {
                                // Join status is refreshed only for a non-empty list;
                                // Single.create defers the updateSessionsJoinStatus call until
                                // subscription, so it runs on the worker thread, with the filter
                                // passed along.
                                if (ListUtils.isListNotEmpty(sessionList)) {
                                    return Single.create(new SingleOnSubscribe<List<Session>>() {
                                        @Override
                                        public void subscribe(@NonNull SingleEmitter<List<Session>> e) throws Exception {
                                            e.onSuccess(meetingInteractor.updateSessionsJoinStatus(sessionList, filter));
                                        }
                                    });
                                } else {
                                    // An empty list passes through unchanged and skips the
                                    // join-status call.
                                    return Single.just(sessionList);
                                }
                            }
                        }).toObservable().flatMapIterable(new Function<List<Session>, Iterable<Session>>() {
                                                              @Override
                                                              public Iterable<Session> apply(List<Session> sessions) throws Exception {
                                                                  return sessions;
                                                              }
                                                          }
                ).filter(new Predicate<Session>() {
                    @Override
                    public boolean test(@NonNull Session session) throws Exception {
                        // Session is added in agenda list of current user
                        return SessionHelper.isJoined(session);
                    }
                }).toList().map(new Function<List<Session>, ArrayList<Session>>() {
                    // Copies into an ArrayList because getSessionListAsStarterHeader takes that
                    // type.
                    @Override
                    public ArrayList<Session> apply(List<Session> sessions) throws Exception {
                        return new ArrayList<>(sessions);
                    }
                })).flatMap(new Function<ArrayList<Session>, SingleSource<? extends ArrayList<Session>>>() {
            // The joined sessions go to getSessionListAsStarterHeader, and its result is what the
            // view receives.
            @Override
            public SingleSource<? extends ArrayList<Session>> apply(ArrayList<Session> sessions) throws Exception {
                return SessionHelper.getSessionListAsStarterHeader(sessions);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The input is copied, only entries whose getListItemType() is 2 are kept, and they go through
     * getSessionListAsStarterHeader again before fillItemList receives the result on the main
     * thread.
     */
    @Override
    public void insertSession(final ArrayList<Session> sessions) {
        final Disposable disposable = Single.just(new ArrayList<>(sessions))
                .toObservable()
                .flatMapIterable(new Function<ArrayList<Session>, Iterable<Session>>() {
                    @Override
                    public Iterable<Session> apply(ArrayList<Session> sessions) throws Exception {
                        return sessions;
                    }
                }).filter(new Predicate<Session>() {
                    @Override
                    public boolean test(@NonNull Session sessionDao) throws Exception {
                        return sessionDao.getListItemType() == 2;
                    }
                }).toList()
                .map(new Function<List<Session>, ArrayList<Session>>() {
                    @Override
                    public ArrayList<Session> apply(List<Session> sessions) throws Exception {
                        return new ArrayList<>(sessions);
                    }
                }).flatMap(new Function<ArrayList<Session>, SingleSource<? extends ArrayList<Session>>>() {
                    @Override
                    public SingleSource<? extends ArrayList<Session>> apply(ArrayList<Session> sessions) throws Exception {
                        return SessionHelper.getSessionListAsStarterHeader(sessions);
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Session>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Session> list) {
                        super.onSuccess(list);

                        // Reads the presenter's current view at delivery time.
                        MyAgendaListPresenterImpl.this.view.fillItemList(list);
                    }
                });
        // Tracked with the presenter's disposables, so a pending regroup ends with them.
        addDisposable(disposable);
    }

    @Override
    public void attachView(MyAgendaListView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        // Cancels delayed item updates still pending in the current group, so they do not reach
        // the newly attached view.
        clearUpdateSessionDisposable();
    }

    /**
     * Starts a new timer group for a new session id and also registers it with the presenter's
     * disposables; any earlier group is left running, so its pending update still fires.
     */
    private synchronized void createNextUpdateSessionCompositeDisposable() {
        updateSessionDisposable = new CompositeDisposable();
        addDisposable(updateSessionDisposable);
    }

    /**
     * When no group exists, as after detachView, the disposable is not tracked.
     */
    private synchronized void addUpdateSessionDisposable(Disposable disposable) {
        if (updateSessionDisposable != null) {
            updateSessionDisposable.add(disposable);
        }
    }

    /**
     * Disposes every timer in the current group while keeping the group usable for later
     * additions.
     */
    private synchronized void clearUpdateSessionDisposable() {
        if (updateSessionDisposable != null) {
            updateSessionDisposable.clear();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // With the group dropped, clear and add do nothing until handleUpdateSessionEvent sees a
        // new session id.
        updateSessionDisposable = null;
    }

    @Subscribe
    @Override
    protected void handleUpdateSessionEvent(final UpdateSessionEvent updateSessionEvent) {
        Logger.d(TAG, "handleUpdateSessionEvent() called with: updateSessionEvent = [" +
                updateSessionEvent + "]");

        // Events without a session are ignored.
        final Session session = updateSessionEvent.getObject();
        if (session != null) {
            long sessionId = session.getId();
            // Debounces per session: a repeat of the same id cancels its pending timer, while a
            // new id opens a new group. Example: events for id 5 at 0 s and 0.4 s give one update
            // at 1.4 s; events for 5 and then 7 give two updates.
            if (sessionId != lastUpdatedSessionId) {
                lastUpdatedSessionId = sessionId;
                createNextUpdateSessionCompositeDisposable();
            } else {
                clearUpdateSessionDisposable();
            }

            addUpdateSessionDisposable(
                    Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribeWith(new FrameCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    super.onComplete();

                                    // The second argument is true when the event marks removal or
                                    // the session is no longer joined.
                                    view.updateItem(session, updateSessionEvent.isRemoved() || !SessionHelper.isJoined(session));
                                }
                            })
            );
        }
    }

    // region Event Bus
    @Subscribe
    protected void handleUpdateMeetingEvent(UpdateMeetingEvent updateMeetingEvent) {
        Logger.d(TAG, "handleUpdateMeetingEvent() called with: updateMeetingEvent = [" +
                updateMeetingEvent + "]");

        // Each meeting is turned into a session, so it shares the same one-second debounce and
        // view update path.
        handleUpdateSessionEvent(new UpdateSessionEvent(MeetingHelper.createSession(updateMeetingEvent.getObject()),
                updateMeetingEvent.isRemoved()));
    }
    // endregion
}
