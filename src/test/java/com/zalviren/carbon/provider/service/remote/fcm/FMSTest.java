/*
 * Drives the app's messaging service, FMS, the way the system would and checks what each kind of
 * push leads to. push builds an app push with a type, a root id and a component id, and layerPush
 * builds a chat push naming a conversation. notified hands a bundle to a service built by fms,
 * waits for a new notification and checks that its channel exists. tap returns the intent saved in
 * that notification's PendingIntent, Home.from opens Home with it, and startedBy waits for the
 * activity that Home or the application starts next. Other tests cover badges while Home is open,
 * a muted chat and token refresh.
 */
package com.zalviren.carbon.provider.service.remote.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.Home;
import com.zalviren.carbon.LoggedIn;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Views;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationActivity;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementActivity;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;
import com.layer.sdk.LayerServer;
import com.layer.sdk.messaging.Conversation;
import com.drarerex.frame.provider.widget.FrameBottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FMSTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void closeHome() {
        Home.close();
    }

    @Test
    public void connectionRequestPushOpensTheRequestListEvenAfterANewerPush() {
        // Logs in without keeping the returned intent; the pushes are then delivered with no Home
        // built by this test.
        LoggedIn.as("ada@carbon.test");
        // The first notification, from type 1, is kept while a type 2 push is posted after it.
        // Tapping that first one must still open the incoming request, so its intent is not
        // replaced by the newer push.
        Notification request = notified(push("1", "2", "-1"));
        notified(push("2", "2", "-1"));

        HomeActivity home = Home.from(shadowOf(request.contentIntent).getSavedIntent());

        // The value 1 is what both connection-push tests wait for as the connections tab.
        Wait.until("the connections tab", () -> home.getHomePageItemId() == 1);
        Wait.until("the incoming request", () -> Views.find(home.findViewById(R.id.frame_connections_outer), "Alan Turing") != null);
    }

    @Test
    public void connectionPushOpensTheConnectionsTab() {
        LoggedIn.as("ada@carbon.test");

        HomeActivity home = Home.from(tap(push("2", "2", "-1")));

        Wait.until("the connections tab", () -> home.getHomePageItemId() == 1);
        Wait.until("the connections", () -> Views.find(home.findViewById(R.id.frame_connections_outer), "Grace Hopper") != null);
        // Opened from a type 2 push, the page shows the connections but not the incoming request
        // that the type 1 test expects.
        assertNull(Views.find(home.findViewById(R.id.frame_connections_outer), "Alan Turing"));
    }

    @Test
    public void announcementPushWithALinkOpensTheLink() {
        insideTheSummit();

        // Type 3 with component 104 yields an ACTION_VIEW intent on the link, not one of the app's
        // activities.
        Intent started = startedBy(Home.from(tap(push("3", "3", "104"))));

        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://summit.carbon.test/slides"), started.getData());
    }

    @Test
    public void announcementPushOpensTheAnnouncements() {
        insideTheSummit();

        // Same component as the link test, but type 4 with root 1 leads to AnnouncementActivity,
        // with the component id passed in the componentId extra.
        Intent started = startedBy(Home.from(tap(push("4", "1", "104"))));

        assertEquals(AnnouncementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(104L, started.getLongExtra("componentId", 0));
    }

    @Test
    public void wallPostPushOpensThePost() {
        insideTheSummit();
        Bundle push = push("5", "1", "107");
        // The post JSON travels in the push under the key post, as in the comment test.
        push.putString("post", POST);

        WallActivity wall = openedWall(push);

        // Passes once the wall shows the post's caption as well as the comment input.
        Wait.until("the post", () -> wall.findViewById(R.id.edit_comment_input) != null
                && Views.find(wall.getWindow().getDecorView(), "Ready for the opening keynote!") != null);
    }

    @Test
    public void commentPushOpensThePostAtItsComments() {
        insideTheSummit();
        Bundle push = push("6", "1", "107");
        push.putString("post", POST);

        WallActivity wall = openedWall(push);

        // Differs from the post test only in its type; here the comment input must also have
        // focus.
        Wait.until("the comment input", () -> wall.findViewById(R.id.edit_comment_input) != null
                && wall.findViewById(R.id.edit_comment_input).isFocused());
    }

    @Test
    public void chatPushOpensTheConversation() {
        Conversation conversation = chatFromGrace();

        Intent tapped = tap(layerPush(conversation));
        // The latest notification is still the chat one, since nothing has been posted after tap.
        // Its text must be the message sent in the conversation.
        assertEquals("See you at the keynote", latestNotification().extras.getString(Notification.EXTRA_TEXT));
        Intent started = startedBy(Home.from(tapped));

        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        // The conversation id travels as a string extra named conversationId.
        assertEquals(conversation.getId().toString(), started.getStringExtra("conversationId"));
    }

    @Test
    public void chatPushOfAMutedConversationShowsNothing() {
        Bundle push = layerPush(chatFromGrace());
        // Opens the conversation from a tap on the same push. Its details menu then flips the
        // notification switch, which the test treats as muting the chat.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, startedBy(Home.from(tap(push)))).setup().get();
        Wait.until("the conversation menu", () -> chat.findViewById(R.id.action_details) != null);
        chat.findViewById(R.id.action_details).performClick();
        Wait.until("the notification switch", () -> chat.findViewById(R.id.switch_chat_notification) != null);
        chat.findViewById(R.id.switch_chat_notification).performClick();
        ((NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // All notifications were cancelled just before, so the count below reflects only this
        // second delivery of the same push.
        fms().onMessageReceived(new RemoteMessage(push));

        // One idle of the main looper lets anything the service posted there run before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().getAllNotifications().size());
    }

    /** Ada (logged in) and Grace's chat, with a message from Grace. */
    private static Conversation chatFromGrace() {
        // Opens Home logged in as the first user; the activity is not kept here.
        Home.as("ada@carbon.test");
        Conversation conversation = Home.chatWith("2");
        // Sent as user 2 with a UTF-8 text/plain body. This text is what the chat tests expect as
        // the notification text.
        LayerServer.sendMessage(conversation.getId(), "2", "text/plain", "See you at the keynote".getBytes(StandardCharsets.UTF_8));
        return conversation;
    }

    /** Layer's push for a new message in the conversation. */
    private static Bundle layerPush(Conversation conversation) {
        Bundle push = new Bundle();
        // The push holds only the conversation identifier, as JSON under the key layer. The
        // notification text, which is not in the bundle, has to come from the conversation itself.
        push.putString("layer", "{\"conversation_identifier\":\"" + conversation.getId() + "\"}");
        return push;
    }

    @Test
    public void pushWhileHomeIsOpenBadgesItsTabUntilTheTabIsShown() {
        HomeActivity home = Home.as("ada@carbon.test");
        FrameBottomNavigationView tabs = home.findViewById(R.id.bottom_navigation_view);

        // Delivered to a fresh service while Home is already showing. The badge on the connections
        // tab must then appear and be visible.
        fms().onMessageReceived(new RemoteMessage(push("1", "2", "-1")));

        Wait.until("the connections badge", () -> tabs.getBadge(R.id.connections) != null
                && tabs.getBadge(R.id.connections).isVisible());
        home.findViewById(R.id.connections).performClick();
        // Showing the tab removes the badge, so getBadge returns null rather than a hidden badge.
        assertNull(tabs.getBadge(R.id.connections));
    }

    @Test
    public void tokenRefreshReachesTheBackEnd() {
        Home.as("ada@carbon.test");
        // User 1's key as the back end holds it after login, kept to compare against after the
        // refresh.
        String loggedInKey = key(1);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // The current instance token must differ from the stored key, or the later wait could pass
        // without any update.
        assertNotEquals(token, loggedInKey);

        fms().onNewToken(token);

        // The update sends the app's current token: the Layer set-up may have deleted the
        // instance ID meanwhile, and then the token stored last is the newer one.
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Passes only when the server key has moved off the login key and equals the token saved
        // under FMS.FIREBASE_TOKEN in the default shared preferences.
        Wait.until("the new token at the back end", () -> key(1) != null && !key(1).equals(loggedInKey)
                && key(1).equals(stored.getString(FMS.FIREBASE_TOKEN, null)));
    }

    private static String key(long userId) {
        JsonElement key = BackendServer.user(userId).get("_notification_key");
        // An absent field and a JSON null both map to null.
        return key == null || key.isJsonNull() ? null : key.getAsString();
    }

    /** The messaging service the manifest names, started as the system starts it. */
    static FMS fms() {
        // Resolves the messaging event action within the app's package and asserts that the first
        // match is FMS, so the manifest entry is checked and not just the class.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(FMS.class.getName(), services.get(0).serviceInfo.name);
        // Each call builds and creates a new service instance, so no two deliveries share one.
        return Robolectric.buildService(FMS.class).create().get();
    }

    /** Grace's wall post as the back end sends it. */
    private static final String POST = "{\"id\":1,\"component_id\":107,\"attendee_id\":2,\"caption\":\"Ready for the opening keynote!\","
            + "\"picture_url\":\"\",\"created_at\":\"1907311500\",\"liker_ids\":[1,3,4],\"comments\":[]}";

    /** An app push of this type, as the back end sends it. */
    private static Bundle push(String type, String rootId, String componentId) {
        Bundle push = new Bundle();
        // Title and body are set both as notification fields and as data fields. The message id
        // follows the type, so pushes of different types get different ids.
        push.putString("google.message_id", "m-" + type);
        push.putString("gcm.notification.title", "Carbon");
        push.putString("gcm.notification.body", "Something new");
        push.putString("title", "Carbon");
        push.putString("body", "Something new");
        push.putString("type", type);
        push.putString("root_id", rootId);
        push.putString("component_id", componentId);
        return push;
    }

    /** Delivers the push to the app's messaging service and taps the notification it shows. */
    static Intent tap(Bundle push) {
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
        // what a tap would start.
        return shadowOf(notified(push).contentIntent).getSavedIntent();
    }

    /** Delivers the push to the app's messaging service; the notification it shows. */
    private static Notification notified(Bundle push) {
        // Counts before delivery and waits for the count to grow, so the notification returned is
        // the one this push added.
        int before = notifications().getAllNotifications().size();
        fms().onMessageReceived(new RemoteMessage(push));
        Wait.until("the notification", () -> notifications().getAllNotifications().size() > before);
        // On the channel the app made at its start: a notification on any other would not show.
        assertNotNull(((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(latestNotification().getChannelId()));
        return latestNotification();
    }

    private static Notification latestNotification() {
        // The last entry of the shadow's list is taken as the newest notification; the list must
        // not be empty.
        return notifications().getAllNotifications().get(notifications().getAllNotifications().size() - 1);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Ada has entered the Carbon Summit (the tapped notification then restarts the app). */
    private static void insideTheSummit() {
        // Enters the event on a Home that stays open. The tests that call this then tap a
        // notification and open a second Home from it.
        Home.enterEvent(Home.as("ada@carbon.test"), "Carbon Summit 2030");
    }

    /** The screen Home opens, itself or through the app. */
    private static Intent startedBy(HomeActivity home) {
        // Checks the Home's own started activity first and then the application's, since the next
        // screen may be started from either context.
        Intent[] next = new Intent[1];
        Wait.until("the next screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static WallActivity openedWall(Bundle push) {
        Intent started = startedBy(Home.from(tap(push)));
        assertEquals(WallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(107L, started.getLongExtra("componentId", 0));
        // The wall is built from the started intent, so it gets the same extras, including
        // componentId 107.
        return Robolectric.buildActivity(WallActivity.class, started).setup().get();
    }
}
