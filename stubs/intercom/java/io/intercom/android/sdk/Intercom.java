/*
 * Stand-in for the Intercom Android SDK (a customer messaging service whose SDK the registry does
 * not serve in a form that can be wired here): a plain local client with the members this
 * project calls. It talks to no service: events go nowhere, and the messenger is a screen of its
 * own (MessengerActivity) whose messages stay in memory.
 */
package io.intercom.android.sdk;

import android.app.Application;
import android.content.Intent;

import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

public class Intercom {

    private static final Intercom CLIENT = new Intercom();
    private static final String VISITOR = "Visitor";

    private static Application application;

    /** The name of the user the messenger talks for: the registration's e-mail, else its user id. */
    private volatile String user = VISITOR;

    public static void initialize(Application application, String apiKey, String appId) {
        Intercom.application = application;
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerUnidentifiedUser() {
        user = VISITOR;
    }

    public void registerIdentifiedUser(Registration registration) {
        user = registration.getEmail() != null ? registration.getEmail() : registration.getUserId();
    }

    public void updateUser(UserAttributes userAttributes) {
    }

    public void logout() {
        user = VISITOR;
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, Map<String, ?> metaData) {
    }

    public void displayMessenger() {
        application.startActivity(new Intent(application, MessengerActivity.class)
                .putExtra(MessengerActivity.EXTRA_USER, user)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
