// Stand-in for the banking back end (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the banking back end, which is not to be had here: an HTTP server on this machine's loopback that
 * answers the app's requests (POST /request/{type}, a JSON body) from users and passwords it holds in memory.
 *
 * Log-in (1025) checks the password: a wrong one is refused, and three in a row lock the user out; a temporary
 * password is refused as expired. A good one opens a session (its token comes back) and says whether MFA is asked.
 * Client credentials (1028) need that session's token and hand out the consumer key and secret.
 */
public final class BankingServer {
    public static final String WRONG_CREDENTIALS = "AUTH_10001";
    public static final String LOCKED_OUT = "AUTH_10012";
    public static final String TEMPORARY_PASSWORD_EXPIRED = "AUTH_10034";
    public static final int MAX_ATTEMPTS = 3;

    private static final class User {
        final String password;
        final boolean temporary;
        final boolean mfa;
        int failedAttempts;

        User(String password, boolean temporary, boolean mfa) {
            this.password = password;
            this.temporary = temporary;
            this.mfa = mfa;
        }
    }

    /** A request type's answer, from the request's body and the session's user (null when it has no session). */
    public interface Endpoint {
        JsonObject answer(JsonObject body, String userId);
    }

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** A session token's secrets for signed requests: the token secret, then the consumer secret once issued. */
    private final Map<String, String[]> secrets = new HashMap<>();
    private final HttpServer server;

    public BankingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/request/", this::handle);
        BillPayEndpoints.register(this);
        AfterLoginEndpoints.register(this);
        DepositTransferMfaEndpoints.register(this);
        BusinessAdminEndpoints.register(this);
        CryptoEndpoints.register(this);
        AccountPreferencesEndpoints.register(this);
        MobileCashEndpoints.register(this);
        ReceiptsEndpoints.register(this);
        ZelleEndpoints.register(this);
        BillPayDisclosureEndpoints.register(this);
        DepositEndpoints.register(this);
        RestEndpoints.register(this);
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

    public synchronized void addUser(String userId, String password, boolean temporary, boolean mfa) {
        users.put(userId.toLowerCase(Locale.ROOT), new User(password, temporary, mfa));
    }

    /** Whether [password] is the password of the user [userId] (a re-authentication, e.g. a step-up page's). */
    public synchronized boolean passwordMatches(String userId, String password) {
        User user = users.get(userId);
        return user != null && user.password.equals(password);
    }

    /** Answers request [type] with [endpoint]; the areas' endpoint classes (e.g. one per screen group) add theirs. */
    public synchronized void addEndpoint(String type, Endpoint endpoint) {
        endpoints.put(type, endpoint);
    }

    /** Serves the requests under [path] (an area's REST endpoints) with [handler]. */
    public void addContext(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** The user whose session the Authorization header names, or null. */
    public synchronized String sessionUser(String auth) {
        return auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
    }

    /**
     * Answers a REST-style path (e.g. "/mobilecash-accounts") with [endpoint]: it gets the request's "method",
     * "query" (the query string) and JSON "body", and answers its "httpStatus" (200 when absent) and "body".
     */
    public void addRestEndpoint(String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            JsonObject request = new JsonObject();
            request.addProperty("method", exchange.getRequestMethod());
            request.addProperty("query", exchange.getRequestURI().getQuery());
            com.google.gson.JsonElement body = gson.fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), com.google.gson.JsonElement.class);
            if (body != null) {
                request.add("body", body);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JsonObject answer;
            synchronized (this) {
                answer = endpoint.answer(request, sessionUser(auth));
            }
            byte[] out = String.valueOf(answer.get("body")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer.has("httpStatus") ? answer.get("httpStatus").getAsInt() : 200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                JsonObject.class);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject answer;
        synchronized (this) {
            switch (path.substring("/request/".length())) {
                case "1025":
                    answer = logIn(body);
                    break;
                case "1028":
                    answer = clientCredentials(auth);
                    break;
                default:
                    String type = path.substring("/request/".length());
                    answer = endpoints.containsKey(type)
                            ? endpoints.get(type).answer(body, sessionUser(auth))
                            : error("REQUEST_UNKNOWN", "No such request: " + path);
                    break;
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonObject logIn(JsonObject body) {
        String userId = body.has("userName") ? body.get("userName").getAsString().toLowerCase(Locale.ROOT) : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        User user = users.get(userId);
        if (user == null) {
            return error(WRONG_CREDENTIALS, "The user ID or password is not correct.");
        }
        if (user.failedAttempts >= MAX_ATTEMPTS) {
            return error(LOCKED_OUT, "Too many failed attempts: the user is locked out.");
        }
        if (!user.password.equals(password)) {
            user.failedAttempts++;
            return error(user.failedAttempts >= MAX_ATTEMPTS ? LOCKED_OUT : WRONG_CREDENTIALS,
                    "The user ID or password is not correct.");
        }
        user.failedAttempts = 0;
        if (user.temporary) {
            return error(TEMPORARY_PASSWORD_EXPIRED, "The temporary password has expired.");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        JsonObject mfa = new JsonObject();
        mfa.addProperty("mfaType", user.mfa ? "SECONDARY_AUTHENTICATION" : "NONE");
        mfa.addProperty("mfaStatus", user.mfa ? "SECONDARY_AUTHENTICATION_REQUIRED" : "OK");
        mfa.add("displayNumberList", user.mfa ? DepositTransferMfaEndpoints.displayNumbers(userId) : new JsonArray());
        JsonObject answer = ok();
        answer.addProperty("accessToken", token);
        secrets.put(token, new String[] {UUID.randomUUID().toString(), null});
        answer.addProperty("accessTokenSecret", secrets.get(token)[0]);
        answer.addProperty("sessionId", UUID.randomUUID().toString());
        answer.addProperty("customerId", Integer.toString(Math.abs(userId.hashCode() % 1000000)));
        answer.addProperty("guid", UUID.nameUUIDFromBytes(userId.getBytes(StandardCharsets.UTF_8)).toString());
        answer.add("mfa", mfa);
        JsonObject memberInfo = new JsonObject();
        memberInfo.addProperty("di_member_number", "M" + answer.get("customerId").getAsString());
        answer.add("memberInfo", memberInfo);
        // What else the log-in answer carries for the user (the areas' endpoint "1025.extra").
        if (endpoints.containsKey("1025.extra")) {
            endpoints.get("1025.extra").answer(body, userId).entrySet()
                    .forEach(e -> answer.add(e.getKey(), e.getValue()));
        }
        return answer;
    }

    private JsonObject clientCredentials(String auth) {
        if (auth == null || !sessions.containsKey(auth.replaceFirst("^Bearer ", ""))) {
            return error("AUTH_10401", "No session.");
        }
        JsonObject answer = ok();
        answer.addProperty("consumerKey", UUID.randomUUID().toString());
        answer.addProperty("consumerSecret", UUID.randomUUID().toString());
        secrets.get(auth.replaceFirst("^Bearer ", ""))[1] = answer.get("consumerSecret").getAsString();
        return answer;
    }

    /** The user of a session token, with its token secret and consumer secret; null for no session. */
    public synchronized String[] session(String token) {
        String[] tokenSecrets = secrets.get(token);
        return tokenSecrets == null ? null : new String[] {sessions.get(token), tokenSecrets[0], tokenSecrets[1]};
    }

    /** The answer of request [type]'s endpoint to [body] for [userId] (for the REST paths that answer alike). */
    public synchronized JsonObject answer(String type, JsonObject body, String userId) {
        return endpoints.get(type).answer(body, userId);
    }

    public static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        return answer;
    }

    public static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ERROR");
        answer.addProperty("errorType", "USER_ERROR");
        answer.addProperty("errorCode", code);
        answer.addProperty("errorMessage", message);
        return answer;
    }
}
