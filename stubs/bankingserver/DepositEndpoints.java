// Stand-in for the banking back end's mobile check deposit (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in banking server's mobile check deposit.
 *
 * Registration (1069) lists the user's accounts that a check can go to (the deposit accounts that the accounts
 * request, 1050, lists, with their balances) and the most that one deposit can be (2,500.00). A deposit (1071)
 * names one of those accounts, the amount and the pictures of the check's front and back; it is refused without the
 * pictures or the account, for an amount that is not above zero (in cents) or over the maximum, and otherwise adds the amount to
 * the account and gets a confirmation number. Its answer is the registration's again, with that number.
 */
final class DepositEndpoints {
    static final BigDecimal MAX_DEPOSIT = new BigDecimal("2500.00");

    /** The deposits each user has made (their confirmation numbers count them). */
    private static final Map<String, Integer> deposits = new HashMap<>();

    private DepositEndpoints() {
    }

    static void register(BankingServer server) {
        synchronized (DepositEndpoints.class) {
            deposits.clear();
        }
        server.addEndpoint("1069", (body, userId) -> userId == null
                ? BankingServer.error("AUTH_10401", "No session.") : registration(server, userId));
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
