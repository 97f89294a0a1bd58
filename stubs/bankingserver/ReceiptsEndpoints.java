// Stand-in for the banking back end's receipts integration (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The banking back end's side of the receipts integration: the user's receipts token (1110). The bank is a client of
 * the receipts back end (the stand-in receipts server at the "receipts.base_url" system property, the client
 * CLIENT_KEY/CLIENT_SECRET): the first time a user asks, it registers the user there under the access ID "bank-" and
 * the user's id, with a password of its own, which it keeps; then it signs the user in there and hands out the access
 * token. A session is needed; a refusal of the receipts back end (e.g. that access ID taken) is answered as an error.
 */
final class ReceiptsEndpoints {
    static final String CLIENT_KEY = "demo-key";
    static final String CLIENT_SECRET = "demo-secret";

    private ReceiptsEndpoints() {
    }

    static void register(BankingServer server) {
        Map<String, String> passwords = new HashMap<>();
        server.addEndpoint("1110", (body, userId) -> {
            if (userId == null) {
                return BankingServer.error("AUTH_10401", "No session.");
            }
            try {
                String accessId = "bank-" + userId;
                if (!passwords.containsKey(userId)) {
                    String password = "Rc-" + UUID.randomUUID();
                    JsonObject user = new JsonObject();
                    user.addProperty("accessID", accessId);
                    user.addProperty("accessSecret", password);
                    call("POST", "users", "Bearer " + clientToken(), user.toString());
                    passwords.put(userId, password);
                }
                String code = call("GET", "authorizationGrant?response_type=code&client_id="
                        + URLEncoder.encode(CLIENT_KEY, StandardCharsets.UTF_8), basic(accessId, passwords.get(userId)), null)
                        .get("code").getAsString();
                JsonObject grant = new JsonObject();
                grant.addProperty("grant_type", "authorization_code");
                grant.addProperty("code", code);
                JsonObject answer = BankingServer.ok();
                answer.addProperty("token", call("POST", "accessToken", basic(CLIENT_KEY, CLIENT_SECRET), grant.toString())
                        .get("access_token").getAsString());
                return answer;
            } catch (Exception e) {
                return BankingServer.error("RECEIPTS_UNAVAILABLE", "The receipts service refused: " + e.getMessage());
            }
        });
    }

    private static String clientToken() throws Exception {
        JsonObject grant = new JsonObject();
        grant.addProperty("grant_type", "client_credentials");
        return call("POST", "accessToken", basic(CLIENT_KEY, CLIENT_SECRET), grant.toString()).get("access_token").getAsString();
    }

    private static String basic(String id, String secret) {
        return "Basic " + Base64.getEncoder().encodeToString((id + ":" + secret).getBytes(StandardCharsets.UTF_8));
    }

    /** The receipts back end's JSON answer; any status but 2xx is thrown, with the answer's message. */
    private static JsonObject call(String method, String path, String auth, String json) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("receipts.base_url", "http://localhost:8086/") + path))
                .header("Authorization", auth).header("Content-Type", "application/json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .build();
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        JsonObject answer = JsonParser.parseString(response.body()).getAsJsonObject();
        if (response.statusCode() / 100 != 2) {
            throw new IllegalStateException(answer.has("message") ? answer.get("message").getAsString() : "" + response.statusCode());
        }
        return answer;
    }
}
