// Stand-in for the app's REST back end (see BackendServer): connections, meetings, and the user's own
// state on sessions, items and wall posts. Written for this project's callers.
package com.zalviren.carbon.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static com.zalviren.carbon.backend.BackendServer.route;
import static com.zalviren.carbon.backend.BackendStore.containsId;
import static com.zalviren.carbon.backend.BackendStore.ids;
import static com.zalviren.carbon.backend.BackendStore.num;
import static com.zalviren.carbon.backend.BackendStore.removeId;
import static com.zalviren.carbon.backend.BackendStore.str;

import com.zalviren.carbon.backend.BackendServer.ApiException;
import com.zalviren.carbon.backend.BackendServer.Reply;
import com.zalviren.carbon.backend.BackendServer.Request;

/**
 * Routes of ConnectionService, MeetingService, SessionService, ItemService and WallService, and the
 * wall pictures they upload. Every change the other side must see is written to the realtime database
 * under the path the app listens to.
 */
final class SocialRoutes {

    static final String SESSIONS = "events/{e}/components/{c}/sessions/{id}";
    static final String ITEMS = "events/{e}/components/{c}/items/{id}";
    static final String POSTS = "events/{e}/components/{c}/posts/{id}";

    private SocialRoutes() {
    }

    static void register() {
        route("GET", "connections", false, r -> connections(r, "accepted", 0));
        route("GET", "connections/incoming", false, r -> connections(r, "pending", -1));
        route("GET", "connections/outgoing", false, r -> connections(r, "pending", 1));
        route("GET", "connections/{id}", false, r -> Reply.data(r.store.renderConnection(connection(r), r.userId)));
        route("POST", "connections", false, SocialRoutes::addConnection);
        route("DELETE", "connections/{id}", false, SocialRoutes::removeConnection);
        route("PUT", "connections/{id}/note", false, r -> {
            JsonObject connection = connection(r);
            BackendStore.setNote(connection, r.userId, r.text("note"));
            return Reply.data(r.store.renderConnection(connection, r.userId));
        });
        route("PUT", "connections/{id}/bookmark", false, r -> {
            JsonObject connection = connection(r);
            setFlag(connection, "_bookmarked", r.userId, r.flag("bookmark"));
            return Reply.data(r.store.renderConnection(connection, r.userId));
        });
        route("POST", "meetings/offer", false, SocialRoutes::offerMeeting);
        route("POST", "meetings/respond", false, SocialRoutes::respondMeeting);
        route("DELETE", "meetings/{id}", false, SocialRoutes::cancelMeeting);
        route("POST", SESSIONS + "/join", false, r -> joinSession(r, true));
        route("DELETE", SESSIONS + "/join", false, r -> joinSession(r, false));
        route("PUT", SESSIONS + "/rating", false, r -> rate(r, "sessions"));
        route("PUT", SESSIONS + "/note", false, r -> {
            JsonObject session = EventRoutes.contentRow(r, "sessions");
            BackendStore.setNote(session, r.userId, r.text("note"));
            return Reply.data(r.store.renderSession(session, r.userId));
        });
        route("PUT", ITEMS + "/note", false, r -> {
            JsonObject item = EventRoutes.contentRow(r, "items");
            BackendStore.setNote(item, r.userId, r.text("note"));
            return Reply.data(r.store.renderItem(item, r.userId));
        });
        route("PUT", ITEMS + "/rating", false, r -> rate(r, "items"));
        route("PUT", ITEMS + "/bookmark", false, r -> {
            JsonObject item = EventRoutes.contentRow(r, "items");
            setFlag(item, "_bookmarked", r.userId, r.flag("bookmark"));
            return Reply.data(r.store.renderItem(item, r.userId));
        });
        route("POST", "events/{e}/components/{c}/posts", false, SocialRoutes::createPost);
        route("GET", "files/{name}", true, SocialRoutes::file);
        route("POST", POSTS + "/like", false, r -> like(r, true));
        route("DELETE", POSTS + "/like", false, r -> like(r, false));
        route("POST", POSTS + "/comments", false, SocialRoutes::comment);
        route("DELETE", POSTS + "/comments/{comment}", false, SocialRoutes::deleteComment);
        route("DELETE", POSTS, false, SocialRoutes::deletePost);
        route("POST", POSTS + "/report", false, SocialRoutes::reportPost);
    }

    static void setFlag(JsonObject row, String member, long userId, boolean on) {
        removeId(ids(row, member), userId);
        if (on) {
            ids(row, member).add(userId);
        }
    }

    // ---- connections ----

    /**
     * direction 0: either side; -1: the user is the target (incoming); 1: the user is the source.
     */
    private static Reply connections(Request r, String status, int direction) {
        JsonArray result = new JsonArray();
        for (JsonObject row : r.store.rows("connections")) {
            boolean source = num(row, "source_id") == r.userId;
            boolean target = num(row, "target_id") == r.userId;
            boolean side = direction == 0 ? source || target : direction > 0 ? source : target;
            if (side && status.equals(str(row, "status"))) {
                result.add(r.store.renderConnection(row, r.userId));
            }
        }
        return Reply.data(result);
    }

    private static JsonObject connection(Request r) {
        JsonObject row = r.store.connection(r.userId, r.id("id"));
        if (row == null) {
            throw new ApiException(404, "Connections", "You are not connected with this person.");
        }
        return row;
    }

    /**
     * Requests a connection, or accepts the other user's pending request; the other user is told
     * through user_dependent/&lt;their id&gt;/connection.
     */
    private static Reply addConnection(Request r) {
        long otherId = r.number("user_id");
        JsonObject other = r.store.require("users", otherId, "user");
        if (otherId == r.userId) {
            throw new ApiException(400, "Connections", "You cannot connect with yourself.");
        }
        if (BackendStore.isGhost(other)) {
            throw new ApiException(400, "Connections", r.store.fullName(other) + " is not using the app yet; send a message instead.");
        }
        JsonObject row = r.store.connection(r.userId, otherId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("source_id", r.userId);
            row.addProperty("target_id", otherId);
            row.addProperty("status", "pending");
            row.addProperty("connected_at", BackendStore.now());
            r.store.insert("connections", row);
        } else if ("pending".equals(str(row, "status")) && num(row, "target_id") == r.userId) {
            row.addProperty("status", "accepted");
            row.addProperty("connected_at", BackendStore.now());
        }
        r.store.realtime("user_dependent/" + otherId + "/connection", r.userId, 1, 0);
        return Reply.data(r.store.renderConnection(row, r.userId));
    }

    private static Reply removeConnection(Request r) {
        JsonObject row = connection(r);
        long otherId = r.id("id");
        r.store.delete("connections", num(row, "id"));
        for (JsonObject meeting : r.store.rows("meetings")) {
            if (BackendStore.otherSide(meeting, r.userId) == otherId
                    && (num(meeting, "source_id") == r.userId || num(meeting, "target_id") == r.userId)) {
                r.store.delete("meetings", num(meeting, "id"));
            }
        }
        r.store.realtime("user_dependent/" + otherId + "/connection", r.userId, 2, 0);
        return Reply.empty();
    }

    // ---- meetings ----

    /**
     * Proposes a meeting to a connected user and posts its card ("application/meeting") into the
     * chat conversation it was proposed from.
     */
    private static Reply offerMeeting(Request r) {
        long targetId = r.number("target_id");
        JsonObject target = r.store.require("users", targetId, "user");
        JsonObject connection = r.store.connection(r.userId, targetId);
        if (connection == null || !"accepted".equals(str(connection, "status"))) {
            throw new ApiException(403, "Meeting", "You can only meet your connections.");
        }
        String conversationId = r.required("conversation_id", "The meeting must be proposed in a chat.");
        JsonObject meeting = new JsonObject();
        meeting.addProperty("name", r.required("name", "Please name the meeting."));
        meeting.addProperty("location", r.required("location", "Please say where you meet."));
        meeting.addProperty("start_time", r.number("start_time"));
        meeting.addProperty("duration", r.number("duration"));
        meeting.addProperty("timezone", r.text("timezone") == null ? "UTC" : r.text("timezone"));
        meeting.addProperty("source_id", r.userId);
        meeting.addProperty("target_id", num(target, "id"));
        meeting.addProperty("_status", "pending");
        meeting.addProperty("_conversation_id", conversationId);
        if (num(meeting, "start_time") <= 0 || num(meeting, "duration") < 1) {
            throw new ApiException(400, "Meeting", "Please choose when the meeting starts and how long it lasts.");
        }
        r.store.insert("meetings", meeting);
        if (!r.store.postChatMessage(conversationId, r.userId, "application/meeting", meetingCard(r, meeting))) {
            r.store.delete("meetings", num(meeting, "id"));
            throw new ApiException(400, "Meeting", "The meeting cannot be posted in this conversation.");
        }
        return Reply.empty();
    }

    /** The meeting card MeetingFactory shows: start time and duration as display text. */
    private static JsonObject meetingCard(Request r, JsonObject meeting) {
        JsonObject sender = r.store.require("users", r.userId, "user");
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d, HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(str(meeting, "timezone")));
        long minutes = num(meeting, "duration");
        JsonObject card = new JsonObject();
        card.addProperty("sender_name", r.store.fullName(sender));
        card.addProperty("sender_picture_url", str(sender, "picture_url"));
        card.addProperty("sender_id", r.userId);
        card.addProperty("name", str(meeting, "name"));
        card.addProperty("location", str(meeting, "location"));
        card.addProperty("meeting_id", num(meeting, "id"));
        card.addProperty("start_time", format.format(new Date(num(meeting, "start_time") * 1000)));
        card.addProperty("duration", minutes < 60 ? minutes + " min"
                : minutes / 60 + " h" + (minutes % 60 > 0 ? " " + minutes % 60 + " min" : ""));
        return card;
    }

    /**
     * Accepts or declines a meeting proposed to the user; the answer is posted in the chat and the
     * proposer's app reloads the meeting through user_dependent/&lt;id&gt;/meeting.
     */
    private static Reply respondMeeting(Request r) {
        JsonObject meeting = r.store.require("meetings", r.number("meeting_id"), "meeting");
        if (num(meeting, "target_id") != r.userId) {
            throw new ApiException(403, "Meeting", "Only the invited person can answer this meeting.");
        }
        if (!"pending".equals(str(meeting, "_status"))) {
            throw new ApiException(409, "Meeting", "This meeting was already answered.");
        }
        boolean accept = r.flag("accept");
        meeting.addProperty("_status", accept ? "accepted" : "declined");
        r.store.postChatMessage(str(meeting, "_conversation_id"), r.userId,
                accept ? "application/acceptMeeting" : "application/declineMeeting", meetingCard(r, meeting));
        // The answer card is a courtesy: the meeting is answered even when the chat is gone.
        r.store.realtime("user_dependent/" + num(meeting, "source_id") + "/meeting", num(meeting, "id"), 1, 0);
        return Reply.empty();
    }

    private static Reply cancelMeeting(Request r) {
        JsonObject meeting = r.store.require("meetings", r.id("id"), "meeting");
        if (num(meeting, "source_id") != r.userId && num(meeting, "target_id") != r.userId) {
            throw new ApiException(403, "Meeting", "This is not your meeting.");
        }
        r.store.delete("meetings", num(meeting, "id"));
        r.store.realtime("user_dependent/" + BackendStore.otherSide(meeting, r.userId) + "/meeting", num(meeting, "id"), 2, 0);
        return Reply.empty();
    }

    // ---- sessions ----

    /**
     * Joins or leaves a session; a full session (capacity reached) refuses the join. Members see the
     * new count through event_dependent/&lt;e&gt;/session.
     */
    private static Reply joinSession(Request r, boolean join) {
        JsonObject session = EventRoutes.contentRow(r, "sessions");
        JsonArray attending = ids(session, "_attending");
        if (join && !containsId(attending, r.userId)) {
            long capacity = num(session, "capacity");
            if (capacity > 0 && attending.size() >= capacity) {
                throw new ApiException(409, "Session is full",
                        "All " + capacity + " seats of \"" + str(session, "name") + "\" are taken.");
            }
            attending.add(r.userId);
        } else if (!join) {
            removeId(attending, r.userId);
        }
        r.store.realtime("event_dependent/" + r.id("e") + "/session", num(session, "id"), 1, r.id("c"));
        return Reply.data(r.store.renderSession(session, r.userId));
    }

    // ---- ratings ----

    /**
     * Records the user's 1 to 5 star rating of a session or item (a new one replaces theirs) where
     * the component has ratings enabled; the new average reaches members through
     * event_dependent/&lt;e&gt;/session or /item.
     */
    private static Reply rate(Request r, String table) {
        JsonObject component = EventRoutes.component(r);
        JsonObject row = EventRoutes.contentRow(r, table);
        if (!component.has("is_ratings_enabled") || !component.get("is_ratings_enabled").getAsBoolean()) {
            throw new ApiException(403, "Rating", str(component, "name") + " cannot be rated.");
        }
        JsonElement value = r.body.get("rating");
        double rating = value == null || value.isJsonNull() ? 0 : value.getAsDouble();
        if (rating < 1 || rating > 5) {
            throw new ApiException(400, "Rating", "Please give 1 to 5 stars.");
        }
        BackendStore.setRating(row, r.userId, rating, r.text("review"), r.flag("is_anonymous"));
        boolean session = "sessions".equals(table);
        r.store.realtime("event_dependent/" + r.id("e") + (session ? "/session" : "/item"), num(row, "id"), 1, r.id("c"));
        return Reply.data(session ? r.store.renderSession(row, r.userId) : r.store.renderItem(row, r.userId));
    }

    // ---- wall ----

    private static JsonObject myAttendee(Request r) {
        JsonObject attendee = r.store.attendeeOf(r.id("e"), r.userId);
        if (attendee == null) {
            throw new ApiException(403, "Wall", "Join the event to take part in its wall.");
        }
        return attendee;
    }

    private static Reply postChanged(Request r, JsonObject post) {
        r.store.realtime("event_dependent/" + r.id("e") + "/post", num(post, "id"), 1, r.id("c"));
        return Reply.data(r.store.renderPost(post));
    }

    /**
     * Posts on the wall as the user's attendee: a caption, a picture (a base64 JPEG, kept and served
     * at files/post-&lt;id&gt;.jpg) or both.
     */
    private static Reply createPost(Request r) {
        EventRoutes.component(r);
        JsonObject attendee = myAttendee(r);
        String caption = r.text("caption") == null ? "" : r.text("caption");
        String picture = r.text("picture");
        byte[] bytes = null;
        if (picture != null && !picture.isEmpty()) {
            try {
                bytes = Base64.getDecoder().decode(picture);
            } catch (IllegalArgumentException e) {
                throw new ApiException(400, "Wall", "The picture could not be read.");
            }
        }
        if (caption.isEmpty() && bytes == null) {
            throw new ApiException(400, "Wall", "Please write something or add a picture.");
        }
        JsonObject post = new JsonObject();
        post.addProperty("component_id", r.id("c"));
        post.addProperty("attendee_id", num(attendee, "id"));
        post.addProperty("caption", caption);
        post.addProperty("created_at", String.valueOf(BackendStore.now()));
        post.add("comments", new JsonArray());
        post.add("_likers", new JsonArray());
        r.store.insert("posts", post);
        String pictureUrl = "";
        if (bytes != null) {
            String name = "post-" + num(post, "id") + ".jpg";
            r.store.files.put(name, bytes);
            pictureUrl = "http://" + r.header("Host") + BackendServer.API_PREFIX + "files/" + name;
        }
        post.addProperty("picture_url", pictureUrl);
        return postChanged(r, post);
    }

    private static Reply file(Request r) {
        byte[] bytes = r.store.files.get(r.params.get("name"));
        if (bytes == null) {
            throw new ApiException(404, "Not found", "No such file: " + r.params.get("name"));
        }
        return Reply.file("image/jpeg", bytes);
    }

    private static Reply like(Request r, boolean like) {
        JsonObject post = EventRoutes.post(r);
        setFlag(post, "_likers", num(myAttendee(r), "id"), like);
        return postChanged(r, post);
    }

    private static Reply comment(Request r) {
        JsonObject post = EventRoutes.post(r);
        JsonObject comment = new JsonObject();
        long id = 1;
        for (JsonObject other : r.store.rows("posts")) {
            for (com.google.gson.JsonElement element : ids(other, "comments")) {
                id = Math.max(id, num(element.getAsJsonObject(), "id") + 1);
            }
        }
        comment.addProperty("id", id);
        comment.addProperty("post_id", num(post, "id"));
        comment.addProperty("attendee_id", num(myAttendee(r), "id"));
        comment.addProperty("text", r.required("text", "Please write a comment."));
        comment.addProperty("created_at", String.valueOf(BackendStore.now()));
        ids(post, "comments").add(comment);
        return postChanged(r, post);
    }

    /**
     * Removes one of the user's own comments; members reload the post through
     * event_dependent/&lt;e&gt;/post.
     */
    private static Reply deleteComment(Request r) {
        JsonObject post = EventRoutes.post(r);
        JsonArray comments = ids(post, "comments");
        long commentId = r.id("comment");
        for (int i = 0; i < comments.size(); i++) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            if (num(comment, "id") == commentId) {
                if (num(comment, "attendee_id") != num(myAttendee(r), "id")) {
                    throw new ApiException(403, "Wall", "You can only delete your own comments.");
                }
                comments.remove(i);
                postChanged(r, post);
                return Reply.empty();
            }
        }
        throw new ApiException(404, "Not found", "This comment does not exist anymore.");
    }

    private static Reply deletePost(Request r) {
        JsonObject post = EventRoutes.post(r);
        if (num(post, "attendee_id") != num(myAttendee(r), "id")) {
            throw new ApiException(403, "Wall", "You can only delete your own posts.");
        }
        r.store.delete("posts", num(post, "id"));
        r.store.realtime("event_dependent/" + r.id("e") + "/post", num(post, "id"), 2, r.id("c"));
        return Reply.empty();
    }

    private static Reply reportPost(Request r) {
        JsonObject post = EventRoutes.post(r);
        if (num(post, "attendee_id") == num(myAttendee(r), "id")) {
            throw new ApiException(400, "Wall", "You cannot report your own post.");
        }
        ids(post, "_reported_by").add(r.userId);
        JsonObject report = new JsonObject();
        report.addProperty("kind", "post_report");
        report.addProperty("post_id", num(post, "id"));
        report.addProperty("user_id", r.userId);
        r.store.outbox.add(report);
        return Reply.empty();
    }
}
