/*
 * Stand-in for the Intercom Android SDK (a customer messaging service whose SDK the registry does
 * not serve in a form that can be wired here): a plain local client with the members this
 * project calls. It talks to no service: users, events and the messenger go nowhere.
 */
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

public class Intercom {

    private static final Intercom CLIENT = new Intercom();

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerUnidentifiedUser() {
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void updateUser(UserAttributes userAttributes) {
    }

    public void logout() {
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, Map<String, ?> metaData) {
    }

    public void displayMessenger() {
    }
}
