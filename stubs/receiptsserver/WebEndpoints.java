package receiptsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the receipts back end's web app (the receipts SDK's web UI): the client's policy names its address
 * (web/), where a minimal page calls the SDK's bridge object (sbsdk): ready, then a heartbeat every five seconds, and a
 * button that asks for the capture screens; it shows the type of each message the SDK posts. web/files/NAME answers
 * the files added with addFile to a user's token (401 without one, 404 for an unknown name).
 */
public final class WebEndpoints {
    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Receipts</title></head><body>"
            + "<p id=\"status\">Loading</p><button onclick=\"sbsdk.launchCapture()\">Capture</button><script>"
            + "window.addEventListener('message', function (e) { var m = JSON.parse(e.data);"
            + " document.getElementById('status').textContent = m.message.type;"
            + " if (m.message.type === 'setSblInit') setInterval(function () { sbsdk.heartbeat(); }, 5000); });"
            + "sbsdk.onReady();</script></body></html>";

    private final Map<String, String> types = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public synchronized void addFile(String name, String contentType, byte[] content) {
        types.put(name, contentType);
        files.put(name, content);
    }

    /** The client information's policies: the web app's address. */
    static JsonArray policies(String baseUrl) {
        JsonObject options = new JsonObject();
        options.addProperty("webBaseUrl", baseUrl + "web/");
        options.addProperty("webDebug", false);
        JsonObject policy = new JsonObject();
        policy.add("webSDKOptions", options);
        JsonArray policies = new JsonArray();
        policies.add(policy);
        return policies;
    }

    void register(HttpServer server, Predicate<String> userToken) {
        server.createContext("/web/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/web/")) {
                answer(exchange, 200, "text/html", PAGE.getBytes(StandardCharsets.UTF_8));
            } else if (!userToken.test(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer(exchange, 401, "text/plain", "Unknown or expired user token.".getBytes(StandardCharsets.UTF_8));
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] content;
                String type;
                synchronized (this) {
                    content = path.startsWith("/web/files/") ? files.get(name) : null;
                    type = types.get(name);
                }
                if (content == null) {
                    answer(exchange, 404, "text/plain", "No such file.".getBytes(StandardCharsets.UTF_8));
                } else {
                    answer(exchange, 200, type, content);
                }
            }
        });
    }

    private static void answer(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
