/*
 * Wraps Firebase Authentication and Google Sign-In callback tasks as RxJava Single and Completable
 * streams, so callers compose sign-in, sign-up, token fetch, profile update and account removal as
 * reactive chains. The constructor builds one GoogleSignInClient from shared options, and the
 * sign-out and revoke methods act on that client as well as on the FirebaseAuth singleton. Google
 * sign-in runs from a result Intent to a GoogleSignInAccount, then to a Firebase credential and a
 * FirebaseUser. Email sign-in and sign-up both end by fetching a fresh AccessToken. Each stream
 * starts its Firebase or Google call only when subscribed, and several failure paths log a
 * breadcrumb before erroring.
 */
package com.zalviren.carbon.provider.manager.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.AccessToken;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Severity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public class FirebaseAuthInteractorImpl implements FirebaseAuthInteractor{
    /**
     * Built from getClass().getSimpleName(), so an instance of a subclass logs under the subclass
     * name rather than this class name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Built once in the constructor and kept for the life of this object; both sign-out methods
     * act on it, and getGoogleSignInClient hands this same instance to callers.
     */
    private GoogleSignInClient googleSignInClient;

    public FirebaseAuthInteractorImpl(Context context) {
        this.googleSignInClient = createGoogleSignInClient(context);
    }

    /**
     * Both static overloads delegate to GoogleSignIn.getClient with getGoogleSignInOptions, so a
     * client built from a Context or an Activity is configured exactly like the instance field.
     */
    public static GoogleSignInClient createGoogleSignInClient(Context context) {
        return GoogleSignIn.getClient(context, getGoogleSignInOptions());
    }

    public static GoogleSignInClient createGoogleSignInClient(Activity context) {
        return GoogleSignIn.getClient(context, getGoogleSignInOptions());
    }

    /**
     * One string resource serves as the server client ID for both the ID token and the server auth
     * code. The ID token is what signInFirebaseWithAccount turns into a Firebase credential, and
     * without requestIdToken the account's getIdToken would return null. Profile, email and one
     * extra OAuth scope are also requested.
     */
    private static GoogleSignInOptions getGoogleSignInOptions() {
        String defaultWebClientId = ResourceHelper.getStringById(R.string.default_web_client_id);
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(defaultWebClientId)
                .requestServerAuthCode(defaultWebClientId)
                .requestProfile()
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .build();
    }

    @Override
    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    /**
     * FirebaseAuth.getInstance returns the default app's singleton, so every method here reads and
     * changes the same sign-in state.
     */
    private FirebaseAuth getCurrentFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    @Override
    public FirebaseUser getCurrentUser() {
        // Returns null when no one is signed in. updateCurrentUserEmail,
        // updateFirebaseUserWithLinkedIn, getAccessToken and removeAccount call methods on this
        // result directly, so they need a signed-in user at subscription time.
        return getCurrentFirebaseAuth().getCurrentUser();
    }

    @Override
    public Completable signOutFromGooglePlus() {
        return Completable.create(emitter1 -> {
            // Firebase sign-out is synchronous and runs before the Google sign-out task starts, so
            // Firebase is already signed out even if the Google task later fails. The Completable
            // finishes only when the Google task succeeds.
            getCurrentFirebaseAuth().signOut();
            googleSignInClient.signOut()
                    .addOnSuccessListener(aVoid -> emitter1.onComplete())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter1.isDisposed()) {
                                BreadcrumbHelper.e(TAG, "onFailure: ", e);
                                emitter1.onError(e);
                            }
                        }
                    });
        });
    }

    @Override
    public Completable revokeAccessFromGooglePlus() {
        return Completable.create(emitter1 -> {
            // Same order as signOutFromGooglePlus, but revokeAccess also drops the permissions the
            // user granted, so the next Google sign-in asks for consent again. Errors are
            // forwarded only while the subscriber is still attached.
            getCurrentFirebaseAuth().signOut();
            googleSignInClient.revokeAccess()
                    .addOnSuccessListener(aVoid -> emitter1.onComplete())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter1.isDisposed()) {
                                BreadcrumbHelper.e(TAG, "onFailure: ", e);
                                emitter1.onError(e);
                            }
                        }
                    });
        });
    }

    /**
     * getSignedInAccountFromIntent returns a Task at once without waiting. This Single only hands
     * that Task on, and getGoogleSignInAccount waits for its outcome. Wrapping the call in
     * Single.create means the intent is read at subscription rather than when this method is
     * called.
     */
    private Single<Task<GoogleSignInAccount>> getGoogleSignInTask(@NonNull Intent data) {
        return Single.create(new SingleOnSubscribe<Task<GoogleSignInAccount>>() {
            @Override
            public void subscribe(SingleEmitter<Task<GoogleSignInAccount>> emitter) throws Exception {
                emitter.onSuccess(GoogleSignIn.getSignedInAccountFromIntent(data));
            }
        });
    }

    @Override
    public Single<FirebaseUser> signInFirebaseWithData(Intent data) {
        Logger.d(TAG, "signInFirebaseWithData() called with: data = [" + data + "]");
        // Chains intent to Google account to Firebase user. A failure at either step ends the
        // chain with that error, and later steps do not run.
        return signInGoogleWithData(data).flatMap(this::signInFirebaseWithAccount);
    }

    @Override
    public Single<GoogleSignInAccount> signInGoogleWithData(Intent data) {
        return getGoogleSignInTask(data).flatMap(this::getGoogleSignInAccount);
    }

    @Override
    public Single<GoogleSignInAccount> getGoogleSignInAccount(@NonNull Task<GoogleSignInAccount> task) {
        Logger.d(TAG, "getGoogleSignInAccount() called with: task = [" + task + "]");
        // Listeners are attached at subscription. A Play Services Task also calls listeners added
        // after it has already completed, so an account resolved before subscription is still
        // emitted. The disposal checks stop a late callback from emitting to a subscriber that has
        // left.
        return Single.create(emitter -> task
                .addOnSuccessListener(googleSignInAccount -> {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(googleSignInAccount);
                    }
                }).addOnFailureListener(e -> {
            if (!emitter.isDisposed()) {
                BreadcrumbHelper.e(TAG, "Google sign in failed", e);
                emitter.onError(e);
            }
        }));
    }

    @Override
    public Single<FirebaseUser> signInFirebaseWithAccount(final GoogleSignInAccount acct) {
        Logger.d(TAG, "signInFirebaseWithAccount:" + acct.getId());
        return Single.create(new SingleOnSubscribe<AuthCredential>() {
            @Override
            public void subscribe(SingleEmitter<AuthCredential> e) throws Exception {
                // The credential is built from the Google ID token alone, with null for the access
                // token. The flatMap then signs in through authWithCredential, and map pulls the
                // FirebaseUser out of the AuthResult.
                e.onSuccess(GoogleAuthProvider.getCredential(acct.getIdToken(), null));
            }
        }).flatMap(authCredential -> authWithCredential(authCredential).map(AuthResult::getUser));
    }

    @Override
    public Single<AuthResult> authWithCredential(AuthCredential authCredential) {
        // Failures go through executeError, so collision, invalid-credential and invalid-user
        // errors reach the subscriber as OnPurposeException with localized text instead of the raw
        // Firebase exception.
        return Single.create(emitter1 -> getCurrentFirebaseAuth()
                .signInWithCredential(authCredential)
                .addOnSuccessListener(authResult -> {
                    Logger.d(TAG, "authWithCredential() called with: authCredential = [" + authCredential + "]");
                    emitter1.onSuccess(authResult);
                }).addOnFailureListener(e -> executeError(e, emitter1)));
    }

    /**
     * The raw SingleEmitter type lets this one helper serve Singles of any element type. For
     * example, a wrong password in signInWithEmailAndPassword fails with
     * FirebaseAuthInvalidCredentialsException, and the subscriber receives an OnPurposeException
     * carrying the please_input_password string. Any other exception passes through unchanged.
     * When the emitter is disposed, nothing happens, not even the breadcrumb.
     */
    final void executeError(Exception e, SingleEmitter emitter1) {
        if (!emitter1.isDisposed()) {
            BreadcrumbHelper.e(TAG, "onFailure: ", e);
            if (e instanceof FirebaseAuthUserCollisionException) {
                emitter1.onError(new OnPurposeException(ResourceHelper.getStringById(R.string.user_already_exists)));
            } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                emitter1.onError(new OnPurposeException(ResourceHelper.getStringById(R.string.please_input_password)));
            } else if (e instanceof FirebaseAuthInvalidUserException) {
                emitter1.onError(new OnPurposeException(ResourceHelper.getStringById(R.string.please_try_again)));
            } else {
                emitter1.onError(e);
            }
        }
    }

    @Override
    public Single<FirebaseUser> signInWithCustomToken(final String customToken) {
        Logger.d(TAG, "signInWithCustomToken() called");
        return Single.create(new SingleOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(SingleEmitter<FirebaseUser> emitter) throws Exception {
                Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "]");
                // Unlike authWithCredential, failures here skip executeError, so the subscriber
                // sees the raw Firebase exception. Success emits the user taken from the
                // AuthResult.
                getCurrentFirebaseAuth().
                        signInWithCustomToken(customToken).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        Logger.d(TAG, "onSuccess() called with: authResult = [" + authResult + "]");
                        emitter.onSuccess(authResult.getUser());
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter.isDisposed()) {
                            BreadcrumbHelper.e(TAG, "onFailure: ", e);
                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    @Override
    public Single<FirebaseUser> updateCurrentUserEmail(String email) {
        return Single.create(new SingleOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(SingleEmitter<FirebaseUser> emitter) throws Exception {
                // On success, getCurrentUser() is read again at callback time and its result is
                // emitted. The failure path passes the raw Firebase exception through.
                getCurrentUser().updateEmail(email).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.d(TAG, "onSuccess() called with: aVoid = [" + aVoid + "]");
                        emitter.onSuccess(getCurrentUser());
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter.isDisposed()) {
                            BreadcrumbHelper.e(TAG, "onFailure: ", e);
                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    public Single<FirebaseUser> updateFirebaseUserWithLinkedIn(LinkedInUser linkedInUser) {
        return Single.create(new SingleOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<FirebaseUser> emitter) throws Exception {
                FirebaseUser currentUser = getCurrentUser();
                // The display name is the name_surname_holder format string filled with the first
                // name and then the last name as its two arguments. The picture URL is parsed
                // as-is into the photo Uri. On success, the user is read again through
                // getCurrentUser() and emitted.
                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                        .setDisplayName(ResourceHelper.getStringById(R.string.name_surname_holder, linkedInUser.getFirstName(), linkedInUser.getLastName()))
                        .setPhotoUri(Uri.parse(linkedInUser.getPictureUrl()))
                        .build();
                currentUser.updateProfile(profileUpdates)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Logger.d(TAG, "onSuccess() called with: aVoid = [" + aVoid + "]");
                                emitter.onSuccess(getCurrentUser());
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter.isDisposed()) {
                            BreadcrumbHelper.e(TAG, "onFailure: ", e);
                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    @Override
    public Single<Boolean> isEmailExistWithProvider(String email) {
        // The sign-in method list from fetchSignInMethodsForEmail goes to
        // ListUtils.isListNotEmpty, and that result becomes the emitted Boolean. Lookup errors
        // pass through unchanged.
        return fetchSignInMethodsForEmail(email)
                .flatMap(strings -> Single.just(ListUtils.isListNotEmpty(strings)));
    }

    /**
     * getIdToken(true) forces a fresh token from the server instead of a cached one. The uid is
     * read from the user captured at subscription, whose token is being refreshed.
     */
    @Override
    public Single<AccessToken> getAccessToken() {
        // signInFirebase and signUpFirebase both end here after their auth call succeeds. The user
        // read at subscription is therefore the one that has just become current, and the emitted
        // AccessToken pairs that user's uid with a newly fetched token.
        return Single.create(emitter1 -> {
            FirebaseUser user = getCurrentUser();
            user.getIdToken(true)
                .addOnSuccessListener(getTokenResult -> {
                    Logger.d(TAG, "onSuccess() called with: getTokenResult = [" + getTokenResult + "]");
                    String uid = user.getUid();
                    String token = getTokenResult.getToken();
                    emitter1.onSuccess(new AccessToken(uid, token));
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter1.isDisposed()) {
                            BreadcrumbHelper.e(TAG, "onFailure: ", e);
                            emitter1.onError(e);
                        }
                    }
                });
        });
    }

    @Override
    public Single<AccessToken> signInFirebase(String email, String password) {
        // The AuthResult only acts as a trigger. The flatMap discards it and subscribes to
        // getAccessToken, which reads the user that is now current. Sign-in failures are
        // translated by executeError before the token step is ever reached.
        return Single.create(emitter1 ->
                getCurrentFirebaseAuth().signInWithEmailAndPassword(email, password)
                        .addOnSuccessListener(authResult -> {
                            Logger.d(TAG, "onSuccess() called with: authResult = [" + authResult + "]");
                            emitter1.onSuccess(authResult);
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        executeError(e, emitter1);
                    }
                }))
                .flatMap(authResult -> getAccessToken());
    }

    @Override
    public Single<AccessToken> signUpFirebase(String email, String password) {
        // Same shape as signInFirebase. Registering an address that already has an account fails
        // with FirebaseAuthUserCollisionException, which executeError turns into an
        // OnPurposeException carrying the user_already_exists text.
        return Single.create(emitter1 -> getCurrentFirebaseAuth().createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener(authResult -> {
                    Logger.d(TAG, "onSuccessCalled() called with: authResult = [" + authResult + "]");
                    if (!emitter1.isDisposed()) {
                        emitter1.onSuccess(authResult);
                    }
                }).addOnFailureListener(e -> {
                    executeError(e, emitter1);
                }))
                .flatMap(authResult -> getAccessToken());
    }

    @Override
    public Single<List<String>> fetchSignInMethodsForEmail(String email) {
        Logger.d(TAG, "fetchSignInMethodsForEmail() called with: email = [" + email + "]");
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> emitter) throws Exception {
                // Emits the sign-in method list of the query result unchanged. Failures skip
                // executeError and reach the subscriber as raw Firebase exceptions.
                getCurrentFirebaseAuth().fetchSignInMethodsForEmail(email)
                        .addOnSuccessListener(new OnSuccessListener<SignInMethodQueryResult>() {
                            @Override
                            public void onSuccess(SignInMethodQueryResult signInMethodQueryResult) {
                                Logger.d(TAG, "onSuccess() called with: signInMethodQueryResult = [" + signInMethodQueryResult + "]");
                                emitter.onSuccess(signInMethodQueryResult.getSignInMethods());
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter.isDisposed()) {
                            BreadcrumbHelper.e(TAG, "onFailure: ", e);
                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    @Override
    public Completable resetPassword(String email) {
        // Completes once Firebase accepts the reset-email request. Failures are logged as a
        // breadcrumb and forwarded raw while the subscriber is attached.
        return Completable.create(emitter1 -> getCurrentFirebaseAuth().sendPasswordResetEmail(email)
                .addOnSuccessListener(aVoid -> emitter1.onComplete())
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter1.isDisposed()) {
                            BreadcrumbHelper.e(TAG, "onFailure: ", e);
                            emitter1.onError(e);
                        }
                    }
                }));
    }

    @Override
    public Completable removeAccount() {
        // Deletes the user that is current at subscription. Firebase can reject this with
        // FirebaseAuthRecentLoginRequiredException when the last sign-in is too old. Failures are
        // reported to Bugsnag at INFO severity in addition to the breadcrumb, then forwarded to
        // the subscriber.
        return Completable.create(emitter1 -> getCurrentUser().delete()
                .addOnSuccessListener(aVoid -> emitter1.onComplete())
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter1.isDisposed()) {
                            BreadcrumbHelper.e(TAG, "onFailure: ", e);
                            Bugsnag.notify(e, Severity.INFO);
                            emitter1.onError(e);
                        }
                    }
                }));
    }

}
