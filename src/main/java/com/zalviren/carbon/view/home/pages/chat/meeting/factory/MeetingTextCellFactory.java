/*
 * Draws meeting answer messages as a single grey, centred line. isType admits only messages with
 * exactly one part of either answer MIME type. parseContent reads that part into a MeetingText,
 * which bindCellHolder receives as its cached argument and only puts on screen, and getPreviewText
 * reuses the same parsing.
 */
package com.zalviren.carbon.view.home.pages.chat.meeting.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.drarerex.frame.provider.helper.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Renders the answer to a meeting proposal, which the back end posts into the conversation as one
 * "application/acceptMeeting" or "application/declineMeeting" part holding the meeting's card
 * JSON (sender_name, name, ...): a centred line such as "Ana accepted the meeting Coffee".
 */
public class MeetingTextCellFactory extends AtlasCellFactory<MeetingTextCellFactory.CellHolder, MeetingTextCellFactory.MeetingText> {

    public static final String MIME_TYPE_ACCEPT = "application/acceptMeeting";
    public static final String MIME_TYPE_DECLINE = "application/declineMeeting";

    public MeetingTextCellFactory() {
        // 32 * 1024 = 32768 is handed to AtlasCellFactory as the budget that the sizeOf of each
        // MeetingText is counted against.
        super(32 * 1024);
    }

    @Override
    public boolean isBindable(Message message) {
        return isType(message);
    }

    @Override
    public CellHolder createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater) {
        Context context = cellView.getContext();
        TextView textView = new TextView(context);
        // 8 dp is converted to pixels for the device's density and applied on all four sides. isMe
        // is not read, so one's own answers and others' look the same.
        int padding = Util.dpToPx(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ResourceHelper.getColorIntById(R.color.light_grey));
        cellView.addView(textView);
        return new CellHolder(textView);
    }

    @Override
    public MeetingText parseContent(LayerClient layerClient, Message message) {
        // Index 0 is the only part, since isType admits only single-part messages.
        MessagePart part = message.getMessageParts().get(0);
        // Any MIME type other than the accept one, including the decline one, reads as declined.
        boolean isAccepted = MIME_TYPE_ACCEPT.equals(part.getMimeType());
        String senderName = "";
        String meetingName = "";
        try {
            // The bytes are read as UTF-8. A missing key leaves its name empty through optString,
            // so a card with only a name gives an empty sender.
            JSONObject json = new JSONObject(new String(part.getData(), StandardCharsets.UTF_8));
            senderName = json.optString("sender_name", "");
            meetingName = json.optString("name", "");
        } catch (JSONException e) {
            // A card that cannot be read still shows the answer, without the names.
        }
        return new MeetingText(ResourceHelper.getStringById(
                isAccepted ? R.string.meeting_accepted_text : R.string.meeting_declined_text,
                senderName, meetingName));
    }

    @Override
    public void bindCellHolder(CellHolder cellHolder, MeetingText cached, Message message, CellHolderSpecs specs) {
        // specs.maxWidth caps the line, so a long meeting name wraps inside the cell instead of
        // widening it.
        cellHolder.textView.setMaxWidth(specs.maxWidth);
        cellHolder.textView.setText(cached.text);
    }

    @Override
    public boolean isType(Message message) {
        // A null message, or one with zero or several parts, is rejected before its first part is
        // read.
        if (message == null || message.getMessageParts().size() != 1) return false;
        String mimeType = message.getMessageParts().get(0).getMimeType();
        return MIME_TYPE_ACCEPT.equals(mimeType) || MIME_TYPE_DECLINE.equals(mimeType);
    }

    @Override
    public String getPreviewText(Context context, Message message) {
        if (!isType(message)) throw new IllegalArgumentException("Message is not of the correct type - MeetingText");
        // parseContent never reads its LayerClient argument, so null is passed here.
        return parseContent(null, message).text;
    }

    /**
     * The line shown for an answer.
     */
    public static class MeetingText implements AtlasCellFactory.ParsedContent {

        final String text;

        MeetingText(String text) {
            this.text = text;
        }

        @Override
        public int sizeOf() {
            // Two per character plus 16, so a 20-character line gives 20 * 2 + 16 = 56.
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
