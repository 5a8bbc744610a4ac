// Stand-in for the app's REST back end (see BackendServer): events, their content, joining, shaking.
// Written for this project's callers.
package com.zalviren.carbon.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.zalviren.carbon.backend.BackendServer.route;
import static com.zalviren.carbon.backend.BackendStore.containsId;
import static com.zalviren.carbon.backend.BackendStore.ids;
import static com.zalviren.carbon.backend.BackendStore.num;
import static com.zalviren.carbon.backend.BackendStore.publicCopy;
import static com.zalviren.carbon.backend.BackendStore.str;

import com.zalviren.carbon.backend.BackendServer.ApiException;
import com.zalviren.carbon.backend.BackendServer.Reply;
import com.zalviren.carbon.backend.BackendServer.Request;

/**
 * Routes of EventService (and AttendeeService): event lists, joining by pass type, the content of
 * each component for members, and the shake rooms kept in the realtime database.
 */
final class EventRoutes {

    static final int PAGE_SIZE = 20;
    /** A shake stays visible in its room this long. */
    static final long SHAKE_WINDOW_MILLIS = 15 * 60 * 1000;
    /** Content tables served under events/{e}/components/{c}/&lt;table&gt;. */
    private static final String[] CONTENT = {"sessions", "tracks", "items", "announcements", "social_accounts",
            "regions", "maps"};

    private EventRoutes() {
    }

    static void register() {
        route("GET", "events", false, EventRoutes::allEvents);
        route("GET", "events/featured", false, r -> events(r, filter(r, e -> e.has("_featured") && e.get("_featured").getAsBoolean())));
        route("GET", "events/mine", false, r -> events(r, filter(r, e -> r.store.isMember(num(e, "id"), r.userId))));
        route("GET", "events/search", false, EventRoutes::search);
        route("GET", "events/{e}", false, r -> Reply.data(publicCopy(r.store.require("events", r.id("e"), "event"))));
        route("POST", "events/{e}/join", false, EventRoutes::join);
        route("POST", "events/{e}/contact_planner", false, EventRoutes::contactPlanner);
        route("GET", "events/{e}/attendees", false, EventRoutes::attendees);
        route("GET", "events/{e}/attendees/{a}", false, r -> Reply.data(r.store.renderAttendee(attendee(r))));
        route("POST", "events/{e}/attendees/{a}/contact", false, EventRoutes::contactAttendee);
        route("GET", "events/{e}/components", false, r -> {
            member(r);
            return Reply.data(list(r.store.components(r.id("e"), 0)));
        });
        route("GET", "events/{e}/components/{c}", false, r -> Reply.data(publicCopy(component(r))));
        for (String table : CONTENT) {
            route("GET", "events/{e}/components/{c}/" + table, false, r -> content(r, table));
            route("GET", "events/{e}/components/{c}/" + table + "/{id}", false, r -> Reply.data(render(r, table, contentRow(r, table))));
        }
        route("GET", "events/{e}/components/{c}/posts", false, EventRoutes::posts);
        route("GET", "events/{e}/components/{c}/posts/{id}", false, r -> Reply.data(r.store.renderPost(post(r))));
        route("GET", "events/{e}/components/{c}/web_item", false, EventRoutes::webItem);
        route("GET", "events/{e}/components/{c}/qr_item", false, EventRoutes::qrItem);
        route("GET", "shake/room", false, EventRoutes::shake);
    }

    private interface RowFilter {
        boolean test(JsonObject row);
    }

    private static List<JsonObject> filter(Request r, RowFilter filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject event : r.store.rows("events")) {
            if (filter.test(event)) {
                result.add(event);
            }
        }
        return result;
    }

    private static Reply events(Request r, List<JsonObject> events) {
        return Reply.data(list(events));
    }

    static JsonArray list(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(publicCopy(row));
        }
        return array;
    }

    /** All events in id order, a page after last_event_id. */
    private static Reply allEvents(Request r) {
        long after = r.query.containsKey("last_event_id") ? Long.parseLong(r.query.get("last_event_id")) : 0;
        List<JsonObject> page = filter(r, e -> num(e, "id") > after);
        page.sort(Comparator.comparingLong(e -> num(e, "id")));
        return events(r, page.subList(0, Math.min(PAGE_SIZE, page.size())));
    }

    private static Reply search(Request r) {
        String term = r.query.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
        return events(r, filter(r, e -> !term.isEmpty() && (str(e, "name").toLowerCase(Locale.ROOT).contains(term)
                || String.valueOf(e.get("event_locations")).toLowerCase(Locale.ROOT).contains(term))));
    }

    /**
     * Joins by the event's pass type: "open" lets everyone in, "single" needs the event's passphrase,
     * "many" one of its one-time codes, "invite_only" the user's e-mail on the invitation list. The
     * user gets an attendee row in each attendee component; the other members hear of it. A user
     * the planner banned is refused.
     */
    private static Reply join(Request r) {
        JsonObject event = r.store.require("events", r.id("e"), "event");
        long eventId = num(event, "id");
        JsonObject own = r.store.attendeeOf(eventId, r.userId);
        if (own != null && BackendStore.isBanned(own)) {
            throw new ApiException(403, "Join event", "The planner banned you from " + str(event, "name") + ".");
        }
        if (!r.store.isMember(eventId, r.userId)) {
            String passcode = r.text("passcode") == null ? "" : r.text("passcode");
            JsonObject user = r.store.require("users", r.userId, "user");
            String passType = str(event, "pass_type");
            if ("single".equals(passType)) {
                if (!passcode.equals(str(event, "_passphrase"))) {
                    throw new ApiException(403, "Wrong passphrase", "This passphrase is not valid for " + str(event, "name") + ".");
                }
            } else if ("many".equals(passType)) {
                JsonObject codes = event.getAsJsonObject("_passcodes");
                if (codes == null || !codes.has(passcode) || codes.get(passcode).getAsLong() != 0) {
                    throw new ApiException(403, "Wrong passphrase", "This passphrase is not valid or was already used.");
                }
                codes.addProperty(passcode, r.userId);
            } else if ("invite_only".equals(passType)) {
                boolean invited = false;
                for (JsonElement email : ids(event, "_invited")) {
                    invited |= email.getAsString().equalsIgnoreCase(str(user, "email"));
                }
                if (!invited) {
                    throw new ApiException(403, "Invite only", str(event, "name") + " is invite only and "
                            + str(user, "email") + " is not on its guest list.");
                }
            } else if (!"open".equals(passType)) {
                throw new ApiException(403, "Join event", "This event cannot be joined.");
            }
            for (JsonObject component : r.store.components(eventId, 3)) {
                JsonObject attendee = new JsonObject();
                attendee.addProperty("component_id", num(component, "id"));
                attendee.addProperty("_user_id", r.userId);
                r.store.insert("attendees", attendee);
                r.store.realtime("event_dependent/" + eventId + "/attendee", num(attendee, "id"), 1, num(component, "id"));
            }
        }
        return Reply.data(r.store.renderUser(r.userId));
    }

    private static Reply contactPlanner(Request r) {
        JsonObject event = r.store.require("events", r.id("e"), "event");
        JsonObject request = new JsonObject();
        request.addProperty("kind", "planner_contact");
        request.addProperty("event_id", num(event, "id"));
        request.addProperty("user_id", r.userId);
        request.addProperty("subject", r.required("subject", "Please say what you need."));
        r.store.outbox.add(request);
        return Reply.empty();
    }

    static JsonObject member(Request r) {
        JsonObject event = r.store.require("events", r.id("e"), "event");
        if (!r.store.isMember(num(event, "id"), r.userId)) {
            throw new ApiException(403, "Join event", "Join " + str(event, "name") + " to see its content.");
        }
        return event;
    }

    static JsonObject component(Request r) {
        member(r);
        JsonObject component = r.store.require("components", r.id("c"), "component");
        if (num(component, "event_id") != r.id("e")) {
            throw new ApiException(404, "Not found", "This component does not belong to the event.");
        }
        return component;
    }

    private static Reply attendees(Request r) {
        member(r);
        JsonArray result = new JsonArray();
        for (JsonObject component : r.store.components(r.id("e"), 3)) {
            for (JsonObject attendee : r.store.where("attendees", "component_id", num(component, "id"))) {
                result.add(r.store.renderAttendee(attendee));
            }
        }
        return Reply.data(result);
    }

    /** A banned user still reads the own attendee row: that is how the app learns of the ban. */
    private static JsonObject attendee(Request r) {
        JsonObject attendee = r.store.require("attendees", r.id("a"), "attendee");
        if (num(attendee, "_user_id") != r.userId) {
            member(r);
        }
        if (r.store.eventOfComponent(num(attendee, "component_id")) != r.id("e")) {
            throw new ApiException(404, "Not found", "This attendee is not in the event.");
        }
        return attendee;
    }

    private static Reply contactAttendee(Request r) {
        JsonObject attendee = attendee(r);
        JsonObject message = new JsonObject();
        message.addProperty("kind", "attendee_contact");
        message.addProperty("event_id", r.id("e"));
        message.addProperty("attendee_id", num(attendee, "id"));
        message.addProperty("from_user_id", r.userId);
        message.addProperty("message", r.required("message", "Please write a message."));
        r.store.outbox.add(message);
        return Reply.empty();
    }

    private static JsonObject render(Request r, String table, JsonObject row) {
        switch (table) {
            case "sessions":
                return r.store.renderSession(row, r.userId);
            case "items":
                return r.store.renderItem(row, r.userId);
            default:
                return publicCopy(row);
        }
    }

    private static Reply content(Request r, String table) {
        long componentId = num(component(r), "id");
        JsonArray result = new JsonArray();
        for (JsonObject row : r.store.where(table, "component_id", componentId)) {
            result.add(render(r, table, row));
        }
        return Reply.data(result);
    }

    static JsonObject contentRow(Request r, String table) {
        long componentId = num(component(r), "id");
        JsonObject row = r.store.require(table, r.id("id"), table.replace('_', ' ').replaceAll("s$", ""));
        if (num(row, "component_id") != componentId) {
            throw new ApiException(404, "Not found", "This content does not belong to the component.");
        }
        return row;
    }

    static JsonObject post(Request r) {
        JsonObject post = contentRow(r, "posts");
        if (containsId(ids(post, "_reported_by"), r.userId)) {
            throw new ApiException(404, "Not found", "You reported this post.");
        }
        return post;
    }

    /** A page of the wall, newest first, without the posts the user reported. */
    private static Reply posts(Request r) {
        long componentId = num(component(r), "id");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : r.store.where("posts", "component_id", componentId)) {
            if (!containsId(ids(post, "_reported_by"), r.userId)) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingLong((JsonObject p) -> Long.parseLong(str(p, "created_at"))).reversed());
        int start = Math.max(0, Integer.parseInt(r.query.getOrDefault("start", "0")));
        int size = Math.max(1, Integer.parseInt(r.query.getOrDefault("size", "50")));
        JsonArray result = new JsonArray();
        for (JsonObject post : posts.subList(Math.min(start, posts.size()), Math.min(start + size, posts.size()))) {
            result.add(r.store.renderPost(post));
        }
        return Reply.data(result);
    }

    private static Reply webItem(Request r) {
        List<JsonObject> items = r.store.where("web_items", "component_id", num(component(r), "id"));
        if (items.isEmpty()) {
            throw new ApiException(404, "Not found", "This component has no web page.");
        }
        return Reply.data(publicCopy(items.get(0)));
    }

    /** The user's QR code for a QR component: a code the planner's scanner can check. */
    private static Reply qrItem(Request r) {
        JsonObject component = component(r);
        JsonObject qr = new JsonObject();
        qr.addProperty("component_id", num(component, "id"));
        qr.addProperty("event_id", r.id("e"));
        qr.addProperty("code", "carbon:" + r.id("e") + ":" + num(r.store.attendeeOf(r.id("e"), r.userId), "id")
                + ":" + Long.toString((r.id("e") * 31 + r.userId) * 1000003 % 999999937, 36));
        return Reply.data(qr);
    }

    /**
     * Joins the shake room of the place (a grid cell of about a kilometre) and writes the room's
     * shakers of the last minutes to shake/&lt;room&gt; in the realtime database, where the app
     * listens; answers the room id.
     */
    private static Reply shake(Request r) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(r.query.get("latitude"));
            longitude = Double.parseDouble(r.query.get("longitude"));
        } catch (RuntimeException e) {
            throw new ApiException(400, "Shake", "Your location could not be read.");
        }
        String room = roomOf(latitude, longitude);
        long now = System.currentTimeMillis();
        JsonObject shake = null;
        for (JsonObject row : r.store.rows("shakes")) {
            if (num(row, "shake_time") < now - SHAKE_WINDOW_MILLIS) {
                r.store.delete("shakes", num(row, "id"));
            } else if (num(row, "user_id") == r.userId) {
                shake = row;
            }
        }
        if (shake == null) {
            shake = r.store.insert("shakes", new JsonObject());
            shake.addProperty("user_id", r.userId);
        }
        shake.addProperty("latitude", latitude);
        shake.addProperty("longitude", longitude);
        shake.addProperty("shake_time", now);
        List<Map<String, Object>> shakers = new ArrayList<>();
        for (JsonObject row : r.store.rows("shakes")) {
            if (room.equals(roomOf(row.get("latitude").getAsDouble(), row.get("longitude").getAsDouble()))
                    && r.store.get("users", num(row, "user_id")) != null) {
                Map<String, Object> shaker = new HashMap<>();
                shaker.put("user", BackendServer.GSON.fromJson(r.store.renderUser(num(row, "user_id")), Map.class));
                shaker.put("shake_time", num(row, "shake_time"));
                shakers.add(shaker);
            }
        }
        Map<String, Object> value = new HashMap<>();
        value.put("shakers", shakers);
        r.store.database("shake/" + room).setValue(value);
        return Reply.data(room);
    }

    static String roomOf(double latitude, double longitude) {
        return "room_" + Math.round(latitude * 100) + "_" + Math.round(longitude * 100);
    }
}
