// Stand-in for the app's REST back end: a small HTTP server (JDK com.sun.net.httpserver + Gson) on
// 127.0.0.1, serving the routes of the app's Retrofit services (provider.network.service) under
// /api/, with its data in memory, seeded from backend-seed.json. Written for this project's callers.
package com.zalviren.carbon.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts and stops the server, routes each request to its handler and wraps every answer in the
 * envelope CarbonNetworkManager checks: the payload members (usually "data"), "token" when a session
 * token is issued, and on failure "error" {error_type, error_message} with "ret_title". Requests other
 * than sign-in and served files must carry the session token in the Authorization header.
 */
public final class BackendServer {

    static final String API_PREFIX = "/api/";
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;
    private static BackendStore store;

    private BackendServer() {
    }

    /**
     * Starts the server on 127.0.0.1:port with the seed data (port 0 picks a free port). Does nothing
     * when it is already running.
     */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        if (store == null) {
            store = BackendStore.fromSeed();
        }
        if (ROUTES.isEmpty()) {
            UserRoutes.register();
            LinkedInRoutes.register();
            EventRoutes.register();
            SocialRoutes.register();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    /**
     * Stops the server; the lock is let go first, so a request still being answered can finish.
     */
    public static void stop() {
        HttpServer running;
        synchronized (BackendServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /**
     * Puts the seed data back: every change, issued token and recorded request is dropped.
     */
    public static synchronized void reset() {
        store = BackendStore.fromSeed();
    }

    /**
     * Renews the session tokens issued so far, as a back end renewing sessions does: the next answer
     * to each carries a new token in the envelope; the old ones keep working.
     */
    public static synchronized void renewSessionTokens() {
        store.renewTokens();
    }

    public static synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /**
     * A copy of a user's row as the back end holds it, with its own members (the terms version the
     * user accepted, the FCM token its pushes go to...), or null.
     */
    public static synchronized JsonObject user(long id) {
        JsonObject row = store.get("users", id);
        return row == null ? null : row.deepCopy();
    }

    /**
     * What the planner's dashboard does to ban a person from an event: the user's attendee row is
     * marked banned and the change is written to the realtime database.
     */
    public static synchronized void banAttendee(long eventId, long userId) {
        JsonObject attendee = store.attendeeOf(eventId, userId);
        attendee.addProperty("is_banned", true);
        store.realtime("event_dependent/" + eventId + "/attendee", BackendStore.num(attendee, "id"), 1,
                BackendStore.num(attendee, "component_id"));
    }

    /**
     * What the planner's dashboard does to rename an event: the change is written to the realtime
     * database at event/&lt;id&gt;.
     */
    public static synchronized void renameEvent(long eventId, String name) {
        store.require("events", eventId, "event").addProperty("name", name);
        store.realtimeAll("event/" + eventId);
    }

    /**
     * What the planner's dashboard does to add a component to an event, here one more of a type the
     * event has: no realtime notice is written, so the apps find it at their next check for new
     * components.
     */
    public static synchronized void addComponent(long eventId, int typeId, String name) {
        JsonObject component = store.components(eventId, typeId).get(0).deepCopy();
        component.addProperty("name", name);
        component.addProperty("order_value", store.components(eventId, 0).size() + 1);
        store.insert("components", component);
    }

    static synchronized BackendStore store() {
        return store;
    }

    /**
     * What another attendee's app does: a caption posted on a wall as that user. No realtime notice
     * is written, so the apps see the post the next time they load the wall.
     */
    public static synchronized void post(long componentId, long userId, String caption) {
        JsonObject post = new JsonObject();
        post.addProperty("component_id", componentId);
        post.addProperty("attendee_id", BackendStore.num(store.attendeeOf(store.eventOfComponent(componentId), userId), "id"));
        post.addProperty("caption", caption);
        post.addProperty("picture_url", "");
        post.addProperty("created_at", String.valueOf(BackendStore.now()));
        post.add("comments", new JsonArray());
        post.add("_likers", new JsonArray());
        store.insert("posts", post);
    }

    /**
     * Registers a route; "{name}" segments of the template become path parameters.
     */
    static void route(String method, String template, boolean open, Handler handler) {
        String regex = template.replaceAll("\\{([a-z]+)\\}", "(?<$1>[^/]+)");
        ROUTES.add(new Route(method, Pattern.compile(regex), open, handler));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject body;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(API_PREFIX)) {
                throw new ApiException(404, "Not found", "No such route: " + path);
            }
            Request request = new Request(exchange, path.substring(API_PREFIX.length()));
            Reply reply = dispatch(request);
            if (reply == null) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            if (reply.bytes != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(200, reply.bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.bytes);
                }
                return;
            }
            body = reply.body;
        } catch (ApiException e) {
            status = e.status;
            body = error(e.title, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error("Server error", String.valueOf(e.getMessage()));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Reply dispatch(Request request) {
        boolean pathMatched = false;
        for (Route route : ROUTES) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (!matcher.matches()) {
                continue;
            }
            pathMatched = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            for (String name : groupNames(route.pattern.pattern())) {
                request.params.put(name, matcher.group(name));
            }
            // The store is one lock: requests are answered one at a time, as one consistent state.
            synchronized (BackendServer.class) {
                request.store = store;
                if (!route.open) {
                    request.userId = store.userIdForToken(request.header("Authorization"));
                    if (request.userId == 0) {
                        throw new ApiException(401, "Session", "Your session has ended, please sign in again.");
                    }
                }
                Reply reply = route.handler.handle(request);
                String renewed = route.open || reply == null || reply.bytes != null ? null
                        : store.renewedToken(request.header("Authorization"), request.userId);
                return renewed == null ? reply : reply.with("token", renewed);
            }
        }
        throw pathMatched ? new ApiException(405, "Not allowed", request.method + " is not allowed on " + request.path)
                : new ApiException(404, "Not found", "No such route: " + request.path);
    }

    private static List<String> groupNames(String regex) {
        List<String> names = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\(\\?<([a-z]+)>").matcher(regex);
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }

    static JsonObject error(String title, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_type", 1);
        error.addProperty("error_message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        body.addProperty("ret_title", title);
        return body;
    }

    /**
     * One route: its method, path pattern (relative to /api/) and whether it needs no session.
     */
    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.open = open;
            this.handler = handler;
        }
    }

    /**
     * Answers one request; null answers HTTP 204 with no body.
     */
    interface Handler {
        Reply handle(Request request);
    }

    /**
     * An answer body: the payload members of the envelope, for a served file its raw bytes, or a
     * redirect to a location.
     */
    static final class Reply {
        final JsonObject body = new JsonObject();
        byte[] bytes;
        String contentType;
        String location;

        static Reply redirect(String location) {
            Reply reply = new Reply();
            reply.location = location;
            return reply;
        }

        static Reply file(String contentType, byte[] bytes) {
            Reply reply = new Reply();
            reply.contentType = contentType;
            reply.bytes = bytes;
            return reply;
        }

        static Reply data(JsonElement data) {
            Reply reply = new Reply();
            reply.body.add("data", data);
            return reply;
        }

        static Reply data(String data) {
            Reply reply = new Reply();
            reply.body.addProperty("data", data);
            return reply;
        }

        static Reply empty() {
            return new Reply();
        }

        Reply with(String name, JsonElement value) {
            body.add(name, value);
            return this;
        }

        Reply with(String name, Object value) {
            body.add(name, GSON.toJsonTree(value));
            return this;
        }
    }

    /**
     * A refusal the app shows to the user: error type 1 with a title and a message.
     */
    static final class ApiException extends RuntimeException {
        final int status;
        final String title;

        ApiException(int status, String title, String message) {
            super(message);
            this.status = status;
            this.title = title;
        }
    }

    /**
     * One parsed request: path parameters, query, body (JSON or form fields) and the session user.
     */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query;
        final JsonObject body;
        private final HttpExchange exchange;
        BackendStore store;
        long userId;

        Request(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = decodeForm(exchange.getRequestURI().getRawQuery());
            String text;
            try (InputStream in = exchange.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                body = new JsonObject();
                decodeForm(text).forEach(body::addProperty);
            } else if (!text.trim().isEmpty()) {
                JsonElement element = JsonParser.parseString(text);
                body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } else {
                body = new JsonObject();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        long id(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new ApiException(404, "Not found", "No such " + name + ": " + params.get(name));
            }
        }

        String text(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString().trim();
        }

        String required(String name, String message) {
            String value = text(name);
            if (value == null || value.isEmpty()) {
                throw new ApiException(400, "Missing information", message);
            }
            return value;
        }

        long number(String name) {
            JsonElement value = body.get(name);
            try {
                return value == null || value.isJsonNull() ? 0 : value.getAsLong();
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean flag(String name) {
            JsonElement value = body.get(name);
            return value != null && !value.isJsonNull() && "true".equalsIgnoreCase(value.getAsString());
        }

        private static Map<String, String> decodeForm(String raw) {
            Map<String, String> values = new HashMap<>();
            if (raw != null && !raw.isEmpty()) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            return values;
        }
    }
}
