/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.changes.LayerChangeEvent;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The authenticated user's conversations, newest activity first: a row shows the other
 * participants' names (bold while there are unread messages) and a preview of the last message
 * from the first cell factory of its type. Reloads on every change event of its client.
 */
public class AtlasConversationsAdapter extends RecyclerView.Adapter<AtlasConversationsAdapter.ViewHolder>
        implements LayerChangeEventListener.Weak {

    private final LayerClient layerClient;
    private final List<AtlasCellFactory<?, ?>> cellFactories = new ArrayList<>();
    private final List<Conversation> conversations = new ArrayList<>();
    private OnConversationClickListener clickListener;

    public AtlasConversationsAdapter(LayerClient layerClient) {
        this.layerClient = layerClient;
        layerClient.registerEventListener(this);
        refresh();
    }

    public void setOnConversationClickListener(OnConversationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addCellFactories(AtlasCellFactory<?, ?>... factories) {
        cellFactories.addAll(Arrays.asList(factories));
        notifyDataSetChanged();
    }

    public Conversation getItem(int position) {
        return position >= 0 && position < conversations.size() ? conversations.get(position) : null;
    }

    /**
     * Reloads the conversations from the client.
     */
    public void refresh() {
        final Map<Conversation, Long> lastActivity = new HashMap<>();
        List<Conversation> loaded = layerClient.getConversations();
        for (Conversation conversation : loaded) {
            Message last = conversation.getLastMessage();
            lastActivity.put(conversation, last == null || last.getSentAt() == null ? 0L : last.getSentAt().getTime());
        }
        Collections.sort(loaded, (a, b) -> Long.compare(lastActivity.get(b), lastActivity.get(a)));
        conversations.clear();
        conversations.addAll(loaded);
        notifyDataSetChanged();
    }

    @Override
    public void onChangeEvent(LayerChangeEvent event) {
        refresh();
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.dpToPx(context, 16);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        TextView preview = new TextView(context);
        preview.setTextSize(14);
        preview.setSingleLine(true);
        preview.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(title);
        row.addView(preview);
        return new ViewHolder(row, title, preview);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Conversation conversation = conversations.get(position);
        holder.title.setText(Util.getConversationTitle(layerClient, conversation));
        holder.title.setTypeface(Typeface.DEFAULT, conversation.getTotalUnreadMessageCount() > 0 ? Typeface.BOLD : Typeface.NORMAL);
        holder.preview.setText(previewText(holder.itemView.getContext(), conversation.getLastMessage()));
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onConversationClick(this, conversation);
        });
        holder.itemView.setOnLongClickListener(v -> clickListener != null && clickListener.onConversationLongClick(this, conversation));
    }

    private String previewText(Context context, Message message) {
        if (message == null) return "";
        for (AtlasCellFactory<?, ?> factory : cellFactories) {
            if (factory.isType(message)) return factory.getPreviewText(context, message);
        }
        List<String> mimeTypes = new ArrayList<>();
        for (MessagePart part : message.getMessageParts()) {
            mimeTypes.add(part.getMimeType());
        }
        return "Attachment: " + TextUtils.join(", ", mimeTypes);
    }

    /**
     * A conversation row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView preview;

        ViewHolder(View itemView, TextView title, TextView preview) {
            super(itemView);
            this.title = title;
            this.preview = preview;
        }
    }

    /**
     * Clicks on conversation rows.
     */
    public interface OnConversationClickListener {

        void onConversationClick(AtlasConversationsAdapter adapter, Conversation conversation);

        boolean onConversationLongClick(AtlasConversationsAdapter adapter, Conversation conversation);
    }
}
