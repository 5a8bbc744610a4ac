/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.layer.sdk.LayerClient;
import com.layer.sdk.listeners.LayerTypingIndicatorListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shows who else is typing in the current conversation, drawn by a TypingIndicatorFactory; the
 * activity listener hears when the first typist starts and the last one stops.
 */
public class AtlasTypingIndicator extends FrameLayout implements LayerTypingIndicatorListener.Weak {

    private final Set<Identity> typists = new LinkedHashSet<>();
    private Conversation conversation;
    private TypingIndicatorFactory factory;
    private View indicatorView;
    private TypingActivityListener activityListener;

    public AtlasTypingIndicator(Context context) {
        super(context);
    }

    public AtlasTypingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtlasTypingIndicator init(LayerClient layerClient) {
        layerClient.registerTypingIndicator(this);
        return this;
    }

    public AtlasTypingIndicator setTypingIndicatorFactory(TypingIndicatorFactory factory) {
        this.factory = factory;
        removeAllViews();
        indicatorView = factory.onCreateView(getContext());
        addView(indicatorView);
        factory.onBindView(indicatorView, Collections.unmodifiableSet(typists));
        return this;
    }

    public AtlasTypingIndicator setTypingActivityListener(TypingActivityListener listener) {
        this.activityListener = listener;
        return this;
    }

    /**
     * Follows typing in this conversation from now on; null follows none.
     */
    public void setConversation(Conversation conversation) {
        boolean wasActive = !typists.isEmpty();
        this.conversation = conversation;
        typists.clear();
        changed(wasActive);
    }

    @Override
    public void onTypingIndicator(LayerClient client, Conversation conversation, Identity identity,
                                  TypingIndicator indicator) {
        if (this.conversation == null || !this.conversation.getId().equals(conversation.getId())) return;
        boolean wasActive = !typists.isEmpty();
        if (indicator == TypingIndicator.STARTED) {
            typists.add(identity);
        } else {
            typists.remove(identity);
        }
        changed(wasActive);
    }

    private void changed(boolean wasActive) {
        if (factory != null) factory.onBindView(indicatorView, Collections.unmodifiableSet(typists));
        boolean active = !typists.isEmpty();
        if (active != wasActive && activityListener != null) activityListener.onTypingActivityChange(this, active);
    }

    /**
     * Hears when someone starts typing (active) and when nobody is typing any more.
     */
    public interface TypingActivityListener {

        void onTypingActivityChange(AtlasTypingIndicator typingIndicator, boolean active);
    }

    /**
     * Makes the view that shows the typists and updates it.
     */
    public interface TypingIndicatorFactory {

        View onCreateView(Context context);

        void onBindView(View view, Set<Identity> typists);
    }
}
