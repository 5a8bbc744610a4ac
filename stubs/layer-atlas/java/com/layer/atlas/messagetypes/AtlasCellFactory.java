/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes;

import android.content.Context;
import android.net.Uri;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;

/**
 * Renders one kind of message in the Atlas lists: the adapters pick the first factory whose
 * isBindable accepts a message, make a cell with createCellHolder, and bind it with the content
 * parseContent made (kept in an LRU cache per message, sized by ParsedContent.sizeOf).
 */
public abstract class AtlasCellFactory<CH extends AtlasCellFactory.CellHolder, PC extends AtlasCellFactory.ParsedContent> {

    private final LruCache<Uri, PC> cache;

    public AtlasCellFactory(int cacheBytes) {
        cache = new LruCache<Uri, PC>(cacheBytes) {
            @Override
            protected int sizeOf(Uri key, PC value) {
                return value.sizeOf();
            }
        };
    }

    /**
     * Whether this factory can show the message in a list.
     */
    public abstract boolean isBindable(Message message);

    /**
     * Makes the views of a cell inside cellView (the row's cell container).
     */
    public abstract CH createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater);

    public abstract PC parseContent(LayerClient layerClient, Message message);

    public abstract void bindCellHolder(CH cellHolder, PC cached, Message message, CellHolderSpecs specs);

    /**
     * Whether the message is of this factory's type (used for previews).
     */
    public abstract boolean isType(Message message);

    /**
     * A one-line text for the message in the conversation list.
     */
    public abstract String getPreviewText(Context context, Message message);

    /**
     * The parsed content of the message, from the cache or parseContent.
     */
    public PC getParsedContent(LayerClient layerClient, Message message) {
        PC content = cache.get(message.getId());
        if (content == null) {
            content = parseContent(layerClient, message);
            cache.put(message.getId(), content);
        }
        return content;
    }

    /**
     * The views of one cell.
     */
    public static abstract class CellHolder {
    }

    /**
     * What parseContent makes of a message; sizeOf is its weight in the cache.
     */
    public interface ParsedContent {

        int sizeOf();
    }

    /**
     * The room a cell has in its list.
     */
    public static class CellHolderSpecs {

        public int maxWidth;
        public int maxHeight;
    }
}
