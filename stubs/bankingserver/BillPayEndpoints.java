// Stand-in for the banking back end's bill-pay services (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The bill-pay requests of the stand-in banking server, with each user's payees, funding accounts and payments in
 * memory. Every user is enrolled in bill pay with two payees (the first with an unpaid eBill) and one funding
 * account, unless unenrolled: then the bill-pay id (1076) is refused with the registration code (with the
 * disclosure code while a disclosure awaits the user's acceptance). Payment dates are
 * the next ten weekdays. A payment (1019) needs a known account and payee, an amount above zero and one of those
 * dates; it is then scheduled. A scheduled payment's amount may be changed (1020) to one above zero. An automatic
 * payment (1094) needs a payee without one, an amount choice and an email.
 */
public final class BillPayEndpoints {
    public static final String REGISTRATION_REQUIRED = "BP_20001";
    public static final String DISCLOSURE_REQUIRED = "BP_20002";

    private static final Map<BankingServer, BillPayEndpoints> SERVERS = new WeakHashMap<>();

    private static final class Account {
        final Map<String, JsonObject> payees = new LinkedHashMap<>();
        final List<JsonObject> payments = new ArrayList<>();
        final List<JsonObject> automaticPayments = new ArrayList<>();
        final List<JsonObject> eBills = new ArrayList<>();
        final JsonObject fundingAccount = new JsonObject();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Set<String> unenrolled = new HashSet<>();
    private final Set<String> disclosurePending = new HashSet<>();
    private int nextId = 1;

    public static void register(BankingServer server) {
        BillPayEndpoints endpoints = new BillPayEndpoints();
        SERVERS.put(server, endpoints);
        server.addEndpoint("1076", (body, user) -> endpoints.answer(user, a -> {
            JsonObject answer = BankingServer.ok();
            answer.addProperty("billPayUserId", "BP-" + user);
            return answer;
        }));
        server.addEndpoint("1077", (body, user) -> endpoints.answer(user, endpoints::configuration));
        server.addEndpoint("1078", (body, user) -> endpoints.answer(user, a -> BankingServer.ok()));
        server.addEndpoint("1007", (body, user) -> endpoints.answer(user, a -> endpoints.list("payees", a.payees.values())));
        server.addEndpoint("1009", (body, user) -> endpoints.answer(user, a -> endpoints.addPayee(a, body)));
        server.addEndpoint("1093", (body, user) -> endpoints.answer(user, a -> endpoints.list("automaticPayments", a.automaticPayments)));
        server.addEndpoint("1094", (body, user) -> endpoints.answer(user, a -> endpoints.setUpAutomaticPayment(a, body)));
        server.addEndpoint("1083", (body, user) -> endpoints.answer(user, a -> endpoints.payee(a, body)));
        server.addEndpoint("1031", (body, user) -> endpoints.answer(user, a -> endpoints.businessDates()));
        server.addEndpoint("1085", (body, user) -> endpoints.answer(user, a -> endpoints.list("eBills", a.eBills)));
        server.addEndpoint("1079", (body, user) -> endpoints.answer(user, a -> endpoints.payeeEBills(a, body)));
        server.addEndpoint("1090", (body, user) -> endpoints.answer(user, a -> endpoints.list("paymentOptions", new ArrayList<>())));
        server.addEndpoint("1008", (body, user) -> endpoints.answer(user, a -> endpoints.list("payments", a.payments)));
        server.addEndpoint("1019", (body, user) -> endpoints.answer(user, a -> endpoints.schedule(a, body)));
        server.addEndpoint("1020", (body, user) -> endpoints.answer(user, a -> endpoints.edit(a, body)));
    }

    /** The bill-pay side of that server. */
    public static BillPayEndpoints of(BankingServer server) {
        return SERVERS.get(server);
    }

    /** The user is no longer enrolled in bill pay. */
    public synchronized void unenrol(String userId) {
        unenrolled.add(userId.toLowerCase());
    }

    /** The user must accept the bill-pay disclosure (BillPayDisclosureEndpoints) before bill pay answers. */
    public synchronized void awaitDisclosure(String userId) {
        disclosurePending.add(userId.toLowerCase());
    }

    synchronized void acceptDisclosure(String userId) {
        disclosurePending.remove(userId);
    }

    private interface Answer {
        JsonObject answer(Account account);
    }

    private synchronized JsonObject answer(String userId, Answer answer) {
        if (userId == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        if (unenrolled.contains(userId)) {
            return BankingServer.error(REGISTRATION_REQUIRED, "The user is not registered for bill pay.");
        }
        if (disclosurePending.contains(userId)) {
            return BankingServer.error(DISCLOSURE_REQUIRED, "The bill-pay disclosure has not been accepted.");
        }
        Account account = accounts.computeIfAbsent(userId, id -> newAccount());
        return answer.answer(account);
    }

    private Account newAccount() {
        Account account = new Account();
        JsonObject electric = addPayee(account, "Electric Company", "1234567");
        electric.addProperty("eBillStatus", "ACTIVE");
        JsonObject eBill = new JsonObject();
        eBill.addProperty("billId", "EB-" + nextId++);
        eBill.addProperty("payeeId", electric.get("payeeId").getAsString());
        eBill.addProperty("payeeName", electric.get("payeeName").getAsString());
        eBill.addProperty("receivedDate", LocalDate.now().minusDays(3).toString());
        eBill.addProperty("dueDate", LocalDate.now().plusDays(14).toString());
        eBill.addProperty("paymentStatus", "UNPAID");
        eBill.addProperty("dueAmount", "120.00");
        eBill.addProperty("minDueAmount", "35.00");
        eBill.addProperty("balanceAmount", "120.00");
        account.eBills.add(eBill);
        addPayee(account, "City Water", "7654321");
        account.fundingAccount.addProperty("fundingAccId", "FA-1");
        account.fundingAccount.addProperty("nickName", "Checking");
        account.fundingAccount.addProperty("providerAccountNumber", "****6789");
        return account;
    }

    private JsonObject addPayee(Account account, String name, String number) {
        JsonObject payee = new JsonObject();
        String id = "P-" + nextId++;
        payee.addProperty("payeeId", id);
        payee.addProperty("payeeName", name);
        payee.addProperty("payeeAccNumber", number);
        payee.addProperty("eBillStatus", "INACTIVE");
        account.payees.put(id, payee);
        return payee;
    }

    /** The eBills of the payees the query names. */
    private JsonObject payeeEBills(Account account, JsonObject body) {
        Set<String> payeeIds = new HashSet<>();
        if (body != null && body.has("query") && body.getAsJsonObject("query").has("filter")
                && body.getAsJsonObject("query").getAsJsonObject("filter").has("payeeIds")) {
            body.getAsJsonObject("query").getAsJsonObject("filter").getAsJsonArray("payeeIds")
                    .forEach(id -> payeeIds.add(id.getAsJsonObject().get("id").getAsString()));
        }
        List<JsonObject> eBills = new ArrayList<>();
        for (JsonObject eBill : account.eBills) {
            if (payeeIds.contains(eBill.get("payeeId").getAsString())) {
                eBills.add(eBill);
            }
        }
        return list("eBills", eBills);
    }

    /** A payee needs a name and an account number; the answer is the payee list with it. */
    private JsonObject addPayee(Account account, JsonObject body) {
        if (string(body, "payeeName").trim().isEmpty() || string(body, "payeeAccNumber").trim().isEmpty()) {
            return BankingServer.error("BP_30005", "A payee needs a name and an account number.");
        }
        addPayee(account, string(body, "payeeName").trim(), string(body, "payeeAccNumber").trim());
        return list("payees", account.payees.values());
    }

    /** An automatic payment needs a known payee with none yet, an amount choice and an email; the answer lists them all. */
    private JsonObject setUpAutomaticPayment(Account account, JsonObject body) {
        JsonObject automaticPayment = body != null && body.has("automaticPayment") ? body.getAsJsonObject("automaticPayment") : new JsonObject();
        String payeeId = string(automaticPayment, "payeeId");
        boolean taken = account.automaticPayments.stream().anyMatch(p -> p.get("payeeId").getAsString().equals(payeeId));
        if (!account.payees.containsKey(payeeId) || taken || string(automaticPayment, "amountOption").isEmpty()
                || string(automaticPayment, "email").isEmpty()) {
            return BankingServer.error("BP_30006", "The automatic payment is not complete, or the payee has one.");
        }
        account.automaticPayments.add(automaticPayment);
        return list("automaticPayments", account.automaticPayments);
    }

    private JsonObject configuration(Account account) {
        JsonObject configuration = new JsonObject();
        configuration.addProperty("paymentDateModel", "SEND_ON");
        configuration.addProperty("expeditedPaymentEnabled", false);
        JsonObject answer = BankingServer.ok();
        answer.add("configuration", configuration);
        JsonArray funding = new JsonArray();
        funding.add(account.fundingAccount);
        answer.add("fundingAccounts", funding);
        return answer;
    }

    private JsonObject list(String name, Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject answer = BankingServer.ok();
        answer.add(name, array);
        return answer;
    }

    private JsonObject payee(Account account, JsonObject body) {
        JsonObject payee = account.payees.get(string(body, "payeeId"));
        if (payee == null) {
            return BankingServer.error("BP_30001", "No such payee.");
        }
        JsonObject answer = BankingServer.ok();
        answer.add("payee", payee);
        return answer;
    }

    private List<String> paymentDays() {
        List<String> days = new ArrayList<>();
        LocalDate day = LocalDate.now();
        while (days.size() < 10) {
            day = day.plusDays(1);
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                days.add(day.toString());
            }
        }
        return days;
    }

    private JsonObject businessDates() {
        List<JsonObject> dates = new ArrayList<>();
        for (String day : paymentDays()) {
            JsonObject date = new JsonObject();
            date.addProperty("paymentDate", day);
            date.addProperty("deliveryDate", LocalDate.parse(day).plusDays(2).toString());
            dates.add(date);
        }
        return list("businessDates", dates);
    }

    private JsonObject schedule(Account account, JsonObject body) {
        JsonObject payee = account.payees.get(string(body, "payeeId"));
        if (payee == null || !account.fundingAccount.get("fundingAccId").getAsString().equals(string(body, "fundingAccountId"))) {
            return BankingServer.error("BP_30002", "Unknown payee or funding account.");
        }
        BigDecimal amount = amount(body);
        if (amount.signum() <= 0) {
            return BankingServer.error("BP_30003", "The amount must be more than zero.");
        }
        if (!paymentDays().contains(string(body, "paymentDate"))) {
            return BankingServer.error("BP_30004", "The payment date is not a business day.");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", "PM-" + nextId++);
        payment.addProperty("payeeId", payee.get("payeeId").getAsString());
        payment.addProperty("payeeName", payee.get("payeeName").getAsString());
        payment.addProperty("amount", amount.toPlainString());
        payment.addProperty("paymentDate", string(body, "paymentDate"));
        payment.addProperty("status", "SCHEDULED");
        account.payments.add(payment);
        JsonObject answer = BankingServer.ok();
        answer.add("payment", payment);
        return answer;
    }

    /** The user's scheduled payment gets the amount given, if above zero; the answer is the payment. */
    private JsonObject edit(Account account, JsonObject body) {
        JsonObject payment = account.payments.stream().filter(p -> p.get("paymentId").getAsString()
                .equals(string(body, "paymentId")) && "SCHEDULED".equals(p.get("status").getAsString())).findFirst().orElse(null);
        BigDecimal amount = amount(body);
        if (payment == null || amount.signum() <= 0) {
            return BankingServer.error("BP_30007", "No such scheduled payment, or the amount is not above zero.");
        }
        payment.addProperty("amount", amount.toPlainString());
        JsonObject answer = BankingServer.ok();
        answer.add("payment", payment);
        return answer;
    }

    private static BigDecimal amount(JsonObject body) {
        try {
            return new BigDecimal(string(body, "amount").replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String string(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
