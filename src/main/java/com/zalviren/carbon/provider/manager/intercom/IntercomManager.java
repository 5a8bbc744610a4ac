/*
 * Wraps the Intercom client in static calls: setup with keys from string resources, registering an
 * anonymous or identified user, logout, the push token as a user attribute, and named events with
 * string metadata. Every method except initIntercom goes through Intercom.client(), so
 * initIntercom has to run first. Registration, logout and the sign-in and sign-up events are
 * Completables that act when subscribed, so they can be chained into sign-in flows; the other
 * calls act at once.
 */
package com.zalviren.carbon.provider.manager.intercom;

import android.app.Application;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.provider.helper.ResourceHelper;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.reactivex.Completable;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's use of Intercom: the user it talks to, the push token, and the events it logs.
 */
public final class IntercomManager {

    private static final String KEY_PROVIDER = "provider";

    /**
     * Holds only static members and cannot be instantiated.
     */
    private IntercomManager() {
    }

    public static void initIntercom(Application application) {
        Intercom.initialize(application, ResourceHelper.getStringById(R.string.intercom_api_key),
                ResourceHelper.getStringById(R.string.intercom_app_id));
    }

    public static Completable registerUnidentifiedUser() {
        return Completable.fromAction(() -> Intercom.client().registerUnidentifiedUser());
    }

    public static Completable registerIdentifiedUser(User user) {
        // The numeric user id is sent as text via String.valueOf, together with the email.
        return Completable.fromAction(() -> Intercom.client().registerIdentifiedUser(Registration.create()
                .withUserId(String.valueOf(user.getId()))
                .withEmail(user.getEmail())));
    }

    public static Completable logout() {
        return Completable.fromAction(() -> Intercom.client().logout());
    }

    public static void updateNotificationKey(String token) {
        // Acts immediately rather than on subscription; the token is stored under the custom
        // attribute notification_key.
        Intercom.client().updateUser(new UserAttributes.Builder()
                .withCustomAttribute("notification_key", token)
                .build());
    }

    public static Completable logSignedIn(String provider) {
        // The provider name is the only metadata, stored under the key "provider".
        return Completable.fromAction(() -> logEvent("signed_in", KEY_PROVIDER, provider));
    }

    public static Completable logSignedUp(String provider) {
        return Completable.fromAction(() -> logEvent("signed_up", KEY_PROVIDER, provider));
    }

    public static void logLoggedOut() {
        Intercom.client().logEvent("logged_out");
    }

    public static void logDeletedAccount() {
        Intercom.client().logEvent("deleted_account");
    }

    public static void logHardRefreshed(long eventId, String eventName) {
        logEvent("hard_refreshed", "event_id", String.valueOf(eventId), "event_name", eventName);
    }

    public static void logErrorEvent(BaseResponse baseResponse) {
        // Records the error type and message of a back-end error; getError() is dereferenced
        // twice, so the response must carry an error.
        logEvent("backend_error", "type", String.valueOf(baseResponse.getError().getErrorType()),
                "message", baseResponse.getError().getErrorMessage());
    }

    public static void logErrorEvent(Response response) {
        // Records the HTTP status code and the full request URL of the failed response.
        logEvent("http_error", "code", String.valueOf(response.code()),
                "url", response.request().url().toString());
    }

    /**
     * @param keysAndValues the event's metadata, keys and values alternating
     */
    private static void logEvent(String eventName, String... keysAndValues) {
        Map<String, Object> metaData = new HashMap<>();
        // The bound i + 1 < length stops at the last complete pair, so a trailing key without a
        // value is dropped: three arguments give one entry. A repeated key keeps its later value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            metaData.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Intercom.client().logEvent(eventName, metaData);
    }
}
