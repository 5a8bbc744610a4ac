/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.layer.atlas.adapters.AtlasConversationsAdapter;
import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.util.views.SwipeableItem;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.squareup.picasso.Picasso;

/**
 * The list of the authenticated user's conversations (see AtlasConversationsAdapter); rows can be
 * clicked and swiped.
 */
public class AtlasConversationsRecyclerView extends RecyclerView {

    private AtlasConversationsAdapter adapter;
    private ItemTouchHelper swipeHelper;

    public AtlasConversationsRecyclerView(Context context) {
        super(context);
    }

    public AtlasConversationsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the list up; conversation rows need no images, so the Picasso instance is not used.
     */
    public AtlasConversationsRecyclerView init(LayerClient layerClient, Picasso picasso) {
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AtlasConversationsAdapter(layerClient);
        setAdapter(adapter);
        return this;
    }

    public AtlasConversationsRecyclerView setOnConversationClickListener(
            AtlasConversationsAdapter.OnConversationClickListener listener) {
        adapter.setOnConversationClickListener(listener);
        return this;
    }

    /**
     * Nothing to fetch: the whole history is in memory.
     */
    public AtlasConversationsRecyclerView setInitialHistoricMessagesToFetch(long count) {
        return this;
    }

    /**
     * Factories for the last-message previews, tried in order.
     */
    public AtlasConversationsRecyclerView addCellFactories(AtlasCellFactory<?, ?>... cellFactories) {
        adapter.addCellFactories(cellFactories);
        return this;
    }

    public AtlasConversationsRecyclerView setOnConversationSwipeListener(
            SwipeableItem.OnSwipeListener<Conversation> listener) {
        if (swipeHelper != null) swipeHelper.attachToRecyclerView(null);
        swipeHelper = new ItemTouchHelper(new SwipeableItem<Conversation>(listener) {
            @Override
            protected Conversation getItem(ViewHolder viewHolder) {
                return adapter.getItem(viewHolder.getBindingAdapterPosition());
            }
        });
        swipeHelper.attachToRecyclerView(this);
        return this;
    }

    @Override
    public AtlasConversationsAdapter getAdapter() {
        return adapter;
    }
}
