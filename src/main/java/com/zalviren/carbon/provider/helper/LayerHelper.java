package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.layer.sdk.messaging.Metadata;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * Chat helpers on Layer conversations: their title and the answered-meeting marks kept in their
 * metadata.
 */
public class LayerHelper {

    private static LayerHelper instance;

    private LayerHelper() {
    }

    public static synchronized LayerHelper getInstance() {
        if (instance == null) {
            instance = new LayerHelper();
        }
        return instance;
    }

    /**
     * True when the meeting has been answered in this conversation: the metadata holds its id as a
     * key (ConversationFragment.respondMeeting writes it).
     */
    public static boolean containsMeeting(@Nullable Conversation conversation, long meetingId) {
        if (conversation == null) {
            return false;
        }
        Metadata metadata = conversation.getMetadata();
        return metadata != null && metadata.containsKey(String.valueOf(meetingId));
    }

    /**
     * The names of the other participants, comma separated. A participant whose name is not known
     * yet shows as its user id.
     */
    public String getConversationTitle(LayerClient layerClient, Conversation conversation) {
        Identity me = layerClient.getAuthenticatedUser();
        StringBuilder title = new StringBuilder();
        for (Identity participant : conversation.getParticipants()) {
            if (me != null && participant.equals(me)) {
                continue;
            }
            if (title.length() > 0) {
                title.append(", ");
            }
            String name = participant.getDisplayName();
            title.append(TextUtilsFrame.isNotEmpty(name) ? name : participant.getUserId());
        }
        return title.toString();
    }
}
