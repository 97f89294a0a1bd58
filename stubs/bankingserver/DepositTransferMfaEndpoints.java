// Stand-in for the banking back end's MFA requests (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in banking server's MFA requests. Send code (1030) sends a fresh six-digit code to one of the user's
 * phone numbers (by its place in the list) or to a new number, which is added to the list; verify code (1031)
 * accepts the last code sent and refuses any other; status (1032) says whether the session's MFA is accepted.
 * Every user starts with one number, 555-000-1234 (shown as ***-***-1234). The codes sent can be read with
 * {@link #sentCode}, as a phone would receive them.
 */
public final class DepositTransferMfaEndpoints {
    public static final String INVALID_CODE = "MFA_10002";
    public static final String NO_CODE = "MFA_10003";
    public static final String INVALID_PHONE = "MFA_10004";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, List<String>> phones = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> sent = new HashMap<>();
    private static final Set<String> accepted = new HashSet<>();

    private DepositTransferMfaEndpoints() {
    }

    static void register(BankingServer server) {
        synchronized (DepositTransferMfaEndpoints.class) {
            phones.clear();
            codes.clear();
            sent.clear();
            accepted.clear();
        }
        server.addEndpoint("1030", DepositTransferMfaEndpoints::sendCode);
        server.addEndpoint("1031", DepositTransferMfaEndpoints::verifyCode);
        server.addEndpoint("1032", DepositTransferMfaEndpoints::status);
    }

    /** The last code sent to the phone number (digits only), or null. */
    public static synchronized String sentCode(String phoneNumber) {
        return sent.get(phoneNumber);
    }

    private static List<String> phonesOf(String userId) {
        return phones.computeIfAbsent(userId, id -> new ArrayList<>(List.of("5550001234")));
    }

    private static synchronized JsonObject sendCode(JsonObject body, String userId) {
        if (userId == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        List<String> numbers = phonesOf(userId);
        String phone;
        if (body.has("phoneNumber")) {
            phone = body.get("phoneNumber").getAsString().replaceAll("[^0-9]", "");
            if (phone.length() != 10) {
                return BankingServer.error(INVALID_PHONE, "Enter a 10-digit phone number.");
            }
            if (!numbers.contains(phone)) {
                numbers.add(phone);
            }
        } else {
            int index = body.has("displayNumberIndex") ? body.get("displayNumberIndex").getAsInt() : -1;
            if (index < 0 || index >= numbers.size()) {
                return BankingServer.error(INVALID_PHONE, "Choose a phone number.");
            }
            phone = numbers.get(index);
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        codes.put(userId, code);
        sent.put(phone, code);
        return BankingServer.ok();
    }

    private static synchronized JsonObject verifyCode(JsonObject body, String userId) {
        if (userId == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        String expected = codes.get(userId);
        if (expected == null) {
            return BankingServer.error(NO_CODE, "Ask for a code first.");
        }
        if (!body.has("code") || !expected.equals(body.get("code").getAsString())) {
            return BankingServer.error(INVALID_CODE, "The code you entered is not correct.");
        }
        codes.remove(userId);
        accepted.add(userId);
        return answer(userId);
    }

    private static synchronized JsonObject status(JsonObject body, String userId) {
        if (userId == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        return answer(userId);
    }

    private static JsonObject answer(String userId) {
        JsonObject mfa = new JsonObject();
        mfa.addProperty("mfaType", "SECONDARY_AUTHENTICATION");
        mfa.addProperty("mfaStatus", accepted.contains(userId) ? "ACCEPTED" : "SECONDARY_AUTHENTICATION_REQUIRED");
        JsonArray numbers = new JsonArray();
        for (String phone : phonesOf(userId)) {
            numbers.add("***-***-" + phone.substring(phone.length() - 4));
        }
        mfa.add("displayNumberList", numbers);
        JsonObject answer = BankingServer.ok();
        answer.add("mfa", mfa);
        return answer;
    }
}
