// Stand-in for the banking back end's REST API (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The banking back end's REST API (/v1/..., /v3/...): each request must carry an OAuth 1.0 Authorization header
 * (HMAC-SHA1) signed with the consumer secret and the token secret of a session that log-in opened; a request
 * without one, or with a signature that does not match, is refused (401). The answer echoes the request's
 * transactionId header. GET v1/epoxy/accounts lists the session user's accounts (as request 1050 does); other
 * paths are unknown (404).
 */
public final class RestEndpoints {
    /** The quick-balance tokens given out, to their users. */
    private static final Map<String, String> QUICK_BALANCE_TOKENS = new java.util.HashMap<>();
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private RestEndpoints() {
    }

    static void register(BankingServer banking) {
        banking.addContext("/v1/", exchange -> handle(banking, exchange));
        banking.addContext("/v3/", exchange -> handle(banking, exchange));
    }

    private static void handle(BankingServer banking, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status;
        JsonObject answer;
        if (path.startsWith("/v1/quickbalance/")) {
            answer = quickBalance(banking, exchange, path);
            status = answer.has("errorCode") ? 401 : 200;
            respond(exchange, status, answer);
            return;
        }
        String userId = signedUser(banking, exchange, exchange.getRequestMethod(),
                "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath());
        if (userId == null) {
            status = 401;
            answer = BankingServer.error("AUTH_10401", "The request is not signed for a session.");
        } else if (exchange.getRequestMethod().equals("GET") && path.equals("/v1/epoxy/accounts")) {
            status = 200;
            answer = banking.answer("1050", new JsonObject(), userId);
        } else {
            status = 404;
            answer = BankingServer.error("REQUEST_UNKNOWN", "No such path: " + path);
        }
        respond(exchange, status, answer);
    }

    /**
     * Quick balance: the token (POST oauth2/token, signed for the session over the user's SSO URL, for the
     * session user's own guid), then the balances of the user that the token was given for (GET
     * fis/{fi}/users/{guid}/accounts with it as the bearer token).
     */
    private static JsonObject quickBalance(BankingServer banking, HttpExchange exchange, String path)
            throws IOException {
        if (path.equals("/v1/quickbalance/oauth2/token")) {
            JsonObject body = new com.google.gson.Gson().fromJson(new java.io.InputStreamReader(
                    exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            String guid = body.get("guid").getAsString();
            String userId = signedUser(banking, exchange, "POST",
                    "https://sso.localhost/v1/fis/" + body.get("fiId").getAsString() + "/users/" + guid);
            if (userId == null || !guid.equals(guidOf(userId))) {
                return BankingServer.error("AUTH_10401", "The token request is not signed for the user.");
            }
            String token = java.util.UUID.randomUUID().toString();
            synchronized (QUICK_BALANCE_TOKENS) {
                QUICK_BALANCE_TOKENS.put(token, userId);
            }
            JsonObject answer = BankingServer.ok();
            answer.addProperty("access_token", token);
            return answer;
        }
        String bearer = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
        String userId;
        synchronized (QUICK_BALANCE_TOKENS) {
            userId = QUICK_BALANCE_TOKENS.get(bearer);
        }
        if (userId == null || !path.endsWith("/users/" + guidOf(userId) + "/accounts")) {
            return BankingServer.error("AUTH_10401", "No quick-balance token for the user.");
        }
        com.google.gson.JsonArray balances = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement element : banking.answer("1050", new JsonObject(), userId).getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            JsonObject balance = new JsonObject();
            balance.addProperty("accountName", account.get("name").getAsString());
            balance.add("balance", account.get(account.has("availableBalance") ? "availableBalance" : "currentBalance"));
            balances.add(balance);
        }
        JsonObject answer = BankingServer.ok();
        answer.add("balances", balances);
        return answer;
    }

    /** The guid that the log-in answer gives the user. */
    private static String guidOf(String userId) {
        return java.util.UUID.nameUUIDFromBytes(userId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static void respond(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        String transactionId = exchange.getRequestHeaders().getFirst("transactionId");
        if (transactionId != null) {
            exchange.getResponseHeaders().add("transactionId", transactionId);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The user of the session whose secrets sign the request, or null when it is not signed so. */
    private static String signedUser(BankingServer banking, HttpExchange exchange, String method, String url) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OAuth ")) {
            return null;
        }
        Map<String, String> parameters = new TreeMap<>();
        Matcher matcher = PARAMETER.matcher(authorization);
        while (matcher.find()) {
            parameters.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
        }
        String[] session = banking.session(parameters.get("oauth_token"));
        String signature = parameters.remove("oauth_signature");
        if (session == null || session[2] == null || signature == null) {
            return null;
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                parameters.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        StringBuilder normalized = new StringBuilder();
        parameters.forEach((name, value) -> normalized.append(normalized.length() > 0 ? "&" : "")
                .append(encode(name)).append('=').append(encode(value)));
        String base = method + "&" + encode(url) + "&" + encode(normalized.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(session[2]) + "&" + encode(session[1])).getBytes(StandardCharsets.UTF_8),
                    "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature) ? session[0] : null;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A")
                .replace("%7E", "~");
    }
}
