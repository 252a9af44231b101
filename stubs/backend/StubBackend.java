// Stands in for the app's REST backend, which can't be had here: serves every endpoint of the
// Retrofit interfaces (app.api.*, api.*) from in-memory state seeded from stubs/backend/seed.json,
// issues bearer tokens on sign-in and refresh and checks them on every other call.
// Start: java -cp <classes and gson> backend.StubBackend [port] [seed.json]
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubBackend {
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private final HttpServer server;
    private final JsonObject state;
    /** The action plans as first offered, before any swap or check-off. */
    private final JsonArray firstPlans;
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private int nextId = 100;
    private int refreshes;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubBackend backend = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("Stub backend on " + backend.url());
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) with the state of the seed file. */
    public static StubBackend start(int port, String seedFile) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        return new StubBackend(port, JsonParser.parseString(seed).getAsJsonObject());
    }

    private StubBackend(int port, JsonObject seed) throws IOException {
        this.state = seed;
        this.firstPlans = seed.getAsJsonArray("action_plans").deepCopy();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            refreshTokens.put(u.get("refresh_token").getAsString(), profile(u).get("id").getAsLong());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in '/', that the app's stored region points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many token refreshes were asked for. */
    public synchronized int refreshCount() {
        return refreshes;
    }

    /** The server's state, for a run or test to set up the server side or check what a job saved. */
    public synchronized JsonObject state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    /** A copy of the stored account (profile, units, diabetes, smoking, stress) of [username], for checks. */
    public synchronized JsonObject account(String username) {
        for (JsonElement e : list("users")) {
            if (profile(e.getAsJsonObject()).get("username").getAsString().equals(username)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    // ---- plumbing -------------------------------------------------------------------------

    private static final class HttpError extends Exception {
        final int status;
        final String error;

        HttpError(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    private final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JsonElement body;
        final String authorization;
        int rawLength;
        byte[] rawBody;
        Matcher m;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                byte[] bytes = in.readAllBytes();
                rawLength = bytes.length;
                rawBody = bytes;
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String text = new String(bytes, StandardCharsets.UTF_8);
                body = text.isEmpty() || (type != null && type.startsWith("multipart/"))
                        ? JsonNull.INSTANCE : JsonParser.parseString(text);
            }
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
        }

        /** The same caller's call of another path (a list built from the single answers). */
        Call(Call from, String path) {
            method = from.method;
            this.path = path;
            body = from.body;
            authorization = from.authorization;
        }

        boolean is(String verb, String pattern) {
            if (!method.equals(verb)) {
                return false;
            }
            m = Pattern.compile(pattern).matcher(path);
            return m.matches();
        }

        String p(int group) {
            return m.group(group);
        }

        JsonObject bodyObject() throws HttpError {
            if (!body.isJsonObject()) {
                throw new HttpError(400, "invalid_request", "A JSON object body is required");
            }
            return body.getAsJsonObject();
        }
    }

    /** Where a tracker's sign-in page sends the browser back to: the app's tracker links (its manifest). */
    static final String TRACKER_RETURN = "lorriro://trackers/";

    /**
     * A tracker's sign-in page, as the browser opens it: the user allows (connected, back to the success link)
     * or denies (deny=1: back to the failure link).
     */
    private boolean trackerSignIn(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("/trackers/([^/]+)/connect").matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            return false;
        }
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String back;
        synchronized (this) {
            JsonObject tracker;
            try {
                tracker = find("trackers", "id", m.group(1), "Tracker");
            } catch (HttpError e) {
                tracker = null;
            }
            if (tracker == null || query.contains("deny=1")) {
                back = TRACKER_RETURN + "failure/?id=" + m.group(1);
            } else {
                tracker.addProperty("connected", true);
                tracker.addProperty("last_sync", java.time.Instant.now().toString());
                back = TRACKER_RETURN + "success/?id=" + m.group(1);
            }
        }
        exchange.getResponseHeaders().set("Location", back);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
        return true;
    }

    /** The files uploaded through api/v2/files, by the name in their address (files/<name>). */
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** An uploaded file, as its address in a post's attachments loads it. */
    private boolean uploadedFile(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("/files/([^/]+)").matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            return false;
        }
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(m.group(1));
            // A file of the seed (files: name and base64 content).
            for (JsonElement e : list("files")) {
                if (bytes == null && e.getAsJsonObject().get("name").getAsString().equals(m.group(1))) {
                    bytes = java.util.Base64.getDecoder().decode(e.getAsJsonObject().get("content").getAsString());
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
        return true;
    }

    /** The content of the first part of a multipart body: after its headers, up to the closing boundary. */
    private static byte[] firstPart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return java.util.Arrays.copyOfRange(body, start, end);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (trackerSignIn(exchange) || uploadedFile(exchange)) {
            return;
        }
        int status = 200;
        JsonElement answer;
        synchronized (this) {
            try {
                Call call = new Call(exchange);
                answer = route(call, exchange);
                if (answer == null) {
                    status = 204;
                }
            } catch (HttpError e) {
                status = e.status;
                JsonObject error = new JsonObject();
                error.addProperty("error", e.error);
                error.addProperty("message", e.getMessage());
                answer = error;
            } catch (RuntimeException e) {
                status = 400;
                JsonObject error = new JsonObject();
                error.addProperty("error", "invalid_request");
                error.addProperty("message", String.valueOf(e.getMessage()));
                answer = error;
            }
        }
        byte[] bytes = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private long signedIn(Call call) throws HttpError {
        String header = call.authorization;
        Long userId = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
        if (userId == null) {
            throw new HttpError(401, "invalid_token", "The access token is missing or has expired");
        }
        return userId;
    }

    // ---- state helpers ---------------------------------------------------------------------

    private JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    private static JsonObject profile(JsonObject user) {
        return user.getAsJsonObject("profile");
    }

    private JsonObject find(String collection, String key, String value, String what) throws HttpError {
        for (JsonElement e : list(collection)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(404, "not_found", what + " " + value + " not found");
    }

    private JsonObject user(long id) throws HttpError {
        for (JsonElement e : list("users")) {
            if (profile(e.getAsJsonObject()).get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(404, "not_found", "User " + id + " not found");
    }

    private JsonObject userByName(String username) throws HttpError {
        for (JsonElement e : list("users")) {
            if (profile(e.getAsJsonObject()).get("username").getAsString().equals(username)) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(404, "not_found", "User " + username + " not found");
    }

    private JsonObject userByEmail(String email) throws HttpError {
        for (JsonElement e : list("users")) {
            if (profile(e.getAsJsonObject()).get("email").getAsString().equalsIgnoreCase(email)) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(401, "invalid_grant", "Wrong e-mail or password");
    }

    private static void merge(JsonObject target, JsonObject changes) {
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            target.add(entry.getKey(), entry.getValue());
        }
    }

    private static JsonObject results(JsonArray items) {
        JsonObject page = new JsonObject();
        page.add("results", items);
        page.addProperty("count", items.size());
        return page;
    }

    private static JsonObject paged(JsonArray items) {
        JsonObject page = new JsonObject();
        page.add("items", items);
        JsonObject paging = new JsonObject();
        paging.addProperty("page", 1);
        paging.addProperty("has_more", false);
        page.add("paging", paging);
        return page;
    }

    private JsonObject userView(long userId) throws HttpError {
        JsonObject p = profile(user(userId));
        JsonObject out = new JsonObject();
        out.addProperty("id", userId);
        out.add("username", p.get("username"));
        out.add("display_name", p.get("display_name"));
        out.add("profile_picture", new JsonArray());
        return out;
    }

    private JsonObject participant(JsonObject row, int rank) throws HttpError {
        JsonObject out = new JsonObject();
        out.add("user", userView(row.get("user_id").getAsLong()));
        out.addProperty("rank", rank);
        out.addProperty("rank_ordinal", rank + (rank % 10 == 1 && rank % 100 != 11 ? "st" : rank % 10 == 2 && rank % 100 != 12 ? "nd" : rank % 10 == 3 && rank % 100 != 13 ? "rd" : "th"));
        out.add("team_id", row.get("team_id"));
        out.addProperty("suitable_tracker_connected", true);
        out.add("score", row.get("score"));
        return out;
    }

    private JsonObject challengeView(JsonObject challenge, long me) throws HttpError {
        JsonObject out = challenge.deepCopy();
        out.remove("participants");
        out.remove("round_id");
        JsonObject mine = null;
        double total = 0;
        JsonArray rows = participants(challenge, null, null, null);
        for (JsonElement p : rows) {
            JsonObject o = p.getAsJsonObject();
            total += o.get("score").getAsDouble();
            if (o.getAsJsonObject("user").get("id").getAsLong() == me) {
                mine = o;
            }
        }
        out.addProperty("is_joined", mine != null);
        out.add("participant", mine == null ? JsonNull.INSTANCE : mine);
        JsonObject value = new JsonObject();
        value.addProperty("avg", rows.size() == 0 ? 0 : total / rows.size());
        value.addProperty("total", total);
        out.add("challenge_value", value);
        // Each team's values from its members' scores, ranked by the challenge's metric (its average or
        // its total) and sent in that order.
        java.util.List<JsonObject> teams = new java.util.ArrayList<>();
        for (JsonElement t : out.getAsJsonArray("teams")) {
            JsonObject team = t.getAsJsonObject();
            double sum = 0;
            int members = 0;
            for (JsonElement p : challenge.getAsJsonArray("participants")) {
                JsonElement tid = p.getAsJsonObject().get("team_id");
                if (!tid.isJsonNull() && tid.getAsLong() == team.get("id").getAsLong()) {
                    sum += p.getAsJsonObject().get("score").getAsDouble();
                    members++;
                }
            }
            JsonObject teamValue = new JsonObject();
            teamValue.addProperty("avg", members == 0 ? 0 : sum / members);
            teamValue.addProperty("total", sum);
            team.add("team_value", teamValue);
            teams.add(team);
        }
        String metric = "average".equals(challenge.get("metric").getAsString()) ? "avg" : "total";
        teams.sort((a, b) -> Double.compare(b.getAsJsonObject("team_value").get(metric).getAsDouble(),
                a.getAsJsonObject("team_value").get(metric).getAsDouble()));
        JsonArray ranked = new JsonArray();
        for (int i = 0; i < teams.size(); i++) {
            teams.get(i).addProperty("rank", i + 1);
            ranked.add(teams.get(i));
        }
        out.add("teams", ranked);
        out.addProperty("is_completed", java.time.Instant.parse(challenge.get("end_date").getAsString()).isBefore(java.time.Instant.now()));
        return out;
    }

    private JsonObject join(JsonObject challenge, long me, String teamId) throws HttpError {
        if (teamId != null) {
            find2(challenge.getAsJsonArray("teams"), teamId, "Team");
        }
        com.google.gson.JsonPrimitive team = teamId == null ? null : new com.google.gson.JsonPrimitive(Long.parseLong(teamId));
        JsonArray participants = challenge.getAsJsonArray("participants");
        for (JsonElement p : participants) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("user_id").getAsLong() == me) {
                if (team != null) {
                    o.add("team_id", team);
                }
                return challengeView(challenge, me);
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("user_id", me);
        p.add("team_id", team == null ? JsonNull.INSTANCE : team);
        p.addProperty("score", 0);
        participants.add(p);
        return challengeView(challenge, me);
    }

    private static JsonObject teamView(JsonObject challenge, JsonObject team) {
        int members = 0;
        for (JsonElement p : challenge.getAsJsonArray("participants")) {
            JsonElement tid = p.getAsJsonObject().get("team_id");
            members += !tid.isJsonNull() && tid.getAsLong() == team.get("id").getAsLong() ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", team.get("id").getAsString());
        out.add("display_name", team.getAsJsonObject("content").get("name"));
        out.add("image", new JsonArray());
        out.add("badge_image", team.getAsJsonObject("content").get("badge_src"));
        out.addProperty("members_count", members);
        return out;
    }

    private static JsonObject find2(JsonArray array, String id, String what) throws HttpError {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(404, "not_found", what + " " + id + " not found");
    }

    private JsonArray participants(JsonObject challenge, String teamId, String sortBy, String orderBy) throws HttpError {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : challenge.getAsJsonArray("participants")) {
            JsonObject o = e.getAsJsonObject();
            JsonElement team = o.get("team_id");
            if (teamId == null || (team != null && !team.isJsonNull() && team.getAsString().equals(teamId))) {
                rows.add(o);
            }
        }
        // Rank follows the score, highest first; sort_by=name orders by display name instead.
        rows.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        JsonArray ranked = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            ranked.add(participant(rows.get(i), i + 1));
        }
        java.util.List<JsonElement> out = new java.util.ArrayList<>();
        ranked.forEach(out::add);
        if ("name".equals(sortBy)) {
            out.sort((a, b) -> a.getAsJsonObject().getAsJsonObject("user").get("display_name").getAsString()
                    .compareTo(b.getAsJsonObject().getAsJsonObject("user").get("display_name").getAsString()));
        }
        if ("desc".equalsIgnoreCase(orderBy)) {
            java.util.Collections.reverse(out);
        }
        JsonArray result = new JsonArray();
        out.forEach(result::add);
        return result;
    }

    private JsonObject postView(JsonObject post, long me) throws HttpError {
        JsonObject out = new JsonObject();
        JsonArray likes = post.getAsJsonArray("likes");
        out.add("id", post.get("id"));
        out.add("user", userView(post.get("author_id").getAsLong()));
        out.add("content", post.get("content"));
        out.addProperty("likes_count", likes.size());
        out.addProperty("liked", likes.contains(new com.google.gson.JsonPrimitive(me)));
        int replies = 0;
        for (JsonElement e : list("posts")) {
            JsonElement parent = e.getAsJsonObject().get("parent_id");
            replies += parent != null && !parent.isJsonNull() && parent.getAsString().equals(post.get("id").getAsString()) ? 1 : 0;
        }
        out.addProperty("replies_count", replies);
        out.addProperty("is_completed", false);
        // A seeded file's address (files/<name>) is given on this server.
        JsonArray attachments = post.has("attachments") ? post.getAsJsonArray("attachments").deepCopy() : new JsonArray();
        for (JsonElement a : attachments) {
            String info = a.getAsJsonObject().get("info").getAsString();
            a.getAsJsonObject().addProperty("info", info.replace("\"files/", "\"" + url() + "files/"));
        }
        out.add("attachments", attachments);
        out.add("date_created", post.get("date_created"));
        out.add("wall_type", post.get("wall_type"));
        out.add("wall_id", post.get("wall_id"));
        out.add("visibility", post.get("visibility"));
        return out;
    }

    /** The top-level posts of a wall, or with wallType null the comments on the post parentOrWall. */
    private JsonArray posts(String wallType, String parentOrWall, long me) throws HttpError {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("posts")) {
            JsonObject post = e.getAsJsonObject();
            JsonElement parent = post.get("parent_id");
            boolean match = wallType == null
                    ? !parent.isJsonNull() && parent.getAsString().equals(parentOrWall)
                    : parent.isJsonNull() && post.get("wall_type").getAsString().equals(wallType)
                    && post.get("wall_id").getAsString().equals(parentOrWall);
            // A team post (visibility team) is served to the members of its team only.
            if (match && new com.google.gson.JsonPrimitive("team").equals(post.get("visibility"))) {
                match = teamOf(post.get("wall_id").getAsString(), me).equals(post.get("team_id"));
            }
            if (match) {
                out.add(postView(post, me));
            }
        }
        return out;
    }

    /** The user's team in the challenge, or JSON null. */
    private JsonElement teamOf(String challengeId, long userId) throws HttpError {
        for (JsonElement p : find("challenges", "id", challengeId, "Challenge").getAsJsonArray("participants")) {
            if (p.getAsJsonObject().get("user_id").getAsLong() == userId) {
                return p.getAsJsonObject().get("team_id");
            }
        }
        return JsonNull.INSTANCE;
    }

    private void setLike(String postId, long me, boolean like) throws HttpError {
        JsonArray likes = find("posts", "id", postId, "Post").getAsJsonArray("likes");
        com.google.gson.JsonPrimitive mine = new com.google.gson.JsonPrimitive(me);
        likes.remove(mine);
        if (like) {
            likes.add(mine);
        }
    }

    private void deletePost(String postId, long me) throws HttpError {
        JsonObject post = find("posts", "id", postId, "Post");
        if (post.get("author_id").getAsLong() != me) {
            throw new HttpError(403, "forbidden", "Only the author can delete a post");
        }
        list("posts").remove(post);
    }

    private JsonObject follow(long follower, long followed) {
        for (JsonElement e : list("follows")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("follower").getAsLong() == follower && o.get("followed").getAsLong() == followed) {
                return o;
            }
        }
        return null;
    }

    private void removeFollow(long follower, long followed) throws HttpError {
        JsonObject relation = follow(follower, followed);
        if (relation == null) {
            throw new HttpError(404, "not_found", "No such relation");
        }
        list("follows").remove(relation);
    }

    private JsonArray tokenAnswer(long userId, String host) throws HttpError {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.values().removeIf(id -> id == userId);
        refreshTokens.values().removeIf(id -> id == userId);
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        JsonObject region = new JsonObject();
        region.addProperty("backend_url", "http://" + host + "/");
        region.addProperty("frontend_url", "http://" + host + "/");
        region.addProperty("gateway_project_id", state.get("gateway_project_id").getAsString());
        JsonObject entry = new JsonObject();
        entry.add("token", token);
        entry.add("region", region);
        JsonArray out = new JsonArray();
        out.add(entry);
        return out;
    }

    private void checkClient(JsonObject body) throws HttpError {
        JsonObject client = body.getAsJsonObject("client");
        if (client == null || !client.equals(state.getAsJsonObject("client"))) {
            throw new HttpError(401, "invalid_client", "Unknown client");
        }
    }

    // ---- endpoints -------------------------------------------------------------------------

    private JsonElement route(Call c, HttpExchange exchange) throws HttpError {
        String host = exchange.getRequestHeaders().getFirst("Host");
        // Sign-in, token refresh and password reset need no bearer token.
        if (c.is("POST", "api/v1/oauth/token")) {
            JsonObject body = c.bodyObject();
            checkClient(body);
            JsonObject user = body.getAsJsonObject("user");
            if ("refresh_token".equals(body.get("grant_type").getAsString())) {
                refreshes++;
                Long userId = refreshTokens.get(user.get("refresh_token").getAsString());
                if (userId == null) {
                    throw new HttpError(401, "invalid_grant", "The refresh token is not valid");
                }
                return tokenAnswer(userId, host);
            }
            // The identifier is looked up by username, else by e-mail (the app sends it as both).
            JsonObject known;
            try {
                known = userByName(user.has("username") ? user.get("username").getAsString() : "");
            } catch (HttpError noSuchName) {
                known = userByEmail(user.get("email").getAsString());
            }
            if (!known.get("password").getAsString().equals(user.get("password").getAsString())) {
                throw new HttpError(401, "invalid_grant", "Wrong username or password");
            }
            if (known.has("closed")) {
                throw new HttpError(401, "invalid_grant", "This account is closed");
            }
            return tokenAnswer(profile(known).get("id").getAsLong(), host);
        }
        if (c.is("POST", "api/v1/register")) {
            JsonObject body = c.bodyObject();
            checkClient(body);
            JsonObject user = body.getAsJsonObject("user");
            if (!state.getAsJsonArray("access_codes").contains(user.get("access_code"))) {
                throw new HttpError(400, "access_code_invalid", "The access code is not valid");
            }
            String email = user.get("email").getAsString();
            for (JsonElement e : list("users")) {
                if (profile(e.getAsJsonObject()).get("email").getAsString().equalsIgnoreCase(email)) {
                    throw new HttpError(400, "email_taken", "An account with " + email + " exists already");
                }
            }
            long id = nextId++;
            JsonObject profile = new JsonObject();
            profile.addProperty("id", id);
            String username = user.has("username") && !user.get("username").getAsString().isEmpty() ? user.get("username").getAsString() : email;
            profile.addProperty("username", username);
            profile.addProperty("email", email);
            profile.addProperty("display_name", username);
            profile.addProperty("height", 0);
            profile.addProperty("is_hidden", false);
            profile.addProperty("date_joined", java.time.Instant.now().toString());
            profile.addProperty("onboarding_status", "incomplete");
            profile.addProperty("accepted_tandcs", false);
            profile.addProperty("accepted_data_privacy", false);
            if (user.has("birthday")) {
                profile.add("birthday", user.get("birthday"));
            }
            profile.addProperty("trackers_count", 0);
            profile.add("organisation", state.getAsJsonObject("organisation").deepCopy().getAsJsonObject());
            profile.getAsJsonObject("organisation").remove("config");
            profile.getAsJsonObject("organisation").remove("name");
            JsonObject account = new JsonObject();
            account.add("password", user.get("password"));
            account.add("profile", profile);
            account.add("units", new JsonObject());
            list("users").add(account);
            return tokenAnswer(id, host);
        }
        if (c.is("POST", "api/v1/(?:projects/([^/]+)/)?password/forgot")) {
            JsonObject body = c.bodyObject();
            if (c.p(1) != null && !c.p(1).equals(state.get("gateway_project_id").getAsString())) {
                throw new HttpError(404, "not_found", "Unknown project " + c.p(1));
            }
            String email = body.has("user") ? body.getAsJsonObject("user").get("email").getAsString() : body.get("email").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "If " + email + " has an account, a reset link is on its way");
            return answer;
        }
        if (c.is("POST", "api/v1/projects/([^/]+)/eligibility")) {
            if (!c.p(1).equals(state.get("gateway_project_id").getAsString())) {
                throw new HttpError(404, "not_found", "Unknown project " + c.p(1));
            }
            String email = c.bodyObject().getAsJsonObject("email").get("email").getAsString();
            String domain = email.substring(email.indexOf('@') + 1);
            if (!state.getAsJsonArray("eligible_domains").contains(new com.google.gson.JsonPrimitive(domain))) {
                throw new HttpError(403, "not_eligible", email + " is not eligible for this programme");
            }
            for (JsonElement e : list("users")) {
                if (profile(e.getAsJsonObject()).get("email").getAsString().equalsIgnoreCase(email)) {
                    throw new HttpError(409, "account_exists", email + " has an account: log in");
                }
            }
            return null;
        }
        if (c.is("GET", "api/v1/config")) {
            String organisation = c.query.get("organisation");
            JsonObject org = state.getAsJsonObject("organisation");
            JsonObject config;
            if (organisation == null || organisation.isEmpty()) {
                config = state.getAsJsonObject("partner_config").deepCopy();
            } else if (organisation.equals(org.get("id").getAsString())) {
                config = org.getAsJsonObject("config").deepCopy();
            } else {
                throw new HttpError(404, "not_found", "Organisation " + organisation + " not found");
            }
            JsonObject regions = new JsonObject();
            regions.addProperty("api_base_url", "http://" + host + "/");
            config.add("multi_regions", regions);
            // The app opens the references link as it is served: an address on this server.
            if (config.has("references")) {
                JsonObject references = config.getAsJsonObject("references");
                references.addProperty("url", "http://" + host + "/" + references.get("url").getAsString());
            }
            return config;
        }
        long me = signedIn(c);
        JsonObject self = user(me);

        if (c.is("GET", "api/v1/(dataformats|metrics|units|icons)")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("last_modified", "2026-12-01T00:00:00Z");
            answer.add("items", state.getAsJsonObject("reference").get(c.p(1)));
            return answer;
        }

        // user, profile and relations
        if (c.is("GET", "api/v1/me")) {
            // The profile with the condition details the user has given (diabetes_info, smoking_info, stress_info).
            JsonObject served = profile(self).deepCopy();
            for (String details : new String[] {"diabetes", "smoking", "stress"}) {
                if (self.has(details) && self.getAsJsonObject(details).size() > 0) {
                    served.add(details + "_info", self.get(details));
                }
            }
            return served;
        }
        if (c.is("PUT", "api/v1/me")) {
            for (String required : new String[] {"email", "first_name", "last_name", "display_name"}) {
                JsonElement value = c.bodyObject().get(required);
                if (value != null && value.isJsonPrimitive() && value.getAsString().trim().isEmpty()) {
                    throw new HttpError(400, "invalid_request", "The " + required.replace('_', ' ') + " may not be empty");
                }
            }
            merge(profile(self), c.bodyObject());
            return profile(self);
        }
        if (c.is("DELETE", "api/v1/me")) {
            self.addProperty("closed", java.time.Instant.now().toString());
            return null;
        }
        if (c.is("PUT", "api/v1/me/location")) {
            JsonObject body = c.bodyObject();
            profile(self).addProperty("location", body.get("latitude").getAsDouble() + "," + body.get("longitude").getAsDouble());
            return profile(self);
        }
        if (c.is("PUT", "api/v1/me/(diabetes|smoking|stress|units)")) {
            self.add(c.p(1), c.bodyObject());
            return null;
        }
        if (c.is("POST", "api/v1/me/(terms|data-privacy)")) {
            profile(self).addProperty(c.p(1).equals("terms") ? "accepted_tandcs" : "accepted_data_privacy", true);
            return null;
        }
        if (c.is("PUT", "api/v1/me/settings")) {
            JsonObject settings = state.getAsJsonObject("notification_settings");
            for (Map.Entry<String, JsonElement> e : c.bodyObject().entrySet()) {
                if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsJsonPrimitive().isBoolean()) {
                    throw new HttpError(400, "invalid_request", "Setting " + e.getKey() + " must be true or false");
                }
                settings.add(e.getKey(), e.getValue());
            }
            return settings;
        }
        if (c.is("GET", "api/v1/me/units")) {
            return self.get("units");
        }
        if (c.is("PUT", "api/v1/me/password")) {
            JsonObject body = c.bodyObject();
            String current = body.has("current_password") ? body.get("current_password").getAsString() : body.get("old_password").getAsString();
            if (current.isEmpty() || body.get("new_password").getAsString().isEmpty()) {
                throw new HttpError(400, "invalid_request", "Enter your current password and a new password");
            }
            if (!self.get("password").getAsString().equals(current)) {
                throw new HttpError(400, "invalid_password", "The current password is wrong");
            }
            self.addProperty("password", body.get("new_password").getAsString());
            return tokenAnswer(me, host).get(0).getAsJsonObject().get("token");
        }
        if (c.is("POST", "api/v1/me/export")) {
            self.addProperty("export_requested", java.time.Instant.now().toString());
            return null;
        }
        if (c.is("POST", "api/v1/me/logout")) {
            accessTokens.values().removeIf(id -> id == me);
            refreshTokens.values().removeIf(id -> id == me);
            return null;
        }
        if (c.is("POST", "api/v1/me/facebook")) {
            self.add("facebook", c.bodyObject());
            return null;
        }
        if (c.is("GET", "api/v1/focus-areas")) {
            JsonArray out = new JsonArray();
            String gender = c.query.get("gender");
            for (JsonElement e : list("focus_areas")) {
                JsonElement g = e.getAsJsonObject().get("gender");
                if (gender == null || g.isJsonNull() || g.getAsString().equals(gender)) {
                    out.add(e);
                }
            }
            return results(out);
        }
        if (c.is("GET", "api/v1/users/search")) {
            String q = c.query.getOrDefault("q", "").toLowerCase();
            JsonArray out = new JsonArray();
            for (JsonElement e : list("users")) {
                JsonObject p = profile(e.getAsJsonObject());
                if (p.get("id").getAsLong() != me && !p.get("is_hidden").getAsBoolean()
                        && (p.get("username").getAsString().toLowerCase().contains(q)
                        || p.get("display_name").getAsString().toLowerCase().contains(q))) {
                    JsonObject result = new JsonObject();
                    result.add("id", p.get("id"));
                    result.add("username", p.get("username"));
                    result.add("display_name", p.get("display_name"));
                    result.add("large_avatar_url", JsonNull.INSTANCE);
                    out.add(result);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("results", out);
            answer.add("next", JsonNull.INSTANCE);
            return answer;
        }
        if (c.is("GET", "api/v1/users/([^/]+)")) {
            JsonObject p = profile(userByName(c.p(1))).deepCopy();
            p.remove("email");
            JsonObject relation = follow(me, p.get("id").getAsLong());
            JsonObject back = follow(p.get("id").getAsLong(), me);
            p.addProperty("is_following", relation != null && relation.get("accepted").getAsBoolean());
            p.addProperty("is_following_pending", relation != null && !relation.get("accepted").getAsBoolean());
            p.addProperty("is_follower", back != null && back.get("accepted").getAsBoolean());
            p.addProperty("is_follower_pending", back != null && !back.get("accepted").getAsBoolean());
            return p;
        }
        if (c.is("GET", "api/v1/relations/(followers|following|requests)")) {
            // followers and requests: who follows me (accepted or not); following: whom I follow (accepted).
            boolean mine = c.p(1).equals("following");
            boolean accepted = !c.p(1).equals("requests");
            JsonArray all = new JsonArray();
            for (JsonElement e : list("follows")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get(mine ? "follower" : "followed").getAsLong() == me && o.get("accepted").getAsBoolean() == accepted) {
                    JsonObject p = profile(user(o.get(mine ? "followed" : "follower").getAsLong()));
                    JsonObject result = new JsonObject();
                    result.add("id", p.get("id"));
                    result.add("username", p.get("username"));
                    result.add("display_name", p.get("display_name"));
                    result.add("large_avatar_url", JsonNull.INSTANCE);
                    all.add(result);
                }
            }
            int pageSize = 20;
            int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
                out.add(all.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("results", out);
            answer.add("next", all.size() > page * pageSize ? new com.google.gson.JsonPrimitive("api/v1/relations/" + c.p(1) + "?page=" + (page + 1)) : JsonNull.INSTANCE);
            return answer;
        }
        if (c.is("POST", "api/v1/relations/following/(\\d+)")) {
            long other = Long.parseLong(c.p(1));
            user(other);
            if (follow(me, other) == null) {
                JsonObject relation = new JsonObject();
                relation.addProperty("follower", me);
                relation.addProperty("followed", other);
                relation.addProperty("accepted", false);
                list("follows").add(relation);
            }
            return null;
        }
        if (c.is("DELETE", "api/v1/relations/following/(\\d+)")) {
            removeFollow(me, Long.parseLong(c.p(1)));
            return null;
        }
        if (c.is("POST", "api/v1/relations/requests/(\\d+)/accept")) {
            JsonObject relation = follow(Long.parseLong(c.p(1)), me);
            if (relation == null) {
                throw new HttpError(404, "not_found", "No follow request from " + c.p(1));
            }
            relation.addProperty("accepted", true);
            return null;
        }
        if (c.is("DELETE", "api/v1/relations/requests/(\\d+)")) {
            removeFollow(Long.parseLong(c.p(1)), me);
            return null;
        }
        if (c.is("DELETE", "api/v1/relations/followers/(\\d+)")) {
            removeFollow(Long.parseLong(c.p(1)), me);
            return null;
        }

        // walls, posts, comments and likes
        if (c.is("POST", "api/v2/posts/([^/]+)/likes")) {
            // The challenge posts send this one call to like and to unlike (PostEvent.ToggleLike): it toggles.
            setLike(c.p(1), me, !find("posts", "id", c.p(1), "Post").getAsJsonArray("likes").contains(new com.google.gson.JsonPrimitive(me)));
            return null;
        }
        if (c.is("POST", "api/v1/posts/([^/]+)/likes")) {
            setLike(c.p(1), me, true);
            return null;
        }
        if (c.is("DELETE", "api/v1/posts/([^/]+)/likes")) {
            setLike(c.p(1), me, false);
            return null;
        }
        if (c.is("GET", "api/v2/posts/([^/]+)/likes")) {
            JsonArray out = new JsonArray();
            for (JsonElement id : find("posts", "id", c.p(1), "Post").getAsJsonArray("likes")) {
                out.add(userView(id.getAsLong()));
            }
            return paged(out);
        }
        if (c.is("DELETE", "api/v[12]/(?:posts|comments)/([^/]+)")) {
            deletePost(c.p(1), me);
            return null;
        }
        if (c.is("POST", "api/v2/posts/([^/]+)/report")) {
            JsonObject post = find("posts", "id", c.p(1), "Post");
            post.add("report", c.bodyObject());
            return null;
        }
        if (c.is("POST", "api/v1/walls/([^/]+)/([^/]+)/posts")) {
            JsonObject body = c.bodyObject();
            JsonObject post = new JsonObject();
            post.addProperty("id", "post-" + nextId++);
            post.addProperty("wall_type", c.p(1).toLowerCase());
            post.addProperty("wall_id", c.p(2));
            post.addProperty("author_id", me);
            merge(post, body);
            post.addProperty("date_created", java.time.Instant.now().toString());
            post.add("likes", new JsonArray());
            if (!post.has("parent_id")) {
                post.add("parent_id", JsonNull.INSTANCE);
            }
            list("posts").add(post);
            return postView(post, me);
        }
        if (c.is("GET", "api/v1/walls/([^/]+)/([^/]+)/posts")) {
            // Newest first; before asks for the posts older than that post.
            String before = c.query.get("before");
            String beforeDate = before == null ? null : find("posts", "id", before, "Post").get("date_created").getAsString();
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement e : posts(c.p(1).toLowerCase(), c.p(2), me)) {
                if (beforeDate == null || e.getAsJsonObject().get("date_created").getAsString().compareTo(beforeDate) < 0) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort((a, b) -> b.get("date_created").getAsString().compareTo(a.get("date_created").getAsString()));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return results(out);
        }
        if (c.is("GET", "api/v2/challenges/([^/]+)/posts")) {
            find("challenges", "id", c.p(1), "Challenge");
            return paged(posts("challenge", c.p(1), me));
        }
        if (c.is("GET", "api/v1/posts/([^/]+)/comments")) {
            find("posts", "id", c.p(1), "Post");
            return results(posts(null, c.p(1), me));
        }
        if (c.is("POST", "api/v1/posts/([^/]+)/comments")) {
            // A wall post's comment: a post of the same wall under it.
            JsonObject parent = find("posts", "id", c.p(1), "Post");
            JsonObject post = new JsonObject();
            post.addProperty("id", "post-" + nextId++);
            post.add("wall_type", parent.get("wall_type"));
            post.add("wall_id", parent.get("wall_id"));
            post.addProperty("author_id", me);
            post.add("content", c.bodyObject().get("content"));
            post.addProperty("date_created", java.time.Instant.now().toString());
            post.add("likes", new JsonArray());
            post.addProperty("parent_id", c.p(1));
            list("posts").add(post);
            return postView(post, me);
        }
        if (c.is("GET", "api/v2/posts/([^/]+)/comments")) {
            find("posts", "id", c.p(1), "Post");
            return paged(posts(null, c.p(1), me));
        }

        // challenges, teams, participants and leaderboards
        if (c.is("GET", "api/v2/challenges")) {
            int page = c.query.containsKey("page") ? Integer.parseInt(c.query.get("page")) : 1;
            int size = Integer.parseInt(c.query.getOrDefault("page_size", "20"));
            // The active list: the challenges not ended yet (the ended ones are the history's).
            JsonArray all = new JsonArray();
            for (JsonElement e : list("challenges")) {
                JsonObject view = challengeView(e.getAsJsonObject(), me);
                if (!view.get("is_completed").getAsBoolean()) {
                    all.add(view);
                }
            }
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                out.add(all.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("challenges", out);
            JsonObject paging = new JsonObject();
            paging.addProperty("page", page);
            paging.addProperty("has_more", page * size < all.size());
            answer.add("paging", paging);
            return answer;
        }
        if (c.is("GET", "api/v2/challenges/history")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("challenges")) {
                JsonObject view = challengeView(e.getAsJsonObject(), me);
                // The ended challenges the user took part in.
                if (view.get("is_completed").getAsBoolean() && view.get("is_joined").getAsBoolean()) {
                    out.add(view);
                }
            }
            JsonObject answer = paged(out);
            answer.add("challenges", answer.remove("items"));
            return answer;
        }
        if (c.is("GET", "api/v2/challenges/([^/]+)")) {
            return challengeView(find("challenges", "id", c.p(1), "Challenge"), me);
        }
        if (c.is("POST", "api/v[12]/(?:competitions|challenges)/([^/]+)/leave")) {
            JsonArray participants = find("challenges", "id", c.p(1), "Challenge").getAsJsonArray("participants");
            for (int i = participants.size() - 1; i >= 0; i--) {
                if (participants.get(i).getAsJsonObject().get("user_id").getAsLong() == me) {
                    participants.remove(i);
                }
            }
            return null;
        }
        if (c.is("POST", "api/v2/(challenges|posts)/([^/]+)/(posts|comments)")) {
            boolean comment = c.p(1).equals("posts");
            if (comment) {
                find("posts", "id", c.p(2), "Post");
            } else {
                find("challenges", "id", c.p(2), "Challenge");
            }
            JsonObject body = c.bodyObject();
            JsonObject post = new JsonObject();
            post.addProperty("id", "post-" + nextId++);
            post.addProperty("wall_type", "challenge");
            post.addProperty("wall_id", comment ? find("posts", "id", c.p(2), "Post").get("wall_id").getAsString() : c.p(2));
            post.addProperty("author_id", me);
            post.add("content", body.get("content"));
            // The files uploaded for it (api/v2/files), as the post or comment names them.
            post.add("attachments", body.has("attachments") ? body.get("attachments") : new JsonArray());
            // Everyone's or its team's (the author's team in the challenge), as the post editor chose.
            post.add("visibility", body.get("visibility"));
            post.add("team_id", teamOf(post.get("wall_id").getAsString(), me));
            post.addProperty("date_created", java.time.Instant.now().toString());
            post.add("likes", new JsonArray());
            post.add("parent_id", comment ? new com.google.gson.JsonPrimitive(c.p(2)) : JsonNull.INSTANCE);
            list("posts").add(post);
            return paged(comment ? posts(null, c.p(2), me) : posts("challenge", c.p(2), me));
        }
        if (c.is("GET", "api/v1/rounds/([^/]+)/teams/leaderboard")) {
            JsonObject challenge = find("challenges", "round_id", c.p(1), "Round");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement team : challenge.getAsJsonArray("teams")) {
                JsonObject t = team.getAsJsonObject();
                double total = 0;
                for (JsonElement p : challenge.getAsJsonArray("participants")) {
                    JsonElement tid = p.getAsJsonObject().get("team_id");
                    if (!tid.isJsonNull() && tid.getAsLong() == t.get("id").getAsLong()) {
                        total += p.getAsJsonObject().get("score").getAsDouble();
                    }
                }
                JsonObject entry = new JsonObject();
                entry.add("team", teamView(challenge, t));
                entry.addProperty("value", total);
                entry.addProperty("avg_score", total);
                entry.add("units", challenge.get("activity"));
                rows.add(entry);
            }
            rows.sort((a, b) -> Double.compare(b.get("value").getAsDouble(), a.get("value").getAsDouble()));
            JsonArray out = new JsonArray();
            for (JsonObject row : rows) {
                row.addProperty("position", out.size() + 1);
                out.add(row);
            }
            return out;
        }
        if (c.is("GET", "api/v1/competitions")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("challenges")) {
                out.add(route(new Call(c, "api/v1/competitions/" + e.getAsJsonObject().get("id").getAsString()), exchange));
            }
            return results(out);
        }
        if (c.is("GET", "api/v1/competitions/([^/]+)")) {
            JsonObject challenge = find("challenges", "id", c.p(1), "Challenge");
            JsonObject view = challengeView(challenge, me);
            JsonObject competition = new JsonObject();
            competition.addProperty("id", challenge.get("id").getAsString());
            competition.add("name", challenge.getAsJsonObject("content").get("title"));
            competition.add("type", challenge.get("type"));
            competition.add("description_formatted", challenge.getAsJsonObject("content").get("description"));
            competition.add("start_date", challenge.get("start_date"));
            competition.add("end_date", challenge.get("end_date"));
            competition.add("joined", view.get("is_joined"));
            competition.addProperty("participants_count", challenge.getAsJsonArray("participants").size());
            competition.add("image", challenge.getAsJsonObject("content").get("badge_src"));
            competition.add("metric", challenge.get("metric"));
            competition.add("dataformat", challenge.get("activity"));
            JsonObject round = new JsonObject();
            round.add("id", challenge.get("round_id"));
            competition.add("current_round", round);
            competition.add("tracker", challenge.get("tracker"));
            if (challenge.has("tracker")) {
                boolean connected = find("trackers", "id", challenge.get("tracker").getAsString(), "Tracker").get("connected").getAsBoolean();
                competition.addProperty("tracker_sync_status", connected ? "connected" : "disconnected");
            }
            // The user's team: its total and its place among the teams by their totals.
            String myTeam = null;
            for (JsonElement p : challenge.getAsJsonArray("participants")) {
                JsonObject o = p.getAsJsonObject();
                if (o.get("user_id").getAsLong() == me && !o.get("team_id").isJsonNull()) {
                    myTeam = o.get("team_id").getAsString();
                }
            }
            java.util.Map<String, Double> totals = new java.util.HashMap<>();
            for (JsonElement t : challenge.getAsJsonArray("teams")) {
                totals.put(t.getAsJsonObject().get("id").getAsString(), 0.0);
            }
            for (JsonElement p : challenge.getAsJsonArray("participants")) {
                JsonElement tid = p.getAsJsonObject().get("team_id");
                if (!tid.isJsonNull()) {
                    totals.merge(tid.getAsString(), p.getAsJsonObject().get("score").getAsDouble(), Double::sum);
                }
            }
            if (myTeam == null) {
                competition.add("team_score", JsonNull.INSTANCE);
                competition.addProperty("progress_label", view.get("is_joined").getAsBoolean() ? "Not in a team yet" : "");
            } else {
                double mine = totals.get(myTeam);
                long place = 1 + totals.values().stream().filter(v -> v > mine).count();
                JsonObject score = new JsonObject();
                score.add("team", teamView(challenge, find2(challenge.getAsJsonArray("teams"), myTeam, "Team")));
                score.addProperty("value", mine);
                score.add("units", challenge.get("activity"));
                score.add("metric_unit", JsonNull.INSTANCE);
                competition.add("team_score", score);
                competition.addProperty("progress_label", "Place " + place + " of " + totals.size() + " teams");
            }
            return competition;
        }
        if (c.is("POST", "api/v[12]/(?:competitions|challenges)/([^/]+)/join")) {
            return join(find("challenges", "id", c.p(1), "Challenge"), me, null);
        }
        if (c.is("POST", "api/v[12]/challenges/([^/]+)/teams/([^/]+)/join")) {
            return join(find("challenges", "id", c.p(1), "Challenge"), me, c.p(2));
        }
        if (c.is("GET", "api/v2/challenges/([^/]+)/participants")) {
            JsonObject challenge = find("challenges", "id", c.p(1), "Challenge");
            return paged(participants(challenge, null, c.query.get("sort_by"), c.query.get("order_by")));
        }
        if (c.is("GET", "api/v2/challenges/([^/]+)/teams/([^/]+)/participants")) {
            JsonObject challenge = find("challenges", "id", c.p(1), "Challenge");
            find2(challenge.getAsJsonArray("teams"), c.p(2), "Team");
            return paged(participants(challenge, c.p(2), null, null));
        }
        if (c.is("GET", "api/v1/rounds/([^/]+)(?:/teams/([^/]+))?/leaderboard")) {
            JsonObject challenge = find("challenges", "round_id", c.p(1), "Round");
            JsonArray rows = new JsonArray();
            for (JsonElement p : participants(challenge, c.p(2), null, null)) {
                JsonObject o = p.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.add("position", o.get("rank"));
                entry.add("user", o.get("user"));
                JsonElement team = o.get("team_id");
                entry.add("team", team.isJsonNull() ? JsonNull.INSTANCE : teamView(challenge, find2(challenge.getAsJsonArray("teams"), team.getAsString(), "Team")));
                entry.add("value", o.get("score"));
                entry.add("avg_score", o.get("score"));
                entry.add("units", challenge.get("activity"));
                rows.add(entry);
            }
            JsonObject board = new JsonObject();
            board.add("results", rows);
            board.addProperty("current_page", c.query.containsKey("page") ? Integer.parseInt(c.query.get("page")) : 1);
            board.add("next_page", JsonNull.INSTANCE);
            board.add("previous_page", JsonNull.INSTANCE);
            return board;
        }

        // action plans, habits and tasks
        if (c.is("POST", "api/v1/habits/([^/]+)/done") || c.is("DELETE", "api/v1/habits/([^/]+)/done")) {
            habit(c.p(1)).addProperty("done", c.method.equals("POST"));
            return null;
        }
        if (c.is("POST", "api/v1/habits/selection")) {
            for (JsonElement id : c.bodyObject().getAsJsonArray("habit_ids")) {
                habit(id.getAsString()).addProperty("selected", true);
            }
            return null;
        }
        if (c.is("PUT", "api/v1/action-plans/([^/]+)/habits/order")) {
            // The two habits swap places in the plan: the started one's progress passes to the other, which starts
            // afresh (with no recommendation); the started one is no longer started. The habit change names the habit
            // taking the place new_habit_id, the unlock (HabitUnlockClickListener) old_habit_id.
            JsonObject plan = find("action_plans", "id", c.p(1), "Action plan");
            JsonArray habits = plan.getAsJsonArray("habits");
            JsonObject body = c.bodyObject();
            JsonObject a = find2(habits, body.get("old_habit_id").getAsString(), "Habit");
            JsonObject b = find2(habits, body.get("new_habit_id").getAsString(), "Habit");
            int i = indexOf(habits, a);
            habits.set(indexOf(habits, b), a);
            habits.set(i, b);
            for (JsonElement hp : plan.getAsJsonObject("progress").getAsJsonArray("habits")) {
                String started = hp.getAsJsonObject().get("habit_id").getAsString();
                if (started.equals(a.get("id").getAsString()) || started.equals(b.get("id").getAsString())) {
                    hp.getAsJsonObject().add("habit_id", started.equals(a.get("id").getAsString()) ? b.get("id") : a.get("id"));
                    hp.getAsJsonObject().addProperty("date_started", java.time.LocalDate.now().toString());
                    hp.getAsJsonObject().add("completed_tasks", new JsonArray());
                    hp.getAsJsonObject().remove("recommended_habit_ids");
                }
            }
            return null;
        }
        if (c.is("POST", "api/v1/action-plans/([^/]+)/dismiss")) {
            JsonObject body = c.bodyObject();
            habit(body.get("habit_id").getAsString()).addProperty("dismissed", true);
            // The habit's recommendation is dismissed: its progress in the plan no longer offers one.
            for (JsonElement hp : find("action_plans", "id", c.p(1), "Action plan").getAsJsonObject("progress").getAsJsonArray("habits")) {
                if (hp.getAsJsonObject().get("habit_id").getAsString().equals(body.get("habit_id").getAsString())) {
                    hp.getAsJsonObject().remove("recommended_habit_ids");
                }
            }
            return null;
        }
        if (c.is("POST", "api/v1/action-plans/enroll")) {
            com.google.gson.JsonPrimitive mine = new com.google.gson.JsonPrimitive(me);
            for (JsonElement plan : list("action_plans")) {
                JsonArray enrolled = plan.getAsJsonObject().getAsJsonArray("enrolled_users");
                if (!enrolled.contains(mine)) {
                    enrolled.add(mine);
                }
            }
            return results(list("action_plans"));
        }
        if (c.is("GET", "api/v1/action-plans")) {
            return results(enrolledPlans(me));
        }
        if (c.is("DELETE", "api/v1/action-plans/([^/]+)")) {
            JsonObject plan = find("action_plans", "id", c.p(1), "Action plan");
            plan.getAsJsonArray("enrolled_users").remove(new com.google.gson.JsonPrimitive(me));
            // Leaving drops the plan's progress: its tasks go, its habits are as first offered, started afresh.
            for (JsonElement hp : plan.getAsJsonObject("progress").getAsJsonArray("habits")) {
                for (JsonElement task : hp.getAsJsonObject().getAsJsonArray("completed_tasks")) {
                    list("tasks").remove(task);
                }
            }
            JsonObject first = find2(firstPlans, c.p(1), "Action plan");
            plan.add("habits", first.get("habits").deepCopy());
            JsonObject progress = first.getAsJsonObject("progress").deepCopy();
            progress.addProperty("date_joined", java.time.Instant.now().toString());
            for (JsonElement hp : progress.getAsJsonArray("habits")) {
                hp.getAsJsonObject().addProperty("date_started", java.time.LocalDate.now().toString());
                hp.getAsJsonObject().add("completed_tasks", new JsonArray());
            }
            plan.add("progress", progress);
            return null;
        }
        if (c.is("GET", "api/v2/journey-plans")) {
            // Each plan the user is enrolled in, with its habits as the journey's behaviours.
            JsonArray out = new JsonArray();
            for (JsonElement plan : enrolledPlans(me)) {
                JsonObject journey = plan.getAsJsonObject().deepCopy();
                journey.add("behaviours", journey.get("habits"));
                out.add(journey);
            }
            return results(out);
        }
        if (c.is("POST", "api/v1/tasks")) {
            JsonObject body = c.bodyObject();
            find("action_plans", "id", body.get("action_plan_id").getAsString(), "Action plan");
            habit(body.get("habit_id").getAsString()).getAsJsonArray("completed_dates").add(body.get("date"));
            // The check-off is a task of the habit's progress in the plan.
            JsonObject task = new JsonObject();
            task.addProperty("id", nextId++);
            task.add("habit_id", body.get("habit_id"));
            task.add("date", body.get("date"));
            task.addProperty("manual", false);
            list("tasks").add(task);
            JsonObject plan = find("action_plans", "id", body.get("action_plan_id").getAsString(), "Action plan");
            for (JsonElement hp : plan.getAsJsonObject("progress").getAsJsonArray("habits")) {
                if (hp.getAsJsonObject().get("habit_id").getAsString().equals(body.get("habit_id").getAsString())) {
                    hp.getAsJsonObject().getAsJsonArray("completed_tasks").add(task);
                }
            }
            return null;
        }
        if (c.is("DELETE", "api/v1/tasks/([^/]+)")) {
            JsonObject task = find("tasks", "id", c.p(1), "Task");
            list("tasks").remove(task);
            // The check-off leaves the habit's progress and its completed dates.
            for (JsonElement plan : list("action_plans")) {
                for (JsonElement hp : plan.getAsJsonObject().getAsJsonObject("progress").getAsJsonArray("habits")) {
                    hp.getAsJsonObject().getAsJsonArray("completed_tasks").remove(task);
                }
            }
            if (task.has("date")) {
                habit(task.get("habit_id").getAsString()).getAsJsonArray("completed_dates").remove(task.get("date"));
            }
            return null;
        }

        // progress widgets, goals and weekly targets
        if (c.is("GET", "api/v1/progress/([^/]+)/history")) {
            JsonObject widget = find("widgets", "id", c.p(1), "Widget");
            JsonObject logData = new JsonObject();
            logData.add("title", widget.get("annotation"));
            logData.add("units_id", widget.get("units_id"));
            JsonArray points = new JsonArray();
            for (JsonElement e : widget.getAsJsonArray("time_points")) {
                JsonObject tp = e.getAsJsonObject();
                JsonObject point = new JsonObject();
                point.add("id", tp.get("id"));
                point.add("dataformat_id", widget.get("dataformat_id"));
                point.add("value", tp.get("value"));
                point.add("timestamp", tp.get("timestamp"));
                point.add("tracker", tp.get("tracker"));
                points.add(point);
            }
            JsonObject history = new JsonObject();
            history.add("log_data", logData);
            history.add("data_points", points);
            return history;
        }
        if (c.is("GET", "api/v1/progress/([^/]+)")) {
            JsonObject widget = find("widgets", "id", c.p(1), "Widget");
            JsonObject progress = new JsonObject();
            progress.add("time_points", widget.get("time_points"));
            progress.add("goal_value", widget.get("goal_value"));
            return progress;
        }
        if (c.is("GET", "api/v1/widgets")) {
            JsonArray widgets = new JsonArray();
            for (JsonElement w : list("widgets")) {
                JsonObject widget = w.getAsJsonObject().deepCopy();
                widget.remove("time_points");
                widgets.add(widget);
            }
            JsonObject answer = new JsonObject();
            answer.add("widgets", widgets);
            return answer;
        }
        if (c.is("GET", "api/v1/widgets/([^/]+)")) {
            try {
                find("widgets", "id", c.p(1), "Widget");
            } catch (HttpError notOnTab) {
                // The app adds a widget target's widget by asking for it: it is put on the user's tab.
                JsonObject offered = state.getAsJsonObject("target_widgets").getAsJsonObject(c.p(1));
                if (offered == null) throw notOnTab;
                list("widgets").add(offered.deepCopy());
            }
            JsonObject widget = find("widgets", "id", c.p(1), "Widget").deepCopy();
            widget.remove("time_points");
            return widget;
        }
        if (c.is("DELETE", "api/v1/widgets/([^/]+)")) {
            list("widgets").remove(find("widgets", "id", c.p(1), "Widget"));
            return null;
        }
        if (c.is("PUT", "api/v1/progress/([^/]+)/goal")) {
            find("widgets", "id", c.p(1), "Widget").add("goal_value", c.bodyObject().get("value"));
            return null;
        }
        if (c.is("DELETE", "api/v1/data/([^/]+)")) {
            for (JsonElement w : list("widgets")) {
                JsonArray points = w.getAsJsonObject().getAsJsonArray("time_points");
                for (int i = points.size() - 1; i >= 0; i--) {
                    JsonElement id = points.get(i).getAsJsonObject().get("id");
                    if (id != null && id.getAsString().equals(c.p(1))) {
                        points.remove(i);
                        // The widget's current value is its latest remaining point's (its start value with none left).
                        JsonObject widget = w.getAsJsonObject();
                        widget.add("current_value", widget.get("start_value"));
                        java.time.Instant latest = java.time.Instant.MIN;
                        for (JsonElement p : points) {
                            java.time.Instant at = java.time.OffsetDateTime.parse(p.getAsJsonObject().get("timestamp").getAsString()).toInstant();
                            if (at.isAfter(latest)) {
                                latest = at;
                                widget.add("current_value", p.getAsJsonObject().get("value"));
                            }
                        }
                        return null;
                    }
                }
            }
            throw new HttpError(404, "not_found", "Data point " + c.p(1) + " not found");
        }
        if (c.is("GET", "api/v1/goals/potential")) {
            JsonElement targets = state.getAsJsonObject("potential_targets").get(c.query.getOrDefault("type", ""));
            JsonObject index = new JsonObject();
            index.add("question_list", targets == null ? new JsonArray() : targets);
            return index;
        }
        if (c.is("GET", "api/v1/weekly-target")) {
            // The week's minutes are those of its days.
            JsonObject target = state.getAsJsonObject("weekly_target");
            int minutes = 0;
            for (JsonElement day : target.getAsJsonArray("days")) {
                minutes += day.getAsJsonObject().get("minutes").getAsInt();
            }
            target.getAsJsonObject("weekly_progress").addProperty("minutes", minutes);
            return target;
        }
        if (c.is("GET", "api/v1/weekly-target/history")) {
            JsonObject history = new JsonObject();
            history.add("weekly_goal", state.getAsJsonObject("weekly_target").get("weekly_goal"));
            // The past weeks, then the current one (Monday to Sunday): its minutes are the weekly target's days of that week.
            JsonArray weeks = list("weekly_history").deepCopy();
            java.time.LocalDate start = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY);
            int minutes = 0;
            for (JsonElement day : state.getAsJsonObject("weekly_target").getAsJsonArray("days")) {
                java.time.LocalDate date = java.time.LocalDate.parse(day.getAsJsonObject().get("date").getAsString());
                if (!date.isBefore(start) && date.isBefore(start.plusDays(7))) {
                    minutes += day.getAsJsonObject().get("minutes").getAsInt();
                }
            }
            JsonObject current = new JsonObject();
            current.addProperty("minutes", minutes);
            current.addProperty("weekly_goal", Integer.parseInt(state.getAsJsonObject("weekly_target").get("weekly_goal").getAsString()));
            current.addProperty("week_start_day", start.toString());
            current.addProperty("week_end_day", start.plusDays(6).toString());
            current.add("activities", new JsonArray());
            weeks.add(current);
            history.add("weekly_history", weeks);
            return history;
        }
        if (c.is("PUT", "api/v1/weekly-target")) {
            JsonObject target = state.getAsJsonObject("weekly_target");
            int minutes = c.bodyObject().get("active_minutes").getAsInt();
            if (minutes <= 0) {
                throw new HttpError(400, "invalid_target", "The weekly target must be above zero");
            }
            target.addProperty("weekly_goal", String.valueOf(minutes));
            target.addProperty("daily_goal", String.valueOf(Math.round(minutes / 7.0)));
            target.getAsJsonObject("weekly_progress").addProperty("goal_value", (double) minutes);
            JsonObject changed = new JsonObject();
            changed.addProperty("active_minutes", minutes);
            return changed;
        }

        // trackers
        if (c.is("GET", "api/v1/trackers")) {
            JsonObject answer = new JsonObject();
            answer.add("trackers", list("trackers"));
            return answer;
        }
        if (c.is("DELETE", "api/v1/trackers/([^/]+)")) {
            // Disconnecting drops the connection; the tracker stays on offer.
            JsonObject tracker = find("trackers", "id", c.p(1), "Tracker");
            tracker.addProperty("connected", false);
            tracker.remove("last_sync");
            return null;
        }
        if (c.is("DELETE", "api/v1/trackers/([^/]+)/data")) {
            find("trackers", "id", c.p(1), "Tracker").add("data", new JsonArray());
            return null;
        }
        if (c.is("POST", "api/v1/trackers/manual_input/data")) {
            // Values logged by hand join the time points of the widget of their data format.
            for (JsonElement e : c.body.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                for (JsonElement w : list("widgets")) {
                    if (w.getAsJsonObject().get("dataformat_id").getAsString().equals(in.get("dataformat").getAsString())) {
                        JsonObject tp = new JsonObject();
                        tp.addProperty("id", "dp-manual-" + nextId++);
                        tp.addProperty("date", in.get("timestamp").getAsString().substring(0, 10));
                        tp.add("timestamp", in.get("timestamp"));
                        tp.addProperty("value", Double.parseDouble(in.getAsJsonObject("metrics").get("value").getAsString()));
                        tp.addProperty("tracker", "manual_input");
                        w.getAsJsonObject().getAsJsonArray("time_points").add(tp);
                        w.getAsJsonObject().add("current_value", tp.get("value"));
                    }
                }
            }
            return null;
        }
        if (c.is("POST", "api/v1/trackers/([^/]+)/data")) {
            JsonArray data = find("trackers", "id", c.p(1), "Tracker").getAsJsonArray("data");
            if (!c.body.isJsonArray()) {
                throw new HttpError(400, "invalid_request", "A list of data points is required");
            }
            data.addAll(c.body.getAsJsonArray());
            // Data arriving from a tracker connects it and stamps its last sync.
            JsonObject tracker = find("trackers", "id", c.p(1), "Tracker");
            tracker.addProperty("connected", true);
            tracker.addProperty("last_sync", java.time.Instant.now().toString());
            return null;
        }
        if (c.is("POST", "api/v1/trackers/([^/]+)/auth")) {
            // The tracker's sign-in page (served below), which sends the browser back to the app's tracker link.
            String id = find("trackers", "id", c.p(1), "Tracker").get("id").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("auth_url", url() + "trackers/" + id + "/connect?redirect_uri="
                    + java.net.URLEncoder.encode(TRACKER_RETURN + "success/?id=" + id, StandardCharsets.UTF_8));
            return answer;
        }

        // rewards, assessments, content and timeline
        if (c.is("GET", "api/v1/rewards/points")) {
            return state.getAsJsonObject("rewards").get("points");
        }
        if (c.is("GET", "api/v1/rewards/metadata")) {
            return state.getAsJsonObject("rewards").get("metadata");
        }
        if (c.is("GET", "api/v1/assessments/([^/]+)/([^/]+)/results")) {
            JsonObject assessment = find("assessments", "id", c.p(2), "Assessment");
            if (!assessment.get("submitted").getAsBoolean()) {
                throw new HttpError(400, "not_submitted", "The assessment has not been submitted");
            }
            JsonArray factors = new JsonArray();
            for (JsonElement q : assessment.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                JsonElement answer = assessment.getAsJsonObject("answers").get(question.get("id").getAsString());
                if (answer != null && answer.isJsonArray()) {
                    answer = answer.getAsJsonArray().size() == 0 ? null : answer.getAsJsonArray().get(0);
                }
                JsonArray choices = new JsonArray();
                for (JsonElement choice : question.getAsJsonArray("choices")) {
                    choices.add(choice.getAsJsonObject().get("value"));
                }
                JsonObject factor = new JsonObject();
                factor.add("title", question.get("title"));
                JsonArray answers = new JsonArray();
                if (answer != null) {
                    answers.add(answer);
                }
                factor.add("answers", answers);
                factor.add("caveats", new JsonArray());
                int index = answer == null ? 0 : Math.max(0, choices.contains(answer) ? indexOf(choices, answer) : 0);
                factor.addProperty("risk_value", choices.size() < 2 ? 0f : (float) index / (choices.size() - 1));
                factors.add(factor);
            }
            JsonObject results = new JsonObject();
            results.add("factors", factors);
            return results;
        }
        if (c.is("POST", "api/v1/analytics/events")) {
            if (!c.body.isJsonArray()) {
                throw new HttpError(400, "invalid_request", "A list of events is required");
            }
            list("analytics_events").addAll(c.body.getAsJsonArray());
            return null;
        }
        if (c.is("GET", "api/v1/assessments/([^/]+)(?:/answers)?")) {
            return find("assessments", "id", c.p(1), "Assessment");
        }
        if (c.is("PUT", "api/v1/assessments/([^/]+)/answers")) {
            // One answer: {"question_id": ..., "value": [...]}, kept under its question.
            JsonObject answer = c.bodyObject();
            find("assessments", "id", c.p(1), "Assessment").getAsJsonObject("answers")
                    .add(answer.get("question_id").getAsString(), answer.get("value"));
            return null;
        }
        if (c.is("POST", "api/v1/assessments/([^/]+)/submit")) {
            // Every answer still asked, as a list of the same objects.
            JsonObject assessment = find("assessments", "id", c.p(1), "Assessment");
            if (!c.body.isJsonArray()) {
                throw new HttpError(400, "invalid_request", "A list of answers is required");
            }
            for (JsonElement a : c.body.getAsJsonArray()) {
                JsonObject answer = a.getAsJsonObject();
                assessment.getAsJsonObject("answers").add(answer.get("question_id").getAsString(), answer.get("value"));
            }
            assessment.addProperty("submitted", true);
            return null;
        }
        if (c.is("GET", "api/v1/articles/([^/]+)")) {
            return article(find("articles", "id", c.p(1), "Article"));
        }
        if (c.is("GET", "api/(?:v2/discover/topics|v1/topics)")) {
            return results(list("topics"));
        }
        if (c.is("GET", "api/(?:v2/discover/articles|v1/articles)")) {
            String topic = c.query.get("topic");
            JsonArray out = new JsonArray();
            for (JsonElement e : list("articles")) {
                if (topic == null || e.getAsJsonObject().get("topic_id").getAsString().equals(topic)) {
                    out.add(article(e.getAsJsonObject()));
                }
            }
            return results(out);
        }
        if (c.is("GET", "api/v1/rewards")) {
            JsonObject answer = new JsonObject();
            answer.add("rewards", state.getAsJsonObject("rewards").get("items"));
            return answer;
        }
        if (c.is("POST", "api/v1/rewards/([^/]+)/redeem")) {
            JsonObject rewards = state.getAsJsonObject("rewards");
            JsonObject item = find2(rewards.getAsJsonArray("items"), c.p(1), "Reward");
            JsonObject points = rewards.getAsJsonObject("points");
            long cost = item.get("points_cost").getAsLong();
            if (!item.get("stock_available").getAsBoolean()) {
                throw new HttpError(400, "out_of_stock", item.get("title").getAsString() + " is out of stock");
            }
            if (points.get("points").getAsLong() < cost) {
                throw new HttpError(400, "not_enough_points", "Not enough points for " + item.get("title").getAsString());
            }
            points.addProperty("points", points.get("points").getAsLong() - cost);
            JsonObject redeemed = new JsonObject();
            redeemed.addProperty("status", "redeemed");
            redeemed.add("title", item.get("title"));
            rewards.getAsJsonArray("redeemed").add(redeemed);
            return redeemed;
        }
        if (c.is("GET", "api/v1/timeline/sticky")) {
            // A link card's page is served here: its target is this server's absolute URL.
            JsonArray sticky = list("sticky").deepCopy();
            for (JsonElement card : sticky) {
                for (JsonElement a : card.getAsJsonObject().getAsJsonArray("actions")) {
                    JsonObject action = a.getAsJsonObject();
                    String target = action.get("target_id").getAsString();
                    if (action.get("target_type").getAsString().equals("external_link") && !target.contains("://")) {
                        action.addProperty("target_id", url() + target);
                    }
                }
            }
            return results(sticky);
        }
        if (c.is("POST", "api/v1/timeline/sticky/([^/]+)")) {
            list("sticky").remove(find("sticky", "id", c.p(1), "Sticky card"));
            return null;
        }
        if (c.is("POST", "api/v1/timeline/quiz/answer")) {
            JsonObject body = c.bodyObject();
            String quizId = body.get("quiz_id").getAsString();
            for (JsonElement e : list("timeline")) {
                JsonObject quiz = e.getAsJsonObject().getAsJsonObject("quiz_data");
                if (quiz != null && quiz.get("id").getAsString().equals(quizId)) {
                    find2(quiz.getAsJsonArray("choices"), body.get("choice_id").getAsString(), "Choice");
                    JsonObject answer = body.deepCopy();
                    answer.addProperty("user_id", me);
                    list("quiz_answers").add(answer);
                    return null;
                }
            }
            throw new HttpError(404, "not_found", "Quiz " + quizId + " not found");
        }
        if (c.is("POST", "api/v2/files")) {
            JsonObject file = new JsonObject();
            file.addProperty("type", "image");
            // An image file's info is the list of its sizes, as a post's attachments show them.
            JsonObject image = new JsonObject();
            String name = "upload-" + nextId++ + "-" + c.rawLength;
            uploads.put(name, firstPart(c.rawBody));
            image.addProperty("url", "http://" + host + "/files/" + name);
            image.addProperty("width", 0);
            image.addProperty("height", 0);
            JsonArray sizes = new JsonArray();
            sizes.add(image);
            file.addProperty("info", sizes.toString());
            return file;
        }
        if (c.is("GET", "api/v1/timeline")) {
            // Newest first, five a page; to_date asks for the cards older than that date.
            String toDate = c.query.get("to_date");
            JsonArray page = new JsonArray();
            String next = null;
            for (JsonElement e : list("timeline")) {
                String date = e.getAsJsonObject().get("date_displayed").getAsString();
                if (toDate == null || date.compareTo(toDate) < 0) {
                    if (page.size() == 5) {
                        next = page.get(4).getAsJsonObject().get("date_displayed").getAsString();
                        break;
                    }
                    JsonObject card = e.getAsJsonObject().deepCopy();
                    // A quiz's related article is a page of this server, given as an absolute URL.
                    JsonObject quiz = card.getAsJsonObject("quiz_data");
                    if (quiz != null && quiz.has("quiz_related_article")) {
                        JsonObject article = quiz.getAsJsonObject("quiz_related_article");
                        article.addProperty("url", url() + article.get("url").getAsString());
                    }
                    JsonObject channel = card.getAsJsonObject("channel_data");
                    if (channel != null) {
                        channel.add("content", article(channel.getAsJsonObject("content")));
                    }
                    page.add(card);
                }
            }
            JsonObject timeline = new JsonObject();
            timeline.add("results", page);
            // The next page is a link carrying its to_date, as the app's paging reads it.
            timeline.addProperty("next", next == null ? null : url() + "api/v1/timeline?to_date=" + URLEncoder.encode(next, StandardCharsets.UTF_8));
            return timeline;
        }
        throw new HttpError(404, "not_found", "No endpoint " + c.method + " /" + c.path);
    }

    /** An article as served: its source, the page's path here, as an absolute URL. */
    private JsonObject article(JsonObject article) {
        JsonObject served = article.deepCopy();
        served.addProperty("source", url() + article.get("source").getAsString());
        return served;
    }

    private static int indexOf(JsonArray array, JsonElement element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).equals(element)) {
                return i;
            }
        }
        return -1;
    }

    /** The action plans [userId] is enrolled in. */
    private JsonArray enrolledPlans(long userId) {
        JsonArray out = new JsonArray();
        for (JsonElement plan : list("action_plans")) {
            if (plan.getAsJsonObject().getAsJsonArray("enrolled_users").contains(new com.google.gson.JsonPrimitive(userId))) {
                out.add(plan);
            }
        }
        return out;
    }

    private JsonObject habit(String habitId) throws HttpError {
        for (JsonElement plan : list("action_plans")) {
            for (JsonElement h : plan.getAsJsonObject().getAsJsonArray("habits")) {
                if (h.getAsJsonObject().get("id").getAsString().equals(habitId)) {
                    return h.getAsJsonObject();
                }
            }
        }
        throw new HttpError(404, "not_found", "Habit " + habitId + " not found");
    }
}
