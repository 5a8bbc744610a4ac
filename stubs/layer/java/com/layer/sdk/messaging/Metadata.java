/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.messaging;

import java.util.LinkedHashMap;

/**
 * A conversation's metadata: string keys to string values. Conversation.getMetadata returns a copy;
 * changes are stored with Conversation.putMetadata.
 */
public class Metadata extends LinkedHashMap<String, String> {
}
