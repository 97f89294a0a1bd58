// Stand-in for the banking back end's REST API (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private RestEndpoints() {
    }

    static void register(BankingServer banking, HttpServer server) {
        server.createContext("/v1/", exchange -> handle(banking, exchange));
        server.createContext("/v3/", exchange -> handle(banking, exchange));
    }

    private static void handle(BankingServer banking, HttpExchange exchange) throws IOException {
        String userId = signedUser(banking, exchange);
        int status;
        JsonObject answer;
        String path = exchange.getRequestURI().getPath();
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
    private static String signedUser(BankingServer banking, HttpExchange exchange) {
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
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath();
        String base = exchange.getRequestMethod() + "&" + encode(url) + "&" + encode(normalized.toString());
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
