/*
 * Robolectric tests that drive the home activity into an event and check the event landing from
 * end to end: the loading popup, refresh and leaving, the components grid and the screen each
 * component opens, the what's-up feed, banners, announcements, follow-us links, the venue map's
 * WebView bridge, the QR code screen, and the event-wide search with its history and filter. Each
 * test signs in through EventsHome, enters an event with loaded(), then acts on views and checks
 * fragments, popups, dialogs and started intents. Most checks go through Wait.until, because
 * loading ends after the call that starts it. Started activities are taken one at a time from the
 * application shadow through nextStarted().
 */
package com.zalviren.carbon.view.home.pages.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.history.GlobalSearchHistoryFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;

import io.realm.Realm;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Inside an event: its landing, the components grid and what each component opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class EventLandingFragmentTest {

    /**
     * JUnit builds a new test object for each method, so each test gets its own Backend instance
     * from this rule.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void enteringAnEventLoadsItUnderTheLoadingPopupAndShowsItsComponents() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = EventsHome.enter(home, "Carbon Summit 2030");

        // A one-element array lets the lambda store the popup it found, since a lambda can only
        // read effectively final locals.
        PopupWindow[] popup = new PopupWindow[1];
        // The application's latest popup window is taken as the loading popup, and the first
        // non-null one ends the wait.
        Wait.until("the loading popup", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        // The content view is kept before the wait so that its title and progress bar can still be
        // read after the popup closes.
        View loading = popup[0].getContentView();
        Wait.until("the event loaded", () -> !popup[0].isShowing());
        assertEquals("Loading Carbon Summit 2030…", ((TextView) loading.findViewById(R.id.text_title)).getText().toString());
        ProgressBar progress = loading.findViewById(R.id.progress_loading);
        // The bar at its maximum shows that the load ran to its end before the popup closed.
        assertEquals(progress.getMax(), progress.getProgress());

        assertEquals("Carbon Summit 2030", ((TextView) landing.getView().findViewById(R.id.text_title)).getText().toString());
        // The grid lives in the ComponentsFragment page of the landing, not in the landing's own
        // view.
        RecyclerView grid = EventsHome.page(landing, ComponentsFragment.class).getView().findViewById(R.id.recycler_view);
        List<String> first = Arrays.asList("Overview", "Agenda", "Attendees", "Announcements");
        // containsAll only needs these four titles to be present, in any order and next to others,
        // because the grid also holds the further components that later tests open.
        Wait.until("the components " + first, () -> EventsHome.texts(grid, R.id.text_component_title).containsAll(first));
    }

    @Test
    public void refreshingTheEventLoadsItAgainUnderANewLoadingPopup() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");
        // The popup from the first load is kept so the wait below can tell a new popup from the
        // old one by identity.
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        ((Toolbar) landing.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);

        // A different popup that has also closed means the second load ran and finished. The first
        // popup is already closed, so a plain isShowing check would pass at once.
        Wait.until("the event loaded again", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != first && !popup.isShowing();
        });
        // Opening the announcements afterwards checks that the reloaded event still has its
        // content.
        tapComponent(landing, "Announcements");
        EventsHome.shown(home, "Slides are online");
    }

    @Test
    public void leavingTheEventGoesBackToTheEventsList() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        loaded(home, "Carbon Summit 2030");

        // Back on the landing asks for confirmation instead of leaving at once.
        home.onBackPressed();
        EventsHome.inDialog("Do you want to leave this event?");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After the confirmation, the events tab shows the featured list again and no
        // EventLandingFragment is left in the activity's fragment manager.
        EventsHome.list(EventsHome.eventsTab(home), FeaturedEventListFragment.class);
        Wait.until("the landing gone", () -> home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof EventLandingFragment));
    }

    @Test
    public void cancellingTheFirstLoadingLeavesTheEvent() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventsHome.enter(home, "Carbon Summit 2030");
        PopupWindow[] popup = new PopupWindow[1];
        Wait.until("the loading popup", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        // The popup is still showing here, so the cancel lands while the first load is in
        // progress.
        assertTrue(popup[0].isShowing());

        popup[0].getContentView().findViewById(R.id.button_cancel).performClick();

        // The popup is checked right after the click with no wait, so it must close synchronously.
        // The landing is then removed, the same as when leaving.
        assertFalse(popup[0].isShowing());
        EventsHome.list(EventsHome.eventsTab(home), FeaturedEventListFragment.class);
        Wait.until("the landing gone", () -> home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof EventLandingFragment));
    }

    @Test
    public void eachComponentInTheGridOpensItsScreen() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");

        // Each component is opened and closed again in turn, so every assertOpens starts from the
        // landing. Speakers and Sponsors both open the same list screen type.
        assertOpens(home, landing, "Overview", EventOverviewFragment.class);
        assertOpens(home, landing, "Agenda", AgendaToolbarFragment.class);
        assertOpens(home, landing, "Attendees", AttendeeListFragment.class);
        assertOpens(home, landing, "Announcements", AnnouncementsToolbarFragment.class);
        assertOpens(home, landing, "Follow us", FollowUsToolbarFragment.class);
        assertOpens(home, landing, "Speakers", CustomComponentListFragment.class);
        assertOpens(home, landing, "Sponsors", CustomComponentListFragment.class);
        assertOpens(home, landing, "Venue map", MapToolbarFragment.class);
        assertOpens(home, landing, "My QR code", QrToolbarFragment.class);
    }

    @Test
    public void aComponentAddedMeanwhileIsMarkedNewUntilItIsOpened() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");
        // The component is added on the server after the event has loaded, so the grid built for
        // the first load does not have it.
        BackendServer.addComponent(1, 4, "Press");

        // Coming back to the landing looks for new components.
        assertOpens(home, landing, "Overview", EventOverviewFragment.class);
        // The grid is read through a supplier because the landing may build it anew after the
        // update, which would leave an earlier RecyclerView detached.
        Supplier<RecyclerView> grid = grid(landing);
        // The row must have both the title and a visible badge, so the wait lasts until the
        // rebuilt grid marks Press as new.
        EventsHome.row(grid, "Press marked new", row -> EventsHome.withText(row, "Press") != null
                && row.findViewById(R.id.text_notification_badge).getVisibility() == View.VISIBLE);
        // A component that was already there keeps its badge hidden.
        assertFalse(EventsHome.row(grid, "Announcements").findViewById(R.id.text_notification_badge).isShown());

        // Press opens the announcements screen, and opening it is what clears its mark.
        assertOpens(home, landing, "Press", AnnouncementsToolbarFragment.class);
        // The badge must be GONE, not just hidden, once Press has been opened.
        EventsHome.row(grid, "Press unmarked", row -> EventsHome.withText(row, "Press") != null
                && row.findViewById(R.id.text_notification_badge).getVisibility() == View.GONE);
    }

    @Test
    public void aComponentThatNeedsTheEventsPlaceAsksToTryAgainWhenTheEventHasNone() {
        // A second user enters another event. Per this test, that event has no place, so tapping
        // Agenda shows the retry message instead of the agenda.
        HomeActivity home = EventsHome.as("margaret@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Meetup");

        tapComponent(landing, "Agenda");
        EventsHome.shown(home, "Something went wrong. Please try again.");
        // The agenda fragment must be absent from the landing's child fragments, not merely
        // hidden.
        assertTrue(landing.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AgendaToolbarFragment));
    }

    @Test
    public void theWallWebsiteAndChallengeComponentsOpenOutsideTheLanding() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");

        tapComponent(landing, "Wall");
        // The wall starts its own activity, which is checked by the class name in the intent's
        // component.
        Intent wall = nextStarted();
        assertEquals(WallActivity.class.getName(), wall.getComponent().getClassName());

        tapComponent(landing, "Website");
        // The website link carries the signed-in user's email as a query parameter.
        Uri website = nextStarted().getData();
        assertEquals("summit.carbon.test", website.getHost());
        assertEquals("ada@carbon.test", website.getQueryParameter("email"));

        tapComponent(landing, "Challenge");
        Uri challenge = nextStarted().getData();
        // The challenge link names the event and the component by id in its query.
        assertEquals("1", challenge.getQueryParameter("event_id"));
        assertEquals("112", challenge.getQueryParameter("component_id"));
    }

    @Test
    public void theWhatsUpFeedShowsCardsThatOpenWhatTheyTellOf() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");
        Supplier<RecyclerView> feed = () -> EventsHome.page(landing, WhatsUpFragment.class).getView().findViewById(R.id.list);

        // Tim is the only attendee Ada has no connection or request with.
        EventsHome.row(feed, "Tim Berners-Lee");
        // The first card that has a header is taken as a sponsor card. The sponsor it shows
        // depends on the feed, so both possible sponsors are handled below.
        View sponsor = EventsHome.row(feed, "a sponsor", card -> card.findViewById(R.id.text_header) != null);
        String sponsorName = ((TextView) sponsor.findViewById(R.id.text_header)).getText().toString();
        sponsor.performClick();
        // One sponsor opens its web address outside the app. The other opens its detail screen
        // inside the landing, which back then closes.
        if (sponsorName.equals("Analytical Engines Ltd")) {
            assertEquals("https://engines.carbon.test", nextStarted().getDataString());
        } else {
            assertEquals("Jacquard Looms", ((TextView) EventsHome.page(landing, CustomDetailToolbarFragment.class)
                    .getView().findViewById(R.id.item_name)).getText().toString());
            home.onBackPressed();
        }

        // The announcement card's message is compared after trimming surrounding whitespace. A tap
        // opens the full announcements list, and finding another announcement there proves the
        // list is shown.
        View announcement = EventsHome.row(feed, "Announcement: Welcome to Carbon Summit");
        assertEquals("Badges are at the main entrance from 8:00.",
                ((TextView) announcement.findViewById(R.id.text_message)).getText().toString().trim());
        announcement.performClick();
        RecyclerView announcements = EventsHome.page(EventsHome.page(landing, AnnouncementsToolbarFragment.class),
                AnnouncementListFragment.class).getView().findViewById(R.id.recyclerView);
        EventsHome.row(announcements, "Room change");
    }

    @Test
    public void aBannerOpensItsSessionOrItsPage() {
        HomeActivity home = EventsHome.as("grace@carbon.test");
        EventLandingFragment landing = loaded(home, "Design Week Lisbon", "tiles2030");
        Supplier<RecyclerView> banners = () -> EventsHome.page(landing, BannersFragment.class).getView()
                .findViewById(R.id.recyclerBannerList);

        // The banners go by their order: the session first, then the tickets page.
        banner(banners, 0).performClick();
        // The session screen fills its title after it opens, so the title is waited for instead of
        // being read once.
        Fragment session = EventsHome.page(landing, AgendaDetailToolbarFragment.class);
        Wait.until("the session", () -> "Tiles and type".equals(
                ((TextView) session.getView().findViewById(R.id.text_title)).getText().toString()));
        home.onBackPressed();

        banner(banners, 1).performClick();
        // The second banner opens its tickets page through an intent, not through a screen in the
        // app.
        assertEquals("https://designweek.carbon.test/tickets", nextStarted().getDataString());
    }

    @Test
    public void theAnnouncementsListNewestFirstAndOneWithALinkOpensIt() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");

        tapComponent(landing, "Announcements");
        RecyclerView list = EventsHome.page(EventsHome.page(landing, AnnouncementsToolbarFragment.class),
                AnnouncementListFragment.class).getView().findViewById(R.id.recyclerView);
        // Finding the oldest announcement first makes sure the list has been filled before all
        // three titles are compared in order, newest first.
        EventsHome.row(list, "Welcome to Carbon Summit");
        assertEquals(Arrays.asList("Slides are online", "Room change", "Welcome to Carbon Summit"),
                EventsHome.texts(list, R.id.text_title));

        // Tapping the announcement that has a link starts an activity for that link.
        EventsHome.tapRow(list, "Slides are online");
        assertEquals("https://summit.carbon.test/slides", nextStarted().getDataString());
    }

    @Test
    public void aFollowUsAccountOpensItsPage() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");

        tapComponent(landing, "Follow us");
        RecyclerView accounts = EventsHome.page(EventsHome.page(landing, FollowUsToolbarFragment.class),
                FollowUsListFragment.class).getView().findViewById(R.id.recycler_follow_us_list);
        // The row shows the bare host, and the started intent uses an http address. The handle row
        // opens a full profile address.
        EventsHome.tapRow(accounts, "summit.carbon.test");
        assertEquals("http://summit.carbon.test", nextStarted().getDataString());
        EventsHome.tapRow(accounts, "carbonsummit");
        assertEquals("https://twitter.com/carbonsummit", nextStarted().getDataString());
    }

    @Test
    public void theVenueMapLoadsItsPageFromTheAssetsAndARegionOpensItsSessions() throws Exception {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");

        tapComponent(landing, "Venue map");
        MapToolbarFragment map = EventsHome.page(landing, MapToolbarFragment.class);
        WebView web = map.getView().findViewById(R.id.web_view);
        // The map page is a bundled asset loaded by its file URL. The asset is also read here to
        // check that it declares the three JavaScript functions the app calls.
        assertEquals("file:///android_asset/leaflet_template.html", shadowOf(web).getLastLoadedUrl());
        String page;
        try (InputStream in = home.getAssets().open("leaflet_template.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the declarations are checked, as text, because the WebView runs no script in this
        // test.
        for (String function : new String[]{"setupMapWithBounds", "addToGeoJSONToMap", "selectRegion"}) {
            assertTrue(function, page.contains("function " + function + "("));
        }

        // The page has loaded (Robolectric's WebView runs no page).
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Once the page counts as finished, the fragment fills the map spinner and evaluates its
        // first geometry script. The wait needs exactly one map in the list and some evaluated
        // script.
        Spinner maps = map.getView().findViewById(R.id.spinner_map);
        Wait.until("the map list", () -> maps.getCount() == 1 && shadowOf(web).getLastEvaluatedJavascript() != null);
        // The single map is selected in the spinner, while the toolbar keeps the component's
        // title.
        assertEquals("Ground floor", maps.getSelectedItem());
        assertEquals("Venue map", ((Toolbar) map.getView().findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("addToGeoJSONToMap("));

        // A tap on a region reaches the app through the page's "android" interface, on the
        // WebView's own thread.
        Object android = shadowOf(web).getJavascriptInterface("android");
        // The method is looked up on the interface object's runtime class and made accessible,
        // since that class need not be public. The 2L argument matches its long parameter.
        Method regionSelected = android.getClass().getMethod("regionSelected", long.class);
        regionSelected.setAccessible(true);
        // The call runs on a separate thread, like a call from the page, and join waits for it
        // before the region list is checked. A reflection failure is rethrown as an
        // AssertionError.
        Thread bridge = new Thread(() -> {
            try {
                regionSelected.invoke(android, 2L);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        bridge.join();
        // The region's session list opens inside the map fragment and must show both sessions.
        Fragment region = EventsHome.page(map, MapListToolbarFragment.class);
        EventsHome.shown(region.getView(), "Workshop: Designing calm interfaces");
        EventsHome.shown(region.getView(), "Orbits, by hand");
    }

    /**
     * Native graphics mode gives bitmaps real pixels, so ZXing can decode the drawn QR code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeIsDrawnWithMyNameAndCachedForTheNextOpen() throws Exception {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");

        View qr = openQr(home, landing);
        assertEquals("Ada Lovelace", ((TextView) qr.findViewById(R.id.textFullName)).getText().toString());
        assertEquals("Analyst, Analytical Engines Ltd", ((TextView) qr.findViewById(R.id.textInfo)).getText().toString());
        // Only the shape of the decoded text is checked, because its last part is a word whose
        // value the test does not fix.
        assertTrue(readQr(qr).matches("carbon:1:1:\\w+"));

        // The picture is kept with the item; the next open draws what is kept.
        try (Realm realm = Realm.getDefaultInstance()) {
            // The QR item is found by its component id, and its stored image must be non-empty
            // after the first open.
            QrItem item = realm.where(QrItem.class).equalTo("componentId", 113L).findFirst();
            assertFalse(item.getQrImage().isEmpty());
            // The stored image is replaced, inside a Realm write transaction, with a code for the
            // text kept. The next open decodes as kept only if the screen draws the stored image
            // instead of generating a new one.
            realm.executeTransaction(r -> item.setQrImage(EventHelper.bitmapToString(EventHelper.generateQr("kept"))));
        }
        home.onBackPressed();
        // Waiting until the view detaches makes sure the reopen builds a new screen instead of
        // finding the old one.
        Wait.until("the QR code closed", () -> !qr.isAttachedToWindow());
        assertEquals("kept", readQr(openQr(home, landing)));
    }

    /**
     * The storage permission is granted after the screen is open and before download is tapped, so
     * the share follows the tap and not the grant.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeIsSharedAsAnImageOnceStorageMayBeWritten() throws Exception {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        View qr = openQr(home, loaded(home, "Carbon Summit 2030"));
        // The grant goes through the application shadow, so the permission check passes under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ((Toolbar) qr.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_download, 0);

        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeStream(home.getContentResolver().openInputStream(image));
        // The shared PNG must hold the same text as the code on screen. It is decoded without the
        // pure-barcode hint, so ZXing searches the image for the code instead of treating the
        // whole image as the code.
        assertEquals(readQr(qr), read(shared, false));
        // No second intent may follow, so one tap starts exactly one share sheet.
        assertNull("one share sheet", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Taps My QR code and waits until the image view's background is a BitmapDrawable, which means
     * the code has been drawn. Returns the screen's root view, which the caller can search again
     * or watch for detaching.
     */
    private static View openQr(HomeActivity home, EventLandingFragment landing) {
        tapComponent(landing, "My QR code");
        View qr = EventsHome.page(landing, QrToolbarFragment.class).getView();
        Wait.until("the QR code", () -> qr.findViewById(R.id.imageQr).getBackground() instanceof BitmapDrawable);
        return qr;
    }

    /**
     * Decodes the code drawn as the image view's background in pure mode, treating that bitmap as
     * holding only the code.
     */
    private static String readQr(View qr) throws Exception {
        return read(((BitmapDrawable) qr.findViewById(R.id.imageQr).getBackground()).getBitmap(), true);
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into one array, using the width as stride, then
     * decodes them through ZXing's luminance source and hybrid binarizer. PURE_BARCODE true tells
     * the reader the image is just an unrotated code, while false makes it locate the code. When
     * no code is found, ZXing throws and the test fails.
     */
    private static String read(Bitmap bitmap, boolean pure) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.PURE_BARCODE, pure);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints).getText();
    }

    @Test
    public void theEventSearchFindsAcrossTheEventAndKeepsAHistoryThatCanBeCleared() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");
        GlobalSearchToolbarFragment search = openSearch(landing);
        SearchView query = search.getView().findViewById(R.id.search_view);
        RecyclerView results = search.getView().findViewById(R.id.recycler_global_search_list);

        // A session, a speaker and an attendee (Grace's bio) all speak of compilers.
        query.setQuery("compil", true);
        EventsHome.row(results, "Compilers for everyone");
        // Two rows carry the same name, one as speaker and one as attendee, because both match the
        // query.
        assertEquals(2, Collections.frequency(EventsHome.texts(results, R.id.text_name), "Grace Hopper"));
        // An announcement and the event's social accounts.
        query.setQuery("summit", true);
        EventsHome.row(results, "Welcome to Carbon Summit");
        EventsHome.row(results, "summit.carbon.test");

        // An empty query with no submit brings up the history page, which must list both submitted
        // queries.
        query.setQuery("", false);
        RecyclerView history = EventsHome.page(search, GlobalSearchHistoryFragment.class).getView()
                .findViewById(R.id.recycler_search_history);
        Wait.until("the history", () -> EventsHome.texts(history, R.id.text_query).containsAll(Arrays.asList("compil", "summit")));

        // Clear sits in the options popup menu, and the click is sent straight to the listener
        // that the shadow recorded.
        search.getView().findViewById(R.id.image_options).performClick();
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(R.id.action_clear));
        Wait.until("an empty history", () -> EventsHome.texts(history, R.id.text_query).isEmpty());
    }

    @Test
    public void theEventSearchFilterHidesTheResultsOfAnUntickedComponent() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        GlobalSearchToolbarFragment search = openSearch(loaded(home, "Carbon Summit 2030"));
        RecyclerView results = search.getView().findViewById(R.id.recycler_global_search_list);
        ((SearchView) search.getView().findViewById(R.id.search_view)).setQuery("compil", true);
        // This is the baseline: both of Grace's rows are there before any filtering.
        Wait.until("Grace as speaker and attendee", () -> Collections.frequency(EventsHome.texts(results, R.id.text_name), "Grace Hopper") == 2);

        search.getView().findViewById(R.id.image_filter).performClick();
        PopupWindow[] filter = new PopupWindow[1];
        // The wait lasts until the latest popup is a FilterPopupWindow, not an earlier popup
        // window such as the loading one.
        Wait.until("the filter", () -> (filter[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) instanceof FilterPopupWindow);
        // Tapping Attendees unticks it, and Done applies the change to the results.
        EventsHome.tapRow(filter[0].getContentView().findViewById(R.id.recycler_filter_list), "Attendees");
        filter[0].getContentView().findViewById(R.id.text_filter_done).performClick();

        Wait.until("Grace as speaker only", () -> Collections.frequency(EventsHome.texts(results, R.id.text_name), "Grace Hopper") == 1);
        EventsHome.row(results, "Compilers for everyone");
        // The filter icon switches to the one-filter drawable, checked through the resource it was
        // created from.
        assertEquals(R.drawable.ic_filter_1, shadowOf(((ImageView) search.getView().findViewById(R.id.image_filter)).getDrawable()).getCreatedFromResId());

        // A tick that is cancelled is gone when the filter opens again.
        for (int open = 0; open < 2; open++) {
            // Each round waits for a new popup object, finds Attendees unticked, ticks it and
            // cancels. The second round therefore proves that the first round's cancelled tick did
            // not stick.
            PopupWindow before = filter[0];
            search.getView().findViewById(R.id.image_filter).performClick();
            Wait.until("the filter again", () -> (filter[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != before);
            View attendees = EventsHome.row((RecyclerView) filter[0].getContentView().findViewById(R.id.recycler_filter_list), "Attendees");
            assertFalse(((CheckBox) attendees.findViewById(R.id.check_filter)).isChecked());
            attendees.performClick();
            filter[0].getContentView().findViewById(R.id.text_filter_cancel).performClick();
        }
    }

    @Test
    public void aPlaceFoundByTheEventSearchOpensOnItsMap() {
        HomeActivity home = EventsHome.as("ada@carbon.test");
        EventLandingFragment landing = loaded(home, "Carbon Summit 2030");
        GlobalSearchToolbarFragment search = openSearch(landing);

        ((SearchView) search.getView().findViewById(R.id.search_view)).setQuery("room a", true);
        // Tapping a place result opens the venue map inside the landing.
        EventsHome.tapRow(search.getView().findViewById(R.id.recycler_global_search_list), "Room A");

        MapToolbarFragment map = EventsHome.page(landing, MapToolbarFragment.class);
        WebView web = map.getView().findViewById(R.id.web_view);
        // Finishing the page by hand lets the fragment evaluate its scripts. The last script must
        // select the region of the tapped place.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Wait.until("the region chosen", () -> "selectRegion(2)".equals(shadowOf(web).getLastEvaluatedJavascript()));
    }

    /** Enters the event and waits until its loading popup has closed. */
    static EventLandingFragment loaded(HomeActivity home, String name, String... passphrase) {
        // The passphrase varargs are passed on as given, so the same helper serves events entered
        // with or without one.
        EventLandingFragment landing = EventsHome.enter(home, name, passphrase);
        // Any latest popup that exists and is closed ends the wait. After a refresh, the earlier
        // closed popup would also pass, which is why the refresh test compares identity instead.
        Wait.until("the event loaded", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && !popup.isShowing();
        });
        return landing;
    }

    /**
     * Opens search through the landing toolbar's menu item and returns the search fragment shown
     * in the landing.
     */
    private static GlobalSearchToolbarFragment openSearch(EventLandingFragment landing) {
        ((Toolbar) landing.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        return EventsHome.page(landing, GlobalSearchToolbarFragment.class);
    }

    /** The components grid, which the landing builds anew when the event updates. */
    private static Supplier<RecyclerView> grid(EventLandingFragment landing) {
        // The lookup runs again on each get, so callers never keep a RecyclerView from a grid that
        // has been replaced.
        return () -> EventsHome.page(landing, ComponentsFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Taps the grid row that shows the given component name, looking the grid up again each time
     * through grid().
     */
    static void tapComponent(EventLandingFragment landing, String name) {
        EventsHome.row(grid(landing), name).performClick();
    }

    /**
     * Opens a component and checks that the expected screen type is visible in the landing. It
     * then goes back and waits until that fragment is removed, so the next call starts from the
     * landing again.
     */
    private static void assertOpens(HomeActivity home, EventLandingFragment landing, String name, Class<? extends Fragment> screen) {
        tapComponent(landing, name);
        Fragment opened = EventsHome.page(landing, screen);
        assertTrue(name, opened.isVisible());
        home.onBackPressed();
        Wait.until(name + " closed", () -> !opened.isAdded());
    }

    /**
     * Scrolls the banner list to the adapter position and waits until its view holder exists and
     * is shown. The list is fetched again on each try, so position 0 is the first banner in the
     * list's order.
     */
    private static View banner(Supplier<RecyclerView> banners, int position) {
        View[] banner = new View[1];
        Wait.until("banner " + position, () -> {
            RecyclerView list = banners.get();
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // The assignment inside the condition keeps the item view that was checked last, and
            // that view is the one returned.
            return holder != null && (banner[0] = holder.itemView).isShown();
        });
        return banner[0];
    }

    /**
     * Waits for the next intent that Robolectric recorded as started and removes it. Intents queue
     * in the order they were started, so each call returns the one after the last.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        Wait.until("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
