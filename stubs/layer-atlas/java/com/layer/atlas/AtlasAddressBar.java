/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Identity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Picks participants for a new conversation: the chosen people (tap one to remove), a filter box,
 * and suggestions matching the filter: people from the user's conversations, then (while the
 * filter is not empty) those conversations by title.
 */
public class AtlasAddressBar extends LinearLayout {

    private final LinearLayout selectedView;
    private final EditText filterEditText;
    private final LinearLayout suggestionsView;
    private final List<Identity> selected = new ArrayList<>();
    private LayerClient layerClient;
    private OnConversationClickListener conversationClickListener;
    private OnParticipantSelectionChangeListener selectionChangeListener;

    public AtlasAddressBar(Context context) {
        this(context, null);
    }

    public AtlasAddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = Util.dpToPx(context, 8);
        setPadding(padding, 0, padding, 0);

        selectedView = new LinearLayout(context);
        selectedView.setOrientation(HORIZONTAL);
        addView(selectedView);

        filterEditText = new EditText(context);
        filterEditText.setHint("To:");
        filterEditText.setSingleLine(true);
        filterEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        filterEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSuggestions();
            }
        });
        addView(filterEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestionsView = new LinearLayout(context);
        suggestionsView.setOrientation(VERTICAL);
        addView(suggestionsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the bar up; suggestions are text only, so the Picasso instance is not used.
     */
    public AtlasAddressBar init(LayerClient layerClient, Picasso picasso) {
        this.layerClient = layerClient;
        refreshSuggestions();
        return this;
    }

    public AtlasAddressBar setOnConversationClickListener(OnConversationClickListener listener) {
        this.conversationClickListener = listener;
        return this;
    }

    public AtlasAddressBar setOnParticipantSelectionChangeListener(OnParticipantSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
        return this;
    }

    public AtlasAddressBar addTextChangedListener(TextWatcher watcher) {
        filterEditText.addTextChangedListener(watcher);
        return this;
    }

    public AtlasAddressBar setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        filterEditText.setOnEditorActionListener(listener);
        return this;
    }

    public void setSuggestionsVisibility(int visibility) {
        suggestionsView.setVisibility(visibility);
    }

    private void refreshSuggestions() {
        suggestionsView.removeAllViews();
        if (layerClient == null || !layerClient.isAuthenticated()) return;
        String filter = filterEditText.getText().toString().trim().toLowerCase(Locale.ROOT);
        Identity me = layerClient.getAuthenticatedUser();
        List<Conversation> conversations = layerClient.getConversations();
        Set<Identity> people = new LinkedHashSet<>();
        for (Conversation conversation : conversations) {
            people.addAll(conversation.getParticipants());
        }
        people.remove(me);
        people.removeAll(selected);
        for (final Identity person : people) {
            String name = Util.getDisplayName(person);
            if (name.toLowerCase(Locale.ROOT).contains(filter)) {
                addSuggestion(name, v -> select(person));
            }
        }
        if (filter.isEmpty()) return;
        for (final Conversation conversation : conversations) {
            String title = Util.getConversationTitle(layerClient, conversation);
            if (title.toLowerCase(Locale.ROOT).contains(filter)) {
                addSuggestion(title, v -> {
                    if (conversationClickListener != null) conversationClickListener.onConversationClick(this, conversation);
                });
            }
        }
    }

    private void addSuggestion(String text, OnClickListener onClick) {
        TextView suggestion = new TextView(getContext());
        int padding = Util.dpToPx(getContext(), 8);
        suggestion.setPadding(padding, padding, padding, padding);
        suggestion.setText(text);
        suggestion.setOnClickListener(onClick);
        suggestionsView.addView(suggestion);
    }

    private void select(Identity person) {
        selected.add(person);
        selectionChanged();
        filterEditText.setText("");
    }

    private void selectionChanged() {
        selectedView.removeAllViews();
        for (final Identity person : selected) {
            TextView chip = new TextView(getContext());
            int padding = Util.dpToPx(getContext(), 6);
            chip.setPadding(padding, padding, padding, padding);
            chip.setText(Util.getDisplayName(person) + " \u2715");
            chip.setOnClickListener(v -> {
                selected.remove(person);
                selectionChanged();
                refreshSuggestions();
            });
            selectedView.addView(chip);
        }
        if (selectionChangeListener != null) {
            selectionChangeListener.onParticipantSelectionChanged(this, new ArrayList<>(selected));
        }
    }

    /**
     * Hears a click on a suggested conversation.
     */
    public interface OnConversationClickListener {

        void onConversationClick(AtlasAddressBar addressBar, Conversation conversation);
    }

    /**
     * Hears every change of the chosen participants.
     */
    public interface OnParticipantSelectionChangeListener {

        void onParticipantSelectionChanged(AtlasAddressBar addressBar, List<Identity> participants);
    }
}
