// Stand-in for the banking back end's business administration (not to be had here): a company's users and what awaits
// approval, in memory.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The business administrator's requests on the company's users: the list (1160), a password reset sent to one of
 * the user's SMS or voice numbers (1161), unlocking a locked-out user (1162), an access code for an active user
 * (1163) and access switched on or off (1164). Each answers with the list as it then stands. The company starts with
 * an administrator, an active user with two numbers and a locked-out user with none.
 *
 * Approvals: the list of payments, templates and new users with their status and delivery date (MM/dd/yyyy, a week
 * after the server starts), and a pending one approved or declined (1171, with the date the approver gives, which is
 * kept); a payment over the approver's limit can't be approved, and a decided item can't be decided again. Each
 * answers with the list as it then stands.
 */
final class BusinessAdminEndpoints {
    static final double APPROVAL_LIMIT = 10000;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> approvals = new LinkedHashMap<>();

    private BusinessAdminEndpoints() {
        users.put("cdiaz", user("cdiaz", "Carol", "Diaz", "Active", true, false));
        JsonObject ann = user("alee", "Ann", "Lee", "Active", false, false);
        JsonArray numbers = new JsonArray();
        numbers.add(destination("d1", "5551234567", "SMS"));
        numbers.add(destination("d2", "5559876543", "VOICE"));
        JsonObject destinations = new JsonObject();
        destinations.add("destinationList", numbers);
        ann.add("destinations", destinations);
        users.put("alee", ann);
        users.put("broe", user("broe", "Ben", "Roe", "Locked", false, true));
        approvals.put("p1", approval("p1", "PAYMENT", "ACH", "Payroll run", "4200.00"));
        approvals.put("p2", approval("p2", "PAYMENT", "WIRE", "Equipment purchase", "25000.00"));
        approvals.put("t1", approval("t1", "TEMPLATE", "ACH", "Monthly rent", "3100.00"));
        approvals.put("u1", approval("u1", "USER", "NEW_USER", "Dan Poe", null));
    }

    private static JsonObject approval(String id, String category, String type, String title, String amount) {
        JsonObject approval = new JsonObject();
        approval.addProperty("approvalItemId", id);
        approval.addProperty("category", category);
        approval.addProperty("approvalType", type);
        approval.addProperty("title", title);
        approval.addProperty("amount", amount);
        approval.addProperty("submittedBy", "Ann Lee");
        approval.addProperty("date", LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        approval.addProperty("status", "PENDING");
        return approval;
    }

    private JsonObject approvals(JsonObject body, String sessionUser, boolean decide) {
        if (sessionUser == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        if (decide) {
            JsonObject approval = body.has("approvalItemId")
                    ? approvals.get(body.get("approvalItemId").getAsString()) : null;
            if (approval == null || !approval.get("category").getAsString().equals(
                    body.has("category") ? body.get("category").getAsString() : "")) {
                return BankingServer.error("APPROVAL_404", "No such approval.");
            }
            if (!"PENDING".equals(approval.get("status").getAsString())) {
                return BankingServer.error("APPROVAL_10030", "This item has already been decided.");
            }
            boolean approve = "APPROVE".equals(body.has("action") ? body.get("action").getAsString() : "");
            if (approve && !approval.get("amount").isJsonNull()
                    && Double.parseDouble(approval.get("amount").getAsString()) > APPROVAL_LIMIT) {
                return BankingServer.error("APPROVAL_10031", "The amount is over your approval limit.");
            }
            approval.addProperty("status", approve ? "APPROVED" : "DECLINED");
            if (body.has("date")) {
                approval.addProperty("date", body.get("date").getAsString());
            }
        }
        JsonObject answer = BankingServer.ok();
        String[][] lists = {{"PAYMENT", "payments"}, {"TEMPLATE", "templates"}, {"USER", "users"}};
        for (String[] list : lists) {
            JsonArray items = new JsonArray();
            approvals.values().stream().filter(a -> a.get("category").getAsString().equals(list[0]))
                    .forEach(items::add);
            answer.add(list[1], items);
        }
        return answer;
    }

    static void register(BankingServer server) {
        BusinessAdminEndpoints company = new BusinessAdminEndpoints();
        server.addEndpoint("1160", (body, userId) -> company.answer(body, userId, 1160));
        server.addEndpoint("1161", (body, userId) -> company.answer(body, userId, 1161));
        server.addEndpoint("1162", (body, userId) -> company.answer(body, userId, 1162));
        server.addEndpoint("1163", (body, userId) -> company.answer(body, userId, 1163));
        server.addEndpoint("1164", (body, userId) -> company.answer(body, userId, 1164));
        server.addEndpoint("1170", (body, userId) -> company.approvals(body, userId, false));
        server.addEndpoint("1171", (body, userId) -> company.approvals(body, userId, true));
    }

    private static JsonObject user(String id, String first, String last, String status, boolean admin, boolean locked) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("firstName", first);
        user.addProperty("lastName", last);
        user.addProperty("email", id + "@example.com");
        user.addProperty("status", status);
        user.addProperty("isAdmin", admin);
        user.addProperty("isPending", false);
        user.addProperty("isAccess", true);
        user.addProperty("isUserLocked", locked);
        user.addProperty("isUserActive", !locked);
        return user;
    }

    private static JsonObject destination(String id, String number, String protocol) {
        JsonObject destinationId = new JsonObject();
        destinationId.addProperty("value", id);
        JsonObject destination = new JsonObject();
        destination.add("destinationId", destinationId);
        destination.addProperty("contactInfo", number);
        destination.addProperty("protocol", protocol);
        return destination;
    }

    private JsonObject answer(JsonObject body, String sessionUser, int type) {
        if (sessionUser == null) {
            return BankingServer.error("AUTH_10401", "No session.");
        }
        if (type != 1160) {
            JsonObject user = body.has("userId") ? users.get(body.get("userId").getAsString()) : null;
            if (user == null || user.get("isAdmin").getAsBoolean()) {
                return BankingServer.error("USER_404", "No such user.");
            }
            JsonObject refusal = change(user, body, type);
            if (refusal != null) {
                return refusal;
            }
        }
        JsonObject answer = BankingServer.ok();
        JsonArray list = new JsonArray();
        users.values().forEach(list::add);
        answer.add("users", list);
        return answer;
    }

    private static JsonObject change(JsonObject user, JsonObject body, int type) {
        boolean locked = user.get("isUserLocked").getAsBoolean();
        switch (type) {
            case 1161:
                String destinationId = body.has("destinationId") ? body.get("destinationId").getAsString() : "";
                if (!hasDestination(user, destinationId)) {
                    return BankingServer.error("USER_10020", "The user has no such phone number.");
                }
                setActive(user, true);
                return null;
            case 1162:
                if (!locked) {
                    return BankingServer.error("USER_10021", "The user is not locked.");
                }
                setActive(user, true);
                return null;
            case 1163:
                if (locked) {
                    return BankingServer.error("USER_10022", "A locked user can't be given an access code.");
                }
                return null;
            default:
                user.addProperty("isAccess", body.has("access") && body.get("access").getAsBoolean());
                return null;
        }
    }

    private static boolean hasDestination(JsonObject user, String destinationId) {
        if (!user.has("destinations")) {
            return false;
        }
        for (JsonElement destination : user.getAsJsonObject("destinations").getAsJsonArray("destinationList")) {
            if (destination.getAsJsonObject().getAsJsonObject("destinationId").get("value").getAsString()
                    .equals(destinationId)) {
                return true;
            }
        }
        return false;
    }

    private static void setActive(JsonObject user, boolean active) {
        user.addProperty("isUserLocked", !active);
        user.addProperty("isUserActive", active);
        user.addProperty("status", active ? "Active" : "Locked");
    }
}
