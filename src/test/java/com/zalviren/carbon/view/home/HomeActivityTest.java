/*
 * Checks HomeActivity as seed users see it under the Backend rule: the five bottom tabs and their
 * pages, the consent dialog for newer terms, the quit dialog on back, the search intent, a restart
 * that overlaps the old screen, and a ban from an open event. Screens come from the Home helper,
 * and Home.close runs after every test. Asynchronous results are awaited with Wait.until on
 * visible text or back-end state, and no fixed delay is used.
 */
package com.zalviren.carbon.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.Home;
import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.Views;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.view.home.pages.chat.ChatFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerAdapter;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void closeHome() {
        Home.close();
    }

    @Test
    public void loggedInStartShowsTheFiveTabsEachWithItsPage() {
        // Each tab has a pager index from 0 to 4 and a text from the seed data or resources that
        // its page must show.
        HomeActivity home = Home.as("ada@carbon.test");

        assertPage(home, R.id.events, 0, EventsFragment.class, "Carbon Summit 2030");
        assertPage(home, R.id.connections, 1, ConnectionsFragment.class, "Grace Hopper");
        assertPage(home, R.id.shake, 2, ShakeFragment.class, home.getString(R.string.shake_title));
        assertPage(home, R.id.chat, 3, ChatFragment.class, home.getString(R.string.chat_title));
        assertPage(home, R.id.me, 4, MeFragment.class, "Ada Lovelace");
    }

    @Test
    public void newerTermsAskForConsentAndContinueRecordsIt() {
        HomeActivity home = Home.as("margaret@carbon.test");

        DialogFragment[] terms = new DialogFragment[1];
        // The dialog fragment is found by the simple name of AlertDialogFragment. The wait also
        // needs getDialog() to be non-null, because the fragment can be added before its dialog
        // exists.
        Wait.until("the terms dialog", () -> (terms[0] = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(AlertDialogFragment.class.getSimpleName())) != null && terms[0].getDialog() != null);
        Dialog dialog = terms[0].getDialog();
        assertEquals(home.getString(R.string.terms_updated_title),
                ((TextView) dialog.findViewById(R.id.frame_alert_title)).getText().toString());
        // Not cancelable, so back or an outside tap cannot skip consent.
        assertFalse(terms[0].isCancelable());
        Views.find(dialog.findViewById(R.id.frame_alert_actions), home.getString(R.string.terms_updated_continue)).performClick();

        // The back end's user 6 must record terms version 2 once Continue is tapped.
        Wait.until("the accepted version at the back end",
                () -> BackendServer.user(6).get("_terms_version").getAsLong() == 2);
    }

    @Test
    public void backOnTheFirstTabAsksToQuit() {
        HomeActivity home = Home.as("ada@carbon.test");

        // Home opens on the first tab, so back goes straight to the quit question.
        home.onBackPressed();

        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertEquals(home.getString(R.string.dialog_quit_message),
                ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("home to close", home::isFinishing);
    }

    @Test
    public void voiceSearchOpensTheEventSearchWithTheQuery() {
        // The controller is kept, because newIntent must be called on it.
        ActivityController<HomeActivity> home = Home.start(LoggedIn.as("ada@carbon.test"));

        // Delivered as a new intent to the running Home, the way a voice search reaches it.
        home.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Founders"));

        Wait.until("the search result", () -> Views.find(home.get().findViewById(R.id.frame_events_outer), "Founders Retreat") != null);
        assertEquals("Founders", ((SearchView) home.get().findViewById(R.id.search_view_events)).getQuery().toString());
    }

    @Test
    public void aHomeRestartedBeforeTheOldOneClosesStaysInCharge() {
        HomeActivity old = Home.as("ada@carbon.test");
        // A second Home is built from the same intent while the old one is still alive, and then
        // the old one is closed.
        ActivityController<HomeActivity> restarted = Robolectric.buildActivity(HomeActivity.class, old.getIntent()).setup();
        Home.close();

        // Closing the old screen must not take the static instance away from the newer one.
        assertSame(restarted.get(), HomeActivity.getInstance());
        // Built outside the Home helper, so the test closes it itself.
        restarted.pause().stop().destroy();
    }

    @Test
    public void bannedFromTheEventLeavesItForTheSplash() {
        HomeActivity home = Home.as("ada@carbon.test");
        Home.enterEvent(home, "Carbon Summit 2030");

        BackendServer.banAttendee(1, 1);

        Intent[] next = new Intent[1];
        Wait.until("the splash", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(home.getString(R.string.event_banned_message, "Carbon Summit 2030"), ShadowToast.getTextOfLatestToast());
        try (Realm realm = Realm.getDefaultInstance()) {
            // The local Realm must keep no components of event 1; try-with-resources closes this
            // Realm instance.
            assertEquals(0, realm.where(Component.class).equalTo("eventId", 1L).findAll().size());
        }

        HomeActivity after = Home.from(next[0]);
        Wait.until("the events list", () -> Views.find(after.findViewById(R.id.frame_events_outer), "Carbon Summit 2030") != null);
        // The component list stays hidden after the restart through the splash.
        assertNull(after.findViewById(R.id.frame_component_list));
        Views.click(Views.find(after.findViewById(R.id.frame_events_outer), "Carbon Summit 2030"));
        Wait.until("the join button", () -> after.findViewById(R.id.button_join) != null && after.findViewById(R.id.button_join).isEnabled());
        after.findViewById(R.id.button_join).performClick();
        String refusal = "The planner banned you from Carbon Summit 2030.";
        Wait.until("the refusal", () -> Views.find(after.getWindow().getDecorView(), refusal) != null);
        assertNull(after.findViewById(R.id.frame_component_list));
    }

    /**
     * Taps the tab and waits for getHomePageItemId to reach its index. It then reads the current
     * pager fragment through the adapter, checks its class and waits for the text in that
     * fragment's view.
     */
    private static void assertPage(HomeActivity home, int tab, int index, Class<? extends Fragment> page, String text) {
        home.findViewById(tab).performClick();
        Wait.until("tab " + index, () -> home.getHomePageItemId() == index);
        ViewPager pager = home.findViewById(R.id.view_pager_home);
        Fragment shown = ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragmentAtPosition(pager.getCurrentItem());
        assertEquals(page, shown.getClass());
        Wait.until(text + " on tab " + index, () -> Views.find(shown.getView(), text) != null);
    }
}
