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
 * accounts that come with the log-in answer: an empty body reads them (nickname, shown or not, order); a body with
 * an account id and one of nickname, visible or sortOrder changes it. A nickname is at most 20 characters.
 */
final class AccountPreferencesEndpoints {
    static final int MAX_NICKNAME = 20;

    private AccountPreferencesEndpoints() {
    }

    static final String[][] ACCOUNTS = {
            {"CHK-1", "Everyday checking"}, {"SAV-1", "Savings"}, {"SAV-2", "Holiday savings"}, {"LN-1", "Car loan"}};

    private static final Map<String, List<JsonObject>> PREFERENCES = new HashMap<>();

    private static List<JsonObject> of(String userId) {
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
