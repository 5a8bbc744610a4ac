/*
 * Checks that changes made on the back end by another client, or by BackendServer directly, show
 * on Home's pages while the app runs. Each test opens Home as the first user, often moves to the
 * connections page through connectionsOf, and makes the change with an OtherDevice call or a
 * BackendServer method. It then waits on shown, which looks for a visible text view inside one
 * page's container. stored reads a Realtime Database value once, so a test can check what the app
 * wrote back, and Home.close runs after every test.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.Home;
import com.zalviren.carbon.OtherDevice;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Views;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Changes made elsewhere (by other people, the user's other phone, the planner) reach the open
 * screens through the Realtime Database while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RealTimeManagerTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void closeHome() {
        // Runs after each test, failed ones included, so the Home a test opened is closed before
        // the next test.
        Home.close();
    }

    @Test
    public void aConnectionAcceptedElsewhereJoinsTheConnections() {
        OtherDevice katherine = OtherDevice.of("katherine@carbon.test");
        HomeActivity home = connectionsOf(Home.as("ada@carbon.test"));

        // The request is made as the other user; the app learns of it only through what the back
        // end writes.
        katherine.call("POST", "connections", "{\"user_id\":1}");

        Wait.until("Katherine among the connections", () -> shown(home, R.id.frame_connections_outer, "Katherine Johnson"));
        // The change is taken: its time is written back as the last one Ada read there.
        Object changedAt = stored("carbon/user_dependent/1/connection/set/single_item/4/last_updated_at");
        // Compared with equals, so the board entry must hold the same value and type as the
        // last_updated_at read once just above. Only the board path is read again on each poll.
        Wait.until("the last read written back", () -> changedAt.equals(stored("carbon/user_dependent/1/connection/board/1")));
    }

    /** What the Realtime Database holds at the path, read as the app reads it. */
    private static Object stored(String path) {
        // One-element arrays let the anonymous listener hand its result back to this method.
        Object[] value = new Object[1];
        boolean[] read = new boolean[1];
        // A single-value read fires its callback once. Wait turns the main looper so that callback
        // can run.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                read[0] = true;
            }

            // A cancelled read leaves read false, so the wait below fails by timeout with the path
            // in its message.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Wait.until("reading " + path, () -> read[0]);
        // A node with no data gives null, which is returned as is.
        return value[0];
    }

    @Test
    public void aConnectionRemovedElsewhereLeavesTheConnections() {
        OtherDevice grace = OtherDevice.of("grace@carbon.test");
        HomeActivity home = connectionsOf(Home.as("ada@carbon.test"));

        // Deletes connection 1 as the other user; the test then waits for that name to leave the
        // connections page.
        grace.call("DELETE", "connections/1", null);

        Wait.until("Grace gone from the connections", () -> !shown(home, R.id.frame_connections_outer, "Grace Hopper"));
    }

    @Test
    public void aMeetingAcceptedElsewhereJoinsTheMeetings() {
        // Two clients for the two sides of the meeting: one acts as the logged-in user's other
        // phone and makes the offer, the other acts as user 2 and accepts it.
        OtherDevice adasPhone = OtherDevice.of("ada@carbon.test");
        OtherDevice grace = OtherDevice.of("grace@carbon.test");
        HomeActivity home = connectionsOf(Home.as("ada@carbon.test"));
        // The offer needs the id of the existing conversation with user 2, taken from Home's chat
        // with that user.
        String chat = Home.chatWith("2").getId().toString();
        adasPhone.call("POST", "meetings/offer", "{\"target_id\":2,\"conversation_id\":\"" + chat + "\",\"name\":\"Rooftop lunch\","
                + "\"location\":\"Terrace\",\"start_time\":1907323200,\"duration\":60,\"timezone\":\"Europe/Lisbon\"}");
        // Opens user 2's detail and then its Meetings list, waiting after each tap, so the list is
        // on screen before the acceptance arrives.
        Views.click(Views.find(home.findViewById(R.id.frame_connections_outer), "Grace Hopper"));
        Wait.until("Grace's detail", () -> shown(home, R.id.frame_connections_outer, "Meetings"));
        Views.click(Views.find(home.findViewById(R.id.frame_connections_outer), "Meetings"));
        Wait.until("Grace's meetings", () -> shown(home, R.id.frame_connections_outer, "Coffee before the keynote"));

        // Accepts meeting 2 as user 2. The wait passes once the offer's name shows in the list
        // beside the meeting already listed.
        grace.call("POST", "meetings/respond", "{\"meeting_id\":2,\"accept\":true}");

        Wait.until("the accepted meeting", () -> shown(home, R.id.frame_connections_outer, "Rooftop lunch"));
    }

    @Test
    public void anAccountAddedOnTheOtherPhoneJoinsTheMePage() {
        OtherDevice adasPhone = OtherDevice.of("ada@carbon.test");
        HomeActivity home = Home.as("ada@carbon.test");
        // The Me tab is opened first, so the new account has to arrive on a page already showing.
        home.findViewById(R.id.me).performClick();

        adasPhone.call("POST", "accounts", "{\"type_id\":7,\"detail\":\"countess_ada\"}");

        Wait.until("the new account", () -> shown(home, R.id.frame_me_outer, "countess_ada"));
    }

    @Test
    public void aProfileChangedElsewhereShowsInTheConnections() {
        OtherDevice grace = OtherDevice.of("grace@carbon.test");
        HomeActivity home = connectionsOf(Home.as("ada@carbon.test"));

        // User 2 changes its own profile; the connections list must then show the new info text.
        grace.call("PUT", "users/2", "{\"info\":\"Admiral, retired\"}");

        Wait.until("Grace's new title", () -> shown(home, R.id.frame_connections_outer, "Admiral, retired"));
    }

    @Test
    public void anEventRenamedByThePlannerShowsOnItsLanding() {
        HomeActivity home = Home.as("ada@carbon.test");
        Home.enterEvent(home, "Carbon Summit 2030");

        // The rename is made directly on the server, with no client call. It must show on the
        // event's landing inside the home pager.
        BackendServer.renameEvent(1, "Carbon Summit 2030 (sold out)");

        Wait.until("the new name", () -> shown(home, R.id.view_pager_home, "Carbon Summit 2030 (sold out)"));
    }

    /**
     * Taps the connections tab and waits for a known connection, so callers start from a loaded
     * list.
     */
    private static HomeActivity connectionsOf(HomeActivity home) {
        home.findViewById(R.id.connections).performClick();
        Wait.until("the connections", () -> shown(home, R.id.frame_connections_outer, "Grace Hopper"));
        return home;
    }

    /**
     * Views.find returns null for a null root or one not shown, so a page that is missing or
     * hidden counts as not showing the text.
     */
    private static boolean shown(HomeActivity home, int page, String text) {
        return Views.find(home.findViewById(page), text) != null;
    }
}
