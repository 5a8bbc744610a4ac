/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;

/**
 * Hosts the message list. It has nothing to fetch: the in-memory service keeps each
 * conversation's whole history, so the list always shows it all.
 */
public class AtlasHistoricMessagesFetchLayout extends FrameLayout {

    public AtlasHistoricMessagesFetchLayout(Context context) {
        super(context);
    }

    public AtlasHistoricMessagesFetchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtlasHistoricMessagesFetchLayout init(LayerClient layerClient) {
        return this;
    }

    public AtlasHistoricMessagesFetchLayout setHistoricMessagesPerFetch(int count) {
        return this;
    }

    public void setConversation(Conversation conversation) {
    }
}
