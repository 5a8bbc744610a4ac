/*
 * Starts each program on a 360x640dp xhdpi screen with native graphics, with the Backend rule
 * running the back end for every test. startsTheApp saves the splash, waits for the activity it
 * starts, builds whichever class that intent names, and saves it as app_intro. startsTheSample
 * saves the sample once the looper is idle and again 4000 ms later.
 */
package com.zalviren.carbon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarerex.sample.view.general.SampleActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts each program as a device would and writes a PNG of each
 * screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStartTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void startsTheApp() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Screens.save(splash, "app_splash");
        Intent[] next = new Intent[1];
        Wait.until("the next screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The next class is loaded by name from the intent, so the test follows whichever screen
        // the splash chose. It is saved as app_intro whatever that screen is.
        Screens.save(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(android.app.Activity.class), next[0]).setup().get(), "app_intro");
    }

    @Test
        public void startsTheSample() throws Exception {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(activity, "sample_first_list");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Screens.save(activity, "sample_second_list");
    }
}
