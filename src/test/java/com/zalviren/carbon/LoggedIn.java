package com.zalviren.carbon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.zalviren.carbon.view.credentials.login.LoginActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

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
        // The splash clears the task: the log-in screen is gone.
        controller.pause().stop().destroy();
        return next[0];
    }
}
