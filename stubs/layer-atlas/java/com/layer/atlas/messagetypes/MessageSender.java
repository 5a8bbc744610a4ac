/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;

/**
 * Sends messages of one kind into the composer's conversation. The composer initialises it and
 * passes it activity and permission results, which a sender claims by returning true.
 */
public abstract class MessageSender {

    private Context context;
    private LayerClient layerClient;
    private Conversation conversation;

    public void init(Context context, LayerClient layerClient) {
        this.context = context;
        this.layerClient = layerClient;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    protected Context getContext() {
        return context;
    }

    protected LayerClient getLayerClient() {
        return layerClient;
    }

    protected Conversation getConversation() {
        return conversation;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }
}
