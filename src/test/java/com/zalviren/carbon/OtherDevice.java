package com.zalviren.carbon;

import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviren.carbon.backend.BackendServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Another person's phone: signed in at Firebase and at the back end, calling the back end's routes
 * as the app does. Sign in before the user of the app under test logs in, so that user stays
 * Firebase's current user.
 */
public final class OtherDevice {

    private final String session;

    private OtherDevice(String session) {
        this.session = session;
    }

    public static OtherDevice of(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, LoggedIn.PASSWORD);
        // getResult is read without waiting, so the token task must already be complete at this
        // point.
        String idToken = auth.getCurrentUser().getIdToken(true).getResult().getToken();
        auth.signOut();
        return new OtherDevice(send(null, "POST", "users/login", "{\"token\":\"" + idToken + "\"}").get("token").getAsString());
    }

    public JsonObject call(String method, String path, String json) {
        return send(session, method, path, json);
    }

    private static JsonObject send(String session, String method, String path, String json) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.getPort() + "/api/" + path).openConnection();
            http.setRequestMethod(method);
            // Only the login request passes a null session, and it is therefore sent without an
            // Authorization header.
            if (session != null) {
                http.setRequestProperty("Authorization", session);
            }
            // A null json sends no body and no Content-Type, as for a GET.
            if (json != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = http.getResponseCode();
            assertTrue(method + " " + path + " answered " + status, status < 300);
            // A 204 response body is not read and yields an empty JsonObject, since
            // try-with-resources accepts a null resource. Any other 2xx body must be a JSON
            // object, or getAsJsonObject throws.
            try (InputStream in = status == 204 ? null : http.getInputStream()) {
                return in == null ? new JsonObject()
                        : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // I/O failures become an AssertionError naming the method and path, so callers need no
            // checked exceptions.
            throw new AssertionError(method + " " + path, e);
        }
    }
}
