// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

import static com.google.firebase.auth.FirebaseAuthStandIn.LOCK;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signs in to and creates accounts of the in-memory store in {@link FirebaseAuthStandIn} (token
 * formats there). Results come as completed play-services Tasks, whose listeners run on the main
 * thread; failures are the Firebase Auth exceptions the real service gives in the same situations.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        synchronized (LOCK) {
            return FirebaseAuthStandIn.currentUser;
        }
    }

    public void signOut() {
        synchronized (LOCK) {
            FirebaseAuthStandIn.currentUser = null;
        }
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        FirebaseAuthStandIn.requireNonEmpty(email);
        FirebaseAuthStandIn.requireNonEmpty(password);
        synchronized (LOCK) {
            if (!FirebaseAuthStandIn.isEmail(email)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(FirebaseAuthStandIn.BAD_EMAIL));
            }
            if (password.length() < 6) {
                // This stub fails a short password with a plain
                // FirebaseAuthInvalidCredentialsException, while the real SDK gives its subclass
                // FirebaseAuthWeakPasswordException, so callers catching that subclass never see
                // it here.
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The given password is invalid. [ Password should be at least 6 characters ]"));
            }
            if (FirebaseAuthStandIn.findByEmail(email.trim()) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(FirebaseAuthStandIn.EMAIL_IN_USE));
            }
            FirebaseUser user = addUser(FirebaseAuthStandIn.newUid(), FirebaseAuthStandIn.normalizeEmail(email));
            user.password = password;
            user.providers.add(EmailAuthProvider.PROVIDER_ID);
            return signIn(user);
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseAuthStandIn.requireNonEmpty(email);
        FirebaseAuthStandIn.requireNonEmpty(password);
        synchronized (LOCK) {
            if (!FirebaseAuthStandIn.isEmail(email)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(FirebaseAuthStandIn.BAD_EMAIL));
            }
            FirebaseUser user = FirebaseAuthStandIn.findByEmail(email.trim());
            if (user == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException(FirebaseAuthStandIn.USER_NOT_FOUND));
            }
            if (!password.equals(user.password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password."));
            }
            return signIn(user);
        }
    }

    /**
     * The provider subject names the account; a new subject creates one, unless its e-mail already
     * belongs to another account.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        Map<String, String> fields = FirebaseAuthStandIn.parseProviderToken(credential.token);
        String identity = credential.provider + " " + fields.get("sub");
        synchronized (LOCK) {
            String uid = FirebaseAuthStandIn.IDENTITIES.get(identity);
            if (uid != null) {
                return signIn(FirebaseAuthStandIn.USERS.get(uid));
            }
            String email = fields.get("email");
            if (email != null && FirebaseAuthStandIn.findByEmail(email) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address."));
            }
            FirebaseUser user = addUser(FirebaseAuthStandIn.newUid(), email == null ? null : FirebaseAuthStandIn.normalizeEmail(email));
            user.displayName = fields.get("name");
            user.photoUrl = fields.containsKey("picture") ? Uri.parse(fields.get("picture")) : null;
            user.providers.add(credential.provider);
            FirebaseAuthStandIn.IDENTITIES.put(identity, user.uid);
            return signIn(user);
        }
    }

    /**
     * Accepts "custom:<uid>:<e-mail>" tokens; the account is created with that e-mail when missing.
     */
    public Task<AuthResult> signInWithCustomToken(String token) {
        FirebaseAuthStandIn.requireNonEmpty(token);
        int split = token.lastIndexOf(':');
        if (!token.startsWith("custom:") || split < "custom:".length() + 1) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The custom token format is incorrect. Please check the documentation."));
        }
        String uid = token.substring("custom:".length(), split);
        String email = token.substring(split + 1);
        synchronized (LOCK) {
            FirebaseUser user = FirebaseAuthStandIn.USERS.get(uid);
            if (user == null) {
                user = addUser(uid, email.isEmpty() ? null : FirebaseAuthStandIn.normalizeEmail(email));
            }
            return signIn(user);
        }
    }

    /**
     * An empty list for an unknown e-mail, as the real service gives.
     */
    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        FirebaseAuthStandIn.requireNonEmpty(email);
        synchronized (LOCK) {
            if (!FirebaseAuthStandIn.isEmail(email)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(FirebaseAuthStandIn.BAD_EMAIL));
            }
            FirebaseUser user = FirebaseAuthStandIn.findByEmail(email.trim());
            List<String> methods = user == null ? Collections.emptyList() : new ArrayList<>(user.providers);
            return Tasks.forResult(() -> methods);
        }
    }

    /**
     * Records the e-mail in {@link FirebaseAuthStandIn#getPasswordResetEmails()}.
     */
    public Task<Void> sendPasswordResetEmail(String email) {
        FirebaseAuthStandIn.requireNonEmpty(email);
        synchronized (LOCK) {
            if (!FirebaseAuthStandIn.isEmail(email)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(FirebaseAuthStandIn.BAD_EMAIL));
            }
            FirebaseUser user = FirebaseAuthStandIn.findByEmail(email.trim());
            if (user == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException(FirebaseAuthStandIn.USER_NOT_FOUND));
            }
            FirebaseAuthStandIn.RESET_EMAILS.add(user.email);
            return Tasks.forResult(null);
        }
    }

    private static FirebaseUser addUser(String uid, String email) {
        FirebaseUser user = new FirebaseUser(uid, email);
        FirebaseAuthStandIn.USERS.put(uid, user);
        return user;
    }

    private static Task<AuthResult> signIn(FirebaseUser user) {
        FirebaseAuthStandIn.currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
