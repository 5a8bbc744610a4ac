/*
 * Robolectric tests of an event's agenda as Ada: each test enters the summit through Summit, opens
 * Agenda, and then checks the all-sessions and My agenda lists, switching days, the track filter,
 * joining a session from its row or its detail, two failing joins, and the session detail with its
 * note and calendar share. The home field is set by openAgenda, so every test calls it before
 * touching any screen. The steps within a test go through the same HomeActivity and rely on the
 * order in which they run: a later wait assumes the state the earlier clicks left behind.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import static com.zalviren.carbon.Summit.click;
import static com.zalviren.carbon.Summit.find;
import static com.zalviren.carbon.Summit.inRow;
import static com.zalviren.carbon.Summit.view;
import static com.zalviren.carbon.Summit.waitFor;
import static com.zalviren.carbon.Summit.waitGone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Summit;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tall screen lays out more rows of each list at once, so the searches below can find sessions
 * further down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AgendaTest {

    /**
     * Both titles recur across tests: the keynote belongs to the Keynotes track and is in Ada's
     * agenda, and the compilers talk is not in her agenda at first.
     */
    private static final String KEYNOTE = "Opening keynote: Software that matters";
    private static final String COMPILERS = "Compilers for everyone";

    @Rule
    public final Backend backend = new Backend();

    /**
     * JUnit makes a new test instance for each test, so each test starts with this field unset
     * until openAgenda runs.
     */
    private HomeActivity home;

    private void openAgenda() {
        home = Summit.enter("ada@carbon.test");
        Summit.open(home, "Agenda");
    }

    @Test
    public void agendaShowsTheChosenDayAndTheTracksLeftInTheFilter() {
        openAgenda();
        // The first day shown has the compilers talk but not "Orbits, by hand", which belongs to
        // the day labelled 11.
        waitFor(home, AgendaListFragment.class, COMPILERS);
        assertNull(find(view(home, AgendaListFragment.class), "Orbits, by hand"));
        // My agenda starts with Ada's keynote and coffee, but not the compilers talk.
        waitFor(home, MyAgendaListFragment.class, KEYNOTE);
        waitFor(home, MyAgendaListFragment.class, "Coffee before the keynote");
        assertNull(find(view(home, MyAgendaListFragment.class), COMPILERS));

        // The day choices are labelled by day of the month, so tapping "11" switches both lists to
        // that day.
        click(view(home, AgendaToolbarFragment.class), "11");
        waitFor(home, AgendaListFragment.class, "Orbits, by hand");
        waitGone(home, AgendaListFragment.class, COMPILERS);
        // Switching back to day 10 is not awaited here; the filter checks below wait on day-10
        // sessions.
        click(view(home, AgendaToolbarFragment.class), "10");

        ((Toolbar) view(home, AgendaToolbarFragment.class).findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_filter, 0);
        PopupWindow[] popup = new PopupWindow[1];
        // The filter opens as a PopupWindow, which is found through the application's shadow
        // rather than through the activity.
        Wait.until("the track filter", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        // Tapping a track in the popup takes it out of the filter, and "done" applies the change.
        click(popup[0].getContentView(), "Keynotes");
        popup[0].getContentView().findViewById(R.id.text_filter_done).performClick();
        // Only keynote-track sessions disappear; the compilers talk stays.
        waitGone(home, AgendaListFragment.class, KEYNOTE);
        waitFor(home, AgendaListFragment.class, COMPILERS);

        // Leaving Agenda and opening it again must keep the filter, so the keynote is still
        // missing.
        home.onBackPressed();
        Summit.open(home, "Agenda");
        waitFor(home, AgendaListFragment.class, COMPILERS);
        assertNull(find(view(home, AgendaListFragment.class), KEYNOTE));
    }

    @Test
    public void aSessionJoinsAndLeavesMyAgendaFromItsRow() {
        openAgenda();

        inRow(view(home, AgendaListFragment.class), COMPILERS, R.id.image_session_add).performClick();
        waitFor(home, MyAgendaListFragment.class, COMPILERS);
        // The row's add icon shows the joined state through isSelected.
        Wait.until("the row joined", () -> inRow(view(home, AgendaListFragment.class), COMPILERS, R.id.image_session_add).isSelected());

        // Removing the session from My agenda's row also clears the selected state in the
        // all-sessions list.
        inRow(view(home, MyAgendaListFragment.class), COMPILERS, R.id.image_session_add).performClick();
        waitGone(home, MyAgendaListFragment.class, COMPILERS);
        Wait.until("the row left", () -> !inRow(view(home, AgendaListFragment.class), COMPILERS, R.id.image_session_add).isSelected());
    }

    @Test
    public void aSessionJoinsMyAgendaFromItsDetail() {
        openAgenda();
        click(view(home, AgendaListFragment.class), COMPILERS);

        Menu menu = ((Toolbar) view(home, AgendaDetailToolbarFragment.class).findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_add, 0);
        // While the join is pending, the menu item carries an action view; once that view is gone,
        // the icon must be the checked drawable.
        Wait.until("the joined icon", () -> menu.findItem(R.id.action_add).getActionView() == null
                && shadowOf(menu.findItem(R.id.action_add).getIcon()).getCreatedFromResId() == R.drawable.ic_checked);
        home.onBackPressed();
        waitFor(home, MyAgendaListFragment.class, COMPILERS);
    }

    @Test
    public void aFullSessionRefusesTheJoinWithADialog() {
        openAgenda();

        inRow(view(home, AgendaListFragment.class), "Workshop: Designing calm interfaces", R.id.image_session_add).performClick();

        Wait.until("the join error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The message gives the session's seat count, 2, and quotes its title.
        assertEquals("All 2 seats of \"Workshop: Designing calm interfaces\" are taken.", message.getText().toString());
        assertNull(find(view(home, MyAgendaListFragment.class), "Workshop: Designing calm interfaces"));
    }

    @Test
    public void aJoinThatCannotReachTheServerLeavesTheRowReady() {
        openAgenda();
        // Waiting for the list first makes sure the sessions were loaded before the server stops.
        waitFor(home, AgendaListFragment.class, COMPILERS);
        BackendServer.stop();

        inRow(view(home, AgendaListFragment.class), COMPILERS, R.id.image_session_add).performClick();
        // The row's progress bar must first appear and then be GONE again after the failed
        // request.
        Wait.until("the row joining", () -> inRow(view(home, AgendaListFragment.class), COMPILERS, R.id.progress_bar_join).getVisibility() == View.VISIBLE);
        Wait.until("the row ready", () -> inRow(view(home, AgendaListFragment.class), COMPILERS, R.id.progress_bar_join).getVisibility() == View.GONE);

        click(view(home, AgendaListFragment.class), COMPILERS);
        Menu menu = ((Toolbar) view(home, AgendaDetailToolbarFragment.class).findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_add, 0);
        // The pending action view is set at once when the add item is tapped, before any response.
        assertNotNull(menu.findItem(R.id.action_add).getActionView());
        // The failed join removes the action view again, leaving the add icon.
        Wait.until("the add icon back", () -> menu.findItem(R.id.action_add).getActionView() == null);
    }

    @Test
    public void sessionDetailShowsTheSessionAndKeepsItsNote() {
        openAgenda();
        click(view(home, AgendaListFragment.class), KEYNOTE);

        // The detail writes the date with the full weekday and month names.
        waitFor(home, SessionDetailFragment.class, "Monday, June 10");
        waitFor(home, SessionDetailFragment.class, "Main Hall");
        waitFor(home, SessionDetailFragment.class, "Grace Hopper");
        waitFor(home, SessionDetailFragment.class, "0 ratings");
        // The speakers and attendees live in a separate PeopleFragment next to the session detail.
        waitFor(home, PeopleFragment.class, "Alan Turing");

        Menu menu = ((Toolbar) view(home, AgendaDetailToolbarFragment.class).findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_note, 0);
        // The note dialog is read right after the menu action with no wait, so it must be shown at
        // once.
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edit_input)).setText("Front row");
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Each check reopens the note dialog, reads its text and dismisses it, so it passes only
        // once the saved note loads back into a fresh dialog.
        Wait.until("the saved note", () -> {
            menu.performIdentifierAction(R.id.action_note, 0);
            EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.edit_input);
            ShadowDialog.getLatestDialog().dismiss();
            return "Front row".contentEquals(edit.getText());
        });

        // Sharing starts a calendar edit intent that carries the session's title as the event
        // title.
        menu.performIdentifierAction(R.id.action_share, 0);
        Intent calendar = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals(KEYNOTE, calendar.getStringExtra(CalendarContract.Events.TITLE));
    }
}
