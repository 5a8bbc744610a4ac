/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.messagetypes.generic;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

/**
 * The fallback for any message: lists the MIME type and size of each part.
 */
public class GenericCellFactory extends AtlasCellFactory<GenericCellFactory.CellHolder, GenericCellFactory.ParsedParts> {

    public GenericCellFactory() {
        super(32 * 1024);
    }

    @Override
    public boolean isBindable(Message message) {
        return true;
    }

    @Override
    public CellHolder createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater) {
        Context context = cellView.getContext();
        TextView textView = new TextView(context);
        int padding = Util.dpToPx(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        cellView.addView(textView);
        return new CellHolder(textView);
    }

    @Override
    public ParsedParts parseContent(LayerClient layerClient, Message message) {
        StringBuilder text = new StringBuilder();
        for (MessagePart part : message.getMessageParts()) {
            if (text.length() > 0) text.append(", ");
            text.append(part.getMimeType()).append(" (").append(part.getData().length).append(" bytes)");
        }
        return new ParsedParts(text.toString());
    }

    @Override
    public void bindCellHolder(CellHolder cellHolder, ParsedParts cached, Message message, CellHolderSpecs specs) {
        cellHolder.textView.setMaxWidth(specs.maxWidth);
        cellHolder.textView.setText(cached.text);
    }

    @Override
    public boolean isType(Message message) {
        return message != null;
    }

    @Override
    public String getPreviewText(Context context, Message message) {
        return "Attachment: " + parseContent(null, message).text;
    }

    /**
     * The description of a message's parts.
     */
    public static class ParsedParts implements AtlasCellFactory.ParsedContent {

        final String text;

        ParsedParts(String text) {
            this.text = text;
        }

        @Override
        public int sizeOf() {
            return text.length() * 2 + 16;
        }
    }

    /**
     * The text view of a cell.
     */
    public static class CellHolder extends AtlasCellFactory.CellHolder {

        final TextView textView;

        CellHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
