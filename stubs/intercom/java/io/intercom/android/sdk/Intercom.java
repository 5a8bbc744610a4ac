/*
 * Stand-in for the Intercom Android SDK (a customer messaging service whose SDK the registry does
 * not serve in a form that can be wired here): a plain local client with the members this
 * project calls. It talks to no service; messenger and events go nowhere.
 */
package io.intercom.android.sdk;

import java.util.Map;

public class Intercom {

    private static final Intercom CLIENT = new Intercom();

    public static Intercom client() {
        return CLIENT;
    }

    public void logEvent(String eventName, Map<String, ?> metaData) {
    }

    public void displayMessenger() {
    }
}
