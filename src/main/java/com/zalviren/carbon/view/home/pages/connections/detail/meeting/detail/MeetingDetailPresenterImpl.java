/*
 * Loads one meeting from Realm for the detail screen and keeps the screen current by listening to
 * live query results. attachView opens the Realm instance that every query and transaction here
 * uses, and detachView removes the listener and closes it, so calls belong between the two.
 * executeMeetingDetail runs a query whose change listener calls executeMeetingDetail again, so any
 * stored change to the meeting, such as a saved note, reaches setupView again. Cancelling goes
 * through the meeting interactor, while notes are written locally and sharing reads the other
 * participant from Realm.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

public class MeetingDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<MeetingDetailView> implements MeetingDetailPresenter {

    private final MeetingInteractor meetingInteractor;

    /**
     * Opened in attachView and closed in detachView.
     */
    private Realm realm;
    /**
     * Live results of the latest meeting query, replaced on each load; null before the first load.
     */
    private RealmResults<Meeting> meetingRealmResults;

    public MeetingDetailPresenterImpl(MeetingInteractor meetingInteractor) {
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void attachView(MeetingDetailView view, CompositeDisposable compositeDisposable) {
        // Opened before super.attachView so the instance exists before the base class does
        // anything with the view.
        realm = Realm.getDefaultInstance();

        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeMeetingDetail(long meetingId) {
        Logger.d(TAG, "executeMeetingDetail() called with: meetingId = [" + meetingId + "]");
        addDisposable(executeMeeting(meetingId)
                .subscribeWith(new WorkerDisposableSingleObserver<Meeting>(view, true) {
                    @Override
                    public void onSuccess(Meeting meeting) {
                        super.onSuccess(meeting);
                        view.setupView(meeting);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load, for example no meeting with this id, closes the screen.
                        view.onNavigationClick();
                    }
                }));
    }

    private Single<Meeting> executeMeeting(long meetingId) {
        Logger.d(TAG, "executeMeeting() called with: meetingId = [" + meetingId + "]");
        // Drops the listener from the previous query so reloads do not stack listeners, each of
        // which would trigger another load.
        RealmInteractorImpl.removeAllChangeListeners(meetingRealmResults);
        return Single.create(new SingleOnSubscribe<Meeting>() {
            @Override
            public void subscribe(SingleEmitter<Meeting> emitter) throws Exception {
                meetingRealmResults = realm.where(Meeting.class)
                        .equalTo("id", meetingId)
                        .findAll();

                if (meetingRealmResults != null) {
                    // Any change to the matching rows runs the whole load again, which removes
                    // this listener and adds a fresh one.
                    meetingRealmResults.addChangeListener(new RealmChangeListener<RealmResults<Meeting>>() {
                        @Override
                        public void onChange(@NonNull RealmResults<Meeting> meetings) {
                            executeMeetingDetail(meetingId);
                        }
                    });
                    // On empty results first() throws, and Single.create passes that to onError,
                    // the same path as the not-found error below.
                    Meeting meeting = meetingRealmResults.first();
                    if (meeting != null) {
                        emitter.onSuccess(RealmInteractorImpl.copyObjectProperties(realm, meeting));
                        return;
                    }
                }

                emitter.onError(new NullPointerException("meeting does not exist"));
            }
        });
    }

    @Override
    public void cancelMeeting(long meetingId) {
        // Listener removed first so that local changes made while cancelling do not reload the
        // meeting and hit its error path.
        RealmInteractorImpl.removeAllChangeListeners(meetingRealmResults);
        addDisposable(meetingInteractor.cancelMeeting(meetingId)
                .concatWith(Completable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showSnackbar(R.string.meeting_cancel_done_message);
                        view.onNavigationClick();
                    }
                }));
    }

    @Override
    public void updateMeetingNote(long meetingId, String note) {
        // Synchronous write on the presenter's Realm; changing the note fires the query listener,
        // which reloads the meeting into the view. If the row is gone nothing changes and an error
        // snackbar shows.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                Meeting meeting = realm.where(Meeting.class).equalTo("id", meetingId).findFirst();
                if (meeting != null) {
                    meeting.setNote(note);
                } else {
                    view.showSnackbarError(R.string.please_try_again);
                }
            }
        });
    }

    @Override
    public void share(Meeting meeting) {
        // An empty timezone makes the overload below use the meeting's own timezone.
        share(meeting, "");
    }

    @Override
    public void share(Meeting meeting, String timezone) {
        Logger.d(TAG, "share() called with: meeting = [" + meeting + "], timezone = [" + timezone + "]");

        User me = SessionManager.getCurrentUser();

        long targetId = meeting.getTargetId();
        long sourceId = meeting.getSourceId();

        // Picks the participant who is not the current user. Example with my id 5: target 5 and
        // source 9 gives 9; target 7 gives 7 whatever the source; target 5 and source 5 leaves 0,
        // which falls to the error below.
        long otherPersonId = 0;

        if (me.getId() == targetId) {
            if (me.getId() != sourceId) otherPersonId = sourceId;
        } else {
            otherPersonId = targetId;
        }

        if (otherPersonId > 0) {
            // The other person must be stored locally; otherwise an error snackbar replaces the
            // share.
            User otherPerson = realm.where(User.class).equalTo("id", otherPersonId).findFirst();
            if (otherPerson != null) {
                ShareHelper.shareText(view.getBaseActivity(), ResourceHelper.getStringById(R.string.meeting_share_text,
                        ResourceHelper.getStringById(R.string.name_surname_holder, otherPerson.getFirstName(), otherPerson.getLastName()),
                        meeting.getLocation(),
                        DateHelper.getDateAsString(meeting.getStartTime(), "EEEE, MMM d",
                                TextUtilsFrame.isNotEmpty(timezone) ? timezone : meeting.getTimezone())));
            } else {
                view.showSnackbarError(R.string.please_try_again);
            }
        } else {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed while the Realm is still open, then the instance is closed.
        RealmInteractorImpl.removeAllChangeListeners(meetingRealmResults);
        RealmInteractorImpl.closeRealmInstance(realm);

        super.detachView(retainInstance);
    }

    /**
     * Event bus handler that stops reloads by removing the query listener; a later
     * executeMeetingDetail adds one again.
     */
    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        RealmInteractorImpl.removeAllChangeListeners(meetingRealmResults);
    }

}
