package com.zalviren.carbon.provider.network.interactor.meeting;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.reactivex.Completable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Meetings between two connected users: propose, answer and cancel, and their place in the agenda.
 */
public interface MeetingInteractor {

    Completable proposeMeeting(long userId, String connectionId, String name, long meetingTime,
                               long duration, String location, String timezone);

    Completable respondMeeting(long meetingId, boolean accept);

    Completable cancelMeeting(long meetingId);

    /**
     * Returns the sessions with the stored (accepted) meetings added as joined meeting rows, so
     * "my agenda" shows them next to the joined sessions. Meeting rows already in the list are
     * replaced. Runs synchronously on the caller's thread. The timezone is the agenda's; meeting
     * rows keep their own start times.
     */
    default List<Session> updateSessionsJoinStatus(List<Session> sessionList, String timezone) {
        List<Session> result = new ArrayList<>();
        for (Session session : sessionList) {
            if (!session.isMeeting()) {
                result.add(session);
            }
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            List<Meeting> meetings = RealmInteractorImpl.copyArrayListProperties(realm,
                    realm.where(Meeting.class).findAll());
            for (Meeting meeting : meetings) {
                result.add(MeetingHelper.createSession(meeting));
            }
        }
        return result;
    }
}
