// Stand-in for the banking back end's user-account-preferences endpoint (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in banking server's account preferences ("user-account-preferences"), each user's in memory, over the
 * accounts that every user starts with ({@link #ACCOUNTS}): an empty body reads them (nickname, shown or not,
 * order); a body with an account id and one of nickname, visible or sortOrder changes it. A nickname is at most 20
 * characters. The user's accounts, wherever the server lists them ({@link DepositTransferMfaEndpoints#accounts}),
 * are the shown ones, in this order, under their nicknames. The preferences start afresh with each server.
 */
final class AccountPreferencesEndpoints {
    static final int MAX_NICKNAME = 20;

    private AccountPreferencesEndpoints() {
    }

    /** The accounts every user starts with: id, name, category, balance (what a loan owes), card ("" for none). */
    static final String[][] ACCOUNTS = {
            {"CHK-1001", "Checking", "DEPOSIT", "1500.00", "4111"}, {"SAV-2002", "Savings", "DEPOSIT", "250.00", "4222"},
            {"SAV-2003", "Holiday savings", "DEPOSIT", "900.00", ""}, {"LOAN-3003", "Auto Loan", "LOAN", "4000.00", ""}};

    private static final Map<String, List<JsonObject>> PREFERENCES = new HashMap<>();

    /** The account of that id among {@link #ACCOUNTS}. */
    static String[] info(String accountId) {
        return java.util.Arrays.stream(ACCOUNTS).filter(a -> a[0].equals(accountId)).findFirst().orElse(null);
    }

    static List<JsonObject> of(String userId) {
        return PREFERENCES.computeIfAbsent(userId, id -> {
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < ACCOUNTS.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("accountId", ACCOUNTS[i][0]);
                item.addProperty("name", ACCOUNTS[i][1]);
                item.addProperty("nickname", "");
                item.addProperty("visible", true);
                item.addProperty("sortOrder", i);
                list.add(item);
            }
            return list;
        });
    }

    static void register(BankingServer server) {
        PREFERENCES.clear();
        server.addEndpoint("user-account-preferences", (body, userId) -> {
            if (userId == null) {
                return BankingServer.error("AUTH_10401", "No session.");
            }
            List<JsonObject> preferences = of(userId);
            if (body == null || !body.has("accountId")) {
                JsonObject answer = BankingServer.ok();
                answer.addProperty("editable", true);
                JsonArray list = new JsonArray();
                preferences.forEach(list::add);
                answer.add("accountPreferences", list);
                return answer;
            }
            JsonObject account = preferences.stream()
                    .filter(p -> p.get("accountId").getAsString().equals(body.get("accountId").getAsString()))
                    .findFirst().orElse(null);
            if (account == null) {
                return BankingServer.error("PREF_10404", "No such account.");
            }
            if (body.has("nickname")) {
                String nickname = body.get("nickname").getAsString().trim();
                if (nickname.length() > MAX_NICKNAME) {
                    return BankingServer.error("PREF_10001", "A nickname is at most " + MAX_NICKNAME + " characters.");
                }
                account.addProperty("nickname", nickname);
            } else if (body.has("visible")) {
                account.addProperty("visible", body.get("visible").getAsBoolean());
            } else if (body.has("sortOrder")) {
                account.addProperty("sortOrder", body.get("sortOrder").getAsInt());
            }
            return BankingServer.ok();
        });
    }
}
