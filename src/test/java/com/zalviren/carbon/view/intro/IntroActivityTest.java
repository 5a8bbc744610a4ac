/*
 * Robolectric tests of the intro screen, reached the way a new user reaches it: the splash is set
 * up, the intent it starts is captured, and an IntroActivity is built from that intent. One test
 * pages through the pager and checks each page's drawable, header and body against the three
 * resource arrays, and the indicator's dot count against the page count. The other test checks the
 * screens started by the sign-in and sign-up buttons, idling the main looper between and after the
 * clicks.
 */
package com.zalviren.carbon.view.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.view.credentials.login.LoginActivity;
import com.zalviren.carbon.view.credentials.signup.SignUpActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /** The intro the splash sends a new user to. */
    private static IntroActivity intro() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-slot array holds the intent, because a lambda cannot assign a local variable;
        // the condition stays false until the splash has started something.
        Wait.until("the intro", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(IntroActivity.class, next[0]).setup().get();
    }

    @Test
    public void pagesShowTheirImageHeaderAndBodyWithAnIndicator() {
        IntroActivity intro = intro();
        ViewPager pager = intro.findViewById(R.id.view_pager_intro);
        String[] images = intro.getResources().getStringArray(R.array.intro_image_list);
        String[] headers = intro.getResources().getStringArray(R.array.intro_header_list);
        String[] bodies = intro.getResources().getStringArray(R.array.intro_body_list);
        // The image array sets the page count, and the indicator must show one dot per page.
        assertEquals(images.length, pager.getAdapter().getCount());
        assertEquals(images.length, ((CircleIndicator) intro.findViewById(R.id.indicator)).getChildCount());

        for (int page = 0; page < images.length; page++) {
            // Switches page without smooth scrolling, so no animation has to finish.
            pager.setCurrentItem(page, false);
            // Idling runs the queued work, so the page fragment is attached and its views are
            // filled in before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its fragments "android:switcher:" followed by the pager id
            // and the position, which is how the current page's fragment is found.
            ImageView image = intro.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager_intro + ":" + page)
                    .requireView().findViewById(R.id.image_intro_page);
            // The drawable name from the array is resolved to its resource id and compared with
            // the resource the image was created from.
            assertEquals(intro.getResources().getIdentifier(images[page], "drawable", intro.getPackageName()),
                    shadowOf(image.getDrawable()).getCreatedFromResId());
            // The header and body are read from the activity's view tree rather than from the page
            // fragment.
            assertEquals(headers[page], ((TextView) intro.findViewById(R.id.text_header)).getText().toString());
            assertEquals(bodies[page], ((TextView) intro.findViewById(R.id.text_body)).getText().toString());
        }
    }

    @Test
    public void logInAndSignUpButtonsOpenThoseScreens() {
        IntroActivity intro = intro();
        intro.findViewById(R.id.button_sign_in).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Idling between the clicks lets ButterKnife's queued re-enable run, otherwise the sign-up
        // click would be swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.button_sign_up).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // ButterKnife re-enables clicks (a static flag) from the main looper; a re-enable left queued
        // at the end of a test is dropped and would swallow every later click in this JVM.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
