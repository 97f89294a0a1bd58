// Stand-in for the banking back end's MFA requests (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in banking server's transfer and MFA requests.
 *
 * The user's accounts are one set ({@link #accounts}: the accounts of AccountPreferencesEndpoints, with their
 * balances kept here by {@link #balancesOf}); the log-in answer, quick balance and these requests list them.
 * Accounts (1050) lists them with their balances; a transfer priced (1051) or made (1052) names the two accounts and
 * the amount, and is refused when the accounts are the same or unknown, the amount is not a positive amount, or it
 * is over the available balance of the account it comes from (or, to a loan, over what is owed). Transfers are
 * free; a made one moves the money and gets a confirmation number. Both answers list the accounts again.
 *
 * Send money: the accounts with their delivery speeds (STANDARD free, REAL_TIME 1.50) and the contacts with their
 * banks (1060); money sent (1061) from a deposit account to a contact is refused when the amount and fee are over
 * the available balance, and otherwise leaves the account and gets a confirmation number.
 *
 * MFA:  Send code (1033) sends a fresh six-digit code to one of the user's
 * phone numbers (by its place in the list) or to a new number, which is added to the list; verify code (1034)
 * accepts the last code sent and refuses any other; status (1035) says whether the session's MFA is accepted.
 * Every user starts with one number, 555-000-1234 (shown as ***-***-1234), except the user newphone, who has none
 * (the log-in asks for one). The codes sent can be read with
 * {@link #sentCode}, as a phone would receive them.
 *
 * The state (balances, codes, confirmation numbers) starts afresh with each server.
 */
public final class DepositTransferMfaEndpoints {
    public static final String INVALID_CODE = "MFA_10002";
    public static final String NO_CODE = "MFA_10003";
    public static final String INVALID_PHONE = "MFA_10004";

    /** The users with no phone number on file: their log-in asks them to add one. */
    private static final Set<String> NO_PHONE = Set.of("newphone");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, List<String>> phones = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> sent = new HashMap<>();
    private static final Set<String> accepted = new HashSet<>();
    private static final Map<String, Map<String, BigDecimal>> balances = new HashMap<>();
    private static int confirmations;

    private DepositTransferMfaEndpoints() {
    }

    static void register(BankingServer server) {
        synchronized (DepositTransferMfaEndpoints.class) {
            phones.clear();
            codes.clear();
            sent.clear();
            accepted.clear();
            balances.clear();
            confirmations = 0;
        }
        server.addEndpoint("1060", (body, userId) -> sendMoney(body, userId, false));
        server.addEndpoint("1061", (body, userId) -> sendMoney(body, userId, true));
        server.addEndpoint("1050", (body, userId) -> transfer(body, userId, false));
        server.addEndpoint("1051", (body, userId) -> transfer(body, userId, false));
        server.addEndpoint("1052", (body, userId) -> transfer(body, userId, true));
        server.addEndpoint("1033", DepositTransferMfaEndpoints::sendCode);
        server.addEndpoint("1034", DepositTransferMfaEndpoints::verifyCode);
        server.addEndpoint("1035", DepositTransferMfaEndpoints::status);
    }

    /** The last code sent to the phone number (digits only), or null. */
    public static synchronized String sentCode(String phoneNumber) {
        return sent.get(phoneNumber);
    }

    /** The user's balances by account (what a loan owes), from the accounts every user starts with. */
    static Map<String, BigDecimal> balancesOf(String userId) {
        return balances.computeIfAbsent(userId, id -> {
            Map<String, BigDecimal> accounts = new java.util.LinkedHashMap<>();
            for (String[] account : AccountPreferencesEndpoints.ACCOUNTS) {
                accounts.put(account[0], new BigDecimal(account[3]));
            }
            return accounts;
        });
    }

    /** A check deposited: adds the amount to the user's account (one that the user has). */
    static synchronized void credit(String userId, String accountId, BigDecimal amount) {
        balancesOf(userId).merge(accountId, amount, BigDecimal::add);
    }

    /**
     * The user's accounts as the log-in answer, transfers, send money and quick balance list them: the shown ones in
     * the user's order, under their nickname when they have one, with their balances (a loan: what it owes).
     */
    static synchronized JsonArray accounts(String userId) {
        JsonArray list = new JsonArray();
        AccountPreferencesEndpoints.of(userId).stream().filter(p -> p.get("visible").getAsBoolean())
                .sorted(java.util.Comparator.comparingInt(p -> p.get("sortOrder").getAsInt())).forEach(p -> {
                    String[] info = AccountPreferencesEndpoints.info(p.get("accountId").getAsString());
                    String nickname = p.get("nickname").getAsString();
                    String balance = balancesOf(userId).get(info[0]).setScale(2).toPlainString();
                    JsonObject account = new JsonObject();
                    account.addProperty("acctIdentifier", info[0]);
                    account.addProperty("name", nickname.isEmpty() ? info[1] : nickname);
                    account.addProperty("accountCategory", info[2]);
                    account.addProperty("accountType", info[2]);
                    account.addProperty(info[2].equals("LOAN") ? "payoffAmount" : "availableBalance", balance);
                    account.addProperty("currentBalance", balance);
                    if (!info[4].isEmpty()) {
                        JsonObject number = new JsonObject();
                        number.addProperty("plasticCardValue", info[4]);
                        account.add("accountNumber", number);
                    }
                    list.add(account);
                });
        return list;
    }

    private static synchronized JsonObject transfer(JsonObject body, String userId, boolean make) {
        if (userId == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        Map<String, BigDecimal> accounts = balancesOf(userId);
        JsonObject answer = BankingServer.ok();
        if (body.has("fromAccountId")) {
            String from = body.get("fromAccountId").getAsString();
            String to = body.has("toAccountId") ? body.get("toAccountId").getAsString() : "";
            BigDecimal amount;
            try {
                amount = new BigDecimal(body.has("amount") ? body.get("amount").getAsString() : "");
            } catch (NumberFormatException e) {
                return BankingServer.error("TRANSFER_10001", "Enter an amount.");
            }
            if (!accounts.containsKey(from) || !accounts.containsKey(to) || from.equals(to)) {
                return BankingServer.error("TRANSFER_10002", "Choose two different accounts.");
            }
            if (amount.signum() <= 0) {
                return BankingServer.error("TRANSFER_10001", "Enter an amount.");
            }
            if (from.startsWith("LOAN") || amount.compareTo(accounts.get(from)) > 0) {
                return BankingServer.error("TRANSFER_10003", "The amount is more than the available balance.");
            }
            if (to.startsWith("LOAN") && amount.compareTo(accounts.get(to)) > 0) {
                return BankingServer.error("TRANSFER_10004", "The amount is more than what is owed on the loan.");
            }
            if (make) {
                accounts.put(from, accounts.get(from).subtract(amount));
                accounts.put(to, to.startsWith("LOAN") ? accounts.get(to).subtract(amount) : accounts.get(to).add(amount));
                answer.addProperty("confirmationNumber", String.format(Locale.ROOT, "TR%06d", ++confirmations));
            }
            answer.addProperty("fee", "0.00");
        }
        answer.add("accounts", accounts(userId));
        return answer;
    }

    private static synchronized JsonObject sendMoney(JsonObject body, String userId, boolean send) {
        if (userId == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        Map<String, BigDecimal> accounts = balancesOf(userId);
        JsonObject answer = BankingServer.ok();
        if (send) {
            String from = body.has("accountId") ? body.get("accountId").getAsString() : "";
            String contact = body.has("contactId") ? body.get("contactId").getAsString() : "";
            BigDecimal fee = body.has("deliverySpeed") && "REAL_TIME".equals(body.get("deliverySpeed").getAsString())
                    ? new BigDecimal("1.50") : BigDecimal.ZERO;
            BigDecimal amount;
            try {
                amount = new BigDecimal(body.has("amount") ? body.get("amount").getAsString() : "");
            } catch (NumberFormatException e) {
                return BankingServer.error("P2P_10001", "Enter an amount.");
            }
            if (!accounts.containsKey(from) || from.startsWith("LOAN") || !contact.matches("C[12]")) {
                return BankingServer.error("P2P_10002", "Choose an account and a contact.");
            }
            if (amount.signum() <= 0) {
                return BankingServer.error("P2P_10001", "Enter an amount.");
            }
            if (amount.add(fee).compareTo(accounts.get(from)) > 0) {
                return BankingServer.error("P2P_10003", "The amount and fee are more than the available balance.");
            }
            accounts.put(from, accounts.get(from).subtract(amount.add(fee)));
            answer.addProperty("confirmationNumber", String.format(Locale.ROOT, "P2P%06d", ++confirmations));
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : accounts(userId)) {
            JsonObject account = element.getAsJsonObject();
            if (account.has("availableBalance")) {
                JsonObject p2p = new JsonObject();
                p2p.addProperty("id", account.get("acctIdentifier").getAsString());
                p2p.add("name", account.get("name"));
                p2p.add("availableBalance", account.get("availableBalance"));
                JsonArray speeds = new JsonArray();
                speeds.add(speed("STANDARD", "0.00"));
                speeds.add(speed("REAL_TIME", "1.50"));
                p2p.add("transferSpeeds", speeds);
                list.add(p2p);
            }
        }
        answer.add("accounts", list);
        JsonArray contacts = new JsonArray();
        contacts.add(contact("C1", "Jane", "Doe", "First Community Bank", "18005550111"));
        contacts.add(contact("C2", "John", "Smith", "Riverside Credit Union", "18005550122"));
        answer.add("contacts", contacts);
        return answer;
    }

    private static JsonObject speed(String deliverySpeed, String fee) {
        JsonObject speed = new JsonObject();
        speed.addProperty("deliverySpeed", deliverySpeed);
        speed.addProperty("fee", fee);
        return speed;
    }

    private static JsonObject contact(String id, String firstName, String lastName, String bank, String phone) {
        JsonObject fi = new JsonObject();
        fi.addProperty("name", bank);
        fi.addProperty("phoneNumber", phone);
        JsonObject contact = new JsonObject();
        contact.addProperty("id", id);
        contact.addProperty("firstName", firstName);
        contact.addProperty("lastName", lastName);
        contact.add("fi", fi);
        return contact;
    }

    private static List<String> phonesOf(String userId) {
        return phones.computeIfAbsent(userId,
                id -> new ArrayList<>(NO_PHONE.contains(id) ? List.of() : List.of("5550001234")));
    }

    /** The user's numbers as the MFA answers show them (***-***-1234). */
    static synchronized JsonArray displayNumbers(String userId) {
        JsonArray numbers = new JsonArray();
        for (String phone : phonesOf(userId)) {
            numbers.add("***-***-" + phone.substring(phone.length() - 4));
        }
        return numbers;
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
        mfa.add("displayNumberList", displayNumbers(userId));
        JsonObject answer = BankingServer.ok();
        answer.add("mfa", mfa);
        return answer;
    }
}
