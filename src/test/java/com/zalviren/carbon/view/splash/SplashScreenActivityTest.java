/*
 * Robolectric tests of where the splash screen sends the user. A new user is sent to the intro, a
 * user signed in through LoggedIn is sent home, and an app whose version name is set to 0.9 gets
 * the update dialog and starts nothing. Each test waits for the splash's outcome with Wait.until,
 * because the decision is only made some time after setup.
 */
package com.zalviren.carbon.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.intro.IntroActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void newUserIsSentToTheIntro() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        // The one-slot array carries the captured intent out of the lambda, which may not assign a
        // local variable.
        Intent[] next = new Intent[1];
        Wait.until("the intro", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(IntroActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void loggedInUserIsSentHomeAfterTheLoads() {
        // The splash is built with the intent LoggedIn.as returns for Ada, not with a plain
        // launch.
        Intent splashIntent = LoggedIn.as("ada@carbon.test");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();

        Intent[] next = new Intent[1];
        Wait.until("home", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void outdatedAppGetsTheForcedUpdateDialogAndGoesNowhere() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // The package is reinstalled with version name 0.9, so the splash sees an older app
        // version.
        info.versionName = "0.9";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        Wait.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title view is found through the AppCompat alert id and compared with the app's
        // dialog title string.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(splash.getString(R.string.app_version_dialog_title), title.getText().toString());
        assertTrue(dialog.isShowing());
        // The field is set once, when the supplier is created, so the condition turns true about
        // 2000 ms later.
        Wait.until("a few seconds", new java.util.function.BooleanSupplier() {
            final long end = System.currentTimeMillis() + 2000;

            @Override
            public boolean getAsBoolean() {
                return System.currentTimeMillis() > end;
            }
        });
        // After those two seconds the splash still has not started any screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
