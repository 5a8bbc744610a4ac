package com.zalviren.carbon.model.event;

/**
 * Asks the open conversation to show the meeting proposal for a participant (Layer user id).
 */
public class OpenMeetingRequestForParticipantIdEvent {

    private final String participantId;

    public OpenMeetingRequestForParticipantIdEvent(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return participantId;
    }
}
