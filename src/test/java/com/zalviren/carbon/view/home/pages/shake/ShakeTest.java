/*
 * Robolectric tests of the Shake tab. A shake is started either by tapping the tab's image or by
 * sending an accelerometer event; the test then reads the LocationActivity intent the home screen
 * recorded, builds that activity itself and delivers a simulated GPS fix, and checks the names and
 * texts it shows. placeAt and fix share the static here, so in each test placeAt has to run before
 * fix. Each test runs with the Backend rule, and every screen opened through HomeTabs is closed
 * after it.
 */
package com.zalviren.carbon.view.home.pages.shake;

import static com.zalviren.carbon.view.home.pages.HomeTabs.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.HomeTabs;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.zalviren.carbon.view.home.pages.shake.location.LocationActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    /**
     * A new Backend rule instance for each test, so one test's sign-ins and requests do not leak
     * into the next.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Runs after every test, pass or fail, so activities left open cannot receive the next test's
     * fixes or sensor events.
     */
    @After
    public void close() {
        HomeTabs.closeAll();
    }

    /**
     * The pending GPS fix: placeAt builds it and fix delivers it. It is static, so a fix called
     * before placeAt in a test would send the previous test's location, or null.
     */
    private static Location here;

    /** Puts the device at a place, with the location permission granted. */
    private static void placeAt(double latitude, double longitude) {
        // Granted on the application's shadow so that fine-location permission checks pass in
        // every activity of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Accuracy is in metres, so this claims a 12 m radius.
        here.setAccuracy(12);
        // Wall-clock and boot-relative times are both set to now, so the fix reads as freshly
        // taken.
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The GPS gets its fix. */
    private static void fix() {
        // Only listeners registered when this runs get the fix, which is why shakeAt calls it
        // after the shaking activity is started.
        shadowOf(locations()).simulateLocation(here);
    }

    /** Taps the shake image of the Shake tab at a place; answers the shaking screen. */
    private static LocationActivity shakeAt(HomeActivity home, double latitude, double longitude) {
        placeAt(latitude, longitude);
        ShakeFragment shake = HomeTabs.open(home, R.id.shake, ShakeFragment.class);
        shake.getView().findViewById(R.id.image_shake).performClick();
        // Robolectric records the started intent but does not launch it, so the test checks its
        // target and builds the activity itself.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        LocationActivity shaking = HomeTabs.start(LocationActivity.class, next);
        fix();
        return shaking;
    }

    /**
     * Both users in the first test shake at and near this point.
     */
    private static final double LAT = 38.6977;
    private static final double LON = -9.2096;

    @Test
    public void twoUsersShakingInTheSameRoomSeeEachOther() {
        // Ada shakes first and should see Grace among the suggestions, with the list title shown
        // above them.
        HomeActivity ada = HomeTabs.as("ada@carbon.test");
        LocationActivity shaking = shakeAt(ada, LAT, LON);
        String suggested = shaking.getString(R.string.shake_result_suggested_title);
        Wait.until("Grace found", () -> shownTexts(shaking.getWindow().getDecorView()).containsAll(Arrays.asList(suggested, "Grace Hopper")));
        // Ada's shaking screen is closed and she is logged out before Grace signs in, so only one
        // user is active at a time.
        HomeTabs.close(shaking);
        HomeTabs.logOut(ada);

        HomeActivity grace = HomeTabs.as("grace@carbon.test");
        // 0.0002 degrees of latitude is about 0.0002 × 111 km ≈ 22 m north of Ada, close enough to
        // count as the same room.
        LocationActivity graceShaking = shakeAt(grace, LAT + 0.0002, LON);
        // The title string read from Ada's activity is reused, since both activities share the
        // app's resources.
        Wait.until("Ada found", () -> shownTexts(graceShaking.getWindow().getDecorView()).containsAll(Arrays.asList(suggested, "Ada Lovelace")));
    }

    @Test
    public void aUserShakingThePhoneAloneFindsNobody() {
        // Registering an accelerometer on the shadow SensorManager lets the app find one when the
        // tab opens.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        // Placed away from LAT, LON, where no other user is found.
        placeAt(51.5007, -0.1246);
        HomeTabs.open(home, R.id.shake, ShakeFragment.class);
        SensorManager homeSensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        // Acceleration (35, 0, 9.8) m/s² has a magnitude of √(1225 + 96.04) ≈ 36.3 m/s², about 3.7
        // g, delivered to the listeners the open tab registered.
        shadowOf(homeSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{35f, 0f, 9.8f})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        LocationActivity shaking = HomeTabs.start(LocationActivity.class, next);
        fix();
        String nobody = shaking.getString(R.string.shook_no_data_text);
        Wait.until("nobody", () -> HomeTabs.shows(shaking.getWindow().getDecorView(), nobody));
    }

    @Test
    public void addingAPersonFoundSendsTheRequest() {
        LocationActivity shaking = shakeAt(HomeTabs.as("ada@carbon.test"), LAT, LON);
        // Tim's row is looked up by the name shown in the result list.
        RecyclerView found = HomeTabs.find(shaking, ShakerResultFragment.class).getView().findViewById(R.id.recycler_shaker_result);
        View tim = HomeTabs.row(found, R.id.text_name, "Tim Berners-Lee");
        TextView action = tim.findViewById(R.id.text_add_check);
        // Before the tap the row offers "add".
        assertEquals(shaking.getString(R.string.add), action.getText().toString());
        action.performClick();
        String sent = shaking.getString(R.string.sent);
        // The row is looked up again on every check because the RecyclerView may rebind or replace
        // the view once the state changes.
        Wait.until("the request sent", () -> sent.contentEquals(((TextView) HomeTabs.row(found, R.id.text_name, "Tim Berners-Lee")
                .findViewById(R.id.text_add_check)).getText()));
    }

    @Test
    public void sharesTheProfile() {
        HomeActivity home = HomeTabs.as("ada@carbon.test");
        ShakeFragment shake = HomeTabs.open(home, R.id.shake, ShakeFragment.class);
        ((Toolbar) shake.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is Ada's name line followed by her Twitter and website lines, separated
        // by newlines.
        assertEquals("Ada Lovelace on Carbon\nTwitter: adalovelace\nWebsite: ada.carbon.test", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
