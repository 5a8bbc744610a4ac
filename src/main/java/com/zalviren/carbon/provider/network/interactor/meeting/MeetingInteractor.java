package com.zalviren.carbon.provider.network.interactor.meeting;

import com.zalviren.carbon.model.entity.Session;

import io.reactivex.Completable;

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
    List<Session> updateSessionsJoinStatus(List<Session> sessionList, String timezone);
}
