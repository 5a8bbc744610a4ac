/*
 * Stand-in for Intercom's messenger screen (see Intercom.java), written for this project's callers:
 * the screen Intercom.displayMessenger() opens.
 */
package io.intercom.android.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messenger: the user's name (android.R.id.title), the messages the user sent
 * (android.R.id.list), a message field (android.R.id.edit) and Send (android.R.id.button1). The
 * messages are kept by user in memory while the process runs; an empty message is not sent.
 */
public class MessengerActivity extends Activity {

    static final String EXTRA_USER = "intercom_user";

    private static final Map<String, List<String>> MESSAGES = new HashMap<>();

    private List<String> messages;
    private LinearLayout listMessages;
    private EditText editMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String user = getIntent().getStringExtra(EXTRA_USER);
        messages = MESSAGES.get(user);
        if (messages == null) {
            messages = new ArrayList<>();
            MESSAGES.put(user, messages);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setText(user);
        title.setTextSize(20);
        layout.addView(title);

        listMessages = new LinearLayout(this);
        listMessages.setId(android.R.id.list);
        listMessages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(listMessages);
        layout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (String message : messages) {
            addMessageView(message);
        }

        editMessage = new EditText(this);
        editMessage.setId(android.R.id.edit);
        editMessage.setHint("Write a message");
        layout.addView(editMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button buttonSend = new Button(this);
        buttonSend.setId(android.R.id.button1);
        buttonSend.setText("Send");
        buttonSend.setOnClickListener(v -> send());
        layout.addView(buttonSend);

        setContentView(layout);
    }

    private void send() {
        String message = editMessage.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Sending only appends the text to this in-memory list and to the screen, and no reply
        // ever comes back. Intercom's real messenger is different: it delivers the message to the
        // Intercom service and shows the team's answers.
        messages.add(message);
        addMessageView(message);
        editMessage.setText("");
    }

    private void addMessageView(String message) {
        TextView text = new TextView(this);
        text.setText(message);
        listMessages.addView(text);
    }
}
