package com.zalviren.carbon.provider.manager.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.view.fragment.BaseFragment;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Facebook login, on its own (profile picture, an added account) or linked to Firebase. The login
 * screen's result must reach getCallbackManager().onActivityResult.
 */
public interface FacebookAuthInteractor {

    CallbackManager getCallbackManager();

    /**
     * Logs in to Facebook from an activity, then signs in to Firebase with the Facebook token.
     */
    Single<FirebaseUser> login(Activity activity);

    /**
     * Same as login(Activity), with the login screen's result going to the fragment.
     */
    Single<FirebaseUser> login(BaseFragment fragment);

    /**
     * Logs in to Facebook only, with the login screen's result going to the fragment, and emits
     * the access token.
     */
    Single<AccessToken> loginToFacebook(BaseFragment fragment);

    /**
     * Logs in to Facebook only and emits the URL of the member's profile picture.
     */
    Single<String> getProfilePictureUrl(Activity activity);

    Completable logout();
}
