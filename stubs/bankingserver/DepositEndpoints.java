// Stand-in for the banking back end's mobile check deposit (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in banking server's mobile check deposit.
 *
 * Registration (1069) lists the user's accounts that a check can go to (the deposit accounts that the accounts
 * request, 1050, lists, with their balances) and the most that one deposit can be (2,500.00); it opens a new RDC
 * session (its id) and says whether the user has accepted the terms. Acceptance (1070) names the RDC session: the
 * user's last one accepts the terms for the user from then on, another is refused. A deposit (1071)
 * names one of those accounts, the amount and the pictures of the check's front and back; it is refused without the
 * pictures or the account, for an amount that is not above zero (in cents) or over the maximum, and otherwise adds the amount to
 * the account and gets a confirmation number. Its answer is the registration's again, with that number.
 */
final class DepositEndpoints {
    static final BigDecimal MAX_DEPOSIT = new BigDecimal("2500.00");

    /** The deposits each user has made (their confirmation numbers count them). */
    private static final Map<String, Integer> deposits = new HashMap<>();
    /** Each user's last RDC session id, and the users who have accepted the terms. */
    private static final Map<String, String> rdcSessions = new HashMap<>();
    private static final Set<String> termsAccepted = new HashSet<>();

    private DepositEndpoints() {
    }

    static void register(BankingServer server) {
        synchronized (DepositEndpoints.class) {
            deposits.clear();
            rdcSessions.clear();
            termsAccepted.clear();
        }
        server.addEndpoint("1069", (body, userId) -> userId == null
                ? BankingServer.error("AUTH_10401", "No session.") : session(registration(server, userId), userId));
        server.addEndpoint("1070", (body, userId) -> accept(body, userId));
        server.addEndpoint("1071", (body, userId) -> deposit(server, body, userId));
    }

    private static JsonObject registration(BankingServer server, String userId) {
        JsonArray accounts = new JsonArray();
        for (JsonElement element : server.answer("1050", new JsonObject(), userId).getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if ("DEPOSIT".equals(account.get("accountType").getAsString())) {
                account.add("number", account.get("acctIdentifier"));
                account.add("balance", account.get("availableBalance"));
                accounts.add(account);
            }
        }
        JsonObject answer = BankingServer.ok();
        answer.addProperty("maxDepositAmount", MAX_DEPOSIT.toPlainString());
        answer.add("accounts", accounts);
        return answer;
    }

    /** The registration with a new RDC session for the user, and whether the user has accepted the terms. */
    private static synchronized JsonObject session(JsonObject registration, String userId) {
        String id = UUID.randomUUID().toString();
        rdcSessions.put(userId, id);
        registration.addProperty("rdcSessionId", id);
        registration.addProperty("termsAccepted", termsAccepted.contains(userId));
        return registration;
    }

    private static synchronized JsonObject accept(JsonObject body, String userId) {
        if (userId == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        if (!text(body, "rdcSessionId").equals(rdcSessions.get(userId))) {
            return BankingServer.error("RDC_10005", "This check deposit session has ended. Open Deposit a check again.");
        }
        termsAccepted.add(userId);
        return BankingServer.ok();
    }

    private static synchronized JsonObject deposit(BankingServer server, JsonObject body, String userId) {
        if (userId == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        JsonObject answer = registration(server, userId);
        String accountNumber = text(body, "accountNumber");
        boolean known = false;
        for (JsonElement account : answer.getAsJsonArray("accounts")) {
            known |= account.getAsJsonObject().get("number").getAsString().equals(accountNumber);
        }
        if (!known) {
            return BankingServer.error("RDC_10001", "Choose the account to deposit into.");
        }
        if (text(body, "frontImage").isEmpty() || text(body, "backImage").isEmpty()) {
            return BankingServer.error("RDC_10002", "Take pictures of the front and the back of the check.");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(text(body, "amount"));
        } catch (NumberFormatException e) {
            return BankingServer.error("RDC_10003", "Enter the check's amount.");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            return BankingServer.error("RDC_10003", "Enter the check's amount.");
        }
        if (amount.compareTo(MAX_DEPOSIT) > 0) {
            return BankingServer.error("RDC_10004", "The amount can be at most " + MAX_DEPOSIT.toPlainString() + ".");
        }
        DepositTransferMfaEndpoints.credit(userId, accountNumber, amount);
        answer = registration(server, userId);
        answer.addProperty("confirmationNumber", String.format(Locale.ROOT, "RDC%06d", deposits.merge(userId, 1, Integer::sum)));
        return answer;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString() : "";
    }
}
