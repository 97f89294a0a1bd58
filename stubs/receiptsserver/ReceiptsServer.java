package receiptsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the receipts back end of the embedded receipts SDK, which is not to be had here: an HTTP server on this
 * machine's loopback (the SDK finds it through DefaultEnvironment's base URL, the "receipts.base_url" system property)
 * that answers the SDK's sign-in calls from clients, users, grant codes and tokens it holds in memory.
 *
 * OAuth: GET authorizationGrant (the user's Basic header) hands out a one-time code; a wrong password is refused
 * (access_error), three in a row lock the user (too_many_login_failures), a temporary password is refused
 * (password_temporary). POST accessToken (the client's Basic header) trades a code, a refresh token or the client
 * credentials for tokens; access tokens live ACCESS_SECONDS, refresh tokens REFRESH_SECONDS. GET logout ends a token,
 * PUT users/forgotpassword takes a known e-mail, GET tokenExpiry tells a token's expiry times.
 * Registration: POST users (a client token) creates a user unless the access ID is taken; GET users/usernameAvailability
 * tells whether an access ID is free; POST users/passwordStrength rates a password (one point for each of lower case,
 * upper case, digit, other character, and for a length of 8 or more: at least MIN_STRENGTH is strong);
 * PUT users/resettemppassword replaces a temporary password.
 * Session start: GET users/clientInformation (any token) tells the token's client; GET users/me (a user's token) tells
 * the user: its id (the one registration answers) and e-mail; GET users/receiptEmailAvailability tells whether no user has
 * an e-mail, PUT users/me changes the user's e-mail unless another user has it.
 * Lookups (LookupEndpoints, any token): categories, currencies, locales, home.
 * Data (ReceiptsData, a user's token): receipts, upload and status, metadata, merchants, folders, reminders, exports,
 * the user's tags, tips and counts.
 */
public final class ReceiptsServer {
    public static final long ACCESS_SECONDS = 3600;
    public static final long REFRESH_SECONDS = 30L * 24 * 3600;
    public static final int MAX_ATTEMPTS = 3;
    public static final int MIN_STRENGTH = 4;
    public static final int MAX_STRENGTH = 5;

    private static final class User {
        String password;
        boolean temporary;
        String email;
        int failedAttempts;
    }

    private static final class Token {
        final String clientKey;
        final String userId;
        final String refreshToken;
        final long accessExpiry;
        final long refreshExpiry;

        Token(String clientKey, String userId, String refreshToken, long accessExpiry, long refreshExpiry) {
            this.clientKey = clientKey;
            this.userId = userId;
            this.refreshToken = refreshToken;
            this.accessExpiry = accessExpiry;
            this.refreshExpiry = refreshExpiry;
        }
    }

    static final class Answer {
        final int status;
        final JsonObject body;
        final byte[] file;
        final String contentType;
        final String disposition;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
            this.file = null;
            this.contentType = "application/json";
            this.disposition = null;
        }

        /** A file to download. */
        Answer(int status, byte[] file, String contentType, String disposition) {
            this.status = status;
            this.body = null;
            this.file = file;
            this.contentType = contentType;
            this.disposition = disposition;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> grantCodes = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final ReceiptsData data = new ReceiptsData();
    private final LookupEndpoints lookups = new LookupEndpoints();
    private final HttpServer server;
    public final WebEndpoints web = new WebEndpoints();

    /** A port of 0 takes a free one; baseUrl() tells where the server is. */
    public ReceiptsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        web.register(server, auth -> { synchronized (this) { Token token = bearer(auth); return token != null && token.userId != null; } });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public synchronized void addClient(String apiKey, String apiSecret) {
        clients.put(apiKey, apiSecret);
    }

    public synchronized void addUser(String accessId, String password, boolean temporary, String email) {
        User user = new User();
        user.password = password;
        user.temporary = temporary;
        user.email = email;
        users.put(accessId, user);
    }

    /** Puts a receipt on the user's account (yyyy-MM-dd date, grand total, currency, merchant, the user's tags on it). */
    public synchronized void addReceipt(String accessId, String date, double grand, String currency, String merchant,
                                        String... tags) {
        data.addReceipt(accessId, date, grand, currency, merchant, tags);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonElement json = type != null && type.startsWith("multipart/") ? null
                : gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonElement.class);
        JsonObject body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        Answer answer;
        synchronized (this) {
            switch (route) {
                case "GET /authorizationGrant":
                    answer = authorizationGrant(auth, query);
                    break;
                case "POST /accessToken":
                    answer = accessToken(auth, body);
                    break;
                case "GET /logout":
                    answer = logout(auth);
                    break;
                case "PUT /users/forgotpassword":
                    answer = forgotPassword(body);
                    break;
                case "GET /tokenExpiry":
                    answer = tokenExpiry(auth, query);
                    break;
                case "POST /users":
                    answer = register(auth, body);
                    break;
                case "GET /users/usernameAvailability":
                    answer = usernameAvailability(auth, query);
                    break;
                case "POST /users/passwordStrength":
                    answer = passwordStrength(body);
                    break;
                case "GET /users/clientInformation":
                    answer = clientInformation(auth);
                    break;
                case "GET /users/me":
                    answer = currentUser(auth);
                    break;
                case "PUT /users/resettemppassword":
                    answer = resetTemporaryPassword(body);
                    break;
                case "GET /users/receiptEmailAvailability":
                    answer = emailAvailability(auth, query);
                    break;
                case "PUT /users/me":
                    answer = updateUser(auth, body);
                    break;
                default:
                    Token token = bearer(auth);
                    Answer lookup = token == null ? null : lookups.answer(route, baseUrl());
                    Answer found = lookup != null ? lookup : token == null || token.userId == null ? null
                            : data.answer(token.userId, exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query,
                                    json == null ? body : json, raw, baseUrl());
                    answer = found != null ? found : token == null ? error(401, "invalid_token", "Unknown or expired token.")
                            : error(404, "not_found", "No such endpoint: " + route);
                    break;
            }
        }
        byte[] out = answer.file != null ? answer.file : answer.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", answer.contentType);
        if (answer.disposition != null) {
            exchange.getResponseHeaders().add("Content-Disposition", answer.disposition);
        }
        exchange.sendResponseHeaders(answer.status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Answer authorizationGrant(String auth, Map<String, String> query) {
        if (!"code".equals(query.get("response_type")) || !clients.containsKey(query.get("client_id"))) {
            return error(400, "invalid_request", "Unknown client or response type.");
        }
        String[] credentials = basic(auth);
        User user = credentials == null ? null : users.get(credentials[0]);
        if (user == null) {
            return error(401, "access_error", "The access ID or password is not correct.");
        }
        if (user.failedAttempts >= MAX_ATTEMPTS) {
            return error(401, "too_many_login_failures", "Too many failed log-ins: the account is locked.");
        }
        if (!user.password.equals(credentials[1])) {
            user.failedAttempts++;
            return user.failedAttempts >= MAX_ATTEMPTS
                    ? error(401, "too_many_login_failures", "Too many failed log-ins: the account is locked.")
                    : error(401, "access_error", "The access ID or password is not correct.");
        }
        user.failedAttempts = 0;
        if (user.temporary) {
            return error(401, "password_temporary", "The password is temporary and must be reset.");
        }
        String code = UUID.randomUUID().toString();
        grantCodes.put(code, credentials[0]);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return new Answer(200, answer);
    }

    private Answer accessToken(String auth, JsonObject body) {
        String[] client = basic(auth);
        if (client == null || !client[1].equals(clients.get(client[0]))) {
            return error(401, "invalid_client", "The client credentials are not correct.");
        }
        String grantType = string(body, "grant_type");
        if ("client_credentials".equals(grantType)) {
            return tokens(client[0], null, false);
        }
        if ("authorization_code".equals(grantType)) {
            String userId = grantCodes.remove(string(body, "code"));
            return userId == null ? error(400, "invalid_grant", "Unknown or used code.") : tokens(client[0], userId, true);
        }
        if ("refresh_token".equals(grantType)) {
            String accessToken = refreshTokens.remove(string(body, "refresh_token"));
            Token old = accessToken == null ? null : accessTokens.remove(accessToken);
            if (old == null || old.refreshExpiry < now()) {
                return error(400, "invalid_grant", "Unknown or expired refresh token.");
            }
            return tokens(old.clientKey, old.userId, true);
        }
        return error(400, "unsupported_grant_type", "Unknown grant type.");
    }

    private Answer tokens(String clientKey, String userId, boolean withRefresh) {
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = withRefresh ? UUID.randomUUID().toString() : null;
        accessTokens.put(accessToken, new Token(clientKey, userId, refreshToken, now() + ACCESS_SECONDS, now() + REFRESH_SECONDS));
        if (refreshToken != null) {
            refreshTokens.put(refreshToken, accessToken);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", accessToken);
        answer.addProperty("refresh_token", refreshToken);
        answer.addProperty("token_id", UUID.randomUUID().toString());
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", ACCESS_SECONDS);
        answer.addProperty("refresh_expires_in", REFRESH_SECONDS);
        return new Answer(200, answer);
    }

    private Answer logout(String auth) {
        Token token = bearer(auth);
        if (token == null) {
            return error(401, "invalid_token", "Unknown or expired token.");
        }
        accessTokens.remove(auth.substring("Bearer ".length()));
        refreshTokens.remove(token.refreshToken);
        return new Answer(200, new JsonObject());
    }

    private Answer forgotPassword(JsonObject body) {
        String email = string(body, "email");
        for (User user : users.values()) {
            if (email != null && email.equalsIgnoreCase(user.email)) {
                return new Answer(200, new JsonObject());
            }
        }
        return error(404, "unknown_email", "No user has this e-mail.");
    }

    private Answer tokenExpiry(String auth, Map<String, String> query) {
        Token token = bearer(auth);
        if (token == null) {
            return error(401, "invalid_token", "Unknown or expired token.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("accessTokenExpiry", Instant.ofEpochSecond(token.accessExpiry).toString());
        if ("true".equals(query.get("includeRefresh")) && token.refreshToken != null) {
            answer.addProperty("refreshTokenExpiry", Instant.ofEpochSecond(token.refreshExpiry).toString());
        }
        return new Answer(200, answer);
    }

    private Answer clientInformation(String auth) {
        Token token = bearer(auth);
        if (token == null) {
            return error(401, "invalid_token", "Unknown or expired token.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("clientID", token.clientKey);
        answer.addProperty("name", token.clientKey);
        answer.add("policies", WebEndpoints.policies(baseUrl()));
        return new Answer(200, answer);
    }

    private Answer currentUser(String auth) {
        Token token = bearer(auth);
        if (token == null || token.userId == null) {
            return error(401, "invalid_token", "Unknown or expired user token.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", userId(token.userId));
        answer.addProperty("receiptAccountEmail", users.get(token.userId).email);
        return new Answer(200, answer);
    }

    private Answer emailAvailability(String auth, Map<String, String> query) {
        if (bearer(auth) == null) {
            return error(401, "invalid_token", "Unknown or expired token.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("available", emailOwner(query.get("email")) == null);
        return new Answer(200, answer);
    }

    private Answer updateUser(String auth, JsonObject body) {
        Token token = bearer(auth);
        if (token == null || token.userId == null) {
            return error(401, "invalid_token", "Unknown or expired user token.");
        }
        String email = string(body, "receiptAccountEmail");
        String owner = emailOwner(email);
        if (owner != null && !owner.equals(token.userId)) {
            return error(409, "email_taken", "The e-mail address is taken.");
        }
        users.get(token.userId).email = email;
        return new Answer(200, new JsonObject());
    }

    /** The access ID of the user with this e-mail, or null. */
    private String emailOwner(String email) {
        return users.entrySet().stream().filter(u -> email != null && email.equalsIgnoreCase(u.getValue().email))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private static String userId(String accessId) {
        return UUID.nameUUIDFromBytes(accessId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private Answer register(String auth, JsonObject body) {
        if (bearer(auth) == null) {
            return error(401, "invalid_token", "Unknown or expired token.");
        }
        String accessId = string(body, "accessID");
        String password = string(body, "accessSecret");
        if (accessId == null || password == null) {
            return error(400, "invalid_request", "An access ID and a password are needed.");
        }
        if (users.containsKey(accessId)) {
            return error(409, "user_exists", "Access ID is already registered");
        }
        if (strength(password) < MIN_STRENGTH) {
            return error(400, "weak_password", "The password is too weak.");
        }
        addUser(accessId, password, false, string(body, "email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", userId(accessId));
        return new Answer(201, answer);
    }

    private Answer usernameAvailability(String auth, Map<String, String> query) {
        if (bearer(auth) == null) {
            return error(401, "invalid_token", "Unknown or expired token.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("available", !users.containsKey(query.get("username")));
        return new Answer(200, answer);
    }

    private Answer passwordStrength(JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("min_strength", MIN_STRENGTH);
        answer.addProperty("max_strength", MAX_STRENGTH);
        answer.addProperty("strength", strength(string(body, "password")));
        return new Answer(200, answer);
    }

    private Answer resetTemporaryPassword(JsonObject body) {
        User user = users.get(string(body, "accessID"));
        if (user == null || !user.temporary || !user.password.equals(string(body, "tempPassword"))) {
            return error(401, "access_error", "The access ID or temporary password is not correct.");
        }
        String password = string(body, "password");
        if (password == null || strength(password) < MIN_STRENGTH) {
            return error(400, "weak_password", "The password is too weak.");
        }
        user.password = password;
        user.temporary = false;
        return new Answer(200, new JsonObject());
    }

    static int strength(String password) {
        if (password == null) {
            return 0;
        }
        int strength = password.length() >= 8 ? 1 : 0;
        strength += password.chars().anyMatch(Character::isLowerCase) ? 1 : 0;
        strength += password.chars().anyMatch(Character::isUpperCase) ? 1 : 0;
        strength += password.chars().anyMatch(Character::isDigit) ? 1 : 0;
        strength += password.chars().anyMatch(c -> !Character.isLetterOrDigit(c)) ? 1 : 0;
        return strength;
    }

    private Token bearer(String auth) {
        Token token = auth == null || !auth.startsWith("Bearer ") ? null : accessTokens.get(auth.substring(7));
        return token == null || token.accessExpiry < now() ? null : token;
    }

    private static String[] basic(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon < 0 ? null : new String[] {pair.substring(0, colon), pair.substring(colon + 1)};
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    static Answer error(int status, String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("name", code);
        answer.addProperty("message", message);
        return new Answer(status, answer);
    }
}
