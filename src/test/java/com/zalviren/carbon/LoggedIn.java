package com.zalviren.carbon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleAccountPickerActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.zalviren.carbon.view.credentials.login.LoginActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs a user of the back end's seed in the way a person does: an account at Firebase, then the
 * app's log-in screen with the e-mail and the password, which leads back to the splash.
 */
public final class LoggedIn {

    public static final String PASSWORD = "secret-pass";

    private LoggedIn() {
    }

    /**
     * @return the intent for the splash screen that the log-in ends on
     */
    public static Intent as(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, PASSWORD);
        FirebaseAuth.getInstance().signOut();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.text_input_email)).setText(email);
        login.findViewById(R.id.button_action).performClick();
        Wait.until("the password step", () -> login.findViewById(R.id.text_input_edit_text) != null);
        ((EditText) login.findViewById(R.id.text_input_edit_text)).setText(PASSWORD);
        login.findViewById(R.id.button_next).performClick();
        Intent[] next = new Intent[1];
        Wait.until("the splash after logging in", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash starts with clearTask, which ends the log-in screen; its presenter leaves the
        // app-wide event bus (else it would answer the password events of later tests in this JVM).
        controller.pause().stop().destroy();
        return next[0];
    }

    /**
     * Answers the Google account picker that the activity starts (for a log-in or a
     * re-authentication) with this e-mail, under the seed's first user's name.
     */
    public static void pickGoogleAccount(Activity activity, String email) {
        Intent[] request = new Intent[1];
        Wait.until("the Google account picker", () -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null);
        GoogleAccountPickerActivity picker = Robolectric.buildActivity(GoogleAccountPickerActivity.class, request[0]).setup().get();
        ((EditText) picker.findViewById(android.R.id.text1)).setText(email);
        ((EditText) picker.findViewById(android.R.id.text2)).setText("Ada Lovelace");
        picker.findViewById(android.R.id.button1).performClick();
        shadowOf(activity).receiveResult(request[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Signs in on LinkedIn's sign-in page (the back end's), which the activity shows in a web view,
     * as the browser would: fills and posts the form, and gives the web view the address it is
     * sent back to.
     */
    public static void signInOnLinkedIn(FragmentActivity activity, String email) throws IOException {
        WebView[] webView = new WebView[1];
        Wait.until("LinkedIn's page", () -> activity.getSupportFragmentManager().findFragmentByTag("LinkedInAuth2Interactor") != null
                && (webView[0] = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LinkedInAuth2Interactor"))
                .requireDialog().findViewById(R.id.frame_web_view)) != null);
        String page = shadowOf(webView[0]).getLastLoadedUrl();
        HttpURLConnection get = (HttpURLConnection) new URL(page).openConnection();
        String html = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder form = new StringBuilder("action=allow&given_name=Ada&family_name=Lovelace&email=" + email);
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(
                    hidden.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&"), StandardCharsets.UTF_8));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(page).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        shadowOf(webView[0]).getWebViewClient().shouldOverrideUrlLoading(webView[0], post.getHeaderField("Location"));
    }
}
