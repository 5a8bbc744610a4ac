package com.zalviren.carbon.provider.manager.firebase;

import android.content.Intent;

import com.zalviren.carbon.model.entity.AccessToken;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Firebase Auth and Google sign-in as RxJava Singles and Completables: email/password accounts,
 * provider credentials (Google, Facebook), custom tokens (LinkedIn) and the current user's ID
 * token, which the back end checks.
 */
public interface FirebaseAuthInteractor {

    GoogleSignInClient getGoogleSignInClient();

    /**
     * The Google sign-in API as a GoogleApiClient, for Auth.GoogleSignInApi; it carries the same
     * options as getGoogleSignInClient().
     */
    default GoogleApiClient getGoogleClient() {
        GoogleSignInClient googleSignInClient = getGoogleSignInClient();
        return new GoogleApiClient.Builder(googleSignInClient.getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInClient.getApiOptions())
                .build();
    }

    FirebaseUser getCurrentUser();

    Completable signOutFromGooglePlus();

    Completable revokeAccessFromGooglePlus();

    Single<FirebaseUser> signInFirebaseWithData(Intent data);

    Single<GoogleSignInAccount> signInGoogleWithData(Intent data);

    Single<GoogleSignInAccount> getGoogleSignInAccount(Task<GoogleSignInAccount> task);

    Single<FirebaseUser> signInFirebaseWithAccount(GoogleSignInAccount acct);

    Single<AuthResult> authWithCredential(AuthCredential authCredential);

    Single<FirebaseUser> signInWithCustomToken(String customToken);

    Single<FirebaseUser> updateCurrentUserEmail(String email);

    /**
     * Gives the current user the LinkedIn member's name and picture.
     */
    Single<FirebaseUser> updateFirebaseUserWithLinkedIn(LinkedInUser linkedInUser);

    Single<Boolean> isEmailExistWithProvider(String email);

    Single<AccessToken> getAccessToken();

    Single<AccessToken> signInFirebase(String email, String password);

    Single<AccessToken> signUpFirebase(String email, String password);

    Single<List<String>> fetchSignInMethodsForEmail(String email);

    Completable resetPassword(String email);

    Completable removeAccount();
}
