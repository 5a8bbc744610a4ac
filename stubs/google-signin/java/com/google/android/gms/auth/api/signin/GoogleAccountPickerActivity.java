// Stand-in for Google's account picker (the sign-in screen Google Play services shows), written for
// this project's callers. The served play-services-auth stays: GoogleSignInClient.getSignInIntent()
// still names its SignInHubActivity, which without Play services answers status 12500. A test
// starts this screen with that intent instead and hands its answer back to the app's
// onActivityResult; GoogleSignIn.getSignedInAccountFromIntent reads it as it reads Google's.
package com.google.android.gms.auth.api.signin;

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

import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * The Google sign-in screen: e-mail (android.R.id.text1) and name (android.R.id.text2) fields,
 * Sign in (android.R.id.button1) and Cancel (android.R.id.button2). Sign in answers RESULT_OK
 * with a signed-in GoogleSignInAccount and a success status, in the extras Google's sign-in
 * answers with; the account id is derived from the e-mail and its ID token carries the e-mail and
 * name (the provider-token form the Firebase Auth stand-in reads). Cancel or Back answer
 * RESULT_CANCELED with status 12501 (sign-in cancelled).
 */
public class GoogleAccountPickerActivity extends Activity {

    private static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final String EXTRA_STATUS = "googleSignInStatus";
    private static final int STATUS_SIGN_IN_CANCELLED = 12501;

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
        title.setText("Sign in with Google");
        title.setTextSize(20);
        layout.addView(title);

        editEmail = addField(layout, android.R.id.text1, "Email",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editName = addField(layout, android.R.id.text2, "Name",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        Button buttonSignIn = new Button(this);
        buttonSignIn.setId(android.R.id.button1);
        buttonSignIn.setText("Sign in");
        buttonSignIn.setOnClickListener(v -> signIn());
        layout.addView(buttonSignIn);

        Button buttonCancel = new Button(this);
        buttonCancel.setId(android.R.id.button2);
        buttonCancel.setText("Cancel");
        buttonCancel.setOnClickListener(v -> finish());
        layout.addView(buttonCancel);

        setContentView(layout);
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, new Status(STATUS_SIGN_IN_CANCELLED)));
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

    private void signIn() {
        String email = editEmail.getText().toString().trim();
        String name = editName.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editEmail.setError("Enter your e-mail");
            return;
        }
        String id = String.valueOf(UUID.nameUUIDFromBytes(
                email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
        String idToken = "sub=" + id + "&email=" + Uri.encode(email) + "&name=" + Uri.encode(name);
        GoogleSignInAccount account;
        try {
            account = toAccount(id, idToken, email, name);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_ACCOUNT, account)
                .putExtra(EXTRA_STATUS, Status.RESULT_SUCCESS));
        finish();
    }

    /**
     * play-services-auth 20.7.0 makes accounts only from its stored JSON form (GoogleSignInAccount.zab).
     */
    private static GoogleSignInAccount toAccount(String id, String idToken, String email, String name)
            throws JSONException {
        int space = name.lastIndexOf(' ');
        JSONObject json = new JSONObject()
                .put("id", id)
                .put("tokenId", idToken)
                .put("email", email)
                .put("displayName", name)
                .put("givenName", space < 0 ? name : name.substring(0, space))
                .put("familyName", space < 0 ? "" : name.substring(space + 1))
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", id)
                .put("grantedScopes", new JSONArray().put("openid").put("email").put("profile"));
        return GoogleSignInAccount.zab(json.toString());
    }
}
