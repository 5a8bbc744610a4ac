/*
 * Robolectric tests of the events tab, each started as a logged-in user through EventsHome, which
 * waits for the splash screen to hand over to Home. Each test finds a list page, the search or an
 * event's overview, taps what a person would tap and then waits for the rows, texts or dialogs the
 * app should show. The private helpers below open the search, read one text view and compare the
 * names in a list page's shown rows. The fixed screen size decides how many rows are laid out, and
 * the row checks depend on that.
 */
package com.zalviren.carbon.view.home.pages.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.HomeTabs;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The events tab (no event entered): the lists, the search, an event's overview and joining.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class EventsFragmentTest {

    /**
     * JUnit runs every test of this class inside this rule, and each test depends on the users,
     * events and passcodes that it expects to be there.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theEventsTabListsFeaturedMyUpcomingAndPastEvents() {
        // eventsTab waits until Home's support fragment manager holds an EventsFragment that
        // already has a view.
        EventsFragment events = EventsHome.eventsTab(EventsHome.as("ada@carbon.test"));

        // assertList passes only when the shown rows equal these names exactly and in this order,
        // so an extra, missing or reordered event fails it.
        assertList(events, FeaturedEventListFragment.class, "Carbon Summit 2030", "Design Week Lisbon");
        assertList(events, MyEventListFragment.class, "Carbon Summit 2030", "Data Days 2021");
        assertList(events, UpcomingEventListFragment.class, "Carbon Summit 2030", "Design Week Lisbon");
        assertList(events, PastEventListFragment.class, "Data Days 2021");
    }

    @Test
    public void pullingAListDownFetchesTheEventsAgain() throws Exception {
        EventsFragment events = EventsHome.eventsTab(EventsHome.as("ada@carbon.test"));
        // This is the baseline before the join, and it must settle first so that the refresh below
        // shows a real change.
        assertList(events, MyEventListFragment.class, "Carbon Summit 2030", "Data Days 2021");

        // Ada joins Design Week on another device.
        HttpURLConnection join = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.getPort()
                + "/api/events/2/join").openConnection();
        // The join goes straight to the server over HTTP and not through the app, so the app's
        // loaded list still holds the old events until it fetches again.
        join.setRequestMethod("POST");
        join.setDoOutput(true);
        // The request reuses the app's session token, so the server counts the join as Ada's.
        join.setRequestProperty("Authorization", SessionManager.getInstance().getToken());
        join.setRequestProperty("Content-Type", "application/json");
        // Opening the output stream makes the connection; getResponseCode then sends the body and
        // reads the status.
        join.getOutputStream().write("{\"passcode\":\"tiles2030\"}".getBytes(StandardCharsets.UTF_8));
        // The server must accept the join before the refresh can show it.
        assertEquals(200, join.getResponseCode());

        // pullDown swipes the list's SwipeRefreshLayout and then calls its refresh listener
        // directly, because the spinner's animation never ends here.
        EventsHome.pullDown(EventsHome.page(events, MyEventListFragment.class).getView().findViewById(R.id.swipe_refresh_event_list));
        // The refetched list puts the newly joined Design Week first, ahead of Ada's two earlier
        // events.
        assertList(events, MyEventListFragment.class, "Design Week Lisbon", "Carbon Summit 2030", "Data Days 2021");
    }

    @Test
    public void theSearchSplitsTheEventsFoundIntoUpcomingAndPast() {
        // The query is typed but not submitted; the results below must appear from typing alone.
        SearchFragment search = search(EventsHome.eventsTab(EventsHome.as("ada@carbon.test")), "lisbon");

        // Two of the upcoming matches do not have "lisbon" in their names, so the search matches
        // more than the event name.
        assertList(search, SearchUpcomingEventListFragment.class, "Carbon Summit 2030", "Design Week Lisbon", "Founders Retreat");
        assertList(search, SearchPastEventListFragment.class, "Data Days 2021");
    }

    @Test
    public void anOpenEventsOverviewJoinsAndEntersTheEvent() {
        HomeActivity home = EventsHome.as("margaret@carbon.test");
        EventsFragment events = EventsHome.eventsTab(home);
        // overview taps the row in Featured and asserts that the overview's title matches before
        // it returns.
        EventOverviewFragment overview = EventsHome.overview(events, FeaturedEventListFragment.class, "Carbon Summit 2030");

        View screen = overview.getView();
        // The date shows the weekday, a short month and a 12-hour time.
        assertEquals("Mon, Jun 10, 2030, 9:00 AM", text(screen, R.id.text_event_date));
        assertEquals("Lisbon Congress Centre", text(screen, R.id.text_event_place_name));
        assertEquals("Av. da India 8, 1300-299 Lisbon", text(screen, R.id.text_event_place_address));
        screen.findViewById(R.id.relative_location).performClick();
        // The geo URI has six decimals for each coordinate and puts the place name after q, with
        // the space encoded as %20.
        assertEquals("geo:38.697500,-9.209400?q=38.697500,-9.209400(Lisbon%20Congress%20Centre)",
                shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(Looper.getMainLooper()).idle(); // the next tap comes a frame later
        Button join = screen.findViewById(R.id.button_join);
        // Both the label and the enabled state are checked, because the button may exist before
        // the overview has loaded what Margaret can do with the event.
        Wait.until("the join button", () -> "Join now".equals(join.getText().toString()) && join.isEnabled());

        join.performClick();

        // The landing lives in the activity's fragment manager, not in the events tab's child
        // manager where the overview was.
        EventLandingFragment landing = EventsHome.fragment(home.getSupportFragmentManager(), EventLandingFragment.class);
        TextView title = landing.getView().findViewById(R.id.text_title);
        // The title may still be empty when the landing's view first exists.
        Wait.until("the event's landing", () -> "Carbon Summit 2030".equals(title.getText().toString()));
    }

    @Test
    public void aWrongPassphraseIsRefusedAndTheEventIsNotJoined() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventsFragment events = EventsHome.eventsTab(home);
        EventOverviewFragment overview = EventsHome.overview(events, FeaturedEventListFragment.class, "Design Week Lisbon");
        Button join = overview.getView().findViewById(R.id.button_join);
        Wait.until("the join button", () -> join.isEnabled());

        join.performClick();
        // This passphrase differs from the "tiles2030" passcode that joins Design Week in the
        // pull-down test.
        EventsHome.passphrase("tiles2029");

        EventsHome.shown(home, "This passphrase is not valid for Design Week Lisbon.");
        // A refused join keeps the overview on screen.
        assertTrue(overview.isVisible());
        // My events still lists only Ada's two earlier events, so the refused join added nothing.
        assertList(events, MyEventListFragment.class, "Carbon Summit 2030", "Data Days 2021");
    }

    @Test
    public void anInviteOnlyEventRefusesAnUninvitedUserAndOffersToRequestAccessOrUpdateTheProfile() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        SearchFragment search = search(EventsHome.eventsTab(home), "founders");
        // The row is found in the search's result page, and the overview is still looked up in the
        // events tab's child manager.
        EventOverviewFragment overview = EventsHome.overview(search, SearchUpcomingEventListFragment.class, "Founders Retreat");
        Button join = overview.getView().findViewById(R.id.button_join);
        Wait.until("the join button", () -> join.isEnabled());

        join.performClick();

        // The invite-only dialog carries two actions; this first tap checks the message and
        // sending an access request.
        EventsHome.inDialog("This event is invite only. You can ask the organiser for access.");
        EventsHome.inDialog("Request access").performClick();
        EventsHome.shown(home, "Your request has been sent.");

        // The second tap opens the dialog again, this time to take the profile route.
        join.performClick();
        EventsHome.inDialog("Update profile").performClick();
        MeFragment me = HomeTabs.find(home, MeFragment.class);
        // Edit mode is recognised by the edit string appearing among the Me page's shown texts.
        Wait.until("the profile in edit mode", () -> HomeTabs.shownTexts(me.getView()).contains(home.getString(R.string.edit)));
    }

    @Test
    public void anInvitedUserJoinsAnInviteOnlyEventAndEntersIt() {
        // Alan is invited, so the join goes through with no dialog and straight to the landing.
        HomeActivity home = EventsHome.as("alan@carbon.test");
        SearchFragment search = search(EventsHome.eventsTab(home), "founders");
        Button join = EventsHome.overview(search, SearchUpcomingEventListFragment.class, "Founders Retreat").getView().findViewById(R.id.button_join);
        Wait.until("the join button", () -> join.isEnabled());

        join.performClick();

        EventLandingFragment landing = EventsHome.fragment(home.getSupportFragmentManager(), EventLandingFragment.class);
        TextView title = landing.getView().findViewById(R.id.text_title);
        Wait.until("the event's landing", () -> "Founders Retreat".equals(title.getText().toString()));
    }

    /**
     * Opens the search from the toolbar's search action, as a tap on that item would, and waits
     * for the SearchFragment in the events tab's child manager.
     */
    private static SearchFragment search(EventsFragment events, String query) {
        Toolbar toolbar = events.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchFragment search = EventsHome.fragment(events.getChildFragmentManager(), SearchFragment.class);
        ((SearchView) search.getView().findViewById(R.id.search_view_events)).setQuery(query, false);
        return search;
    }

    /**
     * Reads one TextView's text by id; the cast fails if the view with that id is not a TextView.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only rows the RecyclerView has laid out are read, so every expected name must fit on the
     * configured screen at once.
     */
    private static void assertList(Fragment parent, Class<? extends Fragment> page, String... names) {
        RecyclerView list = EventsHome.list(parent, page);
        List<String> expected = Arrays.asList(names);
        Wait.until(page.getSimpleName() + " " + expected, () -> expected.equals(EventsHome.texts(list, R.id.text_name)));
    }
}
