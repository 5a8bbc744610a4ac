// Stand-in for the app's REST back end (see BackendServer): users, sign-in, accounts, chat identity.
// Written for this project's callers.
package com.zalviren.carbon.backend;

import com.google.firebase.auth.FirebaseAuthStandIn;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.zalviren.carbon.backend.BackendServer.route;
import static com.zalviren.carbon.backend.BackendStore.num;
import static com.zalviren.carbon.backend.BackendStore.publicCopy;
import static com.zalviren.carbon.backend.BackendStore.str;

import com.zalviren.carbon.backend.BackendServer.ApiException;
import com.zalviren.carbon.backend.BackendServer.Reply;
import com.zalviren.carbon.backend.BackendServer.Request;

/**
 * Routes of UserService, AccountService and LayerService, plus the app version check and the refer
 * identifier. Sign-in trusts only Firebase ID tokens checked with the Firebase Auth stand-in.
 */
final class UserRoutes {

    static final int RET_NO_SUCH_USER = 2104;
    static final int RET_USER_EXISTS = 2110;
    private static final String[] PROFILE = {"first_name", "last_name", "info", "picture_url", "bio",
            "place_address", "place_id"};

    private UserRoutes() {
    }

    static void register() {
        route("POST", "users/check", true, UserRoutes::checkUser);
        route("POST", "users", true, UserRoutes::createUser);
        route("POST", "users/login", true, UserRoutes::login);
        route("POST", "users/login/custom", true, UserRoutes::customToken);
        route("POST", "users/password/reset", true, UserRoutes::resetPassword);
        route("GET", "users/me", false, r -> userReply(r, r.userId));
        route("GET", "users/me/terms", false, UserRoutes::getTerms);
        route("PUT", "users/me/terms", false, UserRoutes::setTerms);
        route("GET", "users/{id}", false, r -> {
            r.store.require("users", r.id("id"), "user");
            return userReply(r, r.id("id"));
        });
        route("PUT", "users/{id}", false, UserRoutes::updateUser);
        route("DELETE", "users/{id}", false, UserRoutes::deleteUser);
        route("GET", "accounts", false, UserRoutes::getAccounts);
        route("GET", "accounts/{id}", false, r -> Reply.data(publicCopy(r.store.require("accounts", r.id("id"), "account"))));
        route("POST", "accounts", false, UserRoutes::addAccount);
        route("PUT", "accounts/{id}", false, UserRoutes::updateAccount);
        route("DELETE", "accounts/{id}", false, UserRoutes::deleteAccount);
        route("GET", "layer/token", false, UserRoutes::layerToken);
        route("POST", "layer/identity", false, r -> {
            r.store.publishLayerIdentity(r.userId);
            return Reply.empty();
        });
        route("GET", "app/version", true, UserRoutes::checkAppVersion);
        route("GET", "refer", false, r -> Reply.data(str(r.store.settings, "refer_prefix") + Long.toString(r.userId * 7919 + 1009, 36)));
    }

    private static Reply userReply(Request r, long userId) {
        return Reply.empty().with("user", r.store.renderUser(userId));
    }

    /**
     * Sign-in: an unknown or ghost e-mail answers ret_code 2104. Sign-up: a registered e-mail answers
     * 2110, a ghost (an attendee added by a planner) answers the ghost user, an unknown one HTTP 204.
     */
    private static Reply checkUser(Request r) {
        String email = r.required("email", "Please enter your e-mail address.");
        JsonObject user = r.store.userByEmail(email);
        boolean registered = user != null && !BackendStore.isGhost(user);
        if ("sign_up".equals(r.text("state"))) {
            if (registered) {
                return Reply.empty().with("ret_code", RET_USER_EXISTS);
            }
            return user == null ? null : userReply(r, num(user, "id"));
        }
        if (!registered) {
            return Reply.empty().with("ret_code", RET_NO_SUCH_USER);
        }
        return userReply(r, num(user, "id"));
    }

    private static FirebaseUser verify(Request r) {
        FirebaseUser firebaseUser = FirebaseAuthStandIn.verifyIdToken(r.text("token"));
        if (firebaseUser == null) {
            throw new ApiException(401, "Sign in", "Your sign-in could not be verified, please try again.");
        }
        return firebaseUser;
    }

    private static Reply createUser(Request r) {
        FirebaseUser firebaseUser = verify(r);
        String email = firebaseUser.getEmail();
        JsonObject byEmail = email == null ? null : r.store.userByEmail(email);
        if (r.store.userByUid(firebaseUser.getUid()) != null
                || (byEmail != null && !BackendStore.isGhost(byEmail))) {
            throw new ApiException(409, "Sign up", "An account with this e-mail already exists.");
        }
        r.required("first_name", "Please enter your first name.");
        r.required("last_name", "Please enter your last name.");
        JsonObject user;
        if (byEmail != null) {
            // A planner's ghost with this e-mail becomes the real user and keeps its id, so its
            // attendee rows stay.
            user = byEmail;
        } else {
            user = new JsonObject();
            r.store.insert("users", user);
        }
        for (String member : PROFILE) {
            user.addProperty(member, r.text(member) == null ? "" : r.text(member));
        }
        user.addProperty("email", email == null ? "" : email);
        user.addProperty("is_ghost", false);
        user.addProperty("_uid", firebaseUser.getUid());
        user.addProperty("_notification_key", r.text("notification_key"));
        user.addProperty("_terms_version", num(r.store.settings, "terms_version"));
        long userId = num(user, "id");
        return userReply(r, userId).with("token", r.store.issueToken(userId));
    }

    private static Reply login(Request r) {
        FirebaseUser firebaseUser = verify(r);
        JsonObject user = r.store.userByUid(firebaseUser.getUid());
        if (user == null && firebaseUser.getEmail() != null) {
            user = r.store.userByEmail(firebaseUser.getEmail());
        }
        if (user == null || BackendStore.isGhost(user)) {
            throw new ApiException(404, "Sign in", "There is no account for this sign-in, please sign up first.");
        }
        user.addProperty("_uid", firebaseUser.getUid());
        user.addProperty("_notification_key", r.text("notification_key"));
        long userId = num(user, "id");
        return userReply(r, userId).with("token", r.store.issueToken(userId));
    }

    /**
     * A Firebase custom token for a LinkedIn identity; the account's uid is "&lt;type&gt;:&lt;uid&gt;".
     */
    private static Reply customToken(Request r) {
        String uid = r.required("uid", "The LinkedIn sign-in returned no identity.");
        String type = r.text("type") == null ? "custom" : r.text("type");
        return Reply.data(FirebaseAuthStandIn.createCustomToken(type + ":" + uid, r.text("email")));
    }

    private static Reply resetPassword(Request r) {
        String email = r.required("email", "Please enter your e-mail address.");
        JsonObject user = r.store.userByEmail(email);
        if (user == null || BackendStore.isGhost(user)) {
            throw new ApiException(404, "Reset password", "There is no account for this e-mail address.");
        }
        JsonObject request = new JsonObject();
        request.addProperty("kind", "password_reset");
        request.addProperty("email", email);
        r.store.outbox.add(request);
        return Reply.empty();
    }

    private static JsonObject own(Request r, String table, long id, String what) {
        JsonObject row = r.store.require(table, id, what);
        long owner = "users".equals(table) ? num(row, "id") : num(row, "user_id");
        if (owner != r.userId) {
            throw new ApiException(403, "Not allowed", "You can only change your own " + what + ".");
        }
        return row;
    }

    private static Reply updateUser(Request r) {
        JsonObject user = own(r, "users", r.id("id"), "profile");
        for (String member : PROFILE) {
            if (r.text(member) != null) {
                user.addProperty(member, r.text(member));
            }
        }
        if (r.text("notification_key") != null) {
            user.addProperty("_notification_key", r.text("notification_key"));
        }
        if (str(user, "first_name").isEmpty() || str(user, "last_name").isEmpty()) {
            throw new ApiException(400, "Profile", "Your first and last name cannot be empty.");
        }
        r.store.realtime("user", r.userId, 1, 0);
        r.store.publishLayerIdentity(r.userId);
        return userReply(r, r.userId);
    }

    /**
     * Deletes the session user with everything that is theirs; the other side of each connection is
     * told through the realtime database.
     */
    private static Reply deleteUser(Request r) {
        JsonObject user = own(r, "users", r.id("id"), "account");
        long userId = r.userId;
        for (JsonObject connection : r.store.rows("connections")) {
            long other = BackendStore.otherSide(connection, userId);
            if (num(connection, "source_id") == userId || num(connection, "target_id") == userId) {
                r.store.delete("connections", num(connection, "id"));
                r.store.realtime("user_dependent/" + other + "/connection", userId, 2, 0);
            }
        }
        for (JsonObject meeting : r.store.rows("meetings")) {
            if (num(meeting, "source_id") == userId || num(meeting, "target_id") == userId) {
                r.store.delete("meetings", num(meeting, "id"));
            }
        }
        for (JsonObject account : r.store.where("accounts", "user_id", userId)) {
            r.store.delete("accounts", num(account, "id"));
        }
        for (JsonObject attendee : r.store.rows("attendees")) {
            if (num(attendee, "_user_id") == userId) {
                r.store.delete("attendees", num(attendee, "id"));
            }
        }
        r.store.delete("users", userId);
        r.store.dropTokens(userId);
        if (!str(user, "_uid").isEmpty()) {
            FirebaseAuthStandIn.deleteUser(str(user, "_uid"));
        }
        r.store.realtime("user", userId, 2, 0);
        return Reply.empty();
    }

    private static Reply getTerms(Request r) {
        long current = num(r.store.settings, "terms_version");
        long accepted = num(r.store.require("users", r.userId, "user"), "_terms_version");
        return Reply.empty().with("confirm_required", accepted < current).with("current_version", current);
    }

    private static Reply setTerms(Request r) {
        long version = r.number("version");
        if (version <= 0 || version > num(r.store.settings, "terms_version")) {
            throw new ApiException(400, "Terms", "Unknown terms version.");
        }
        r.store.require("users", r.userId, "user").addProperty("_terms_version", version);
        return Reply.empty();
    }

    private static Reply getAccounts(Request r) {
        JsonArray accounts = new JsonArray();
        for (JsonObject account : r.store.where("accounts", "user_id", r.userId)) {
            accounts.add(publicCopy(account));
        }
        return Reply.data(accounts);
    }

    private static void readAccount(Request r, JsonObject account) {
        String detail = r.required("detail", "Please enter the account.");
        long typeId = r.number("type_id");
        if (typeId < 1 || typeId > num(r.store.settings, "account_type_count")) {
            throw new ApiException(400, "Account", "Unknown account type.");
        }
        account.addProperty("detail", detail);
        account.addProperty("type_id", typeId);
    }

    /** Account changes reach the user's other devices and everyone who shows the user. */
    private static void accountChanged(Request r, long accountId, int type) {
        r.store.realtimeAll("user_dependent/" + r.userId + "/account");
        r.store.realtime("account", accountId, type, 0);
        r.store.realtime("user", r.userId, 1, 0);
    }

    private static Reply addAccount(Request r) {
        JsonObject account = new JsonObject();
        readAccount(r, account);
        account.addProperty("user_id", r.userId);
        r.store.insert("accounts", account);
        accountChanged(r, num(account, "id"), 1);
        return Reply.data(publicCopy(account));
    }

    private static Reply updateAccount(Request r) {
        JsonObject account = own(r, "accounts", r.id("id"), "accounts");
        readAccount(r, account);
        accountChanged(r, num(account, "id"), 1);
        return Reply.data(publicCopy(account));
    }

    private static Reply deleteAccount(Request r) {
        JsonObject account = own(r, "accounts", r.id("id"), "accounts");
        r.store.delete("accounts", num(account, "id"));
        accountChanged(r, num(account, "id"), 2);
        return Reply.empty();
    }

    private static Reply layerToken(Request r) {
        String nonce = r.query.get("nonce");
        if (nonce == null || nonce.isEmpty()) {
            throw new ApiException(400, "Chat", "The chat sign-in sent no challenge.");
        }
        return Reply.empty().with("layer_token", BackendStore.layerIdentityToken(nonce, r.userId));
    }

    /**
     * Answers the store URL when the app's version is older than the oldest supported one, else "".
     */
    private static Reply checkAppVersion(Request r) {
        String version = r.query.get("version_name");
        boolean outdated = version != null && compareVersions(version, str(r.store.settings, "min_app_version")) < 0;
        return Reply.data(outdated ? str(r.store.settings, "store_url") : "");
    }

    static int compareVersions(String a, String b) {
        String[] left = a.split("[^0-9]+");
        String[] right = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int x = i < left.length && !left[i].isEmpty() ? Integer.parseInt(left[i]) : 0;
            int y = i < right.length && !right[i].isEmpty() ? Integer.parseInt(right[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
