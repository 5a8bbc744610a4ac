/*
 * Backs the propose-meeting screen with a Realm lookup, two chained pickers and a network request.
 * attachView opens a Realm instance and detachView closes it, and executeProposeMeeting needs that
 * instance. It finds the target user, builds a default name, timezone and duration, and returns
 * them through setupView, or shows the error state. openDateTimeDialog chains a date picker into a
 * time picker. proposeMeeting sends the request and navigates back once it completes.
 */
package com.zalviren.carbon.view.home.pages.chat.meeting;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import org.joda.time.DateTimeZone;

public class ProposeMeetingPresenterImpl extends BaseToolbarFragmentPresenterImpl<ProposeMeetingView> implements ProposeMeetingPresenter {

    private final MeetingInteractor meetingInteractor;
    private Realm realm;

    public ProposeMeetingPresenterImpl(MeetingInteractor meetingInteractor) {
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void attachView(ProposeMeetingView view, CompositeDisposable subscriptions) {
        // The Realm instance is opened before the base attach, so it already exists when the view
        // starts calling in.
        realm = Realm.getDefaultInstance();
        super.attachView(view, subscriptions);
    }

    @Override
    public void executeProposeMeeting(long targetId, String conversationId) {
        // Looks up the first stored user whose id equals targetId; no match leads to the error
        // state.
        User targetUser = realm.where(User.class)
                .equalTo("id", targetId)
                .findFirst();
        if (targetUser != null) {
            User user = SessionManager.getCurrentUser();
            // The copy result is checked again because copyObjectProperties may also return null.
            targetUser = RealmInteractorImpl.copyObjectProperties(realm, targetUser);
            if (targetUser != null) {
                // Fills the name template with the current user's first name and the target user's
                // first name.
                String defaultMeetingName = ResourceHelper.getStringById(R.string.meeting_name_holder, user.getFirstName(), targetUser.getFirstName());
                // Uses the id of the default Joda time zone, which the fragment later uses for
                // formatting and sends with the request.
                String timeZone = DateTimeZone.getDefault().toString();
                // 15 minutes in milliseconds
                long defaultDuration = 900000L;

                view.setupView(defaultMeetingName, timeZone, defaultDuration);
                return;
            }
        }

        view.onErrorState();
    }

    @Override
    public void proposeMeeting(long targetId, String conversationId, String name, long startTime, long duration, String location, String timezone) {
        addDisposable(meetingInteractor.proposeMeeting(targetId, conversationId, name, startTime, duration, location, timezone)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ProposeMeetingPresenterImpl.this.view.onNavigationClick();
                    }
                }));
    }

    @Override
    public void openDateTimeDialog(DialogManager dialogManager) {
        addDisposable(dialogManager.showDatePicker()
                .flatMap(date ->  dialogManager.showTimePicker().map(time -> (date + time) / 1000))
                .subscribeWith(new FrameSingleObserver<Long>() {
                    @Override
                    public void onSuccess(Long resultTime) {
                        super.onSuccess(resultTime);
                        view.setDateAndTime(resultTime);
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closes the instance opened in attachView before the base detach.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
