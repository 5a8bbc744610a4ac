/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.changes.LayerChange;
import com.layer.sdk.changes.LayerChangeEvent;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.layer.sdk.messaging.LayerObject;
import com.layer.sdk.messaging.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The messages of one conversation, oldest first, each drawn by the first cell factory that can
 * bind it (the user's own on the right, others' on the left under the sender's name), then an
 * optional footer view. Messages from others are marked as read when shown. Reloads when its
 * conversation, its messages or identities change.
 */
public class AtlasMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements LayerChangeEventListener.Weak {

    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_UNBINDABLE = 1;

    private final LayerClient layerClient;
    private final List<AtlasCellFactory<?, ?>> cellFactories = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private Conversation conversation;
    private View footerView;
    private RecyclerView recyclerView;

    public AtlasMessagesAdapter(LayerClient layerClient) {
        this.layerClient = layerClient;
        layerClient.registerEventListener(this);
    }

    public void addCellFactories(AtlasCellFactory<?, ?>... factories) {
        cellFactories.addAll(Arrays.asList(factories));
        notifyDataSetChanged();
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        refresh();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
        scrollToEnd();
    }

    public Message getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    /**
     * Reloads the messages from the client; scrolls to the end when there are more than before.
     */
    public void refresh() {
        int before = messages.size();
        messages.clear();
        if (conversation != null) messages.addAll(layerClient.getMessages(conversation));
        notifyDataSetChanged();
        if (messages.size() > before) scrollToEnd();
    }

    /**
     * Stops listening to the client.
     */
    public void onDestroy() {
        layerClient.unregisterEventListener(this);
    }

    @Override
    public void onChangeEvent(LayerChangeEvent event) {
        if (conversation == null) return;
        for (LayerChange change : event.getChanges()) {
            Object object = change.getObject();
            if (change.getObjectType() == LayerObject.Type.IDENTITY
                    || (object instanceof Conversation && ((Conversation) object).getId().equals(conversation.getId()))
                    || (object instanceof Message && ((Message) object).getConversation() != null
                    && ((Message) object).getConversation().getId().equals(conversation.getId()))) {
                refresh();
                return;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    private void scrollToEnd() {
        if (recyclerView != null && getItemCount() > 0) recyclerView.scrollToPosition(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return messages.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == messages.size()) return VIEW_TYPE_FOOTER;
        Message message = messages.get(position);
        for (int i = 0; i < cellFactories.size(); i++) {
            if (cellFactories.get(i).isBindable(message)) return 2 + 2 * i + (isMe(message) ? 1 : 0);
        }
        return VIEW_TYPE_UNBINDABLE;
    }

    private boolean isMe(Message message) {
        Identity sender = message.getSender();
        return sender != null && sender.equals(layerClient.getAuthenticatedUser());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_FOOTER || viewType == VIEW_TYPE_UNBINDABLE) {
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        boolean isMe = (viewType - 2) % 2 == 1;
        AtlasCellFactory<?, ?> factory = cellFactories.get((viewType - 2) / 2);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.dpToPx(context, 8);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView sender = new TextView(context);
        sender.setTextSize(12);
        sender.setVisibility(isMe ? View.GONE : View.VISIBLE);
        row.addView(sender);
        FrameLayout cell = new FrameLayout(context);
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.gravity = isMe ? Gravity.END : Gravity.START;
        row.addView(cell, cellParams);
        AtlasCellFactory.CellHolder cellHolder = factory.createCellHolder(cell, isMe, LayoutInflater.from(context));
        return new CellViewHolder(row, sender, cellHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof CellViewHolder)) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            if (position == messages.size() && footerView != null) {
                if (footerView.getParent() instanceof ViewGroup) ((ViewGroup) footerView.getParent()).removeView(footerView);
                frame.addView(footerView);
            }
            return;
        }
        CellViewHolder cellViewHolder = (CellViewHolder) holder;
        Message message = messages.get(position);
        int viewType = holder.getItemViewType();
        AtlasCellFactory<?, ?> factory = cellFactories.get((viewType - 2) / 2);
        DisplayMetrics metrics = holder.itemView.getResources().getDisplayMetrics();
        AtlasCellFactory.CellHolderSpecs specs = new AtlasCellFactory.CellHolderSpecs();
        specs.maxWidth = metrics.widthPixels * 3 / 4;
        specs.maxHeight = metrics.heightPixels / 2;
        bind(factory, cellViewHolder.cellHolder, message, specs);

        Identity sender = message.getSender();
        Message previous = position > 0 ? messages.get(position - 1) : null;
        boolean sameSender = previous != null && sender != null && sender.equals(previous.getSender());
        if (!isMe(message)) {
            cellViewHolder.sender.setVisibility(sameSender || sender == null ? View.GONE : View.VISIBLE);
            if (sender != null) cellViewHolder.sender.setText(Util.getDisplayName(sender));
            if (layerClient.isAuthenticated()) message.markAsRead();
        }
    }

    @SuppressWarnings("unchecked")
    private <CH extends AtlasCellFactory.CellHolder, PC extends AtlasCellFactory.ParsedContent> void bind(
            AtlasCellFactory<CH, PC> factory, AtlasCellFactory.CellHolder cellHolder, Message message,
            AtlasCellFactory.CellHolderSpecs specs) {
        factory.bindCellHolder((CH) cellHolder, factory.getParsedContent(layerClient, message), message, specs);
    }

    /**
     * A message row: the sender's name and the cell a factory made.
     */
    static class CellViewHolder extends RecyclerView.ViewHolder {

        final TextView sender;
        final AtlasCellFactory.CellHolder cellHolder;

        CellViewHolder(View itemView, TextView sender, AtlasCellFactory.CellHolder cellHolder) {
            super(itemView);
            this.sender = sender;
            this.cellHolder = cellHolder;
        }
    }
}
