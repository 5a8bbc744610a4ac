package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;

/**
 * Meeting times and the agenda row that stands for a meeting.
 */
public class MeetingHelper {

    private static final long SECONDS_PER_MINUTE = 60L;

    private MeetingHelper() {
    }

    /**
     * The end in epoch seconds: the start plus the duration, which is in minutes.
     */
    public static long getMeetingEndTime(Meeting meeting) {
        return meeting.getStartTime() + meeting.getDuration() * SECONDS_PER_MINUTE;
    }

    /**
     * A session row for "my agenda": its id is the negated meeting id, the id AgendaAdapter turns
     * back into the meeting's, and it spans the meeting's start and end.
     */
    public static Session createSession(Meeting meeting) {
        Session session = new Session(-meeting.getId());
        session.setName(meeting.getName());
        session.setStartTime((int) meeting.getStartTime());
        session.setEndTime((int) getMeetingEndTime(meeting));
        session.setMeeting(true);
        return session;
    }
}
