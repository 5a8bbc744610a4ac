package com.zalviren.carbon.model.event;

/**
 * Asks the chat page to open the conversation with a user (Layer user id).
 */
public class OpenConversationForParticipantIdEvent {

    private final String participantId;

    public OpenConversationForParticipantIdEvent(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return participantId;
    }
}
