package com.zalviren.carbon.model.event;

/**
 * Asks the home screen to open the chat with a user (Layer user id) and then the meeting
 * proposal for that user.
 */
public class OpenChatForParticipantIdForMeetingEvent {

    private final String participantId;

    public OpenChatForParticipantIdForMeetingEvent(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return participantId;
    }
}
