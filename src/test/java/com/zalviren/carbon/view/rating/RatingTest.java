/*
 * Robolectric tests of rating a session and a speaker. Each test signs Ada in through Summit,
 * opens a detail screen, waits for "0 ratings", taps the rating row and builds the
 * RatingDetailActivity from the intent that tap recorded. After submitting, the test checks
 * whether the rating screen is finishing and what count the detail screen shows. The home activity
 * is kept in a field, because rateTheKeynote opens it and the tests check the keynote's count on
 * it afterwards.
 */
package com.zalviren.carbon.view.rating;

import static com.zalviren.carbon.Summit.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Summit;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The qualifier sets a 400 dp wide, 1600 dp high screen for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RatingTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Set by rateTheKeynote or by the speaker test itself; the assertions read the detail
     * fragment's count from it.
     */
    private HomeActivity home;

    /**
     * Opens the keynote's detail and taps its rating row.
     */
    private RatingDetailActivity rateTheKeynote() {
        home = Summit.enter("ada@carbon.test");
        Summit.open(home, "Agenda");
        Summit.click(Summit.view(home, AgendaListFragment.class), "Opening keynote: Software that matters");
        // The count must read "0 ratings" before the tap, so the detail is loaded and the later "1
        // rating" can only come from the submission.
        waitFor(home, SessionDetailFragment.class, "0 ratings");
        Summit.view(home, SessionDetailFragment.class).findViewById(R.id.rating_view).performClick();
        // The rating row's tap is recorded, not launched, so the activity is built from that
        // intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(RatingDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aSessionRatingIsSentAndCounted() {
        RatingDetailActivity rating = rateTheKeynote();
        ((MaterialRatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) rating.findViewById(R.id.edit_review)).setText("Clear and short.");
        ((Switch) rating.findViewById(R.id.switch_rate_anonymously)).setChecked(true);
        rating.findViewById(R.id.text_submit).performClick();

        // A rating that is accepted closes the rating screen at once.
        assertTrue(rating.isFinishing());
        // The count goes from 0 to 1, with the singular "rating".
        waitFor(home, SessionDetailFragment.class, "1 rating");
    }

    @Test
    public void aSpeakerRatingIsSentAndCounted() {
        // The speaker path mirrors rateTheKeynote, but goes through the Speakers list and its
        // toolbar detail fragment.
        home = Summit.enter("ada@carbon.test");
        Summit.open(home, "Speakers");
        Summit.click(Summit.view(home, CustomComponentListFragment.class), "Alan Turing");
        waitFor(home, CustomDetailToolbarFragment.class, "0 ratings");
        Summit.view(home, CustomDetailToolbarFragment.class).findViewById(R.id.rating_view).performClick();
        RatingDetailActivity rating = Robolectric.buildActivity(RatingDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((MaterialRatingBar) rating.findViewById(R.id.rating_bar)).setRating(5);
        // Speakers take no reviews, so the anonymity row is hidden with its label.
        assertFalse(rating.findViewById(R.id.linear_rate_anonymously).isShown());
        rating.findViewById(R.id.text_submit).performClick();

        assertTrue(rating.isFinishing());
        // The speaker's count goes from 0 to 1 as well.
        waitFor(home, CustomDetailToolbarFragment.class, "1 rating");
    }

    @Test
    public void aRatingUnderOneStarIsRefused() {
        RatingDetailActivity rating = rateTheKeynote();
        ((MaterialRatingBar) rating.findViewById(R.id.rating_bar)).setRating(0.5f);
        rating.findViewById(R.id.text_submit).performClick();

        // The refusal is shown on the rating screen itself, and that screen stays open.
        waitFor(rating.getWindow().getDecorView(), rating.getString(R.string.rate_min_error));
        assertFalse(rating.isFinishing());
    }
}
