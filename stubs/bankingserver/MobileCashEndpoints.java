// Stand-in for the banking back end's mobile-cash endpoints (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in banking server's mobile cash, each user's accounts in memory: the eligibility check
 * (POST /mobilecash-accounts?provisional=true: which of the accounts sent may have mobile cash: the checking
 * accounts, and for some users their savings too), making mobile-cash accounts (PUT, for eligible accounts only)
 * and listing them (GET); a withdrawal ordered from one of the user's mobile-cash accounts (POST /mobilecash-orders:
 * an amount the rules allow, and the account it draws from has, gets a new code, valid for 48 hours).
 * A session is needed (401 without one).
 */
final class MobileCashEndpoints {
    private MobileCashEndpoints() {
    }

    /** The users whose savings accounts may have mobile cash too, and those with none eligible. */
    private static final Map<String, String> ELIGIBLE = new HashMap<>();
    private static final Map<String, JsonArray> ACCOUNTS = new HashMap<>();
    private static int nextId = 1;
    /** A withdrawal's rules: a multiple of $20, at most $500. */
    private static final BigDecimal STEP = new BigDecimal(20);
    private static final BigDecimal MAX_AMOUNT = new BigDecimal(500);
    private static final SecureRandom CODES = new SecureRandom();

    static {
        ELIGIBLE.put("ann", "CHK-|SAV-");
        ELIGIBLE.put("bob", "none");
    }

    private static boolean eligible(String userId, String accountId) {
        String rule = ELIGIBLE.getOrDefault(userId, "CHK-");
        for (String prefix : rule.split("\\|")) {
            if (accountId.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The account's name, as the user's accounts list it. */
    private static String name(String userId, String accountId) {
        for (JsonElement account : DepositTransferMfaEndpoints.accounts(userId)) {
            if (account.getAsJsonObject().get("acctIdentifier").getAsString().equals(accountId)) {
                return account.getAsJsonObject().get("name").getAsString();
            }
        }
        return accountId;
    }

    private static JsonObject answer(int status, JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("httpStatus", status);
        answer.add("body", body);
        return answer;
    }

    static void register(BankingServer server) {
        server.addRestEndpoint("/mobilecash-orders", (request, userId) -> {
            if (userId == null) {
                return answer(401, BankingServer.error("AUTH_10401", "No session."));
            }
            JsonObject sent = request.getAsJsonObject("body");
            String accountId = sent.get("mobileCashAccountId").getAsString();
            BigDecimal amount = sent.has("amount") ? sent.get("amount").getAsBigDecimal() : BigDecimal.ZERO;
            for (JsonElement account : ACCOUNTS.getOrDefault(userId, new JsonArray())) {
                if (account.getAsJsonObject().get("mobileCashAccountId").getAsString().equals(accountId)) {
                    // At least $20, at most MAX_AMOUNT, in multiples of $20.
                    if (amount.compareTo(STEP) < 0 || amount.compareTo(MAX_AMOUNT) > 0
                            || amount.remainder(STEP).signum() != 0) {
                        return answer(400, BankingServer.error("MCW_10005", "The amount may not be withdrawn."));
                    }
                    BigDecimal available = DepositTransferMfaEndpoints.balancesOf(userId)
                            .get(account.getAsJsonObject().get("accountId").getAsString());
                    if (available == null || amount.compareTo(available) > 0) {
                        return answer(400, BankingServer.error("MCW_10006", "The amount is over the account's balance."));
                    }
                    JsonObject order = new JsonObject();
                    order.addProperty("mobileCashAccountId", accountId);
                    order.addProperty("withdrawalCode", String.format("%06d", CODES.nextInt(1_000_000)));
                    order.addProperty("amount", amount);
                    order.addProperty("expiresAt", System.currentTimeMillis() + 48L * 60 * 60 * 1000);
                    return answer(200, order);
                }
            }
            return answer(400, BankingServer.error("MCW_10004", "No such mobile-cash account."));
        });
        server.addRestEndpoint("/mobilecash-accounts", (request, userId) -> {
            if (userId == null) {
                return answer(401, BankingServer.error("AUTH_10401", "No session."));
            }
            JsonArray mine = ACCOUNTS.computeIfAbsent(userId, id -> new JsonArray());
            String method = request.get("method").getAsString();
            String query = request.has("query") && !request.get("query").isJsonNull() ? request.get("query").getAsString() : "";
            if ("GET".equals(method)) {
                return answer(200, mine);
            }
            JsonArray sent = request.has("body") ? request.getAsJsonArray("body") : new JsonArray();
            JsonArray out = new JsonArray();
            if ("POST".equals(method) && query.contains("provisional=true")) {
                for (JsonElement account : sent) {
                    if (eligible(userId, account.getAsJsonObject().get("accountId").getAsString())) {
                        out.add(account);
                    }
                }
                return answer(200, out);
            }
            if ("PUT".equals(method)) {
                for (JsonElement account : sent) {
                    String accountId = account.getAsJsonObject().get("accountId").getAsString();
                    if (!eligible(userId, accountId)) {
                        return answer(400, BankingServer.error("MCW_10002", "The account may not have mobile cash."));
                    }
                    JsonObject made = new JsonObject();
                    made.addProperty("mobileCashAccountId", "MCW-" + nextId++);
                    made.addProperty("accountId", accountId);
                    made.addProperty("accountName", name(userId, accountId));
                    mine.add(made);
                    out.add(made);
                }
                return answer(200, out);
            }
            return answer(405, BankingServer.error("MCW_10405", "Not allowed."));
        });
    }
}
