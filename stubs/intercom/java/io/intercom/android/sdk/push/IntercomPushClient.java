/*
 * Stand-in for Intercom's push client (see Intercom.java): an Intercom push is a message whose
 * "receiver" is "intercom_sdk"; it is recognised, and handing it on does nothing.
 */
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

public class IntercomPushClient {

    public void sendTokenToIntercom(Application application, String token) {
    }

    public boolean isIntercomPush(Map<String, String> message) {
        return "intercom_sdk".equals(message.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> message) {
    }
}
