/*
 * Robolectric tests of the connections tab and the pages it leads to: the friends list with its
 * search and event filter, friend requests from the bell, removing a friend, a connection's detail
 * tabs with their chat and meeting actions, and a meeting's detail page. Most tests first call
 * connectionsOf, which signs in and fills the home, tab and list fields that the test then uses.
 * The rest of each test clicks views and waits with Wait.until for the screen to reflect the back
 * end.
 */
package com.zalviren.carbon.view.home.pages.connections;

import static com.zalviren.carbon.view.home.pages.HomeTabs.row;
import static com.zalviren.carbon.view.home.pages.HomeTabs.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.HomeTabs;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationActivity;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void close() {
        HomeTabs.closeAll();
    }

    /**
     * JUnit makes a new instance for each test method, so these fields start empty every time.
     * They are set by connectionsOf, or by hand as in anEventTogetherOpensItsLanding.
     */
    private HomeActivity home;
    private ConnectionsFragment tab;
    private RecyclerView list;

    private void connectionsOf(String email) {
        // Each call signs in anew and replaces all three fields, so a second call reads the
        // connections fresh, as the removal test needs.
        home = HomeTabs.as(email);
        tab = HomeTabs.open(home, R.id.connections, ConnectionsFragment.class);
        list = tab.getView().findViewById(R.id.recycler_connection_list);
    }

    @Test
    public void listsFriendsWithSearchEventFilterAndRequestsBell() {
        connectionsOf("ada@carbon.test");
        // Entering an event and then going back to the tab gives the list an event context, which
        // the filter icon below depends on.
        HomeTabs.openMyEvent(home, "Carbon Summit 2030");
        HomeTabs.open(home, R.id.connections, ConnectionsFragment.class);
        Wait.until("the friends", () -> texts(list, R.id.text_name).equals(Collections.singletonList("Grace Hopper")));
        // The bell is enabled while friend requests are pending.
        assertTrue(((ImageView) tab.getView().findViewById(R.id.image_notification)).isEnabled());

        SearchView search = tab.getView().findViewById(R.id.search_view);
        // Passing false only changes the query and does not submit it; the list filters while the
        // text is typed. A name with no match leaves the list empty.
        search.setQuery("Turing", false);
        Wait.until("no match", () -> texts(list, R.id.text_name).isEmpty());
        search.setQuery("Hopper", false);
        Wait.until("the match", () -> texts(list, R.id.text_name).equals(Collections.singletonList("Grace Hopper")));
        // Clearing the query brings back the full list before the event filter is tried.
        search.setQuery("", false);

        ImageView filter = tab.getView().findViewById(R.id.image_filter);
        Wait.until("the event filter", filter::isShown);
        filter.performClick();
        // The one-element array lets the lambda keep the popup while it waits for it to open.
        PopupWindow[] popup = new PopupWindow[1];
        Wait.until("the filter popup", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        RecyclerView events = popup[0].getContentView().findViewById(R.id.recycler_filter_list);
        row(events, R.id.text_filter_name, "Carbon Summit 2030").performClick();
        popup[0].getContentView().findViewById(R.id.text_filter_done).performClick();
        Wait.until("the filtered list", () -> !popup[0].isShowing());
        // The friend shares the chosen event, so they are still listed once the filter is applied.
        assertEquals(Collections.singletonList("Grace Hopper"), texts(list, R.id.text_name));
    }

    @Test
    public void swipingAFriendAwayRemovesTheConnection() {
        connectionsOf("ada@carbon.test");
        // Swiping the friend's row away removes the connection, and the tab then shows its
        // empty-list text.
        HomeTabs.swipe(list, row(list, R.id.text_name, "Grace Hopper"));
        String none = home.getString(R.string.connections_no_data_text);
        Wait.until("the empty list", () -> HomeTabs.shows(tab.getView(), none));
        // A fresh start reads the connections from the back end again.
        connectionsOf("ada@carbon.test");
        Wait.until("the empty list", () -> HomeTabs.shows(tab.getView(), none));
    }

    @Test
    public void acceptingARequestFromTheBellMakesAFriend() {
        connectionsOf("ada@carbon.test");
        ImageView bell = tab.getView().findViewById(R.id.image_notification);
        // Waits for the requests to load before tapping the bell.
        Wait.until("the requests", bell::isEnabled);
        bell.performClick();
        RequestListFragment requests = HomeTabs.find(home, RequestListFragment.class);
        RecyclerView requestList = requests.getView().findViewById(R.id.recycler_view);
        // The check mark on the request row accepts it. The request then leaves the requests list
        // and the person joins the friends list.
        row(requestList, R.id.text_name, "Alan Turing").findViewById(R.id.text_add_check).performClick();
        Wait.until("the request gone", () -> texts(requestList, R.id.text_name).isEmpty());
        Wait.until("the new friend", () -> texts(list, R.id.text_name).contains("Alan Turing"));
        // With no requests left, the bell turns off.
        assertFalse(bell.isEnabled());
    }

    @Test
    public void decliningARequestBySwipeDropsIt() {
        connectionsOf("ada@carbon.test");
        ImageView bell = tab.getView().findViewById(R.id.image_notification);
        Wait.until("the requests", bell::isEnabled);
        bell.performClick();
        RecyclerView requestList = HomeTabs.find(home, RequestListFragment.class).getView().findViewById(R.id.recycler_view);
        // A swipe on a request declines it. It leaves the requests list, the bell turns off and
        // the friends list is unchanged.
        HomeTabs.swipe(requestList, row(requestList, R.id.text_name, "Alan Turing"));
        Wait.until("the request gone", () -> texts(requestList, R.id.text_name).isEmpty());
        Wait.until("the bell off", () -> !bell.isEnabled());
        assertEquals(Collections.singletonList("Grace Hopper"), texts(list, R.id.text_name));
    }

    @Test
    public void connectionDetailShowsTheTabsAndOpensTheChat() {
        connectionsOf("ada@carbon.test");
        HomeTabs.openMyEvent(home, "Carbon Summit 2030");
        HomeTabs.open(home, R.id.connections, ConnectionsFragment.class);
        // Waits until the filter icon shows, that is until the event has loaded, before opening
        // the person.
        Wait.until("the event loaded", tab.getView().findViewById(R.id.image_filter)::isShown);
        row(list, R.id.text_name, "Grace Hopper").performClick();
        ConnectionDetailToolbarFragment detail = HomeTabs.find(home, ConnectionDetailToolbarFragment.class);
        Wait.until("the person", () -> HomeTabs.shows(detail.getView(), "Rear Admiral, US Navy"));
        RecyclerView accounts = HomeTabs.find(home, UserAccountListFragment.class).getView().findViewById(R.id.recycler_connection_detail_list);
        RecyclerView events = HomeTabs.find(home, TogetherEventListFragment.class).getView().findViewById(R.id.recycler_connection_detail_list);
        RecyclerView meetings = HomeTabs.find(home, MeetingListFragment.class).getView().findViewById(R.id.recycler_connection_detail_list);
        // The three tabs load separately, so one wait checks all of them together: the person's
        // account, the event shared with them, and the existing meeting.
        Wait.until("the tabs", () -> texts(accounts, R.id.text_name).equals(Collections.singletonList("gracehopper"))
                && texts(events, R.id.text_name).equals(Collections.singletonList("Carbon Summit 2030"))
                && texts(meetings, R.id.text_meeting_name).equals(Collections.singletonList("Coffee before the keynote")));

        detail.getView().findViewById(R.id.text_message_action).performClick();
        Intent[] chat = new Intent[1];
        Wait.until("the chat", () -> (chat[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ConversationActivity.class.getName(), chat[0].getComponent().getClassName());
        // The message action starts the conversation screen with the person's id as the only entry
        // in participantIds.
        assertArrayEquals(new String[]{"2"}, chat[0].getStringArrayExtra("participantIds"));
    }

    @Test
    public void theMeetingActionOpensTheChatWithTheMeetingProposal() {
        connectionsOf("ada@carbon.test");
        row(list, R.id.text_name, "Grace Hopper").performClick();
        ConnectionDetailToolbarFragment detail = HomeTabs.find(home, ConnectionDetailToolbarFragment.class);
        Wait.until("the person", () -> HomeTabs.shows(detail.getView(), "Rear Admiral, US Navy"));

        // The meeting action starts the same screen with the same participant ids as the message
        // action.
        detail.getView().findViewById(R.id.text_meeting_action).performClick();
        Intent[] chat = new Intent[1];
        Wait.until("the chat", () -> (chat[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ConversationActivity.class.getName(), chat[0].getComponent().getClassName());
        assertArrayEquals(new String[]{"2"}, chat[0].getStringArrayExtra("participantIds"));
        // The started conversation screen must open with the meeting proposal form.
        HomeTabs.find(HomeTabs.start(ConversationActivity.class, chat[0]), ProposeMeetingFragment.class);
    }

    @Test
    public void anEventTogetherOpensItsLanding() {
        // Straight after the log-in, with no event entered: only the user's events are stored.
        home = HomeTabs.as("ada@carbon.test");
        // Waits until the user's own events have loaded before opening the connection.
        RecyclerView mine = HomeTabs.open(home, R.id.events, MyEventListFragment.class).getView().findViewById(R.id.recycler_event_list);
        Wait.until("my events", () -> texts(mine, R.id.text_name).contains("Carbon Summit 2030"));
        tab = HomeTabs.open(home, R.id.connections, ConnectionsFragment.class);
        list = tab.getView().findViewById(R.id.recycler_connection_list);
        row(list, R.id.text_name, "Grace Hopper").performClick();
        RecyclerView events = HomeTabs.find(home, TogetherEventListFragment.class).getView().findViewById(R.id.recycler_connection_detail_list);
        // Tapping a shared event opens its landing page and also moves the bottom navigation to
        // the events tab.
        row(events, R.id.text_name, "Carbon Summit 2030").performClick();
        EventLandingFragment landing = HomeTabs.find(home, EventLandingFragment.class);
        Wait.until("the event's landing", () -> HomeTabs.shows(landing.getView(), "Carbon Summit 2030"));
        assertEquals(R.id.events, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
    }

    @Test
    public void meetingDetailTakesANoteSharesAndCancels() {
        connectionsOf("ada@carbon.test");
        row(list, R.id.text_name, "Grace Hopper").performClick();
        RecyclerView meetings = HomeTabs.find(home, MeetingListFragment.class).getView().findViewById(R.id.recycler_connection_detail_list);
        row(meetings, R.id.text_meeting_name, "Coffee before the keynote").performClick();
        MeetingDetailFragment detail = HomeTabs.find(home, MeetingDetailFragment.class);
        // The meeting page shows the place, the day and the start and end times.
        Wait.until("the meeting", () -> HomeTabs.shows(detail.getView(), "Main Hall cafe"));
        assertTrue(HomeTabs.shows(detail.getView(), "Monday, Jun 10"));
        assertTrue(HomeTabs.shows(detail.getView(), "9:15 AM - 9:45 AM"));
        Toolbar toolbar = detail.getView().findViewById(R.id.toolbar);

        // The note action opens a text dialog. Saving a note switches the toolbar icon to its
        // filled drawable, which is checked by resource id.
        toolbar.getMenu().performIdentifierAction(R.id.action_note, 0);
        AlertDialog note = HomeTabs.dialog();
        ((EditText) note.findViewById(R.id.edit_input)).setText("Bring the slides");
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the note mark", () -> shadowOf(toolbar.getMenu().findItem(R.id.action_note).getIcon()).getCreatedFromResId() == R.drawable.ic_note_filled);

        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // Share sends a plain ACTION_SEND intent whose text gives the person, the place and the
        // day.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Meeting with Grace Hopper at Main Hall cafe on Monday, Jun 10", share.getStringExtra(Intent.EXTRA_TEXT));

        // Cancelling asks for confirmation and then shows a done message in the window. The
        // meeting then drops off the connection's meeting list.
        detail.getView().findViewById(R.id.text_cancel_meeting).performClick();
        HomeTabs.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String done = home.getString(R.string.meeting_cancel_done_message);
        Wait.until("the cancel done", () -> HomeTabs.shows(home.getWindow().getDecorView(), done));
        Wait.until("no meetings", () -> texts(meetings, R.id.text_meeting_name).isEmpty());
    }
}
