package com.zalviren.carbon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import org.robolectric.Robolectric;

/**
 * Starts the app at the splash with the given intent (the one the log-in ends on, or a tapped
 * notification's) and follows it to Home, as a logged-in start does.
 */
public final class Home {

    private Home() {
    }

    public static HomeActivity from(Intent splashIntent) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        Intent[] next = new Intent[1];
        Wait.until("home", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        Wait.until("the home pages", () -> home.getHomePageItemId() >= 0
                && home.findViewById(R.id.view_pager_home) != null
                && ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager_home)).getAdapter() != null);
        return home;
    }

    /** Logs the user in and starts Home. */
    public static HomeActivity as(String email) {
        return from(LoggedIn.as(email));
    }
}
