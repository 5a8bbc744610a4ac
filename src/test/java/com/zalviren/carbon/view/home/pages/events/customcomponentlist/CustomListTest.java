/*
 * Exercises the Speakers page and a speaker's detail page in a Robolectric home activity backed by
 * the test backend. The first test covers search, track filtering and the detail's title, talk and
 * website entries. The second checks that a note and a bookmark set on the detail are still there
 * after going back and reopening it.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import static com.zalviren.carbon.Summit.click;
import static com.zalviren.carbon.Summit.find;
import static com.zalviren.carbon.Summit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Summit;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CustomListTest {

    @Rule
    public final Backend backend = new Backend();

    private HomeActivity home;

    /**
     * Looked up on every call instead of kept, so that after back navigation the page now showing
     * is used rather than an earlier one; detail() works the same way.
     */
    private View list() {
        return Summit.view(home, CustomComponentListFragment.class);
    }

    private View detail() {
        return Summit.view(home, CustomDetailToolbarFragment.class);
    }

    @Test
    public void speakersAreSearchedFilteredByTrackAndOpened() {
        home = Summit.enter("ada@carbon.test");
        Summit.open(home, "Speakers");
        waitFor(list(), "Katherine Johnson");

        ((SearchView) list().findViewById(R.id.search_view)).setQuery("turing", false);
        // Waits for a non-matching speaker to disappear before checking the match. The match was
        // on screen before the query, so checking it alone would pass at once.
        Wait.until("the search", () -> find(list(), "Katherine Johnson") == null);
        waitFor(list(), "Alan Turing");
        ((SearchView) list().findViewById(R.id.search_view)).setQuery("", false);

        list().findViewById(R.id.image_filter).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        Wait.until("the track filter", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        click(popup[0].getContentView(), "Science");
        popup[0].getContentView().findViewById(R.id.text_filter_done).performClick();
        // The Science track removes two speakers. Waiting on one and asserting the other once it
        // is gone confirms that both left.
        Wait.until("science gone", () -> find(list(), "Alan Turing") == null);
        assertNull(find(list(), "Katherine Johnson"));

        click(list(), "Grace Hopper");
        waitFor(home, CustomDetailToolbarFragment.class, "Rear Admiral, US Navy");
        waitFor(home, CustomDetailToolbarFragment.class, "Compilers for everyone");
        waitFor(home, CustomDetailToolbarFragment.class, "Website");
    }

    @Test
    public void anItemKeepsItsNoteAndBookmark() {
        home = Summit.enter("ada@carbon.test");
        Summit.open(home, "Speakers");
        click(list(), "Alan Turing");
        Menu menu = ((Toolbar) detail().findViewById(R.id.toolbar)).getMenu();

        menu.performIdentifierAction(R.id.action_note, 0);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edit_input)).setText("Ask about Enigma");
        // The positive button stores the note. The bookmark is judged by the drawable resource its
        // star icon was created from, which turns to the filled star.
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        menu.performIdentifierAction(R.id.action_star, 0);
        Wait.until("the bookmark", () -> shadowOf(menu.findItem(R.id.action_star).getIcon()).getCreatedFromResId() == R.drawable.ic_star_filled);

        home.onBackPressed();
        click(list(), "Alan Turing");
        Menu reopened = ((Toolbar) detail().findViewById(R.id.toolbar)).getMenu();
        // A freshly opened detail reads both back: the star is already filled, and the note dialog
        // opens prefilled with the saved text.
        assertEquals(R.drawable.ic_star_filled, shadowOf(reopened.findItem(R.id.action_star).getIcon()).getCreatedFromResId());
        reopened.performIdentifierAction(R.id.action_note, 0);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.edit_input);
        assertEquals("Ask about Enigma", edit.getText().toString());
    }
}
