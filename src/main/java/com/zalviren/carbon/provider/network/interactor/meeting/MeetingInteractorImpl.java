/*
 * Sends meeting offers, replies and cancellations through a MeetingService obtained from a Single,
 * then brings local state in line: accepting reloads the connections, and cancelling deletes the
 * stored Meeting from Realm and posts an UpdateMeetingEvent. When asked at construction, it also
 * listens on user_dependent/<current user id>/meeting in the realtime database, where a change
 * reloads either all connections or only the one with the other meeting party.
 * updateSessionsJoinStatus rebuilds a session list, swapping its meeting sessions for sessions
 * made from every Meeting stored in Realm. Each server call flatMaps the service Single into a
 * call whose stream must yield exactly one response, and that response is then discarded.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.model.request.MeetingOfferRequest;
import com.zalviren.carbon.model.request.MeetingRespondRequest;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.service.MeetingService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class MeetingInteractorImpl implements MeetingInteractor {
    private final String TAG = getClass().getSimpleName();

    /**
     * Every network method flatMaps over this Single, so no request is sent until the returned
     * Completable is subscribed, even though the request object is built at once.
     */
    private final Single<MeetingService> meetingServiceSingle;
    private final DatabaseReference databaseReference;
    final ConnectionInteractor connectionInteractor;

    public MeetingInteractorImpl(@NonNull Single<MeetingService> meetingServiceSingle,
                                 @NonNull ConnectionInteractor connectionInteractor,
                                 @NonNull RealTimeManager realTimeManager) {
        this(meetingServiceSingle, connectionInteractor, realTimeManager, false);
    }

    public MeetingInteractorImpl(@NonNull Single<MeetingService> meetingServiceSingle,
                                 @NonNull ConnectionInteractor connectionInteractor,
                                 @NonNull RealTimeManager realTimeManager,
                                 boolean initChangeListeners) {
        this.meetingServiceSingle = meetingServiceSingle;
        this.connectionInteractor = connectionInteractor;
        // Per-user meeting nodes sit below this reference as <user id>/meeting.
        this.databaseReference = realTimeManager.getDatabaseReference().child("user_dependent");
        // Registering listeners reads the session user and dereferences its id, so passing true
        // needs SessionManager to hold a current user; the three-argument constructor passes
        // false.
        if (initChangeListeners) initChangeListeners();
    }

    private void initChangeListeners() {
        final User user = getUser();
        // Two async getters are given for the node: the first always reloads every connection, the
        // second is MeetingChangeRefetcher, which narrows the reload to one connection when it
        // can.
        RealTimeManager.addItemChangeListeners(
                databaseReference.child(String.valueOf(user.getId())).child("meeting"),
                Meeting.class,
                new OnAsyncGetter<Completable, RealTime>() {

                    @Override
                    public Completable onGet(RealTime realTime) {
                        return connectionInteractor.getConnections()
                                .toCompletable();
                    }
                },
                new MeetingChangeRefetcher(this),
                getUser(),
                false, false);
    }

    final User getUser() {
        return SessionManager.getCurrentUser();
    }

    @Override
    public Completable proposeMeeting(long userId, String connectionId,
                                      String name, long meetingTime,
                                      long duration, String location,
                                      String timezone) {
        final MeetingOfferRequest request = new MeetingOfferRequest();
        request.setTargetId(userId);
        request.setConversationId(connectionId);
        request.setName(name);
        request.setStartTime(meetingTime);
        request.setDuration(duration);
        request.setLocation(location);
        request.setTimezone(timezone);
        // singleOrError fails the call unless the service stream emits exactly one response; the
        // response body is dropped, so callers only learn success or failure.
        return meetingServiceSingle.flatMap(service -> service.offerMeeting(request).singleOrError())
                .flatMapCompletable(response -> Completable.complete());
    }

    @Override
    public Completable respondMeeting(long meetingId, boolean accept) {
        final MeetingRespondRequest request = new MeetingRespondRequest();
        request.setMeetingId(meetingId);
        request.setAccept(accept);

        return meetingServiceSingle.flatMap(service -> service.respondMeeting(request).singleOrError())
                .flatMapCompletable(response -> {
                    // Accepting is followed by a connection reload whose list is dropped; the
                    // returned Completable finishes only after that reload, and a reload error
                    // fails the whole response. Declining finishes right after the server reply.
                    if (accept) {
                        return connectionInteractor.getConnections()
                                .flatMapCompletable(list -> Completable.complete());
                    } else {
                        return Completable.complete();
                    }
                });
    }

    @Override
    public Completable cancelMeeting(long meetingId) {
        return meetingServiceSingle.flatMap(service -> service.cancelMeeting(meetingId).singleOrError())
                .flatMapCompletable(response -> {
                    // Local cleanup runs only after the server reply succeeded; try-with-resources
                    // closes the Realm instance once the transaction ends.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                Meeting meetingBackEnd = realm.where(Meeting.class)
                                        .equalTo("id", meetingId)
                                        .findFirst();
                                // A meeting missing from Realm is skipped, and then no event is
                                // posted.
                                if (meetingBackEnd != null) {
                                    // The copy is taken before deleteFromRealm, so the posted
                                    // event carries the meeting's data rather than the row about
                                    // to be removed.
                                    Meeting meeting = RealmInteractorImpl.copyObjectProperties(realm, meetingBackEnd);
                                    if (meeting != null) {
                                        BasePresenterImpl.getEventBusManager().post(new UpdateMeetingEvent(meeting, true));
                                    }
                                    RealmObject.deleteFromRealm(meetingBackEnd);
                                }
                            }
                        });
                    }
                    return Completable.complete();
                });
    }

    @Override
    public List<Session> updateSessionsJoinStatus(List<Session> sessionList, String timezone) {
        // Non-meeting sessions keep their input order and come first; meeting sessions in the
        // input are dropped and replaced by one session per stored Meeting, appended in query
        // order. Example: input [meeting A, B, meeting C] with M1 and M2 in Realm gives [B,
        // session(M1), session(M2)].
        List<Session> result = new ArrayList<>();
        for (Session session : sessionList) {
            if (!session.isMeeting()) {
                result.add(session);
            }
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // Meetings are copied while the Realm instance is still open, since it closes at the
            // end of the try block before the list is returned.
            List<Meeting> meetings = RealmInteractorImpl.copyArrayListProperties(realm,
                    realm.where(Meeting.class).findAll());
            for (Meeting meeting : meetings) {
                result.add(MeetingHelper.createSession(meeting));
            }
        }
        return result;
    }

    /**
     * The single-item meeting listener of {@link MeetingInteractorImpl}: a changed meeting is
     * refetched through the connection it belongs to. A meeting not stored yet (for example one
     * the other user just accepted) names no connection, so every connection is reloaded.
     */
    private static class MeetingChangeRefetcher implements OnAsyncGetter<Completable, RealTime> {

        final MeetingInteractorImpl interactor;

        MeetingChangeRefetcher(MeetingInteractorImpl interactor) {
            this.interactor = interactor;
        }

        @Override
        public Completable onGet(RealTime realTime) {
            // Zero marks the other party as unknown and sends the refetch to the full connection
            // reload.
            long otherUserId = 0;
            User user = interactor.getUser();
            try (Realm realm = Realm.getDefaultInstance()) {
                Meeting meeting = RealmInteractorImpl.getRealmObjectById(realm, Meeting.class, realTime.getId());
                if (meeting != null && user != null) {
                    // The other party is whichever side is not the current user. Example: current
                    // user 7 with source 7 and target 12 gives 12; source 12 and target 7 also
                    // gives 12.
                    otherUserId = meeting.getSourceId() == user.getId() ? meeting.getTargetId() : meeting.getSourceId();
                }
            }
            return otherUserId > 0
                    ? interactor.connectionInteractor.getConnection(otherUserId).toCompletable()
                    : interactor.connectionInteractor.getConnections().toCompletable();
        }
    }
}
