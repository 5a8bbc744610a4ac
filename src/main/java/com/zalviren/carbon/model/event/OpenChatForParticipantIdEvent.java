package com.zalviren.carbon.model.event;

/**
 * Asks the home screen to open the chat tab with the conversation with a user (Layer user id).
 */
public class OpenChatForParticipantIdEvent {

    private final String participantId;

    public OpenChatForParticipantIdEvent(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return participantId;
    }
}
