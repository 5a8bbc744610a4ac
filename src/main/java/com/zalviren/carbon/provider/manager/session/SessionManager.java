/*
 * Holds the signed-in user and the auth token as a Realm-stored row keyed by the app id, and
 * exposes them both directly and as RxJava Singles. A User is built from a FirebaseUser by
 * splitting the display name, resizing the photo URL and fetching a fresh ID token, then stored
 * through setUserAsync. Loading and clearing the session go through the injected RealmInteractor.
 * The static helpers reach the shared instance through the app's dependency component.
 */
package com.zalviren.carbon.provider.manager.session;

import android.net.Uri;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.FacebookUser;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import javax.inject.Inject;

@RealmClass
public class SessionManager implements RealmModel {

    /**
     * Both constructors set this to the app id, so every session for this app uses the same
     * primary key.
     */
    @PrimaryKey
    private int id;
    private User user;
    private String token;


    @Ignore
    protected final String TAG = getClass().getSimpleName();

    @Ignore
    private RealmInteractor realmInteractor;

    @Inject
    public SessionManager(RealmInteractor realmInteractor) {
        this.id = CarbonAppInfoHelper.getAppId();
        this.realmInteractor = realmInteractor;
    }

    /**
     * No-argument constructor for Realm to instantiate the model; realmInteractor stays null here,
     * so loadSession and clearSession need an instance made by the injecting constructor.
     */
    public SessionManager() {
        this.id = CarbonAppInfoHelper.getAppId();
    }

    /**
     * Return the current user.
     *
     * @return current user
     */
    public User getUser() {
        return user;
    }

    /**
     * Return the current user.
     *
     * @return current user single
     */
    public Single<User> getUserAsync() {
        // The check runs on each subscription, so a subscriber sees whatever user is set at that
        // moment and gets a NullPointerException when none is.
        return Single.create(emitter -> {
            if (user != null) {
                emitter.onSuccess(user);
            } else {
                emitter.onError(new NullPointerException("User is null"));
            }
        });
    }

    /**
     * Set the specific user instance to be saved for this session manager unit
     *
     * @param inputUser specific user as primary to be saved
     */
    public void setUser(User inputUser) {
        Logger.d(TAG, "setUser() called with: inputUser = [" + inputUser + "]");
        // A null argument leaves the current user in place and throws instead.
        if (inputUser != null) {
            user = inputUser;
            return;
        }
        throw new NullPointerException("Input user is null");
    }

    /**
     * Set the specific user instance to be saved for this session manager unit
     *
     * @param inputUser specific user as primary to be saved
     */
    public Single<User> setUserAsync(User inputUser) {
        Logger.d(TAG, "setUserAsync() called with: inputUser = [" + inputUser + "]");
        // The assignment happens only when the returned Single is subscribed, while the log line
        // above runs at call time.
        return Single.create(emitter -> {
            if (inputUser != null) {
                user = inputUser;
                emitter.onSuccess(user);
            } else {
                emitter.onError(new NullPointerException("Input user is null"));
            }
        });
    }

    public Single<User> setUserWithFirebase(final FirebaseUser firebaseUser) {
        // Builds the user from Firebase and, once the ID token has arrived, stores it in this
        // session and emits it.
        return createUserWithFirebase(firebaseUser).flatMap( user -> setUserAsync(user));
    }

    public static Single<User> createUserWithFirebase(final FirebaseUser firebaseUser) {
        return Single.create( emitter -> {
            final User appUser = new User();

            String displayName = firebaseUser.getDisplayName();
            if (TextUtilsFrame.isNotEmpty(displayName)) {
                // All words but the last form the first name and the last word is the last name;
                // e.g. "Ann Marie Lee" has wordCount 3, so i=0 appends "Ann ", i=1 appends "Marie"
                // with no space because 1 < 1 fails, and i=2 sets lastName, giving "Ann Marie" and
                // "Lee".
                String[] nameArray = displayName.split(" ");
                if (ListUtils.isListNotEmpty(nameArray) && nameArray.length > 1) {
                    StringBuilder firstNameBuilder = new StringBuilder();
                    final int wordCount = nameArray.length;

                    String lastName = "";
                    for (int i = 0; i < wordCount; i++) {
                        String word = nameArray[i];
                        if (i == wordCount - 1) {
                            lastName = word;
                        } else {
                            firstNameBuilder.append(word);
                        }
                        if (i < wordCount - 2) {
                            firstNameBuilder.append(" ");
                        }
                    }

                    appUser.setFirstName(firstNameBuilder.toString());
                    appUser.setLastName(lastName);
                } else {
                    // A one-word name goes wholly into the first name and the last name stays
                    // unset.
                    appUser.setFirstName(displayName);
                }
            }

            Uri photoUrlUri = firebaseUser.getPhotoUrl();
            if (photoUrlUri != null) {
                String photoUrl = photoUrlUri.toString();
                if (TextUtilsFrame.isNotEmpty(photoUrl)) {
                    // Facebook photo URLs get the high-quality redirect suffix appended; any other
                    // URL has its "/s96-c/" size segment swapped for PHOTO_DIMENSION, and a URL
                    // without that segment is kept as it is.
                    if (photoUrl.contains("facebook.com")) {
                        photoUrl += FacebookUser.getHighQualityPhotoRedirect();
                    } else {
                        photoUrl = photoUrl.replace("/s96-c/", "/s" + FacebookUser.PHOTO_DIMENSION + "-c/");
                    }
                    appUser.setPictureUrl(photoUrl);
                }
            }

            appUser.setEmail(firebaseUser.getEmail());
            appUser.setPlaceAddress("");
            appUser.setPlaceId("");

            // Passing true forces a token refresh; the Single emits only from these listeners, so
            // it stays pending until the task finishes and fails with the task's error.
            firebaseUser.getIdToken(true)
                    .addOnSuccessListener(result -> {
                        appUser.setToken(result.getToken());
                        emitter.onSuccess(appUser);
                    })
                    .addOnFailureListener(error -> emitter.onError(error));
        });
    }

    public String getToken() {
        return token;
    }

    /**
     * Only the field changes here; CarbonNetworkManager calls this when a response carries a
     * different token.
     */
    public void setToken(String inputToken) {
        token = inputToken;
    }

    /**
     * Load the session info from db.
     */
    public Completable loadSession() {
        Logger.d(TAG, "loadSession() called");
        // Hands this instance to RealmInteractor.loadSession, which decides what is read into or
        // written from it.
        return realmInteractor.loadSession(this);
    }

    public Completable clearSession() {
        // The fields are cleared first, and concatWith starts deleteAll only after that completes,
        // so the in-memory session is empty even if the database step then fails.
        return Completable.create( emitter -> {
            user = null;
            token = null;
            emitter.onComplete();
        }).concatWith(realmInteractor.deleteAll());
    }

    public static SessionManager getInstance() {
        // Resolved from the app's dependency component, so all static helpers share whatever
        // instance that component provides.
        return CarbonApp.getInstance().getAppComponent().sessionManager();
    }

    public static User getCurrentUser() {
        return getInstance().getUser();
    }

    public static Single<User> getCurrentUserAsync() {
        return getInstance().getUserAsync();
    }
}
