/*
 * Checks three things the app's start depends on, each under Robolectric with the Backend rule:
 * the restart counter kept by ReOpenAppManager and its reset once Home is reached, a session
 * written under schema version 1 that RealmInteractorImpl opens and keeps, and a token the back
 * end renews being written to Realm. goHome drives the real start path, from the splash to the
 * Home intent it starts. storedToken reads the persisted session straight from the default Realm,
 * so the asserts see what a next start would see.
 */
package com.zalviren.carbon.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.drarerex.frame.provider.manager.error.ReOpenAppManager;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the start rests on: the crash restart counter, the stored Realm data across a schema upgrade,
 * and the session kept when the back end renews its token.
 */
@RunWith(RobolectricTestRunner.class)
public class CarbonAppTest {

    @Rule
    public final Backend backend = new Backend();
    /**
     * Gives the migration test a fresh directory per test, so the Realm file written there starts
     * empty and is removed afterwards.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the splash with the given intent and waits, turning the main looper, until it starts
     * another activity. That intent must name HomeActivity; Home is then created and run through
     * setup so its start code executes.
     */
    private static void goHome(Intent splashIntent) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        Intent[] next = new Intent[1];
        Wait.until("home", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
    }

    /**
     * Reads the first SessionManager row straight from the default Realm, not through
     * SessionManager.getInstance(), so a test can compare the stored token with the one held in
     * memory. Try-with-resources closes the Realm instance on each call, and a missing row would
     * make getToken throw.
     */
    private static String storedToken() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(SessionManager.class).findFirst().getToken();
        }
    }

    @Test
    public void crashRestartsAreCountedUntilTheDataIsWipedAndReachingHomeClearsTheCount() {
        Context context = RuntimeEnvironment.getApplication();
        // Three restarts in a row. Before each one shouldCleanData is still false, and
        // increaseReOpenCount returns the new count, so the loop sees 1, 2 and 3.
        for (int restart = 1; restart <= 3; restart++) {
            assertFalse(ReOpenAppManager.shouldCleanData(context));
            assertEquals(restart, ReOpenAppManager.increaseReOpenCount(context));
        }
        // After the third increase shouldCleanData turns true, so the wipe point sits at a count
        // of 3.
        assertTrue(ReOpenAppManager.shouldCleanData(context));

        goHome(LoggedIn.as("ada@carbon.test"));
        // Polled under Wait for up to 20 seconds, so a reset done after Home's setup returns still
        // passes.
        Wait.until("the count cleared", () -> !ReOpenAppManager.shouldCleanData(context));
    }

    @Test
    public void aSessionStoredUnderTheOldestSchemaIsMigratedAndKept() throws IOException {
        File files = folder.newFolder();
        // Overriding getFilesDir points Realm at the temporary folder. The file written here is
        // then the one RealmInteractorImpl opens through the same context.
        Context device = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                return files;
            }
        };
        Realm.init(device);
        // The row is written under schema version 1 with this file name. The asserts below only
        // pass if the interactor's own configuration opens this file and keeps the row.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("socioCarbon.realm").schemaVersion(1).build());
        SessionManager old = new SessionManager();
        User user = new User();
        user.setId(7);
        user.setEmail("ada@carbon.test");
        old.setUser(user);
        old.setToken("token-of-the-old-app");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(old));
        }

        // The constructor alone does the opening; the instance is not used afterwards.
        new RealmInteractorImpl(device);

        SessionManager session = SessionManager.getInstance();
        // Both the token and the nested user's email must come back unchanged from getInstance.
        assertEquals("token-of-the-old-app", session.getToken());
        assertEquals("ada@carbon.test", session.getUser().getEmail());
    }

    @Test
    public void aTokenTheBackEndRenewsIsStoredForTheNextStart() {
        // Logging in stores a session, so the token is captured before renewal. Home is reached
        // later with the saved splash intent.
        Intent splashIntent = LoggedIn.as("ada@carbon.test");
        String loginToken = storedToken();
        // From here on the server hands out a different token.
        BackendServer.renewSessionTokens();

        goHome(splashIntent);
        // Waits until the Realm row no longer holds the login token. It then checks that the
        // in-memory session and the stored row hold the same value.
        Wait.until("the renewed token stored", () -> !loginToken.equals(storedToken()));
        assertEquals(SessionManager.getInstance().getToken(), storedToken());
    }
}
