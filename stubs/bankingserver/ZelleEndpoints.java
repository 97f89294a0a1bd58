// Stand-in for the banking back end's Zelle token service (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;

/**
 * The banking back end's Zelle token (1113): for a session whose user is the customer the request names (fiCustomerId),
 * a new token for the Zelle provider's page. The bank's risk rule asks the users of STEP_UP_USERS to step up their
 * authentication first (ZELLE_10072).
 */
final class ZelleEndpoints {
    static final Set<String> STEP_UP_USERS = Set.of("ann");

    private ZelleEndpoints() {
    }

    static void register(BankingServer server) {
        server.addEndpoint("1113", (body, userId) -> {
            if (userId == null) {
                return BankingServer.error("AUTH_10401", "No session.");
            }
            String customerId = Integer.toString(Math.abs(userId.hashCode() % 1000000));
            if (!body.has("fiCustomerId") || !customerId.equals(body.get("fiCustomerId").getAsString())) {
                return BankingServer.error("ZELLE_10001", "The customer is not the session's user.");
            }
            if (STEP_UP_USERS.contains(userId)) {
                return BankingServer.error("ZELLE_10072", "Step-up authentication is required.");
            }
            JsonObject answer = BankingServer.ok();
            answer.addProperty("token", "zelle-" + UUID.randomUUID());
            return answer;
        });
    }
}
