/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.messaging;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * One part of a message: a MIME type and its bytes, held in memory.
 */
public class MessagePart {

    private final Uri id = Uri.parse("layer:///parts/" + UUID.randomUUID());
    private final String mimeType;
    private final byte[] data;

    /**
     * Made by LayerClient.newMessagePart.
     */
    public MessagePart(String mimeType, byte[] data) {
        this.mimeType = mimeType;
        this.data = data == null ? new byte[0] : data.clone();
    }

    public Uri getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getData() {
        return data.clone();
    }

    public InputStream getDataStream() {
        return new ByteArrayInputStream(data);
    }
}
