// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login), written for this
// project's callers: the login screen LoginManager opens.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * The Facebook login screen: e-mail (android.R.id.text1) and name (android.R.id.text2) fields,
 * Continue (android.R.id.button1) and Cancel (android.R.id.button2). Continue answers RESULT_OK
 * with the member's user id, derived from the e-mail, and an access token carrying the member's
 * e-mail, name and Graph API picture (the provider-token form the Firebase Auth stand-in reads);
 * Cancel or Back answer RESULT_CANCELED.
 */
public class FacebookActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "facebook_permissions";
    public static final String EXTRA_ACCESS_TOKEN = "facebook_access_token";
    public static final String EXTRA_USER_ID = "facebook_user_id";

    private EditText editEmail;
    private EditText editName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Log in with Facebook");
        title.setTextSize(20);
        layout.addView(title);

        editEmail = addField(layout, android.R.id.text1, "Email",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editName = addField(layout, android.R.id.text2, "Name",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        Button buttonContinue = new Button(this);
        buttonContinue.setId(android.R.id.button1);
        buttonContinue.setText("Continue");
        buttonContinue.setOnClickListener(v -> logIn());
        layout.addView(buttonContinue);

        Button buttonCancel = new Button(this);
        buttonCancel.setId(android.R.id.button2);
        buttonCancel.setText("Cancel");
        buttonCancel.setOnClickListener(v -> finish());
        layout.addView(buttonCancel);

        setContentView(layout);
        setResult(RESULT_CANCELED);
    }

    private EditText addField(LinearLayout layout, int id, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        layout.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return field;
    }

    private void logIn() {
        String email = editEmail.getText().toString().trim();
        String name = editName.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editEmail.setError("Enter your e-mail");
            return;
        }
        // The id is computed on the device from the lower-cased e-mail (the high 64 bits of a
        // name-based UUID with the sign bit cleared), so one address always gives one id; the real
        // SDK gets the user id from Facebook's servers.
        String userId = String.valueOf(UUID.nameUUIDFromBytes(
                email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
        // The real SDK returns an opaque access token issued by Facebook, not a query string of
        // the member's fields.
        String token = "sub=" + userId
                + "&email=" + Uri.encode(email)
                + "&name=" + Uri.encode(name)
                + "&picture=" + Uri.encode("https://graph.facebook.com/" + userId + "/picture");
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_ACCESS_TOKEN, token)
                .putExtra(EXTRA_USER_ID, userId)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS)));
        finish();
    }
}
