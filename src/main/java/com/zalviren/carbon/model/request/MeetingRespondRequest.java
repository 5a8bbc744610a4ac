/*
 * Holds the two fields of a meeting reply, filled through setters; Gson sends them as meeting_id
 * and accept, and accept defaults to false.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body that accepts or declines a proposed meeting.
 */
public class MeetingRespondRequest {

    @SerializedName("meeting_id")
    private long meetingId;
    private boolean accept;

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }
}
