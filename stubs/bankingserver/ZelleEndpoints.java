// Stand-in for the banking back end's Zelle token service (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The banking back end's Zelle token (1113): for a session whose user is the customer the request names (fiCustomerId),
 * a new token for the Zelle provider's page. The bank's risk rule asks the users of STEP_UP_USERS to step up their
 * authentication first (ZELLE_10072), until they have done so on the step-up page (zelle/step-up: their user ID and
 * password again; done, it sends the app the "cma://?response=success" address that its web pages end with). The
 * payments page (zelle/?token=...) greets the token's user and calls the app's bridge ("Android"): a recipient picked
 * from the contacts, whose answer (window.bridgeCallback) it shows; an unknown token is refused (401).
 */
final class ZelleEndpoints {
    static final Set<String> STEP_UP_USERS = Set.of("ann");

    private ZelleEndpoints() {
    }

    static void register(BankingServer server) {
        Set<String> steppedUp = ConcurrentHashMap.newKeySet();
        Map<String, String> tokens = new ConcurrentHashMap<>();
        server.addEndpoint("1113", (body, userId) -> {
            if (userId == null) {
                return BankingServer.error("AUTH_10401", "No session.");
            }
            String customerId = Integer.toString(Math.abs(userId.hashCode() % 1000000));
            if (!body.has("fiCustomerId") || !customerId.equals(body.get("fiCustomerId").getAsString())) {
                return BankingServer.error("ZELLE_10001", "The customer is not the session's user.");
            }
            if (STEP_UP_USERS.contains(userId) && !steppedUp.contains(userId)) {
                return BankingServer.error("ZELLE_10072", "Step-up authentication is required.");
            }
            JsonObject answer = BankingServer.ok();
            answer.addProperty("token", "zelle-" + UUID.randomUUID());
            tokens.put(answer.get("token").getAsString(), userId);
            return answer;
        });
        server.addContext("/zelle/", exchange -> {
            Map<String, String> form = form(exchange);
            if (exchange.getRequestURI().getPath().equals("/zelle/step-up")) {
                boolean posted = "POST".equals(exchange.getRequestMethod());
                String userId = form.getOrDefault("userId", "").toLowerCase(Locale.ROOT);
                if (!posted || !server.passwordMatches(userId, form.get("password"))) {
                    page(exchange, 200, "Verify your identity", (posted ? "<p>The user ID or password is not correct.</p>" : "")
                            + "<form method=\"post\" action=\"step-up\"><input name=\"userId\"><input name=\"password\" type=\"password\">"
                            + "<button>Verify</button></form>");
                    return;
                }
                steppedUp.add(userId);
                exchange.getResponseHeaders().set("Location", "cma://?response=success");
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            } else if (tokens.containsKey(form.getOrDefault("token", ""))) {
                page(exchange, 200, "Send money with Zelle", "<p>Hello, " + tokens.get(form.get("token")) + "</p>"
                        + "<button onclick=\"Android.getOneContact()\">Pick a recipient</button><p id=\"recipient\"></p>"
                        + "<script>window.bridgeCallback = function (result) {"
                        + " document.getElementById('recipient').textContent = JSON.stringify(result); };</script>");
            } else {
                page(exchange, 401, "Zelle", "<p>Unknown or expired token.</p>");
            }
        });
    }

    /** The query's and the posted form's fields. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String field : ((query == null ? "" : query) + "&" + posted).split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(field.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void page(HttpExchange exchange, int status, String title, String body) throws IOException {
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }
}
