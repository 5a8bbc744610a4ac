/*
 * Backs the event overview screen and reports back through EventOverviewView. It reads the user's
 * joined events from Realm to set the join button, fetches missing descriptions, and runs join
 * attempts and the contact-planner request. attachView opens a Realm instance that
 * checkEventIsAttended queries and detachView closes after removing the change listener, so
 * attendance checks belong between those two calls. A successful join navigates home, waits 800 ms
 * on the main thread, then posts OpenEventLandingInHomeActivityEvent with the event id. A
 * RemoveChangeListenerEvent on the event bus drops the listener so the next check registers a
 * fresh one.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

public class EventOverviewPresenterImpl extends BaseToolbarFragmentPresenterImpl<EventOverviewView> implements EventOverviewPresenter {

    private EventInteractor eventInteractor;

    /**
     * Opened in attachView before the base class attaches the view, and closed in detachView.
     * getMyEvents queries run against it.
     */
    private Realm realm;

    /**
     * Holds the results that carry the change listener. Null means no listener is registered,
     * which lets addChangeListener register only once and again after removeChangeListener.
     */
    private RealmResults<RealmMyEvents> realmMyEventsRealmResults;

    public EventOverviewPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(EventOverviewView view, CompositeDisposable compositeDisposable) {

        realm = Realm.getDefaultInstance();

        super.attachView(view, compositeDisposable);
    }

    @Override
    public void checkEventIsAttended(Event event) {
        // Loads the my-events results and attaches a change listener on the first load.
        // EventHelper then turns them into a Boolean, and EventIsAttendedObserver passes
        // !isAttended to the view.
        addDisposable(eventInteractor.getMyEvents(realm)
                .flatMap(realmMyEventsRealms -> {

                    addChangeListener(event, realmMyEventsRealms);

                    return EventHelper.checkEventIsAttended(event, realmMyEventsRealms);
                })
                .subscribeWith(new EventIsAttendedObserver()));
    }

    /**
     * Synchronized with removeChangeListener, so the null check and assignment are not interleaved
     * with a removal. Calls made while a listener exists are ignored, even for a different event,
     * because the listener keeps the event from the first call.
     */
    private synchronized void addChangeListener(Event event, RealmResults<RealmMyEvents> realmMyEventsRealms) {
        if (this.realmMyEventsRealmResults == null) {
            this.realmMyEventsRealmResults = realmMyEventsRealms;

            this.realmMyEventsRealmResults.addChangeListener(new RealmChangeListener<RealmResults<RealmMyEvents>>() {
                @Override
                public void onChange(@NonNull RealmResults<RealmMyEvents> myEventsRealmResults) {

                    // Every Realm change reruns the attendance check and updates the button,
                    // adding a new disposable each time.
                    addDisposable(EventHelper.checkEventIsAttended(event, myEventsRealmResults)
                            .subscribeWith(new EventIsAttendedObserver()));

                }
            });
        }
    }

    private synchronized void removeChangeListener() {
        // Removes every listener on the results and clears the field, so the next
        // checkEventIsAttended registers again.
        RealmInteractorImpl.removeAllChangeListeners(realmMyEventsRealmResults);
        realmMyEventsRealmResults = null;
    }

    @Override
    public void fetchEventOverview(Event event) {

        // On success the description goes to the fragment. On error, after the base handling, a
        // snackbar shows the overview error text.
        addDisposable(eventInteractor.getEventOverview(event)
                .subscribeWith(new WorkerDisposableSingleObserver<Description>(view, true, false) {
                    @Override
                    public void onSuccess(Description description) {
                        super.onSuccess(description);

                        view.updateEventOverview(description);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        view.showSnackbarError(R.string.event_overview_error_text);
                    }
                }));
    }

    @Override
    public void joinEvent(Event event) {
        // Open events join with an empty passphrase.
        joinEvent(event, "");
    }
    @Override
    public void joinEvent(Event event, String passphrase) {

        // onSuccess runs only after executeJoinEvent's navigation and 800 ms delay. It then posts
        // OpenEventLandingInHomeActivityEvent with the event id; errors are left to the base
        // observer.
        executeJoinEvent(event, passphrase)
                .subscribe(new WorkerDisposableSingleObserver<User>(view, true) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);

                        // Open Landing page in HomeActivity
                        eventBusManager.post(new OpenEventLandingInHomeActivityEvent(event.getId()));


                    }
                });
    }

    @Override
    public void checkEventJoin(Event event) {

        // Used for invite-only events, with an empty passphrase. An OnPurposeException opens the
        // invite-only dialog; any other error shows a "please try again" snackbar.
        executeJoinEvent(event, "")
                .subscribe(new WorkerDisposableSingleObserver<User>(view, true, false) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);

                        // Open Landing page in HomeActivity
                        eventBusManager.post(new OpenEventLandingInHomeActivityEvent(event.getId()));

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (e instanceof OnPurposeException) {
                            // Dialog
                            view.showInviteOnlyDialog();
                        } else {
                            view.showSnackbarError(R.string.please_try_again);
                        }


                    }
                });

    }

    /**
     * After the join returns a user, the hosting HomeActivity switches to tab 0, or goToHome
     * restarts HomeActivity. The Completable then completes, an 800 ms main-thread timer runs, and
     * the same user is emitted, so the caller's onSuccess fires about 800 ms after navigation.
     */
    private Single<User> executeJoinEvent(Event event, String passphrase) {
        return eventInteractor.joinEvent(event, passphrase)
                .flatMap(new Function<User, SingleSource<? extends User>>() {
                    @Override
                    public SingleSource<? extends User> apply(User user) throws Exception {
                        return Completable.create(emitter -> {
                            // Go Home
                            BaseActivity baseActivity = view.getBaseActivity();
                            if (baseActivity instanceof HomeActivity) {
                                HomeActivity homeActivity = (HomeActivity) baseActivity;
                                homeActivity.goToSelectedTab(0);
                            } else {
                                view.goToHome();
                            }
                            emitter.onComplete();
                        }).concatWith(Completable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                                .andThen(Single.just(user));
                    }
                });
    }

    @Override
    public void openMeInEditMode() {
        eventBusManager.post(new OpenMePageWithEditEvent());
    }

    @Override
    public void contactPlanner(Event event) {
        // contact planner
        User user = SessionManager.getCurrentUser();
        // Sends the event id with the current session user's email; on completion it shows a
        // confirmation snackbar.
        addDisposable(eventInteractor.contactPlanner(event.getId(), user.getEmail())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        view.showSnackbar(R.string.request_access_successful_message);
                    }


                }));
    }

    @Override
    public void detachView(boolean retainInstance) {

        // The listener is removed before Realm closes because the results belong to that Realm
        // instance. The base detach runs last.
        removeChangeListener();

        RealmInteractorImpl.closeRealmInstance(realm);

        super.detachView(retainInstance);
    }

    /*
    ***********************************************************************************************
    *   SUBSCRIPTION
    ***********************************************************************************************
    */

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        // Listeners are removed and realmMyEventsRealmResults is cleared, so addChangeListener will
        // register a new one.
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        // remove all change listeners
        removeChangeListener();
    }



    /*
    ***********************************************************************************************
    *   SUBSCRIBER
    ***********************************************************************************************
    */

    private class EventIsAttendedObserver extends WorkerDisposableSingleObserver<Boolean> {
        public EventIsAttendedObserver() {
            super(EventOverviewPresenterImpl.this.view, true, false);
        }

        @Override
        public void onSuccess(Boolean isAttended) {
            super.onSuccess(isAttended);

            view.updateButtonJoinVisibility(!isAttended);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // On a failed check the view gets false, so the fragment enables the button only if
            // the event did not load successfully.
            view.updateButtonJoinVisibility(false);
        }
    }
}
