/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.layer.atlas.adapters.AtlasMessagesAdapter;
import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.views.SwipeableItem;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.squareup.picasso.Picasso;

/**
 * The message list of one conversation (see AtlasMessagesAdapter), kept scrolled to the newest
 * message; rows can be swiped.
 */
public class AtlasMessagesRecyclerView extends RecyclerView {

    private AtlasMessagesAdapter adapter;
    private ItemTouchHelper swipeHelper;

    public AtlasMessagesRecyclerView(Context context) {
        super(context);
    }

    public AtlasMessagesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the list up; the cell factories get their own Picasso, so this one is not used.
     */
    public AtlasMessagesRecyclerView init(LayerClient layerClient, Picasso picasso) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        adapter = new AtlasMessagesAdapter(layerClient);
        setAdapter(adapter);
        return this;
    }

    /**
     * Factories for the message cells, tried in order.
     */
    public AtlasMessagesRecyclerView addCellFactories(AtlasCellFactory<?, ?>... cellFactories) {
        adapter.addCellFactories(cellFactories);
        return this;
    }

    public AtlasMessagesRecyclerView setOnMessageSwipeListener(SwipeableItem.OnSwipeListener<Message> listener) {
        if (swipeHelper != null) swipeHelper.attachToRecyclerView(null);
        swipeHelper = new ItemTouchHelper(new SwipeableItem<Message>(listener) {
            @Override
            protected Message getItem(ViewHolder viewHolder) {
                return adapter.getItem(viewHolder.getBindingAdapterPosition());
            }
        });
        swipeHelper.attachToRecyclerView(this);
        return this;
    }

    public void setConversation(Conversation conversation) {
        adapter.setConversation(conversation);
    }

    /**
     * A view shown after the last message, or null for none.
     */
    public void setFooterView(View footerView) {
        adapter.setFooterView(footerView);
    }

    public void refresh() {
        adapter.refresh();
    }

    public void onDestroy() {
        adapter.onDestroy();
    }

    @Override
    public AtlasMessagesAdapter getAdapter() {
        return adapter;
    }
}
