/*
 * Covers the Me tab and its settings in a Robolectric home activity signed in through HomeTabs
 * against the test backend. The tests take in the profile and edit mode, editing info and bio, and
 * linked accounts, including an invalid entry and a Facebook connection. They also cover settings
 * links, feedback, switching language, logging out and deleting the account by password or by
 * Google sign-in. Activities the app starts are caught from Robolectric's record of started
 * intents and then built through HomeTabs, and the After hook runs HomeTabs.closeAll between
 * tests. Dialogs are reached through HomeTabs.dialog, and many steps poll with Wait because
 * results arrive asynchronously.
 */
package com.zalviren.carbon.view.home.pages.me;

import static com.zalviren.carbon.view.home.pages.HomeTabs.row;
import static com.zalviren.carbon.view.home.pages.HomeTabs.shownTexts;
import static com.zalviren.carbon.view.home.pages.HomeTabs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.facebook.FacebookActivity;
import com.layer.sdk.LayerClient;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Views;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.HomeTabs;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.info.InfoActivity;
import com.zalviren.carbon.view.intro.IntroActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.bio.BioActivity;
import com.zalviren.carbon.view.credentials.login.LoginActivity;

import io.intercom.android.sdk.MessengerActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void close() {
        // Runs after every test, failed ones included, so nothing opened by one test carries into
        // the next.
        HomeTabs.closeAll();
    }

    @Test
    public void meTabShowsTheProfileAndSwitchesEditMode() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        MeFragment me = HomeTabs.open(home, R.id.me, MeFragment.class);
        Wait.until("the profile", () -> shownTexts(me.getView()).containsAll(Arrays.asList("Ada Lovelace",
                "Analyst, Analytical Engines Ltd", "London, UK", "Writes programs for machines that do not exist yet.",
                "ada.carbon.test", "adalovelace")));
        String edit = home.getString(R.string.edit);
        assertFalse(shownTexts(me.getView()).contains(edit));
        Toolbar toolbar = me.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        // Edit mode adds three edit entries to the page, and a second tap on the same menu item
        // hides them all, so the item toggles.
        assertEquals(3, Collections.frequency(shownTexts(me.getView()), edit));
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        assertFalse(shownTexts(me.getView()).contains(edit));
    }

    @Test
    public void editedInfoAndBioAreSaved() {
        // This user has no summary, so the add-summary prompt shows; it must be gone once a bio is
        // saved.
        HomeActivity home = HomeTabs.as("margaret@carbon.test");
        MeFragment me = HomeTabs.open(home, R.id.me, MeFragment.class);
        String addSummary = home.getString(R.string.add_summary);
        Wait.until("the profile", () -> shownTexts(me.getView()).containsAll(Arrays.asList("Margaret Hamilton",
                "Software engineer, Apollo", addSummary, home.getString(R.string.add_account))));
        ((Toolbar) me.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);

        me.getView().findViewById(R.id.text_edit_info).performClick();
        // The info page opens as its own activity with the current title filled in. Saving
        // finishes it, and the Me tab shows the new title without being reopened.
        InfoActivity info = HomeTabs.start(InfoActivity.class, shadowOf(home).getNextStartedActivity());
        EditText title = info.findViewById(R.id.text_input_title);
        assertEquals("Software engineer, Apollo", title.getText().toString());
        title.setText("Director of software engineering");
        info.findViewById(R.id.button_action).performClick();
        Wait.until("the info saved", info::isFinishing);
        Wait.until("the new info", () -> shownTexts(me.getView()).contains("Director of software engineering"));

        me.getView().findViewById(R.id.text_add_summary_action).performClick();
        // The bio follows the same path; once saved, its text replaces the add-summary prompt.
        BioActivity bio = HomeTabs.start(BioActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) bio.findViewById(R.id.text_input_bio)).setText("Wrote the code that landed on the Moon.");
        bio.findViewById(R.id.button_action).performClick();
        Wait.until("the bio saved", bio::isFinishing);
        Wait.until("the bio", () -> shownTexts(me.getView()).contains("Wrote the code that landed on the Moon."));
        assertFalse(shownTexts(me.getView()).contains(addSummary));
    }

    /** The edit-accounts page, opened in edit mode from the Me tab. */
    private static EditAccountsFragment editAccounts(HomeActivity home) {
        MeFragment me = HomeTabs.open(home, R.id.me, MeFragment.class);
        // Waits for an account name first, so the edit button is pressed on a loaded page.
        Wait.until("the accounts", () -> shownTexts(me.getView()).contains("adalovelace"));
        ((Toolbar) me.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        me.getView().findViewById(R.id.text_edit_account_list).performClick();
        // Callers then find the add list and the editable list separately, by their own fragment
        // classes.
        return HomeTabs.find(home, EditAccountsFragment.class);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_account_list);
    }

    @Test
    public void accountsOpenAddEditAndDelete() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        HomeTabs.open(home, R.id.me, MeFragment.class);
        // This list is taken from the Me tab before any edits and checked again at the end, after
        // the changes made on the other page.
        RecyclerView mine = list(HomeTabs.find(home, AccountListFragment.class));
        row(mine, R.id.text_name, "adalovelace").performClick();
        // Tapping a linked account starts a plain view intent whose data is that account's profile
        // address.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://twitter.com/adalovelace", open.getDataString());

        editAccounts(home);
        RecyclerView types = list(HomeTabs.find(home, AccountAddFragment.class));
        // The add list offers account types. Entering a full profile address yields a row holding
        // only the handle at its end.
        row(types, R.id.text_name, "Instagram").performClick();
        AlertDialog add = HomeTabs.dialog();
        ((EditText) add.findViewById(R.id.edit_input)).setText("https://instagram.com/ada_codes");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView editable = list(HomeTabs.find(home, AccountUpdateFragment.class));
        row(editable, R.id.text_name, "ada_codes");

        // Each editable row carries its own edit and delete icons; editing replaces the detail in
        // that row.
        row(editable, R.id.text_name, "adalovelace").findViewById(R.id.image_edit).performClick();
        AlertDialog change = HomeTabs.dialog();
        ((EditText) change.findViewById(R.id.edit_input)).setText("countess_ada");
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        row(editable, R.id.text_name, "countess_ada");

        row(editable, R.id.text_name, "ada.carbon.test").findViewById(R.id.image_delete).performClick();
        // Deleting asks first, and the positive button confirms.
        HomeTabs.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the account deleted", () -> !texts(editable, R.id.text_name).contains("ada.carbon.test"));
        // The Me page ends with exactly the added and the edited account, in that order, without
        // the deleted one, so changes on the edit page carry back to it.
        Wait.until("the Me page", () -> texts(mine, R.id.text_name).equals(Arrays.asList("ada_codes", "countess_ada")));
    }

    @Test
    public void anInvalidAccountDetailIsRefusedWithItsMessage() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        editAccounts(home);
        row(list(HomeTabs.find(home, AccountAddFragment.class)), R.id.text_name, "Instagram").performClick();
        AlertDialog add = HomeTabs.dialog();
        ((EditText) add.findViewById(R.id.edit_input)).setText("ada codes");
        // A detail containing a space is refused with the account_add_error toast.
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.account_add_error), ShadowToast.getTextOfLatestToast());
        // The dialog comes back as a new instance rather than staying open, so the wait compares
        // against the old one. The new dialog keeps the rejected text for correction.
        Wait.until("the dialog again", () -> HomeTabs.dialog() != add);
        AlertDialog again = HomeTabs.dialog();
        assertEquals("ada codes", ((EditText) again.findViewById(R.id.edit_input)).getText().toString());
        // The user still has the two accounts they started with, so nothing was added.
        assertEquals(2, texts(list(HomeTabs.find(home, AccountUpdateFragment.class)), R.id.text_name).size());
    }

    @Test
    public void aFacebookAccountIsConnectedAndTheFirebaseUserStays() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        // The signed-in Firebase user id is kept, so the end of the test can check that connecting
        // did not switch users.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        editAccounts(home);
        row(list(HomeTabs.find(home, AccountAddFragment.class)), R.id.text_name, "Facebook").performClick();
        String connect = home.getString(R.string.account_connect_via_facebook);
        // The connect option appears in a dialog only after the type is chosen, so the wait checks
        // both that a dialog exists and that it holds the option.
        Wait.until("the connect option", () -> ShadowDialog.getLatestDialog() != null
                && Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), connect) != null);
        Views.click(Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), connect));
        // The Facebook activity is built from the recorded request, filled in and confirmed. Its
        // result code and intent are then handed back to home as the activity result.
        Intent request = next(home);
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, request).setup().get();
        ((EditText) facebook.findViewById(android.R.id.text1)).setText("ada.fb@carbon.test");
        facebook.findViewById(android.R.id.button1).performClick();
        shadowOf(home).receiveResult(request, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());

        RecyclerView editable = list(HomeTabs.find(home, AccountUpdateFragment.class));
        row(editable, R.id.text_name, home.getString(R.string.account_personal));
        // The user's accounts must now include one of type 1 whose detail is the user id the
        // Facebook activity returned, while its row shows the account_personal label.
        String facebookId = shadowOf(facebook).getResultIntent().getStringExtra(FacebookActivity.EXTRA_USER_ID);
        assertTrue(SessionManager.getCurrentUser().getAccounts().stream()
                .anyMatch(account -> account.getTypeId() == 1 && facebookId.equals(account.getDetail())));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /** Taps a settings entry and answers the screen it asks for. */
    private static Intent opened(HomeActivity home, SettingsFragment settings, int id) {
        // Several taps in a row go through here, which is why it returns through next().
        settings.getView().findViewById(id).performClick();
        return next(home);
    }

    private static Intent next(Activity home) {
        // ButterKnife takes clicks again only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        Wait.until("the page", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void settingsShowTheVersionAndOpenTheLinks() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        SettingsFragment settings = HomeTabs.settings(home);
        assertTrue(shownTexts(settings.getView()).containsAll(Arrays.asList("Version 1.0",
                "© " + Calendar.getInstance().get(Calendar.YEAR) + " Carbon", "English")));
        // Each entry starts an activity whose data is the expected address; the market scheme
        // points at the app's store page.
        assertEquals("market://details?id=com.zalviren.carbon", opened(home, settings, R.id.text_rate_us).getDataString());
        assertEquals("https://example.com/carbon/privacy", opened(home, settings, R.id.text_legal).getDataString());
        assertEquals("https://example.com/carbon", opened(home, settings, R.id.text_powered_by_socio).getDataString());
    }

    @Test
    public void sendFeedbackOpensTheMessengerForTheUser() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        Intent open = opened(home, HomeTabs.settings(home), R.id.text_feedback);
        MessengerActivity messenger = HomeTabs.start(MessengerActivity.class, open);
        // The messenger opens for the signed-in user, whose e-mail appears as its title.
        assertEquals("ada@carbon.test", ((TextView) messenger.findViewById(android.R.id.title)).getText().toString());
        // An empty message is not sent.
        messenger.findViewById(android.R.id.button1).performClick();
        ((EditText) messenger.findViewById(android.R.id.edit)).setText("The agenda does not load.");
        messenger.findViewById(android.R.id.button1).performClick();
        // A list holding only the second message proves that the empty first send added nothing.
        assertEquals(Collections.singletonList("The agenda does not load."),
                shownTexts(messenger.findViewById(android.R.id.list)));
    }

    @Test
    public void aNewLanguageRestartsTheAppInIt() {
        // Position 1 of the language list is German and position 0 is English. After each pick the
        // app restarts through the splash, and HomeTabs.home builds home again from it.
        HomeActivity german = HomeTabs.home(pickLanguage(HomeTabs.as("ada@carbon.test"), 1));
        assertEquals("de", LocaleManager.getLanguage(german));
        showsTitles(german, "Ich", "Einstellungen", "Deutsch", "App bewerten");
        HomeActivity english = HomeTabs.home(pickLanguage(german, 0));
        showsTitles(english, "Me", "Settings", "English", "Rate us");
    }

    /** Picks the language at this position of the settings' list, confirms it and answers the splash it restarts with. */
    private static Intent pickLanguage(HomeActivity home, int position) {
        SettingsFragment settings = HomeTabs.settings(home);
        settings.getView().findViewById(R.id.frame_language).performClick();
        AlertDialog languages = HomeTabs.dialog();
        // performItemClick needs the child view at that position, so the list must already be laid
        // out when the dialog is answered.
        languages.getListView().performItemClick(languages.getListView().getChildAt(position), position, position);
        // The choice is confirmed with the positive button, which brings up a second dialog. On
        // that dialog the negative button is the one that goes ahead, as the splash intent that
        // follows shows.
        languages.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the confirmation", () -> HomeTabs.dialog() != languages);
        HomeTabs.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent splash = next(home);
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        // The splash clears the task: Home is gone.
        HomeTabs.close(home);
        return splash;
    }

    /**
     * Checks the Me tab's title and the settings' title, language and Rate us entry, which follow
     * the app's language whether code or the layout sets them.
     */
    private static void showsTitles(HomeActivity home, String meTitle, String settingsTitle, String language, String rateUs) {
        MeFragment me = HomeTabs.open(home, R.id.me, MeFragment.class);
        assertEquals(meTitle, ((Toolbar) me.getView().findViewById(R.id.toolbar)).getTitle().toString());
        SettingsFragment settings = HomeTabs.settings(home);
        assertTrue(shownTexts(settings.getView()).containsAll(Arrays.asList(settingsTitle, language, rateUs)));
    }

    @Test
    public void loggingOutGoesBackToTheIntro() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        // The chat client comes from the app component. It must be signed in before logging out,
        // or the check after logOut would prove nothing.
        LayerClient layer = CarbonApp.getInstance().getAppComponent().layerClient();
        Wait.until("the chat sign-in", layer::isAuthenticated);
        // logOut hands back the splash intent, and by then the chat client is signed out.
        Intent splash = HomeTabs.logOut(home);
        assertFalse(layer.isAuthenticated());
        SplashScreenActivity restarted = HomeTabs.start(SplashScreenActivity.class, splash);
        Intent[] next = new Intent[1];
        // With no user signed in, the restarted splash goes on to the intro.
        Wait.until("the intro", () -> (next[0] = shadowOf(restarted).getNextStartedActivity()) != null);
        assertEquals(IntroActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** Asks to delete the account and answers the password question. */
    private static void deleteWithPassword(SettingsFragment settings, String password) {
        settings.getView().findViewById(R.id.text_delete_account).performClick();
        AlertDialog confirm = HomeTabs.dialog();
        // As with the language, the negative button on this confirmation is the one that goes
        // ahead, here to the password question, which is a new dialog.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.until("the password question", () -> HomeTabs.dialog() != confirm);
        AlertDialog ask = HomeTabs.dialog();
        ((EditText) ask.findViewById(R.id.edit_input)).setText(password);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deletingTheAccountAfterThePasswordRemovesIt() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        deleteWithPassword(HomeTabs.settings(home), LoggedIn.PASSWORD);
        Intent[] next = new Intent[1];
        Wait.until("the splash", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // Signing in with the old password now fails with an invalid-user error, so the account
        // was removed from Firebase auth, not just signed out. The result is read straight from
        // the returned task, with no wait.
        Task<AuthResult> signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@carbon.test", LoggedIn.PASSWORD);
        assertTrue(signIn.getException() instanceof FirebaseAuthInvalidUserException);
        SplashScreenActivity restarted = HomeTabs.start(SplashScreenActivity.class, next[0]);
        Wait.until("the intro", () -> (next[0] = shadowOf(restarted).getNextStartedActivity()) != null);
        assertEquals(IntroActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aDeleteWithAWrongPasswordIsRefused() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        SettingsFragment settings = HomeTabs.settings(home);
        deleteWithPassword(settings, "not-my-password");
        String refusal = "The password is not correct. Please try again.";
        // A wrong password leaves a refusal on screen, no loading text, no started activity, and
        // an account that can still sign in.
        Wait.until("the refusal", () -> HomeTabs.shows(home.getWindow().getDecorView(), refusal));
        assertFalse(shownTexts(settings.getView()).contains(home.getString(R.string.loading)));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@carbon.test", LoggedIn.PASSWORD).isSuccessful());
    }

    @Test
    public void aGoogleAccountIsDeletedOnlyAfterGoogleSignsInItsEmail() {
        // This user signs in with Google on the login screen, so deletion asks for a Google
        // account rather than a password. The login activity is destroyed once the splash intent
        // has been caught.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.button_google).performClick();
        LoggedIn.pickGoogleAccount(login.get(), "ada@carbon.test");
        Intent splash = next(login.get());
        login.pause().stop().destroy();
        HomeActivity home = HomeTabs.home(splash);
        SettingsFragment settings = HomeTabs.settings(home);

        settings.getView().findViewById(R.id.text_delete_account).performClick();
        HomeTabs.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        LoggedIn.pickGoogleAccount(home, "someone@carbon.test");
        // Another e-mail is refused with a snackbar, and the account stays.
        Wait.until("the refusal", () -> home.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Please sign in with ada@carbon.test to delete this account.",
                ((TextView) home.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // No restart was started, and the account still has Google as its only sign-in method.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(Collections.singletonList("google.com"),
                FirebaseAuth.getInstance().fetchSignInMethodsForEmail("ada@carbon.test").getResult().getSignInMethods());

        settings.getView().findViewById(R.id.text_delete_account).performClick();
        HomeTabs.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Picking the account's own e-mail deletes it: the app restarts through the splash, the
        // e-mail has no sign-in methods left, and the restarted splash goes on to the intro.
        LoggedIn.pickGoogleAccount(home, "ada@carbon.test");
        Intent restart = next(home);
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(FirebaseAuth.getInstance().fetchSignInMethodsForEmail("ada@carbon.test").getResult().getSignInMethods().isEmpty());
        SplashScreenActivity restarted = HomeTabs.start(SplashScreenActivity.class, restart);
        assertEquals(IntroActivity.class.getName(), next(restarted).getComponent().getClassName());
    }
}
