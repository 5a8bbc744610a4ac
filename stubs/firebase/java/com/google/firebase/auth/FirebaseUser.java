// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

import static com.google.firebase.auth.FirebaseAuthStandIn.LOCK;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One account of the auth stand-in: uid, e-mail, profile and sign-in methods. The same object is
 * returned for the account on every sign-in, so updates show through getCurrentUser().
 */
public class FirebaseUser {
    final String uid;
    String email;
    String password;
    String displayName;
    Uri photoUrl;
    /** Sign-in methods in the order they were added: "password", "google.com", "facebook.com". */
    final Set<String> providers = new LinkedHashSet<>();
    private String idToken;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        synchronized (LOCK) {
            return email;
        }
    }

    public String getDisplayName() {
        synchronized (LOCK) {
            return displayName;
        }
    }

    public Uri getPhotoUrl() {
        synchronized (LOCK) {
            return photoUrl;
        }
    }

    /**
     * A fresh ID token when forced or none was issued yet, else the last one. Fails with
     * FirebaseAuthInvalidUserException, and signs out, once the account has been deleted.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        synchronized (LOCK) {
            if (!exists()) {
                if (FirebaseAuthStandIn.currentUser == this) {
                    FirebaseAuthStandIn.currentUser = null;
                }
                return Tasks.forException(new FirebaseAuthInvalidUserException(FirebaseAuthStandIn.USER_NOT_FOUND));
            }
            if (forceRefresh || idToken == null) {
                idToken = FirebaseAuthStandIn.issueIdToken(uid);
            }
            return Tasks.forResult(new GetTokenResult(idToken));
        }
    }

    public Task<Void> updateEmail(String email) {
        FirebaseAuthStandIn.requireNonEmpty(email);
        synchronized (LOCK) {
            if (!exists()) {
                return Tasks.forException(new FirebaseAuthInvalidUserException(FirebaseAuthStandIn.USER_NOT_FOUND));
            }
            if (!FirebaseAuthStandIn.isEmail(email)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(FirebaseAuthStandIn.BAD_EMAIL));
            }
            FirebaseUser owner = FirebaseAuthStandIn.findByEmail(email.trim());
            if (owner != null && owner != this) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(FirebaseAuthStandIn.EMAIL_IN_USE));
            }
            this.email = FirebaseAuthStandIn.normalizeEmail(email);
            return Tasks.forResult(null);
        }
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (LOCK) {
            if (!exists()) {
                return Tasks.forException(new FirebaseAuthInvalidUserException(FirebaseAuthStandIn.USER_NOT_FOUND));
            }
            if (request.displayNameSet) {
                displayName = request.displayName;
            }
            if (request.photoUriSet) {
                photoUrl = request.photoUri;
            }
            return Tasks.forResult(null);
        }
    }

    /**
     * Deletes the account and signs it out.
     */
    public Task<Void> delete() {
        synchronized (LOCK) {
            if (FirebaseAuthStandIn.currentUser == this) {
                FirebaseAuthStandIn.currentUser = null;
            }
            if (!FirebaseAuthStandIn.removeUser(uid)) {
                return Tasks.forException(new FirebaseAuthInvalidUserException(FirebaseAuthStandIn.USER_NOT_FOUND));
            }
            return Tasks.forResult(null);
        }
    }

    private boolean exists() {
        return FirebaseAuthStandIn.USERS.get(uid) == this;
    }
}
