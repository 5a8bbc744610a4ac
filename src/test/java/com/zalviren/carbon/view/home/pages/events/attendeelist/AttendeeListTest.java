/*
 * Drives the home screen's attendee list in Robolectric against the test backend rule. Each test
 * starts with openAttendees, which signs in, opens the Attendees page and waits for it to load.
 * Rows are read back in layout order, headers and names alike, and compared by polling, because
 * the list changes asynchronously after each search, filter, sort or dialog action. One test
 * covers ordering, search, the badge filter and both sort choices, and checks that filter and sort
 * survive reopening the page. The others cover the per-attendee dialog and the contact message.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import static com.zalviren.carbon.Summit.click;
import static com.zalviren.carbon.Summit.inRow;
import static com.zalviren.carbon.Summit.view;
import static com.zalviren.carbon.Summit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Summit;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tall screen lets the whole list lay out at once. rows() reads only the RecyclerView's
 * attached children, so rows below a shorter screen would be left out of the comparison.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AttendeeListTest {

    @Rule
    public final Backend backend = new Backend();

    private HomeActivity home;

    private void openAttendees() {
        home = Summit.enter("ada@carbon.test");
        Summit.open(home, "Attendees");
        waitFor(home, AttendeeListFragment.class, "Alan Turing");
    }

    /**
     * The list's rows as shown, top to bottom: headers as they read, attendees by name.
     */
    private List<String> rows() {
        RecyclerView list = view(home, AttendeeListFragment.class).findViewById(R.id.recycler_attendee_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.text_name);
            // A row with a name view is an attendee and yields its name as shown. Any other row
            // counts as a section header, which must be a TextView itself or a group whose first
            // child is one. Headers are upper-cased, so a header reading "b" compares as "B".
            rows.add(name != null ? name.getText().toString()
                    : ((TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0))).getText().toString().toUpperCase());
        }
        return rows;
    }

    private void rowsAre(String... expected) {
        // Polls instead of asserting once, since search, filter and sort reach the adapter
        // asynchronously; the expected array also serves as the wait's description.
        Wait.until(Arrays.toString(expected), () -> rows().equals(Arrays.asList(expected)));
    }

    private TextView dialogAction() {
        return view(home, UserDialogFragment.class).findViewById(R.id.text_action);
    }

    @Test
    public void attendeesListMeFirstAndAreSearchedFilteredByBadgeAndSorted() {
        openAttendees();
        // By default the signed-in user sits alone under ME, and everyone else is grouped under
        // the initial of their last name, with the groups in alphabetical order.
        rowsAre("ME", "Ada Lovelace", "B", "Tim Berners-Lee", "H", "Grace Hopper", "J", "Katherine Johnson",
                "L", "Hedy Lamarr", "T", "Alan Turing");

        SearchView search = view(home, AttendeeListFragment.class).findViewById(R.id.search_view);
        search.setQuery("hop", false);
        // A search result shows without any header, and the ME section is dropped too when the
        // signed-in user does not match.
        rowsAre("Grace Hopper");
        search.setQuery("", false);

        view(home, AttendeeListFragment.class).findViewById(R.id.image_filter).performClick();
        // The popup is assigned inside the lambda, so a one-element array holds it; a plain local
        // would have to be effectively final.
        PopupWindow[] popup = new PopupWindow[1];
        Wait.until("the badge filter", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        click(popup[0].getContentView(), "Speaker");
        popup[0].getContentView().findViewById(R.id.text_filter_done).performClick();
        // Filtering on the Speaker badge drops two attendees along with their headers, while the
        // ME section stays.
        rowsAre("ME", "Ada Lovelace", "B", "Tim Berners-Lee", "J", "Katherine Johnson", "L", "Hedy Lamarr");

        view(home, AttendeeListFragment.class).findViewById(R.id.image_sort).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "First name");
        // First-name sorting regroups the rows under first-name initials and keeps the badge
        // filter in force.
        rowsAre("ME", "Ada Lovelace", "H", "Hedy Lamarr", "K", "Katherine Johnson", "T", "Tim Berners-Lee");

        // Going back and reopening the page must give the same filtered, first-name order, so sort
        // and filter outlive the page.
        home.onBackPressed();
        Summit.open(home, "Attendees");
        rowsAre("ME", "Ada Lovelace", "H", "Hedy Lamarr", "K", "Katherine Johnson", "T", "Tim Berners-Lee");

        view(home, AttendeeListFragment.class).findViewById(R.id.image_sort).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Title and company");
        // The title-and-company sort groups rows by the first letter of each title, so an attendee
        // titled "Director, ..." falls under D.
        rowsAre("ME", "Ada Lovelace", "D", "Tim Berners-Lee", "F", "Katherine Johnson", "I", "Hedy Lamarr");
    }

    @Test
    public void theUserDialogConnectsCancelsAndContacts() {
        openAttendees();

        // An attendee offering Add is tapped; taking the action turns the row's own add control to
        // Sent, so the dialog's change reaches the list.
        click(view(home, AttendeeListFragment.class), "Tim Berners-Lee");
        waitFor(home, UserDialogFragment.class, "Director, W3C");
        assertEquals("Add", dialogAction().getText().toString());
        dialogAction().performClick();
        Wait.until("the sent request", () -> "Sent".contentEquals(((TextView) inRow(view(home, AttendeeListFragment.class),
                "Tim Berners-Lee", R.id.text_add_check)).getText()));

        // Reopening the same attendee now offers Cancel request, and taking it returns the row to
        // Add.
        click(view(home, AttendeeListFragment.class), "Tim Berners-Lee");
        Wait.until("cancel request", () -> "Cancel request".contentEquals(dialogAction().getText()));
        dialogAction().performClick();
        Wait.until("the cancelled request", () -> "Add".contentEquals(((TextView) inRow(view(home, AttendeeListFragment.class),
                "Tim Berners-Lee", R.id.text_add_check)).getText()));

        // An attendee offering Contact gets a message dialog whose positive button sends the text.
        // The confirmation is searched for across the whole activity window.
        click(view(home, AttendeeListFragment.class), "Hedy Lamarr");
        Wait.until("contact", () -> "Contact".contentEquals(dialogAction().getText()));
        dialogAction().performClick();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) message.findViewById(R.id.edit_input)).setText("Would you demo frequency hopping?");
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(home.getWindow().getDecorView(), "Your message has been sent.");

        // The signed-in user's own row offers Edit, which moves the home pager to index 4.
        click(view(home, AttendeeListFragment.class), "Ada Lovelace");
        Wait.until("edit", () -> "Edit".contentEquals(dialogAction().getText()));
        dialogAction().performClick();
        Wait.until("the Me tab", () -> ((ViewPager) home.findViewById(R.id.view_pager_home)).getCurrentItem() == 4);

        // This row opens the connection detail page instead of the dialog; finding that fragment
        // through view() is the whole check.
        click(view(home, AttendeeListFragment.class), "Grace Hopper");
        view(home, ConnectionDetailToolbarFragment.class);
    }

    @Test
    public void anEmptyContactMessageIsRefused() {
        openAttendees();

        // The row's add control opens the message dialog directly, without the user dialog;
        // confirming it empty must show a refusal instead of sending.
        inRow(view(home, AttendeeListFragment.class), "Hedy Lamarr", R.id.text_add_check).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        ((AlertDialog) message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(home.getWindow().getDecorView(), "Please write a message.");
    }
}
