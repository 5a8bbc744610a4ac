/*
 * Turns a Facebook login into an access token, and for the Firebase paths into a FirebaseUser by
 * handing the token's Facebook credential to the FirebaseAuthInteractor. Every login method goes
 * through the private loginToFacebook, which registers a callback on the shared LoginManager
 * against this instance's CallbackManager and then starts the login from an activity or fragment.
 * The returned Singles do nothing until subscribed, and each subscription starts a new login. A
 * Single emits only after the host passes the login screen's activity result to
 * getCallbackManager().
 */
package com.zalviren.carbon.provider.manager.facebook;

import android.app.Activity;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.FacebookUser;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.view.fragment.BaseFragment;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;

/**
 * Facebook login through LoginManager, with the result read from this instance's CallbackManager.
 * The SDK is initialized on first use with facebook_app_id and facebook_client_token.
 */
public class FacebookAuthInteractorImpl implements FacebookAuthInteractor {

    private static final String TAG = "FacebookAuthInteractor";
    /**
     * Every login path here asks for these two read permissions.
     */
    private static final List<String> READ_PERMISSIONS = Arrays.asList("email", "public_profile");

    private final FirebaseAuthInteractor firebaseAuthInteractor;
    private final CallbackManager callbackManager;

    public FacebookAuthInteractorImpl(FirebaseAuthInteractor firebaseAuthInteractor) {
        this.firebaseAuthInteractor = firebaseAuthInteractor;
        // The SDK is set up before the CallbackManager is created, so the manager comes from an
        // initialized SDK.
        initFacebookSdk();
        this.callbackManager = CallbackManager.Factory.create();
    }

    private static void initFacebookSdk() {
        // Repeated construction skips setup. The app id and client token are set before
        // sdkInitialize, which reads them.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(ResourceHelper.getStringById(R.string.facebook_app_id));
            FacebookSdk.setClientToken(ResourceHelper.getStringById(R.string.facebook_client_token));
            FacebookSdk.sdkInitialize(FrameApp.getInstance());
        }
    }

    @Override
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public Single<FirebaseUser> login(Activity activity) {
        // Starting from the activity means the login result arrives in that activity's
        // onActivityResult.
        return signInFirebase(loginToFacebook(loginManager -> loginManager.logInWithReadPermissions(activity, READ_PERMISSIONS)));
    }

    @Override
    public Single<FirebaseUser> login(BaseFragment fragment) {
        return signInFirebase(loginToFacebook(fragment));
    }

    @Override
    public Single<AccessToken> loginToFacebook(BaseFragment fragment) {
        return loginToFacebook(loginManager -> loginManager.logInWithReadPermissions(fragment, READ_PERMISSIONS));
    }

    @Override
    public Single<String> getProfilePictureUrl(Activity activity) {
        // The Graph API picture of the member, asked in the size FacebookUser gives.
        return loginToFacebook(loginManager -> loginManager.logInWithReadPermissions(activity, READ_PERMISSIONS))
                .map(accessToken -> "https://graph.facebook.com/" + accessToken.getUserId() + "/picture"
                        + FacebookUser.getHighQualityPhotoRedirect());
    }

    @Override
    public Completable logout() {
        return Completable.fromAction(() -> LoginManager.getInstance().logOut());
    }

    /**
     * Flow: Facebook token, then Firebase credential, then AuthResult, then its user. A failed or
     * cancelled Facebook login skips the Firebase sign-in and reaches the subscriber as the error.
     */
    private Single<FirebaseUser> signInFirebase(Single<AccessToken> facebookLogin) {
        return facebookLogin
                .flatMap(accessToken -> firebaseAuthInteractor.authWithCredential(
                        FacebookAuthProvider.getCredential(accessToken.getToken())))
                .map(AuthResult::getUser);
    }

    /**
     * Emits the access token of the login the starter opens; a cancelled login is an error with a
     * message for the user.
     */
    private Single<AccessToken> loginToFacebook(LoginStarter starter) {
        // Single.create defers the work, so the login screen opens only on subscription.
        return Single.create(emitter -> {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Logger.d(TAG, "onSuccess() called with: loginResult = [" + loginResult + "]");
                    emitter.onSuccess(loginResult.getAccessToken());
                }

                @Override
                public void onCancel() {
                    Logger.d(TAG, "onCancel() called");
                    // The OnPurposeException carries the localized cancel text, so callers can
                    // show it to the user as is.
                    emitter.onError(new OnPurposeException(ResourceHelper.getStringById(R.string.facebook_login_cancelled)));
                }

                @Override
                public void onError(FacebookException error) {
                    emitter.onError(error);
                }
            });
            // The callback is registered before the login starts, so no result can arrive unheard.
            // Disposing removes the callback from the shared LoginManager.
            emitter.setCancellable(() -> loginManager.unregisterCallback(callbackManager));
            starter.start(loginManager);
        });
    }

    /**
     * Lets the activity and fragment logins share one callback setup and differ only in how the
     * login is started.
     */
    private interface LoginStarter {
        void start(LoginManager loginManager);
    }
}
