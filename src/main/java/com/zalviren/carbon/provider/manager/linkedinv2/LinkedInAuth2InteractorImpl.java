/*
 * Signs a member in to LinkedIn with the OAuth 2.0 authorization-code flow and turns the result
 * into a LinkedInUser. getAuthorizationUrl builds the page address and stores a fresh random state
 * for getState; login shows the dialog, takes the string it emits, posts it for an access token
 * and then reads the userinfo profile with that token, all on the io scheduler, and emits on the
 * main thread. The token and state are static, so every instance shares them, and they are read
 * and written under the class lock; logout clears the token and the web view cookies.
 */
package com.zalviren.carbon.provider.manager.linkedinv2;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.view.credentials.linkedin.LinkedInLoginFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.Preconditions;
import com.drarerex.frame.provider.utils.PropertyUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * LinkedIn OAuth 2.0 sign-in: the authorization page in a web view (LinkedInLoginFragment), the
 * authorization code exchanged for an access token, then the member's profile from the userinfo
 * endpoint. The endpoints live under the linkedin_base_url setting of assets/url.properties.
 */
public class LinkedInAuth2InteractorImpl implements LinkedInAuthInteractor {

    private static final String TAG = "LinkedInAuth2Interactor";
    private static final String PROPERTIES_FILE = "url.properties";
    private static final String BASE_URL_KEY = "linkedin_base_url";
    private static final String SCOPE_VALUE = "openid profile email";

    /**
     * Where the authorization page sends the member back, with code and state; the web view stops
     * there and never loads it.
     */
    public static final String REDIRECT_URI_VALUE = getBaseUrl() + "callback";

    /**
     * Shared by all instances; set after each successful token exchange and set to null on logout.
     */
    private static String accessToken;
    /**
     * State of the most recent authorization URL; null until getAuthorizationUrl has run once.
     */
    private static String state;

    /**
     * One client per interactor, used synchronously by execute on the io thread.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Each call makes a new random state, which the redirect must bring back (getState).
     */
    public static synchronized String getAuthorizationUrl() {
        // Overwriting the field means only the redirect of the latest URL matches getState.
        state = UUID.randomUUID().toString();
        return Uri.parse(getBaseUrl() + "oauth/v2/authorization").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", ResourceHelper.getStringById(R.string.linkedin_client_id))
                .appendQueryParameter("redirect_uri", REDIRECT_URI_VALUE)
                .appendQueryParameter("state", state)
                .appendQueryParameter("scope", SCOPE_VALUE)
                .build()
                .toString();
    }

    /**
     * Synchronized so that a reader on another thread sees the value written by
     * getAuthorizationUrl.
     */
    public static synchronized String getState() {
        return state;
    }

    public static synchronized void clearAccessToken() {
        accessToken = null;
    }

    private static synchronized void setAccessToken(String token) {
        accessToken = token;
    }

    /**
     * Reads the properties file on every call, and a missing key makes checkNotNull throw with the
     * formatted message. Paths are appended directly, so the value must end with a slash: a base
     * of "…/" gives "…/oauth/v2/accessToken". REDIRECT_URI_VALUE calls this during class
     * initialization, so FrameApp and the key must exist before the class is first used.
     */
    private static String getBaseUrl() {
        return Preconditions.checkNotNull(
                PropertyUtils.getValueForKey(FrameApp.getInstance(), PROPERTIES_FILE, BASE_URL_KEY),
                "No value found for key %s in file %s", BASE_URL_KEY, PROPERTIES_FILE);
    }

    /**
     * Opens the sign-in dialog on the current activity; the code it returns is exchanged off the
     * main thread, and the profile is emitted on it.
     */
    @Override
    public Single<LinkedInUser> login() {
        // defer creates a new dialog for each subscription, and subscribeOn(mainThread) is needed
        // because showing a fragment has to happen on the main thread.
        return Single.defer(() -> {
            // Requires a current AppCompatActivity, whose fragment manager hosts the dialog.
            AppCompatActivity activity = FrameApp.getInstance().getActivityManager().getCurrentActivity();
            LinkedInLoginFragment loginFragment = new LinkedInLoginFragment.Builder().build();
            loginFragment.show(activity.getSupportFragmentManager(), TAG);
            return loginFragment.getToken();
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(this::requestAccessToken)
                .map(this::requestUser)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forgets the access token and the sign-in cookies of the web view, so the next login asks
     * the member again.
     */
    @Override
    public Completable logout(Activity activity) {
        return Completable.fromAction(() -> {
            clearAccessToken();
            // Passing a null callback means the caller is not told when removal finishes; the call
            // clears cookies for every site in the app's web views, not only LinkedIn's.
            CookieManager.getInstance().removeAllCookies(null);
        });
    }

    private String requestAccessToken(String authorizationCode) throws IOException {
        Logger.d(TAG, "requestAccessToken() called");
        // A form-encoded POST; redirect_uri must match the one in the authorization URL, which is
        // why the same constant is used.
        Request request = new Request.Builder()
                .url(getBaseUrl() + "oauth/v2/accessToken")
                .post(new FormBody.Builder()
                        .add("grant_type", "authorization_code")
                        .add("code", authorizationCode)
                        .add("redirect_uri", REDIRECT_URI_VALUE)
                        .add("client_id", ResourceHelper.getStringById(R.string.linkedin_client_id))
                        .add("client_secret", ResourceHelper.getStringById(R.string.linkedin_client_secret))
                        .build())
                .build();
        // A successful body without access_token gives empty text, and that empty text is stored
        // and passed on to requestUser.
        String token = getString(execute(request), "access_token");
        setAccessToken(token);
        return token;
    }

    private LinkedInUser requestUser(String token) throws IOException {
        Logger.d(TAG, "requestUser() called");
        Request request = new Request.Builder()
                .url(getBaseUrl() + "v2/userinfo")
                .header("Authorization", "Bearer " + token)
                .build();
        // Each of sub, email, given_name, family_name and picture that is missing or JSON null
        // becomes empty text in the user.
        JsonObject userInfo = execute(request);
        return new LinkedInUser(getString(userInfo, "sub"), getString(userInfo, "email"),
                getString(userInfo, "given_name"), getString(userInfo, "family_name"),
                getString(userInfo, "picture"));
    }

    /**
     * The JSON body of a successful answer; a refusal becomes an OnPurposeException with its
     * error_description.
     */
    private JsonObject execute(Request request) throws IOException {
        // try-with-resources closes the response and its body, including when the refusal
        // exception below is thrown.
        try (Response response = httpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            // The body can be read only once; a null body is handled the same way as an empty one.
            String text = body == null ? "" : body.string();
            // Empty text becomes an empty object; non-empty text that is not JSON makes Gson throw
            // its own unchecked syntax exception rather than an IOException.
            JsonElement element = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            // A top-level array or primitive is replaced by an empty object, so getString always
            // gets an object.
            JsonObject json = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            if (!response.isSuccessful()) {
                String description = getString(json, "error_description");
                // A missing or empty error_description falls back to the localized "please try
                // again" text.
                throw new OnPurposeException(description.isEmpty()
                        ? ResourceHelper.getStringById(R.string.please_try_again) : description);
            }
            return json;
        }
    }

    private static String getString(JsonObject json, String name) {
        JsonElement value = json.get(name);
        // Numbers and booleans are returned as text; a nested object makes getAsString throw.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
