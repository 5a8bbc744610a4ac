/*
 * Robolectric tests that drive the chat screens by clicking real views and waiting on their
 * asynchronous results with Wait.until. Each test signs a user in through HomeTabs.as and reaches
 * a conversation in one of two ways: from the chat tab's list, or from a connection's page through
 * chatWith, nextScreen and conversationScreen. The typing, sending and attachment helpers work on
 * the direct children of the composer. What reached the other side is checked with a second
 * LayerClient that other() signs in as another user id in the same JVM. The Backend rule wraps
 * every test, and close() shuts what HomeTabs opened after each one.
 */
package com.zalviren.carbon.view.home.pages.chat;

import static com.zalviren.carbon.view.home.pages.HomeTabs.row;
import static com.zalviren.carbon.view.home.pages.HomeTabs.shownTexts;
import static com.zalviren.carbon.view.home.pages.HomeTabs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerTypingIndicatorListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.services.LayerFcmService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.HomeTabs;
import com.zalviren.carbon.view.home.pages.chat.addparticipantlist.SelectParticipantsActivity;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationActivity;
import com.zalviren.carbon.view.home.pages.chat.conversation.ConversationFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants.ParticipantListFragment;
import com.zalviren.carbon.view.home.pages.chat.meeting.ProposeMeetingFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void close() {
        // Runs after every test, whether it passed or failed, so screens one test opened are shut
        // through HomeTabs before the next test begins.
        HomeTabs.closeAll();
    }

    /** A second Layer client in the JVM, signed in as another user, playing that user. */
    static LayerClient other(String userId) {
        // Every call builds a new client and does no caching, so one test can play several users
        // at once, as other("4") and other("5") do below.
        LayerClient client = LayerClient.newInstance(RuntimeEnvironment.getApplication(), "other", new LayerClient.Options());
        // Registered before connect() and authenticate() are called, so the challenge that
        // authenticate() raises already has this listener to answer it.
        client.registerAuthenticationListener(new LayerAuthenticationListener() {
            @Override
            public void onAuthenticated(LayerClient layerClient, String s) {
            }

            @Override
            public void onDeauthenticated(LayerClient layerClient) {
            }

            @Override
            public void onAuthenticationChallenge(LayerClient layerClient, String nonce) {
                // Answers the challenge with a string that joins the nonce to userId. This is what
                // makes this client sign in under the user id the caller passed.
                layerClient.answerAuthenticationChallenge("layer-identity:" + nonce + ":" + userId);
            }

            @Override
            public void onAuthenticationError(LayerClient layerClient, LayerException e) {
            }
        });
        // Connects first and waits for the connection, then signs in and waits again. The caller
        // therefore gets a client that is already authenticated and can read its conversations at
        // once.
        client.connect();
        Wait.until("the connection", client::isConnected);
        client.authenticate();
        Wait.until("the sign-in", client::isAuthenticated);
        return client;
    }

    @Test
    public void layerSignsInAtHomeWithTheBackEndsToken() {
        // Signs in as user id "1" and opens the home screen. The app's own Layer client is then
        // signed in with the token the back end issued, not by other().
        HomeTabs.as("ada@carbon.test");
        LayerClient layer = CarbonApp.getInstance().getAppComponent().layerClient();
        // Waits on the display name as well as isAuthenticated, because the assertions below read
        // that name and it can still be null just after sign-in.
        Wait.until("the chat sign-in", () -> layer.isAuthenticated() && layer.getAuthenticatedUser().getDisplayName() != null);
        assertEquals("1", layer.getAuthenticatedUser().getUserId());
        assertEquals("Ada Lovelace", layer.getAuthenticatedUser().getDisplayName());
    }

    @Test
    public void chatTabListsConversationsAndOpensOne() throws Exception {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        // User "2" starts a conversation with the signed-in user "1" and sends "Hi", so the chat
        // tab has exactly one unread conversation to show.
        Conversation withAda = startedBy(other("2"), "1");

        ChatFragment chat = HomeTabs.open(home, R.id.chat, ChatFragment.class);
        RecyclerView list = chat.getView().findViewById(R.id.atlas_conversation_list);
        // A conversation row shows the other person's name and then the last message, so one row
        // gives the list of two texts.
        Wait.until("the conversation", () -> shownTexts(list).equals(Arrays.asList("Grace Hopper", "Hi")));
        // The first child of the first row is the title; a bold title marks the conversation as
        // unread.
        TextView title = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertTrue("unread", title.getTypeface().getStyle() == Typeface.BOLD);
        // Tapping the row asks for the conversation screen, and the conversationId extra must
        // carry the Layer id of the conversation started above.
        list.getChildAt(0).performClick();
        Intent open = nextScreen(home);
        assertEquals(withAda.getId().toString(), open.getStringExtra("conversationId"));
        ConversationActivity conversation = HomeTabs.start(ConversationActivity.class, open);
        RecyclerView messages = conversation.findViewById(R.id.messages_list);
        Wait.until("the message", () -> shownTexts(messages).equals(Arrays.asList("Grace Hopper", "Hi")));
        // Once the message has been shown, the title in the chat list must stop being bold, which
        // shows the read state flows back to the list.
        Wait.until("read", () -> ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getTypeface().getStyle() != Typeface.BOLD);
    }

    /** The conversation screen that the app asks for next. */
    private static Intent nextScreen(HomeActivity home) {
        // A one-element array lets the lambda keep the Intent, since a lambda can only capture
        // locals that are effectively final. getNextStartedActivity takes the intent off the
        // queue, so each poll that returns non-null yields a new started screen.
        Intent[] next = new Intent[1];
        Wait.until("the conversation screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        // Fails at once if the app started some screen other than the conversation.
        assertEquals(ConversationActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static ConversationActivity conversationScreen(HomeActivity home) {
        // Waits until the composer is on screen, so type, send and attach find its children as
        // soon as this returns.
        ConversationActivity screen = HomeTabs.start(ConversationActivity.class, nextScreen(home));
        Wait.until("the conversation", () -> screen.findViewById(R.id.message_composer).isShown());
        return screen;
    }

    /** Asks for the chat with a connection from their page, as a person does. */
    private static void chatWith(HomeActivity home, String name) {
        // Opens the connections tab, taps the person's row, waits until their page shows the name,
        // then taps the message action. It only asks for the screen; callers fetch the started
        // intent with nextScreen.
        ConnectionsFragment connections = HomeTabs.open(home, R.id.connections, ConnectionsFragment.class);
        row(connections.getView().findViewById(R.id.recycler_connection_list), R.id.text_name, name).performClick();
        ConnectionDetailToolbarFragment detail = HomeTabs.find(home, ConnectionDetailToolbarFragment.class);
        Wait.until("the person", () -> HomeTabs.shows(detail.getView(), name));
        detail.getView().findViewById(R.id.text_message_action).performClick();
    }

    private static ConversationActivity conversationWith(HomeActivity home, String name) {
        chatWith(home, name);
        return conversationScreen(home);
    }

    private static void type(ConversationActivity screen, String text) {
        ((EditText) composerChild(screen, EditText.class)).setText(text);
    }

    /** Types a text and sends it once the composer can. */
    private static void send(ConversationActivity screen, String text) {
        // The send button is only enabled for text it accepts, as sendingAnEmptyTextDoesNothing
        // shows, so the click waits for it.
        type(screen, text);
        View send = composerChild(screen, Button.class);
        Wait.until("the send button", send::isEnabled);
        send.performClick();
    }

    /**
     * Searches only the composer's direct children, in order, and returns the first one of the
     * type; isInstance also matches subclasses. When nothing matches it fails with the type's
     * simple name.
     */
    private static View composerChild(ConversationActivity screen, Class<? extends View> type) {
        ViewGroup composer = screen.findViewById(R.id.message_composer);
        for (int i = 0; i < composer.getChildCount(); i++) {
            if (type.isInstance(composer.getChildAt(i))) {
                return composer.getChildAt(i);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void attach(ConversationActivity screen, int titleRes) {
        // The composer's ImageButton opens the attachment menu. The menu is read from
        // Robolectric's latest PopupMenu, and its item is found by comparing titles with the
        // resource string.
        composerChild(screen, ImageButton.class).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(screen.getString(titleRes))) {
                // Runs the item's action directly instead of clicking its view. When no title
                // matches, the AssertionError names the title that was sought.
                menu.getMenu().performIdentifierAction(menu.getMenu().getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError(screen.getString(titleRes));
    }

    @Test
    public void aConversationOpenedWhileSignedOutOfTheChatWorksOnceSignedIn() throws Exception {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        LayerClient layer = CarbonApp.getInstance().getAppComponent().layerClient();
        Wait.until("the chat sign-in", layer::isAuthenticated);
        chatWith(home, "Grace Hopper");
        // The conversation intent is captured while the app is still signed in to Layer. The
        // sign-out comes after that, and before the screen starts.
        Intent open = nextScreen(home);
        layer.deauthenticate();
        ConversationActivity screen = HomeTabs.start(ConversationActivity.class, open);
        // The screen opens while signed out, yet the message must still go through; the other
        // client seeing one conversation proves it arrived.
        send(screen, "Still there?");
        LayerClient grace = other("2");
        Wait.until("Grace gets it", () -> grace.getConversations().size() == 1);
    }

    @Test
    public void newChatWithParticipantsChosenFromTheConnections() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        ChatFragment chat = HomeTabs.open(home, R.id.chat, ChatFragment.class);
        // The add button starts the participant picker, and the intent is kept so its result can
        // be matched to this request.
        chat.getView().findViewById(R.id.fab_add).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        SelectParticipantsActivity picker = HomeTabs.start(SelectParticipantsActivity.class, pick);
        RecyclerView people = picker.findViewById(R.id.recycler_participant_list);
        row(people, R.id.text_name, "Grace Hopper").performClick();
        picker.findViewById(R.id.fab_done).performClick();
        // Tapping done ends the picker with a result. receiveResult then hands that result code
        // and intent to the home screen's result handling, which leads to the conversation screen.
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        send(conversationScreen(home), "Hi Grace");
        LayerClient grace = other("2");
        Wait.until("Grace gets it", () -> grace.getConversations().size() == 1);
        Conversation conversation = grace.getConversations().get(0);
        // Reads the first part of the first message that user "2" received and turns its bytes
        // back into text.
        assertEquals("Hi Grace", new String(grace.getMessages(conversation).get(0).getMessageParts().get(0).getData()));
    }

    @Test
    public void sendsTextPhotosAndTheLocation() throws Exception {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        // Grants both permissions ahead of time, so the camera and location attachments go on
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ConversationActivity screen = conversationWith(home, "Grace Hopper");
        RecyclerView messages = screen.findViewById(R.id.messages_list);

        send(screen, "See you there");
        Wait.until("the text", () -> shownTexts(messages).contains("See you there"));

        attach(screen, R.string.attachment_menu_camera);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a 40x30 JPEG to the uri the app put in EXTRA_OUTPUT, as a camera app would. The
        // result then carries no data, because the photo is already at that uri.
        try (OutputStream out = screen.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        attach(screen, R.string.attachment_menu_gallery);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery answer is a 30x40 JPEG in the cache directory, handed back as the result's
        // data uri.
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.6975);
        here.setLongitude(-9.2094);
        here.setTime(System.currentTimeMillis());
        // Turns the GPS provider on and gives it a last known fix, so the location attachment has
        // a position to send.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        attach(screen, R.string.attachment_menu_location);
        // The location is shown with five decimals for each coordinate, so a latitude given with
        // four decimals gains a trailing zero.
        Wait.until("the location", () -> shownTexts(messages).contains("38.69750, -9.20940"));

        LayerClient grace = other("2");
        List<String> kinds = new ArrayList<>();
        // Lists the MIME type of the first part of each message user "2" received, in order: one
        // text, two photos, one location.
        for (Message message : grace.getMessages(grace.getConversations().get(0))) {
            kinds.add(message.getMessageParts().get(0).getMimeType());
        }
        assertEquals(Arrays.asList("text/plain", "image/jpeg", "image/jpeg", "location/coordinate"), kinds);
        // Four adapter items means each sent message appears exactly once, with no typing bubble
        // or other extra item.
        assertEquals(4, messages.getAdapter().getItemCount());
    }

    @Test
    public void sendingAnEmptyTextDoesNothing() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        ConversationActivity screen = conversationWith(home, "Grace Hopper");
        // Text that is only spaces counts as empty, so the send button stays disabled.
        type(screen, "   ");
        View send = composerChild(screen, Button.class);
        assertFalse(send.isEnabled());
        // Even a click on the disabled button must send nothing: no conversation reaches user "2"
        // and the list stays empty.
        send.performClick();
        assertTrue(other("2").getConversations().isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.messages_list)).getAdapter().getItemCount());
    }

    @Test
    public void showsOthersMessagesAndTyping() throws Exception {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        ConversationActivity screen = conversationWith(home, "Grace Hopper");
        RecyclerView messages = screen.findViewById(R.id.messages_list);
        send(screen, "Coffee?");

        LayerClient grace = other("2");
        Wait.until("Grace gets it", () -> grace.getConversations().size() == 1);
        Conversation conversation = grace.getConversations().get(0);
        // A STARTED indicator from the other side adds a typing bubble as a second item after the
        // sent "Coffee?".
        conversation.send(LayerTypingIndicatorListener.TypingIndicator.STARTED);
        Wait.until("the typing bubble", () -> messages.getAdapter().getItemCount() == 2);
        conversation.send(grace.newMessage(grace.newMessagePart("text/plain", "Yes, at ten".getBytes("UTF-8"))));
        conversation.send(LayerTypingIndicatorListener.TypingIndicator.FINISHED);
        // Her message shows her name above its text, while the user's own message shows only its
        // text. The typing bubble is gone once FINISHED arrives.
        Wait.until("her answer", () -> shownTexts(messages).equals(Arrays.asList("Coffee?", "Grace Hopper", "Yes, at ten")));
    }

    @Test
    public void deletesAMessageAndAConversation() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        ConversationActivity screen = conversationWith(home, "Grace Hopper");
        RecyclerView messages = screen.findViewById(R.id.messages_list);
        send(screen, "Oops");
        send(screen, "Hello");
        Wait.until("the texts", () -> shownTexts(messages).equals(Arrays.asList("Oops", "Hello")));
        // Swiping the first message and confirming the dialog deletes "Oops" and leaves "Hello".
        HomeTabs.swipe(messages, messages.getChildAt(0));
        HomeTabs.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the message gone", () -> shownTexts(messages).equals(Collections.singletonList("Hello")));

        ChatFragment chat = HomeTabs.open(home, R.id.chat, ChatFragment.class);
        RecyclerView list = chat.getView().findViewById(R.id.atlas_conversation_list);
        Wait.until("the conversation", () -> shownTexts(list).equals(Arrays.asList("Grace Hopper", "Hello")));
        // Swiping away the conversation and confirming it shows the empty-list text. User "2" then
        // having no conversations proves the deletion reached the other side.
        HomeTabs.swipe(list, list.getChildAt(0));
        HomeTabs.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String none = home.getString(R.string.chat_no_data_text);
        Wait.until("no conversations", () -> HomeTabs.shows(chat.getView(), none));
        assertTrue(other("2").getConversations().isEmpty());
    }

    /** A conversation another user starts with a text. */
    private static Conversation startedBy(LayerClient starter, String... userIds) throws Exception {
        // Starts a conversation with the given user ids and sends "Hi" as a UTF-8 text/plain part,
        // as other users do in these tests.
        Conversation conversation = starter.newConversationWithUserIds(userIds);
        conversation.send(starter.newMessage(starter.newMessagePart("text/plain", "Hi".getBytes("UTF-8"))));
        return conversation;
    }

    /** Opens the only conversation of the chat tab. */
    private static ConversationActivity openTheChat(HomeActivity home) {
        ChatFragment chat = HomeTabs.open(home, R.id.chat, ChatFragment.class);
        RecyclerView list = chat.getView().findViewById(R.id.atlas_conversation_list);
        // Waits for exactly one row before tapping it, so the row tapped is the single
        // conversation.
        Wait.until("the conversation", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        return conversationScreen(home);
    }

    private static ConversationDetailFragment details(ConversationActivity screen) {
        ConversationFragment conversation = HomeTabs.find(screen, ConversationFragment.class);
        ((Toolbar) conversation.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_details, 0);
        return HomeTabs.find(screen, ConversationDetailFragment.class);
    }

    @Test
    public void conversationDetailListsParticipantsAddsOneMutesAndReports() throws Exception {
        HomeActivity home = HomeTabs.as("grace@carbon.test");
        // User "4" starts a conversation with the signed-in user "2", so it has two participants.
        startedBy(other("4"), "2");
        ConversationActivity screen = openTheChat(home);
        ConversationDetailFragment detail = details(screen);
        RecyclerView people = HomeTabs.find(screen, ParticipantListFragment.class).getView().findViewById(R.id.recycler_attendee_list);
        // Names are compared as sets, so the order of the participant list does not matter.
        Wait.until("the participants", () -> new HashSet<>(texts(people, R.id.text_name)).equals(new HashSet<>(Arrays.asList("Grace Hopper", "Katherine Johnson"))));

        ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        // The toolbar's add action starts the participant picker from the conversation screen. Its
        // result is sent back through receiveResult, as in the new-chat test.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectParticipantsActivity picker = HomeTabs.start(SelectParticipantsActivity.class, pick);
        RecyclerView friends = picker.findViewById(R.id.recycler_participant_list);
        row(friends, R.id.text_name, "Alan Turing").performClick();
        picker.findViewById(R.id.fab_done).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Looks the participant list up again on every check instead of reusing people.
        Wait.until("three participants", () -> new HashSet<>(texts(HomeTabs.find(screen, ParticipantListFragment.class).getView()
                .findViewById(R.id.recycler_attendee_list), R.id.text_name)).equals(new HashSet<>(Arrays.asList("Grace Hopper", "Katherine Johnson", "Alan Turing"))));

        Switch notifications = detail.getView().findViewById(R.id.switch_chat_notification);
        // Notifications start switched on, and one click mutes the conversation.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        detail.getView().findViewById(R.id.text_report_action).performClick();
        // ButterKnife takes clicks again only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMutedConversationsMessageIsNotNotified() throws Exception {
        HomeActivity home = HomeTabs.as("grace@carbon.test");
        Conversation muted = startedBy(other("4"), "2");
        ConversationDetailFragment detail = details(openTheChat(home));
        Switch notifications = detail.getView().findViewById(R.id.switch_chat_notification);
        // Waits until the switch is enabled before clicking it.
        Wait.until("the mute switch", notifications::isEnabled);
        notifications.performClick();
        // A second conversation, from user "5", is started after the mute and stays unmuted, so
        // the two pushes can be told apart.
        Conversation other = startedBy(other("5"), "2");

        // The service is built through Robolectric and given pushes directly, with no real
        // messaging connection.
        FMS messaging = Robolectric.setupService(FMS.class);
        messaging.onMessageReceived(layerPush(muted));
        // A push for the muted conversation must not be passed on as a Layer push broadcast.
        assertTrue(layerBroadcasts().isEmpty());
        messaging.onMessageReceived(layerPush(other));
        // The broadcast list keeps every broadcast sent so far, so a list holding only the unmuted
        // id also shows the muted push still produced none.
        assertEquals(Collections.singletonList(other.getId().toString()), layerBroadcasts());
    }

    private static RemoteMessage layerPush(Conversation conversation) {
        Bundle push = new Bundle();
        // The "layer" entry holds JSON with the conversation id, for example
        // {"conversation_identifier":"X"} for id X.
        push.putString("layer", "{\"conversation_identifier\":\"" + conversation.getId() + "\"}");
        return new RemoteMessage(push);
    }

    /** The conversations of the Layer pushes handed on to be shown. */
    private static List<String> layerBroadcasts() {
        List<String> ids = new ArrayList<>();
        // Keeps only the broadcasts whose action is LayerFcmService.ACTION_PUSH.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (LayerFcmService.ACTION_PUSH.equals(intent.getAction())) {
                // The greedy regex strips everything up to the last ":" and the closing "}, so
                // {"conversation_identifier":"X"} becomes X.
                ids.add(intent.getStringExtra("layer").replaceAll(".*\":\"|\"}", ""));
            }
        }
        return ids;
    }

    /** Proposes a meeting from the composer of a two-person conversation. */
    private static void propose(ConversationActivity screen, String name, int day, String location) {
        // The proposal form opens from the attachment menu; only the name, location and start are
        // filled in.
        attach(screen, R.string.propose_meeting_title);
        ProposeMeetingFragment form = HomeTabs.find(screen, ProposeMeetingFragment.class);
        ((EditText) form.getView().findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.getView().findViewById(R.id.edit_meeting_location)).setText(location);
        // Tapping the start opens the date picker first and the time picker after it, each
        // confirmed with its positive button.
        form.getView().findViewById(R.id.relative_start_time).performClick();
        Wait.until("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the given day of a fixed month and year; the time is always 10:30.
        date.updateDate(2030, Calendar.JUNE, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the time picker", () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start text fills in only after both pickers are confirmed, so proposing waits for
        // it.
        Wait.until("the start time", () -> !((TextView) form.getView().findViewById(R.id.text_start_time)).getText().toString().isEmpty());
        ((Toolbar) form.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_propose, 0);
        // The form leaving its activity marks the proposal as done, which lets a caller propose
        // again, as the next tests do.
        Wait.until("the form closed", () -> !form.isAdded());
    }

    @Test
    public void proposesAMeetingWhoseCardIsPostedInTheChat() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        ConversationActivity screen = conversationWith(home, "Grace Hopper");
        propose(screen, "Lunch", 11, "Rooftop bar");
        RecyclerView messages = screen.findViewById(R.id.messages_list);
        // The card lists the proposer's name, the chosen start, and a duration of 15 minutes that
        // the form never sets.
        Wait.until("the card", () -> shownTexts(messages).equals(Arrays.asList("Ada Lovelace proposed a meeting",
                "Time", "Tue, Jun 11, 10:30", "Duration", "15 min", "Location", "Rooftop bar")));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void acceptsOneMeetingCardAndDeclinesAnother() {
        HomeActivity graceHome = HomeTabs.as("grace@carbon.test");
        ConversationActivity graceScreen = conversationWith(graceHome, "Ada Lovelace");
        // User "2" proposes two meetings and then logs out, so user "1" signs in to find both
        // cards waiting.
        propose(graceScreen, "Lunch", 11, "Rooftop bar");
        propose(graceScreen, "Dinner", 12, "Harbour");
        HomeTabs.close(graceScreen);
        HomeTabs.logOut(graceHome);

        HomeActivity home = HomeTabs.as("ada@carbon.test");
        ConversationActivity screen = conversationWith(home, "Grace Hopper");
        RecyclerView messages = screen.findViewById(R.id.messages_list);
        String accept = screen.getString(R.string.accept);
        // Each unanswered card shows one accept button, so the count of accept labels goes from 2
        // to 1 to 0 as the cards are answered.
        Wait.until("the cards", () -> Collections.frequency(shownTexts(messages), accept) == 2);
        // Each card is found by its location text, so the accept and decline clicks reach the
        // intended meeting.
        row(messages, R.id.location_content, "Rooftop bar").findViewById(R.id.accept_button).performClick();
        Wait.until("one answered", () -> Collections.frequency(shownTexts(messages), accept) == 1);
        row(messages, R.id.location_content, "Harbour").findViewById(R.id.decline_button).performClick();
        Wait.until("both answered", () -> Collections.frequency(shownTexts(messages), accept) == 0);
        HomeTabs.close(screen);

        HomeTabs.open(home, R.id.connections, ConnectionsFragment.class);
        RecyclerView meetings = HomeTabs.find(home, MeetingListFragment.class).getView().findViewById(R.id.recycler_connection_detail_list);
        Wait.until("the accepted meeting", () -> texts(meetings, R.id.text_meeting_name).size() == 2);
        // The connection's meeting list gains the accepted "Lunch" after the meeting already
        // there, while the declined "Dinner" stays out.
        assertEquals(Arrays.asList("Coffee before the keynote", "Lunch"), texts(meetings, R.id.text_meeting_name));
    }
}
