package com.drarerex.sample.view.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarerex.frame.R;
import com.drarerex.sample.view.general.list.ExListFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives SampleActivity by advancing Robolectric's main-looper clock and checking its timed steps.
 * At start there is one ExListFragment titled ExList 1, which reads deneme by 2000 ms. By another
 * 2000 ms an ExList2Fragment has been added and is shown, and 4000 ms later the second fragment is
 * hidden and the first is visible again.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleActivityTest {

    @Test
    public void stacksTheTwoListsAndBringsTheFirstBack() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        // idle runs what is already queued on the main looper, so the first fragment's transaction
        // is done before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        Fragment first = fragments.get(0);
        assertTrue(first instanceof ExListFragment);
        TextView title = first.requireView().findViewById(R.id.titleTv);
        assertEquals("ExList 1", title.getText().toString());

        // idleFor moves the looper clock forward and runs each task that falls due, which is how
        // the timed title change and fragment swaps are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("deneme", title.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        Fragment second = fragments.get(1);
        assertTrue(second instanceof ExList2Fragment);
        assertFalse(second.isHidden());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(second.isHidden());
        assertFalse(first.isHidden());
    }
}
