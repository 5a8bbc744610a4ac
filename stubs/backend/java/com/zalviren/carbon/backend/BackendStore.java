// Stand-in for the app's REST back end (see BackendServer): its in-memory data and what it writes to
// the other stand-ins (Realtime Database, Firebase Auth, Layer). Written for this project's callers.
package com.zalviren.carbon.backend;

import android.net.Uri;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.layer.sdk.LayerServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables of JSON rows by id, as the seed gives them. Row members whose name starts with "_" are the
 * back end's own (passphrases, who joined a session, who liked a post...) and never leave it: the
 * render methods copy the rest and add what depends on the asking user.
 */
final class BackendStore {

    static final String SEED_RESOURCE = "/backend-seed.json";
    static final String SEED_FILE = "stubs/backend/resources/backend-seed.json";

    final JsonObject settings;
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** LinkedIn's side: members by authorization code (used once) and by access token. */
    final Map<String, JsonObject> linkedInCodes = new HashMap<>();
    final Map<String, JsonObject> linkedInTokens = new HashMap<>();
    /** Issued tokens whose next answer carries a new one. */
    private final Set<String> renewing = new HashSet<>();
    /** Requests the back end only records: planner contacts, attendee messages, password resets. */
    final List<JsonObject> outbox = new ArrayList<>();
    /** Uploaded files (wall post pictures) by name, served at files/&lt;name&gt;. */
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastRealtimeMillis;

    private BackendStore(JsonObject seed) {
        settings = seed.getAsJsonObject("settings");
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                Map<Long, JsonObject> table = table(entry.getKey());
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    table.put(row.getAsJsonObject().get("id").getAsLong(), row.getAsJsonObject());
                }
            }
        }
        // The seed's users have used the app before: the chat service knows their names.
        for (JsonObject user : rows("users")) {
            if (!isGhost(user)) {
                publishLayerIdentity(num(user, "id"));
            }
        }
        for (JsonObject shake : rows("shakes")) {
            shake.addProperty("shake_time", System.currentTimeMillis() - shake.get("seconds_ago").getAsLong() * 1000);
        }
    }

    /**
     * Reads backend-seed.json from the class path, or from stubs/backend/resources under the working
     * directory.
     */
    static BackendStore fromSeed() {
        try (InputStream in = BackendStore.class.getResourceAsStream(SEED_RESOURCE)) {
            InputStream source = in != null ? in : Files.newInputStream(Paths.get(SEED_FILE));
            try (InputStreamReader reader = new InputStreamReader(source, StandardCharsets.UTF_8)) {
                return new BackendStore(JsonParser.parseReader(reader).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the back-end seed " + SEED_FILE, e);
        }
    }

    // ---- rows ----

    Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }

    List<JsonObject> rows(String table) {
        return new ArrayList<>(table(table).values());
    }

    JsonObject get(String table, long id) {
        return table(table).get(id);
    }

    JsonObject require(String table, long id, String what) {
        JsonObject row = get(table, id);
        if (row == null) {
            throw new BackendServer.ApiException(404, "Not found", "This " + what + " does not exist anymore.");
        }
        return row;
    }

    List<JsonObject> where(String table, String member, long value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (row.has(member) && row.get(member).getAsLong() == value) {
                result.add(row);
            }
        }
        return result;
    }

    JsonObject insert(String table, JsonObject row) {
        long id = 1;
        for (long key : table(table).keySet()) {
            id = Math.max(id, key + 1);
        }
        row.addProperty("id", id);
        table(table).put(id, row);
        return row;
    }

    void delete(String table, long id) {
        table(table).remove(id);
    }

    /** Epoch seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long num(JsonObject row, String member) {
        JsonElement value = row.get(member);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    static String str(JsonObject row, String member) {
        JsonElement value = row.get(member);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The numbers of an array member, created empty when missing. */
    static JsonArray ids(JsonObject row, String member) {
        if (!row.has(member)) {
            row.add(member, new JsonArray());
        }
        return row.getAsJsonArray(member);
    }

    static boolean containsId(JsonArray array, long id) {
        for (JsonElement element : array) {
            if (element.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    static void removeId(JsonArray array, long id) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsLong() == id) {
                array.remove(i);
            }
        }
    }

    /** A copy without the back end's own "_" members. */
    static JsonObject publicCopy(JsonObject row) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                copy.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return copy;
    }

    // ---- users and sessions ----

    String issueToken(long userId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), userId);
        return token.toString();
    }

    long userIdForToken(String token) {
        Long userId = token == null ? null : tokens.get(token);
        return userId != null && get("users", userId) != null ? userId : 0;
    }

    void renewTokens() {
        renewing.addAll(tokens.keySet());
    }

    /**
     * A new token for the user when this one is being renewed (once), else null. The old one keeps
     * working.
     */
    String renewedToken(String token, long userId) {
        return renewing.remove(token) ? issueToken(userId) : null;
    }

    void dropTokens(long userId) {
        tokens.values().removeIf(id -> id == userId);
    }

    JsonObject userByEmail(String email) {
        for (JsonObject user : table("users").values()) {
            if (email != null && email.equalsIgnoreCase(str(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    JsonObject userByUid(String uid) {
        for (JsonObject user : table("users").values()) {
            if (uid != null && uid.equals(str(user, "_uid"))) {
                return user;
            }
        }
        return null;
    }

    static boolean isGhost(JsonObject user) {
        return user.has("is_ghost") && user.get("is_ghost").getAsBoolean();
    }

    String fullName(JsonObject user) {
        return (str(user, "first_name") + " " + str(user, "last_name")).trim();
    }

    /** A user as every client sees it, with the social accounts. */
    JsonObject renderUser(long userId) {
        JsonObject user = publicCopy(require("users", userId, "user"));
        JsonArray accounts = new JsonArray();
        for (JsonObject account : where("accounts", "user_id", userId)) {
            accounts.add(publicCopy(account));
        }
        user.add("accounts", accounts);
        return user;
    }

    // ---- events ----

    List<JsonObject> components(long eventId, int typeId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject component : where("components", "event_id", eventId)) {
            if (typeId == 0 || num(component, "type_id") == typeId) {
                result.add(component);
            }
        }
        return result;
    }

    /** The user's attendee row in the event (its first attendee component), or null. */
    JsonObject attendeeOf(long eventId, long userId) {
        for (JsonObject component : components(eventId, 3)) {
            for (JsonObject attendee : where("attendees", "component_id", num(component, "id"))) {
                if (num(attendee, "_user_id") == userId) {
                    return attendee;
                }
            }
        }
        return null;
    }

    /** A member has an attendee row in the event and was not banned from it. */
    boolean isMember(long eventId, long userId) {
        JsonObject attendee = attendeeOf(eventId, userId);
        return attendee != null && !isBanned(attendee);
    }

    static boolean isBanned(JsonObject attendee) {
        return attendee.has("is_banned") && attendee.get("is_banned").getAsBoolean();
    }

    long eventOfComponent(long componentId) {
        JsonObject component = get("components", componentId);
        return component == null ? 0 : num(component, "event_id");
    }

    JsonObject renderAttendee(JsonObject attendee) {
        JsonObject result = publicCopy(attendee);
        result.add("user", renderUser(num(attendee, "_user_id")));
        JsonObject event = get("events", eventOfComponent(num(attendee, "component_id")));
        JsonArray badges = new JsonArray();
        if (event != null && event.has("badges")) {
            for (JsonElement badge : event.getAsJsonArray("badges")) {
                if (containsId(ids(attendee, "_badge_ids"), num(badge.getAsJsonObject(), "id"))) {
                    badges.add(badge.deepCopy());
                }
            }
        }
        result.add("badges", badges);
        return result;
    }

    /**
     * A session with the asking user's exchange (joined, note, rating) and the attendees who joined
     * it.
     */
    JsonObject renderSession(JsonObject session, long userId) {
        JsonObject result = publicCopy(session);
        JsonObject exchange = new JsonObject();
        exchange.addProperty("id", num(session, "id"));
        exchange.addProperty("is_attending", containsId(ids(session, "_attending"), userId));
        exchange.addProperty("note", noteOf(session, userId));
        addRatingOf(exchange, session, userId);
        result.add("session_exchange", exchange);
        JsonArray attendeeIds = new JsonArray();
        long eventId = eventOfComponent(num(session, "component_id"));
        for (JsonElement joined : ids(session, "_attending")) {
            JsonObject attendee = attendeeOf(eventId, joined.getAsLong());
            if (attendee != null) {
                attendeeIds.add(num(attendee, "id"));
            }
        }
        result.add("attendee_ids", attendeeIds);
        return result;
    }

    JsonObject renderItem(JsonObject item, long userId) {
        JsonObject result = publicCopy(item);
        JsonObject exchange = new JsonObject();
        exchange.addProperty("id", num(item, "id"));
        exchange.addProperty("is_bookmark", containsId(ids(item, "_bookmarked"), userId));
        exchange.addProperty("note", noteOf(item, userId));
        addRatingOf(exchange, item, userId);
        result.add("item_exchange", exchange);
        return result;
    }

    /**
     * Records the user's rating of a session or item, replacing their earlier one, and recomputes
     * the row's average_rating and rating_count.
     */
    static void setRating(JsonObject row, long userId, double rating, String review, boolean isAnonymous) {
        if (!row.has("_ratings")) {
            row.add("_ratings", new JsonObject());
        }
        JsonObject ratings = row.getAsJsonObject("_ratings");
        JsonObject entry = new JsonObject();
        entry.addProperty("rating", rating);
        entry.addProperty("review", review == null ? "" : review);
        entry.addProperty("is_anonymous", isAnonymous);
        ratings.add(String.valueOf(userId), entry);
        double sum = 0;
        for (Map.Entry<String, JsonElement> each : ratings.entrySet()) {
            sum += each.getValue().getAsJsonObject().get("rating").getAsDouble();
        }
        row.addProperty("average_rating", sum / ratings.size());
        row.addProperty("rating_count", ratings.size());
    }

    /** The user's own rating, review and anonymity into an exchange object (0 and "" when unrated). */
    private static void addRatingOf(JsonObject exchange, JsonObject row, long userId) {
        JsonObject ratings = row.getAsJsonObject("_ratings");
        JsonObject entry = ratings != null && ratings.has(String.valueOf(userId))
                ? ratings.getAsJsonObject(String.valueOf(userId)) : null;
        exchange.addProperty("rating", entry == null ? 0 : entry.get("rating").getAsDouble());
        exchange.addProperty("review", entry == null ? "" : str(entry, "review"));
        exchange.addProperty("is_rating_anonymous", entry != null && entry.get("is_anonymous").getAsBoolean());
    }

    static String noteOf(JsonObject row, long userId) {
        JsonObject notes = row.getAsJsonObject("_notes");
        return notes != null && notes.has(String.valueOf(userId)) ? notes.get(String.valueOf(userId)).getAsString() : "";
    }

    static void setNote(JsonObject row, long userId, String note) {
        if (!row.has("_notes")) {
            row.add("_notes", new JsonObject());
        }
        row.getAsJsonObject("_notes").addProperty(String.valueOf(userId), note == null ? "" : note);
    }

    /** A wall post: the attendee ids of its poster and likers, and its comments. */
    JsonObject renderPost(JsonObject post) {
        JsonObject result = publicCopy(post);
        result.add("liker_ids", ids(post, "_likers").deepCopy());
        return result;
    }

    // ---- connections and meetings ----

    /** The connection row between two users, in either direction, or null. */
    JsonObject connection(long userId, long otherId) {
        for (JsonObject row : table("connections").values()) {
            long source = num(row, "source_id");
            long target = num(row, "target_id");
            if ((source == userId && target == otherId) || (source == otherId && target == userId)) {
                return row;
            }
        }
        return null;
    }

    static long otherSide(JsonObject row, long userId) {
        return num(row, "source_id") == userId ? num(row, "target_id") : num(row, "source_id");
    }

    /**
     * A connection as the asking user sees it: its id is the other user's id, its status "pending" or
     * "accepted"; the accepted meetings between the two and, as badges with the negated event id, the
     * events both are in come with it.
     */
    JsonObject renderConnection(JsonObject row, long userId) {
        long otherId = otherSide(row, userId);
        JsonObject result = new JsonObject();
        result.addProperty("id", otherId);
        result.add("user", renderUser(otherId));
        result.addProperty("source_id", num(row, "source_id"));
        result.addProperty("target_id", num(row, "target_id"));
        result.addProperty("status", str(row, "status"));
        result.addProperty("connected_at", num(row, "connected_at"));
        result.addProperty("note", noteOf(row, userId));
        result.addProperty("is_bookmarked", containsId(ids(row, "_bookmarked"), userId));
        JsonArray meetings = new JsonArray();
        for (JsonObject meeting : table("meetings").values()) {
            if ("accepted".equals(str(meeting, "_status")) && otherSide(meeting, userId) == otherId
                    && (num(meeting, "source_id") == userId || num(meeting, "target_id") == userId)) {
                meetings.add(publicCopy(meeting));
            }
        }
        result.add("meetings", meetings);
        JsonArray badges = new JsonArray();
        for (JsonObject event : table("events").values()) {
            if (isMember(num(event, "id"), userId) && isMember(num(event, "id"), otherId)) {
                JsonObject badge = new JsonObject();
                badge.addProperty("id", -num(event, "id"));
                badge.addProperty("name", str(event, "name"));
                badge.addProperty("color", "#607D8B");
                badges.add(badge);
            }
        }
        result.add("badges", badges);
        return result;
    }

    // ---- the Realtime Database stand-in ----

    /**
     * Writes a change entry the app's RealTimeManager listens for, at
     * &lt;root&gt;/&lt;path&gt;/set/single_item/&lt;id&gt;: {id, last_updated_at, type (2: deleted),
     * component_id, notify_user}. Plain numbers only: the app parses the entry's Map.toString().
     */
    void realtime(String path, long id, int type, long componentId) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("id", id);
        entry.put("last_updated_at", nextRealtimeMillis());
        entry.put("type", type);
        entry.put("component_id", componentId);
        entry.put("notify_user", false);
        database(path + "/set/single_item/" + id).setValue(entry);
    }

    /**
     * Writes the "everything under this path changed" entry at &lt;root&gt;/&lt;path&gt;/set/all/all.
     */
    void realtimeAll(String path) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("id", 0L);
        entry.put("last_updated_at", nextRealtimeMillis());
        entry.put("type", 1);
        database(path + "/set/all/all").setValue(entry);
    }

    /** Strictly increasing, so two changes in one millisecond are both newer than a read board. */
    private long nextRealtimeMillis() {
        lastRealtimeMillis = Math.max(System.currentTimeMillis(), lastRealtimeMillis + 1);
        return lastRealtimeMillis;
    }

    com.google.firebase.database.DatabaseReference database(String path) {
        return FirebaseDatabase.getInstance().getReference(str(settings, "realtime_root")).child(path);
    }

    // ---- the Layer stand-in ----

    /**
     * The identity token answering a Layer authentication challenge, in the format of the Layer
     * stand-in (LayerClient): "layer-identity:&lt;nonce&gt;:&lt;userId&gt;".
     */
    static String layerIdentityToken(String nonce, long userId) {
        return "layer-identity:" + nonce + ":" + userId;
    }

    void publishLayerIdentity(long userId) {
        LayerServer.updateIdentity(String.valueOf(userId), fullName(require("users", userId, "user")));
    }

    /**
     * Posts a one-part message as the sender into a conversation of the Layer stand-in; false when
     * there is no such conversation or the sender is not in it.
     */
    boolean postChatMessage(String conversationId, long senderId, String mimeType, JsonObject payload) {
        try {
            LayerServer.sendMessage(Uri.parse(conversationId), String.valueOf(senderId), mimeType,
                    BackendServer.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IllegalArgumentException | IllegalStateException e) {
            return false;
        }
    }
}
