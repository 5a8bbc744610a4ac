/*
 * Drives sign-up end to end under Robolectric, with the Backend rule applied to every test: the
 * e-mail step, the password step, the InfoActivity profile form, BioActivity, the splash and Home.
 * Each screen is built from the intent the previous one started, which next() catches and checks.
 * Answers from the image picker, the crop screen, Places autocomplete and Facebook go back to the
 * asking screen through receiveResult. Every test opens SignUpActivity into the controller field,
 * and the @After method tears it down. The avatar tests paint a 300×100 picture in red, green and
 * blue thirds, so a centred crop shows as a green middle.
 */
package com.zalviren.carbon.view.credentials.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerex.imagepicker.CropActivity;
import com.drarerex.imagepicker.TempActivity;
import com.facebook.FacebookActivity;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Views;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.bio.BioActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.info.InfoActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Set by emailStep or by the Facebook test; closeTheScreen reads it after every test.
     */
    private ActivityController<SignUpActivity> controller;

    /** Its presenter leaves the app-wide event bus, so it cannot answer later tests' events. */
    @After
    public void closeTheScreen() {
        controller.pause().stop().destroy();
    }

    /**
     * Keeps asking the shadow for the next started intent, through Wait.until, until one appears.
     * The one-element array lets the lambda hand the intent out. Each call takes that intent off
     * the shadow's queue, so a second call waits for a new start.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent[] next = new Intent[1];
        Wait.until(expected.getSimpleName(), () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setup() runs create, start and resume. The tap is not awaited here: callers wait for either
     * the password field or the refusal message.
     */
    private SignUpActivity emailStep(String email) {
        controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity signUp = controller.get();
        type(signUp, R.id.text_input_email, email);
        signUp.findViewById(R.id.button_action).performClick();
        return signUp;
    }

    /** The sign-up's e-mail and password steps, to the info form. */
    private InfoActivity infoStep() {
        SignUpActivity signUp = emailStep("new.person@carbon.test");
        // The password field only exists once the e-mail is accepted, so its appearance marks the
        // change of step.
        Wait.until("the password step", () -> signUp.findViewById(R.id.text_input_edit_text) != null);
        type(signUp, R.id.text_input_edit_text, "brand-new-pass");
        signUp.findViewById(R.id.button_next).performClick();
        // The info form is built from the very intent sign-up started, so it gets exactly the
        // extras sign-up put in.
        return Robolectric.buildActivity(InfoActivity.class, next(signUp, InfoActivity.class)).setup().get();
    }

    /** Taps the avatar and this action of the bottom sheet. */
    private static void avatarAction(InfoActivity info, int action) {
        info.findViewById(R.id.image_avatar).performClick();
        // The sheet is the latest dialog shown, and its actions are matched by visible text
        // against the resource string. So every child of the actions frame must be a TextView, and
        // two actions with the same text would both be clicked.
        ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(R.id.frame_bottom_sheet_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (((TextView) actions.getChildAt(i)).getText().toString().equals(info.getString(action))) {
                actions.getChildAt(i).performClick();
            }
        }
    }

    /** Taps the avatar and this action of the bottom sheet; returns the picker's screen. */
    private static TempActivity pickAvatar(InfoActivity info, int action) {
        avatarAction(info, action);
        return Robolectric.buildActivity(TempActivity.class, next(info, TempActivity.class)).setup().get();
    }

    /** A wide picture: red, green and blue thirds. */
    private static void writeWidePicture(OutputStream out) {
        // Pixels are row-major, so i % 300 is the column and dividing by 100 picks the third. For
        // example, i = 450 is column 150, which gives index 1, green.
        int[] pixels = new int[300 * 100];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = new int[]{Color.RED, Color.GREEN, Color.BLUE}[i % 300 / 100];
        }
        // PNG is lossless, so the exact colours reach the picker.
        Bitmap.createBitmap(pixels, 300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /** Crops the picked wide picture and waits for its middle, the green third, as the avatar. */
    private static void cropToTheAvatar(TempActivity picker, ImageView avatar) {
        // After a picture arrives, the picker starts CropActivity. Building the crop screen and
        // handing its result back to the picker completes the round trip.
        Intent cropRequest = shadowOf(picker).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropRequest).setup().get();
        shadowOf(picker).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());

        Wait.until("the middle of the picture as the avatar", () -> {
            Bitmap shown = avatar.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) avatar.getDrawable()).getBitmap() : null;
            // While no bitmap is shown, the fallback RED fails the check and the wait goes on. The
            // loose thresholds allow for scaling. In the 300×100 source the middle is column 150,
            // inside the green third.
            int middle = shown == null ? Color.RED : shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.green(middle) > 200 && Color.red(middle) < 50 && Color.blue(middle) < 50;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureChosenAndCroppedBecomesTheAvatar() throws IOException {
        InfoActivity info = infoStep();
        // With the permission already granted, the picker goes straight to the library request;
        // the refused-permission test shows the other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TempActivity picker = pickAvatar(info, R.string.info_choose_from_library);

        File file = new File(info.getCacheDir(), "wide.png");
        try (OutputStream out = new FileOutputStream(file)) {
            writeWidePicture(out);
        }
        Intent library = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, library.getAction());
        // The library answers with the file's Uri as the result data, as a gallery app would.
        shadowOf(picker).receiveResult(library, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        cropToTheAvatar(picker, info.findViewById(R.id.image_avatar));
    }

    /** The camera writes its photo to the file the app hands over and answers with no data. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenAndCroppedBecomesTheAvatar() throws IOException {
        InfoActivity info = infoStep();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TempActivity picker = pickAvatar(info, R.string.info_take_profile_photo);

        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera gets an output Uri under the app's file provider authority, and the test
        // writes the photo there itself through the content resolver.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zalviren.carbon.file_provider", output.getAuthority());
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
            writeWidePicture(out);
        }
        // A real camera returns no data intent when EXTRA_OUTPUT was given, so the picker must
        // read the file it handed over.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        cropToTheAvatar(picker, info.findViewById(R.id.image_avatar));
    }

    /** The account is created with the picture LinkedIn gives for the member, served by the back end. */
    @Test
    public void theLinkedInPhotoIsThePictureTheAccountIsCreatedWith() throws IOException {
        InfoActivity info = infoStep();
        avatarAction(info, R.string.info_retrieve_from_linkedin);
        LoggedIn.signInOnLinkedIn(info, "nia@carbon.test");
        // The LinkedIn sign-in leaves the form; the action button shown again marks the return.
        Wait.until("the form again", () -> info.findViewById(R.id.button_action).isShown());
        type(info, R.id.text_input_first_name, "Nia");
        type(info, R.id.text_input_last_name, "Okafor");
        type(info, R.id.text_input_title, "Engineer");
        info.findViewById(R.id.button_action).performClick();
        BioActivity bio = Robolectric.buildActivity(BioActivity.class, next(info, BioActivity.class)).setup().get();
        bio.findViewById(R.id.button_action).performClick();
        // Reaching the splash means the account was created; Home is not built here.
        next(bio, SplashScreenActivity.class);

        // nameUUIDFromBytes gives a name-based (MD5) UUID, the same for the same e-mail every
        // time, so the expected picture path can be computed.
        String member = UUID.nameUUIDFromBytes("nia@carbon.test".getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals("http://127.0.0.1:" + BackendServer.getPort() + "/api/linkedin/pictures/" + member + ".png",
                BackendServer.user(SessionManager.getCurrentUser().getId()).get("picture_url").getAsString());
    }

    @Test
    public void aRefusedPermissionLeavesTheAvatarAsItWas() {
        InfoActivity info = infoStep();
        ImageView avatar = info.findViewById(R.id.image_avatar);
        Drawable before = avatar.getDrawable();
        TempActivity picker = pickAvatar(info, R.string.info_choose_from_library);
        // The picker must first ask for the storage permission, since none was granted in this
        // test.
        shadowOf(picker).getNextStartedActivity(); // the permission request

        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        // The denial is delivered directly, with the same request code and permissions the picker
        // asked for.
        picker.onRequestPermissionsResult(shadowOf(picker).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Running queued main-thread work lets any pending result reach the info screen before the
        // avatar is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the very same Drawable instance, so even an identical-looking
        // replacement fails.
        assertSame(before, avatar.getDrawable());
    }

    @Test
    public void aNewPersonSignsUpWithProfileAndBioAndLandsHome() {
        InfoActivity info = infoStep();
        type(info, R.id.text_input_first_name, "Nia");
        type(info, R.id.text_input_last_name, "Okafor");
        type(info, R.id.text_input_title, "Engineer");
        // For each required field, a single space must disable the button, so whitespace counts as
        // empty. The value is put back before the next field, so only one field is blank at a
        // time.
        for (int required : new int[]{R.id.text_input_first_name, R.id.text_input_last_name, R.id.text_input_title}) {
            String value = ((EditText) info.findViewById(required)).getText().toString();
            type(info, required, " ");
            assertFalse(value + " is required", info.findViewById(R.id.button_action).isEnabled());
            type(info, required, value);
        }
        assertTrue(info.findViewById(R.id.button_action).isEnabled());

        // Tapping the location opens Places autocomplete instead of editing the field in place.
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
        // Joined into one string, so a failure shows all five values at once.
        assertEquals("Nia Okafor, Engineer, Lagos, Builds bridges.", user.getFirstName() + " " + user.getLastName()
                + ", " + user.getInfo() + ", " + user.getPlaceAddress() + ", " + user.getBio());
    }

    @Test
    public void anEmailThatHasAnAccountIsRefused() {
        SignUpActivity signUp = emailStep("ada@carbon.test");
        String message = signUp.getString(R.string.user_already_exists);
        // The refusal is looked up as visible text anywhere in the window.
        Wait.until(message, () -> Views.find(signUp.getWindow().getDecorView(), message) != null);
        // The password step never appears for a refused e-mail.
        assertNull(signUp.findViewById(R.id.text_input_edit_text));
    }

    @Test
    public void aNewPersonSignsUpWithFacebookAndLandsHome() {
        controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity signUp = controller.get();
        signUp.findViewById(R.id.button_facebook).performClick();
        Intent request = next(signUp, FacebookActivity.class);
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, request).setup().get();
        type(facebook, android.R.id.text1, "femi@carbon.test");
        type(facebook, android.R.id.text2, "Femi Adeyemi");
        facebook.findViewById(android.R.id.button1).performClick();
        shadowOf(signUp).receiveResult(request, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next(signUp, InfoActivity.class)).setup().get();
        // Facebook's full name is split into first and last name and filled in, so only the title
        // is typed below.
        assertEquals("Femi Adeyemi", ((TextView) info.findViewById(R.id.text_input_first_name)).getText() + " "
                + ((TextView) info.findViewById(R.id.text_input_last_name)).getText());
        type(info, R.id.text_input_title, "Designer");
        info.findViewById(R.id.button_action).performClick();
        BioActivity bio = Robolectric.buildActivity(BioActivity.class, next(info, BioActivity.class)).setup().get();
        bio.findViewById(R.id.button_action).performClick();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                next(bio, SplashScreenActivity.class)).setup().get();
        next(splash, HomeActivity.class);
        assertEquals("femi@carbon.test", SessionManager.getCurrentUser().getEmail());
    }
}
