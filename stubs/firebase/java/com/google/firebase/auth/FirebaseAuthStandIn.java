// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
//
// Accounts live in memory, shared by the whole JVM. Token formats:
// - Provider tokens (a Google ID token, a Facebook access token): either an opaque string, which is
//   the account's subject, or "sub=<id>&email=<e-mail>&name=<display name>&picture=<photo url>"
//   (values URL-encoded; every field but sub is optional). The provider id and the subject name the
//   account: the same subject always signs in to the same account; a new subject creates an account
//   from the other fields.
// - Custom tokens: "custom:<uid>:<e-mail>" (the e-mail may be empty), minted by the back end with
//   createCustomToken. Sign-in goes to the account with that uid, which is created when missing.
// - ID tokens: "idtoken:<uid>:<serial>", issued by FirebaseUser.getIdToken; valid while the account
//   exists.
package com.google.firebase.auth;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The auth stand-in's account store, and the admin calls the back-end stand-in makes in place of the
 * Firebase Admin SDK: mint custom tokens, verify ID tokens, look up and delete users; reset() gives
 * tests a clean state.
 */
public final class FirebaseAuthStandIn {
    static final String USER_NOT_FOUND = "There is no user record corresponding to this identifier. The user may have been deleted.";
    static final String BAD_EMAIL = "The email address is badly formatted.";
    static final String EMAIL_IN_USE = "The email address is already in use by another account.";

    static final Object LOCK = new Object();
    /** Accounts by uid. */
    static final Map<String, FirebaseUser> USERS = new LinkedHashMap<>();
    /** "<provider id> <subject>" to uid. */
    static final Map<String, String> IDENTITIES = new HashMap<>();
    /** Issued ID token to uid. */
    static final Map<String, String> ID_TOKENS = new HashMap<>();
    static final List<String> RESET_EMAILS = new ArrayList<>();
    static FirebaseUser currentUser;
    private static long tokenSerial;
    private static final SecureRandom RANDOM = new SecureRandom();

    private FirebaseAuthStandIn() {
    }

    /**
     * A custom token that signs in to the account with this uid, created with this e-mail if missing.
     */
    public static String createCustomToken(String uid, String email) {
        return "custom:" + uid + ":" + (email == null ? "" : email);
    }

    /**
     * The user an ID token was issued to, or null when the token was never issued or the account is
     * gone.
     */
    public static FirebaseUser verifyIdToken(String idToken) {
        synchronized (LOCK) {
            String uid = ID_TOKENS.get(idToken);
            return uid == null ? null : USERS.get(uid);
        }
    }

    /**
     * The account with this uid, or null.
     */
    public static FirebaseUser getUser(String uid) {
        synchronized (LOCK) {
            return USERS.get(uid);
        }
    }

    /**
     * Removes the account and its tokens. A client still holding it as current user finds out on its
     * next ID-token request, as with the real service.
     */
    public static boolean deleteUser(String uid) {
        synchronized (LOCK) {
            return removeUser(uid);
        }
    }

    /**
     * E-mails a password reset was sent to, oldest first.
     */
    public static List<String> getPasswordResetEmails() {
        synchronized (LOCK) {
            return new ArrayList<>(RESET_EMAILS);
        }
    }

    /**
     * Drops every account, token and sent e-mail, and signs out.
     */
    public static void reset() {
        synchronized (LOCK) {
            USERS.clear();
            IDENTITIES.clear();
            ID_TOKENS.clear();
            RESET_EMAILS.clear();
            currentUser = null;
            tokenSerial = 0;
        }
    }

    static boolean removeUser(String uid) {
        IDENTITIES.values().removeIf(uid::equals);
        ID_TOKENS.values().removeIf(uid::equals);
        return USERS.remove(uid) != null;
    }

    static String issueIdToken(String uid) {
        String token = "idtoken:" + uid + ":" + (++tokenSerial);
        ID_TOKENS.put(token, uid);
        return token;
    }

    static String newUid() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        while (uid.length() < 28) {
            uid.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return uid.toString();
    }

    static FirebaseUser findByEmail(String email) {
        for (FirebaseUser user : USERS.values()) {
            if (email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    static String normalizeEmail(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    static boolean isEmail(String email) {
        return email.trim().matches("[^@\\s]+@[^@\\s]+");
    }

    static void requireNonEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    /**
     * Splits a provider token into its fields; "sub" is always present.
     */
    static Map<String, String> parseProviderToken(String token) {
        Map<String, String> fields = new HashMap<>();
        if (token.contains("=")) {
            for (String pair : token.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        fields.putIfAbsent("sub", token);
        return fields;
    }
}
