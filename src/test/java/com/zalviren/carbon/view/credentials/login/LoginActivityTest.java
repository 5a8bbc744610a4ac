package com.zalviren.carbon.view.credentials.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String EMAIL = "ada@carbon.test";

    @Rule
    public final Backend backend = new Backend();

    private static LoginActivity emailStep(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.text_input_email)).setText(email);
        login.findViewById(R.id.button_action).performClick();
        return login;
    }

    private static LoginActivity passwordStep() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "the-right-pass");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = emailStep(EMAIL);
        Wait.until("the password step", () -> login.findViewById(R.id.text_input_edit_text) != null);
        return login;
    }

    private static void enterPassword(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.text_input_edit_text)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.button_next).performClick();
    }

    /** Whether a shown text view of the screen reads the text. */
    private static boolean shows(View view, String text) {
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
    public void anUnknownEmailIsRefused() {
        LoginActivity login = emailStep("nobody@carbon.test");
        waitShown(login, login.getString(R.string.user_does_not_exist));
        assertNull(login.findViewById(R.id.text_input_edit_text));
    }

    @Test
    public void aTooShortAndAWrongPasswordAreRefusedWithTheirMessages() {
        LoginActivity login = passwordStep();
        enterPassword(login, "short");
        assertEquals(login.getString(R.string.valid_password_error, 6),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.text_input_layout)).getError()));

        enterPassword(login, "the-wrong-pass");
        waitShown(login, login.getString(R.string.please_input_password));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetByMail() {
        LoginActivity login = passwordStep();
        login.findViewById(R.id.text_forgot_password).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitShown(login, login.getString(R.string.login_forgot_password_sent, EMAIL));
    }
}
