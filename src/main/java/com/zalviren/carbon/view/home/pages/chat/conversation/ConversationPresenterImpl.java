/*
 * Turns user actions and bus events on the conversation screen into view calls. Proposing a
 * meeting, directly or from an event carrying a participant id, picks another participant of the
 * conversation whose numeric user id differs from the signed-in user and asks the view to open the
 * proposal screen for that pair. Responding to a meeting sends the answer through the meeting
 * interactor, then updates the view, pauses briefly and reinitialises the conversation.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenMeetingRequestForParticipantIdEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.google.common.eventbus.Subscribe;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public class ConversationPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConversationView> implements ConversationPresenter {
  private final MeetingInteractor meetingInteractor;

  public ConversationPresenterImpl(MeetingInteractor meetingInteractor) {
    this.meetingInteractor = meetingInteractor;
  }

  @Override
  public void proposeMeeting(Conversation conversation) {
    Logger.d(TAG, "proposeMeeting() called with: conversation = [" + conversation + "]");
    User currentUser = SessionManager.getCurrentUser();
    for (Identity identity : conversation.getParticipants()) {
      // User ids are parsed as longs, so a non-numeric id throws NumberFormatException; the first
      // participant that is not the current user wins, e.g. participants [7, 12] with current user
      // 7 yield 12.
      long participantId = Long.parseLong(identity.getUserId());
      if (participantId != currentUser.getId()) {
        view.addProposeMeetingFragment(participantId, conversation.getId().toString());
        break;
      }
    }
  }

  @Override
  public void respondMeeting(long meetingId, boolean isAccepted) {
    Logger.d(TAG, "respondMeeting() called with: meetingId = [" + meetingId + "], isAccepted = [" + isAccepted + "]");
    // try-with-resources closes the Realm instance once the lookup and subscription setup return;
    // the chain itself runs later and does not use this instance.
    try (Realm realm = Realm.getDefaultInstance()) {
      Meeting meeting = RealmInteractorImpl.getAndCopyFromRealmById(realm, Meeting.class, meetingId);
      // Only a meeting id with no stored copy is answered; if a copy exists, nothing happens.
      if (meeting == null) {
        addDisposable(meetingInteractor.respondMeeting(meetingId, isAccepted)
            .concatWith(Completable.create(e -> {
              view.respondMeeting(meetingId, isAccepted);
              e.onComplete();
            }))
            .concatWith(Completable.timer(800L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
            .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
              @Override
              public void onComplete() {
                super.onComplete();
                // Reached only after the request, the view update and the pause have all
                // completed.
                view.initConversation();
              }
            }));
      }
    }
  }

  /**
   * Called by the Guava EventBus with each posted OpenMeetingRequestForParticipantIdEvent while
   * this presenter is registered with it.
   */
  @Subscribe
  protected void handleOpenMeetingRequestForParticipantId(OpenMeetingRequestForParticipantIdEvent openMeetingRequestForParticipantIdEvent) {
    Logger.d(TAG, "handleOpenMeetingRequestForParticipantId() called with: openMeetingRequestForParticipantIdEvent = [" + openMeetingRequestForParticipantIdEvent + "]");
    long participantId = Long.parseLong(openMeetingRequestForParticipantIdEvent.getParticipantId());
    Conversation conversation = view.getCurrentConversation();
    if (conversation != null) {
      User currentUser = SessionManager.getCurrentUser();
      for (Identity identity : conversation.getParticipants()) {
        long identityParticipantId = Long.parseLong(identity.getUserId());
        // Both checks are needed: an event naming the current user's own id finds no match and
        // ends in the error snackbar.
        if (identityParticipantId != currentUser.getId() && identityParticipantId == participantId) {
          view.addProposeMeetingFragment(identityParticipantId, conversation.getId().toString());
          return;
        }
      }
    }
    // Reached when there is no current conversation or the requested id is not among its other
    // participants.
    view.showSnackbarError(R.string.please_try_again);
  }
}
