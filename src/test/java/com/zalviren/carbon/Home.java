package com.zalviren.carbon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerConversationException;
import com.layer.sdk.messaging.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app at the splash with the given intent (the one the log-in ends on, or a tapped
 * notification's) and follows it to Home, as a logged-in start does.
 */
public final class Home {

    private Home() {
    }

    /** The Homes this test started. */
    private static final List<ActivityController<HomeActivity>> STARTED = new ArrayList<>();

    /**
     * Closes the Homes started before (the splash starts with a cleared task), then starts this one.
     */
    public static ActivityController<HomeActivity> start(Intent splashIntent) {
        close();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        Intent[] next = new Intent[1];
        Wait.until("home", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        STARTED.add(controller);
        ViewPager pager = controller.get().findViewById(R.id.view_pager_home);
        Wait.until("the home pages", () -> pager.getAdapter() != null);
        return controller;
    }

    /**
     * Closes the open Homes; a test that started one calls it at its end, so that no Home of it
     * still takes part in the next test.
     */
    public static void close() {
        for (ActivityController<HomeActivity> started : STARTED) {
            if (!started.get().isDestroyed()) {
                started.pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    public static HomeActivity from(Intent splashIntent) {
        return start(splashIntent).get();
    }

    /** Logs the user in and starts Home. */
    public static HomeActivity as(String email) {
        return from(LoggedIn.as(email));
    }

    /** Opens the event from the events tab and enters it, as a person does. */
    public static void enterEvent(HomeActivity home, String name) {
        Wait.until(name + " in the list", () -> Views.find(home.findViewById(R.id.frame_events_outer), name) != null);
        Views.click(Views.find(home.findViewById(R.id.frame_events_outer), name));
        Wait.until("the event overview", () -> home.findViewById(R.id.button_join) != null);
        home.findViewById(R.id.button_join).performClick();
        Wait.until("the event landing", () -> home.findViewById(R.id.frame_component_list) != null);
    }

    /**
     * The signed-in user's one-to-one chat with the user (Layer keeps one such conversation per pair,
     * and the Layer stand-in lives as long as the JVM), once the app has signed in to Layer.
     */
    public static Conversation chatWith(String userId) {
        LayerClient layer = CarbonApp.getInstance().getAppComponent().layerClient();
        Wait.until("the chat sign-in", layer::isAuthenticated);
        try {
            return layer.newConversationWithUserIds(userId);
        } catch (LayerConversationException e) {
            return e.getConversation();
        }
    }
}
