/*
 * Tests LoginActivity's sign-in paths end to end with Robolectric. LinkedIn and Google sign-in
 * must lead to the splash, the email step must refuse an unknown address and one registered
 * through Google, and the password step must show its length and wrong-password messages; the
 * password-reset mail is also checked. Every test opens the screen through open, which keeps the
 * controller so closeTheScreen can tear it down. passwordStep builds on emailStep: it creates a
 * Firebase email account, signs out and then runs the email step. shows and waitShown search
 * visible text views for an exact text.
 */
package com.zalviren.carbon.view.credentials.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.provider.manager.linkedinv2.LinkedInAuth2InteractorImpl;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String EMAIL = "ada@carbon.test";

    @Rule
    public final Backend backend = new Backend();

    private ActivityController<LoginActivity> controller;

    private LoginActivity open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    /** Its presenter leaves the app-wide event bus, so it cannot answer later tests' events. */
    @After
    public void closeTheScreen() {
        // Takes the screen through pause, stop and destroy in the order Android uses.
        controller.pause().stop().destroy();
    }

    /**
     * Types the email and presses the action button. The result appears later, so callers wait for
     * the next step or a message.
     */
    private LoginActivity emailStep(String email) {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.text_input_email)).setText(email);
        login.findViewById(R.id.button_action).performClick();
        return login;
    }

    private LoginActivity passwordStep() {
        // Creates the password account and then signs out, so the login has to pass through the
        // password step rather than reuse a session.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "the-right-pass");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = emailStep(EMAIL);
        // The password field exists only once the email step has moved on.
        Wait.until("the password step", () -> login.findViewById(R.id.text_input_edit_text) != null);
        return login;
    }

    private static void enterPassword(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.text_input_edit_text)).setText(password);
        // Idles the main looper between typing and tapping, so anything the text change posted
        // there runs before the click.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.button_next).performClick();
    }

    /** Whether a shown text view of the screen reads the text. */
    private static boolean shows(View view, String text) {
        // Compares the text's string form with equals, and only on views that are shown; the match
        // has to be exact.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitShown(Activity activity, String text) {
        Wait.until("\"" + text + "\" shown", () -> shows(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void aLinkedInMemberLogsInThroughLinkedInsSignInPage() throws IOException {
        LoginActivity login = open();
        // Two authorization URLs built in a row must carry different state parameters.
        assertNotEquals(Uri.parse(LinkedInAuth2InteractorImpl.getAuthorizationUrl()).getQueryParameter("state"),
                Uri.parse(LinkedInAuth2InteractorImpl.getAuthorizationUrl()).getQueryParameter("state"));
        login.findViewById(R.id.button_linkedin).performClick();
        LoggedIn.signInOnLinkedIn(login, EMAIL);
        waitForSplash(login);
    }

    @Test
    public void aKnownUserLogsInThroughGooglesAccountPicker() {
        LoginActivity login = open();
        login.findViewById(R.id.button_google).performClick();
        LoggedIn.pickGoogleAccount(login, EMAIL);
        waitForSplash(login);
    }

    private static void waitForSplash(LoginActivity login) {
        Intent[] next = new Intent[1];
        // Only the intent of the next started activity is checked; the splash itself is never
        // built.
        Wait.until("the splash", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void anUnknownEmailAndOneRegisteredWithGoogleAreRefused() {
        LoginActivity login = emailStep("nobody@carbon.test");
        // An address with no account must bring up the user_does_not_exist message.
        waitShown(login, login.getString(R.string.user_does_not_exist));

        // Registers the same email through a Google credential and signs out, so the address now
        // exists only under the Google provider.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("sub=g-ada&email=" + EMAIL, null));
        FirebaseAuth.getInstance().signOut();
        ((EditText) login.findViewById(R.id.text_input_email)).setText(EMAIL);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.button_action).performClick();
        // The refusal names Google as the provider, and the password field never appears.
        waitShown(login, login.getString(R.string.credentials_another_provider_error, login.getString(R.string.credentials_provider_google)));
        assertNull(login.findViewById(R.id.text_input_edit_text));
    }

    @Test
    public void aTooShortAndAWrongPasswordAreRefusedWithTheirMessages() {
        LoginActivity login = passwordStep();
        // With five characters, the layout's error must be valid_password_error formatted with 6.
        enterPassword(login, "short");
        assertEquals(login.getString(R.string.valid_password_error, 6),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.text_input_layout)).getError()));

        // A password long enough but wrong is refused with please_input_password, and no activity
        // is started.
        enterPassword(login, "the-wrong-pass");
        waitShown(login, login.getString(R.string.please_input_password));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetByMail() {
        LoginActivity login = passwordStep();
        login.findViewById(R.id.text_forgot_password).performClick();
        // The reset dialog is taken as the latest dialog shown. Its positive button sends the
        // mail, and the message that follows names the address.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitShown(login, login.getString(R.string.login_forgot_password_sent, EMAIL));
    }
}
