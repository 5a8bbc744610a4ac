// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login), written for this
// project's callers. Login opens com.facebook.FacebookActivity (the stand-in login screen) for a
// result with the Login request code; the result reaches the callback through the served
// CallbackManager, as with the real SDK.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Starts the login screen and turns its answer into the current AccessToken and a LoginResult.
 * The Facebook SDK must be initialized first.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private static int getRequestCode() {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    /**
     * In this stub, a CallbackManager that is not a CallbackManagerImpl fails with a
     * ClassCastException; the real SDK throws a FacebookException telling the caller to use the
     * provided factory.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(getRequestCode(),
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        ((CallbackManagerImpl) callbackManager).unregisterCallback(getRequestCode());
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(getLoginIntent(activity, permissions), getRequestCode());
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(getLoginIntent(fragment.requireContext(), permissions), getRequestCode());
    }

    public void logOut() {
        // Only the current access token is cleared here; the real SDK's logOut also clears the
        // current Profile and authentication token.
        AccessToken.setCurrentAccessToken(null);
    }

    private static Intent getLoginIntent(android.content.Context context, Collection<String> permissions) {
        return new Intent(context, FacebookActivity.class)
                .putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(permissions));
    }

    private static boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            List<String> permissions = data.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS);
            AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(),
                    data.getStringExtra(FacebookActivity.EXTRA_USER_ID), permissions, null, null,
                    AccessTokenSource.WEB_VIEW, null, null, null);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onError(new FacebookException("The login answered no access token."));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
