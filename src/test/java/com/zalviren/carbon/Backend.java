package com.zalviren.carbon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuthStandIn;
import com.google.firebase.database.FirebaseDatabaseStandIn;
import com.layer.sdk.LayerServer;
import com.zalviren.carbon.backend.BackendServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import org.junit.rules.ExternalResource;

/**
 * Runs the back-end stand-in for one test, at the port the app's assets/url.properties names, on
 * fresh seed data, with the Firebase and Layer stand-ins emptied.
 */
public class Backend extends ExternalResource {

    @Override
    protected void before() throws IOException {
        FirebaseAuthStandIn.reset();
        FirebaseDatabaseStandIn.reset();
        LayerServer.reset();
        BackendServer.reset();
        BackendServer.start(port());
    }

    /**
     * Runs what the test left queued on the main looper first: a click re-enables clicks there
     * (ButterKnife's debounce), and a later test would otherwise find them off.
     */
    @Override
    protected void after() {
        shadowOf(Looper.getMainLooper()).idle();
        BackendServer.stop();
    }

    private static int port() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/url.properties")) {
            properties.load(in);
        }
        return URI.create(properties.getProperty("base_url")).getPort();
    }
}
