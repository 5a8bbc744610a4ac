/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

import java.nio.charset.StandardCharsets;

/**
 * Text messages: one "text/plain" part, shown in a bubble (blue for the user's own messages).
 */
public class TextCellFactory extends AtlasCellFactory<TextCellFactory.CellHolder, TextCellFactory.TextInfo> {

    public static final String MIME_TYPE = "text/plain";

    public TextCellFactory() {
        super(256 * 1024);
    }

    @Override
    public boolean isBindable(Message message) {
        return isType(message);
    }

    @Override
    public CellHolder createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater) {
        Context context = cellView.getContext();
        TextView textView = new TextView(context);
        int horizontal = Util.dpToPx(context, 12);
        int vertical = Util.dpToPx(context, 8);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(Util.dpToPx(context, 16));
        bubble.setColor(isMe ? 0xFF2196F3 : 0xFFEEEEEE);
        textView.setBackground(bubble);
        textView.setTextColor(isMe ? Color.WHITE : Color.BLACK);
        cellView.addView(textView);
        return new CellHolder(textView);
    }

    @Override
    public TextInfo parseContent(LayerClient layerClient, Message message) {
        return new TextInfo(new String(message.getMessageParts().get(0).getData(), StandardCharsets.UTF_8));
    }

    @Override
    public void bindCellHolder(CellHolder cellHolder, TextInfo cached, Message message, CellHolderSpecs specs) {
        cellHolder.mTextView.setMaxWidth(specs.maxWidth);
        cellHolder.mTextView.setText(cached.getString());
    }

    @Override
    public boolean isType(Message message) {
        if (message == null || message.getMessageParts().size() != 1) return false;
        MessagePart part = message.getMessageParts().get(0);
        return MIME_TYPE.equals(part.getMimeType());
    }

    @Override
    public String getPreviewText(Context context, Message message) {
        if (!isType(message)) throw new IllegalArgumentException("Message is not of the correct type - Text");
        return parseContent(null, message).getString();
    }

    /**
     * The text of a message.
     */
    public static class TextInfo implements AtlasCellFactory.ParsedContent {

        private final String string;

        public TextInfo(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }

        @Override
        public int sizeOf() {
            return string.length() * 2 + 16;
        }
    }

    /**
     * The text bubble of a cell.
     */
    public static class CellHolder extends AtlasCellFactory.CellHolder {

        public final TextView mTextView;

        public CellHolder(TextView textView) {
            this.mTextView = textView;
        }
    }
}
