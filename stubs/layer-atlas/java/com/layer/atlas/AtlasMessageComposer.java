/*
 * Stand-in for the Layer Atlas UI library (com.layer.atlas), written for this project's callers.
 */
package com.layer.atlas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.layer.atlas.messagetypes.AttachmentSender;
import com.layer.atlas.messagetypes.MessageSender;
import com.layer.atlas.messagetypes.text.TextSender;
import com.layer.sdk.LayerClient;
import com.layer.sdk.listeners.LayerTypingIndicatorListener;
import com.layer.sdk.messaging.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message composer: an attachment button (a menu of the attachment senders), a text box and a
 * send button that hands the text to the text sender. While the text box is not empty the other
 * participants see the user typing.
 */
public class AtlasMessageComposer extends LinearLayout {

    private final ImageButton attachButton;
    private final EditText messageEditText;
    private final Button sendButton;
    private final List<AttachmentSender> attachmentSenders = new ArrayList<>();
    private LayerClient layerClient;
    private TextSender textSender;
    private Conversation conversation;
    private boolean typing;

    public AtlasMessageComposer(Context context) {
        this(context, null);
    }

    public AtlasMessageComposer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        attachButton = new ImageButton(context);
        attachButton.setImageResource(android.R.drawable.ic_input_add);
        attachButton.setVisibility(GONE);
        attachButton.setOnClickListener(v -> showAttachmentMenu());
        addView(attachButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageEditText = new EditText(context);
        messageEditText.setHint("Message");
        messageEditText.setMaxLines(4);
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTyping(s.length() > 0);
                updateSendButton();
            }
        });
        addView(messageEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        sendButton = new Button(context);
        sendButton.setText("Send");
        sendButton.setOnClickListener(v -> {
            if (textSender != null && textSender.requestSend(messageEditText.getText().toString())) {
                messageEditText.setText("");
            }
        });
        addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateSendButton();
    }

    public AtlasMessageComposer init(LayerClient layerClient) {
        this.layerClient = layerClient;
        return this;
    }

    public AtlasMessageComposer setTextSender(TextSender textSender) {
        this.textSender = textSender;
        initSender(textSender);
        return this;
    }

    public AtlasMessageComposer addAttachmentSenders(AttachmentSender... senders) {
        for (AttachmentSender sender : senders) {
            initSender(sender);
        }
        attachmentSenders.addAll(Arrays.asList(senders));
        attachButton.setVisibility(attachmentSenders.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public AtlasMessageComposer setOnMessageEditTextFocusChangeListener(OnFocusChangeListener listener) {
        messageEditText.setOnFocusChangeListener(listener);
        return this;
    }

    /**
     * The conversation the senders send to; null disables sending.
     */
    public void setConversation(Conversation conversation) {
        setTyping(false);
        this.conversation = conversation;
        if (textSender != null) textSender.setConversation(conversation);
        for (AttachmentSender sender : attachmentSenders) {
            sender.setConversation(conversation);
        }
        setTyping(messageEditText.length() > 0);
        updateSendButton();
    }

    /**
     * Passes an activity result to the attachment sender that asked for it.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AttachmentSender sender : attachmentSenders) {
            if (sender.onActivityResult(activity, requestCode, resultCode, data)) return;
        }
    }

    /**
     * Passes a permission result to the attachment sender that asked for it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (AttachmentSender sender : attachmentSenders) {
            if (sender.onRequestPermissionsResult(requestCode, permissions, grantResults)) return;
        }
    }

    private void initSender(MessageSender sender) {
        sender.init(getContext(), layerClient);
        sender.setConversation(conversation);
    }

    private void showAttachmentMenu() {
        PopupMenu menu = new PopupMenu(getContext(), attachButton);
        for (int i = 0; i < attachmentSenders.size(); i++) {
            AttachmentSender sender = attachmentSenders.get(i);
            menu.getMenu().add(Menu.NONE, i, i, sender.getTitle()).setIcon(sender.getIcon());
        }
        menu.setOnMenuItemClickListener(item -> attachmentSenders.get(item.getItemId()).requestSend());
        menu.show();
    }

    private void updateSendButton() {
        sendButton.setEnabled(conversation != null && messageEditText.getText().toString().trim().length() > 0);
    }

    private void setTyping(boolean typing) {
        if (this.typing == typing) return;
        this.typing = typing;
        if (conversation != null && layerClient != null && layerClient.isAuthenticated()) {
            conversation.send(typing ? LayerTypingIndicatorListener.TypingIndicator.STARTED
                    : LayerTypingIndicatorListener.TypingIndicator.FINISHED);
        }
    }
}
