package com.zalviren.carbon.view.credentials.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.bio.BioActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.info.InfoActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private static Intent next(Activity activity, Class<?> expected) {
        Intent[] next = new Intent[1];
        Wait.until(expected.getSimpleName(), () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewPersonSignsUpWithProfileAndBioAndLandsHome() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.text_input_email, "new.person@carbon.test");
        signUp.findViewById(R.id.button_action).performClick();
        Wait.until("the password step", () -> signUp.findViewById(R.id.text_input_edit_text) != null);
        type(signUp, R.id.text_input_edit_text, "brand-new-pass");
        signUp.findViewById(R.id.button_next).performClick();

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next(signUp, InfoActivity.class)).setup().get();
        type(info, R.id.text_input_first_name, "Nia");
        type(info, R.id.text_input_last_name, "Okafor");
        assertFalse("a title is required", info.findViewById(R.id.button_action).isEnabled());
        type(info, R.id.text_input_title, "Engineer");
        assertTrue(info.findViewById(R.id.button_action).isEnabled());

        info.findViewById(R.id.text_input_location).performClick();
        Intent placesRequest = next(info, AutocompleteActivity.class);
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, placesRequest).setup().get();
        type(places, android.R.id.edit, "Lagos");
        places.findViewById(android.R.id.button1).performClick();
        shadowOf(info).receiveResult(placesRequest, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("Lagos", ((TextView) info.findViewById(R.id.text_input_location)).getText().toString());
        info.findViewById(R.id.button_action).performClick();

        BioActivity bio = Robolectric.buildActivity(BioActivity.class, next(info, BioActivity.class)).setup().get();
        type(bio, R.id.text_input_bio, "Builds bridges.");
        bio.findViewById(R.id.button_action).performClick();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                next(bio, SplashScreenActivity.class)).setup().get();
        next(splash, HomeActivity.class);
        User user = SessionManager.getCurrentUser();
        assertEquals("new.person@carbon.test", user.getEmail());
        assertEquals("Nia Okafor, Engineer, Lagos, Builds bridges.", user.getFirstName() + " " + user.getLastName()
                + ", " + user.getInfo() + ", " + user.getPlaceAddress() + ", " + user.getBio());
    }
}
