package receiptsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import receiptsserver.ReceiptsServer.Answer;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for the receipts back end's data endpoints, for ReceiptsServer: per user, in memory, the receipts (an
 * uploaded image becomes a receipt whose transaction reports "processing" at upload and "completed" when polled),
 * their metadata, merchants, folders (a taken name refused), reminders, and exports (a CSV of the chosen receipts); the
 * user's tags (those on their receipts), tips (for what they have not done yet) and counts (reminders due by a date).
 */
final class ReceiptsData {
    private static final Pattern ID = Pattern.compile("/(receipts|transactions|folders|reminders|exports)/([^/]+)(/[a-z]+)?");

    private final Map<String, Map<String, JsonObject>> receipts = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> folders = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> reminders = new HashMap<>();
    private final Map<String, Map<String, String>> exports = new HashMap<>();
    private final Map<String, String> transactions = new HashMap<>();
    private int next;

    /** The answer to a data call of the user, or null when no data endpoint has that route. */
    Answer answer(String user, String method, String path, Map<String, String> query, JsonElement body, byte[] raw,
                  String baseUrl) {
        Matcher id = ID.matcher(path);
        String route = method + " " + (id.matches() ? "/" + id.group(1) + "/{id}" + (id.group(3) == null ? "" : id.group(3)) : path);
        String key = id.matches() ? id.group(2) : null;
        Map<String, JsonObject> mine = of(receipts, user);
        switch (route) {
            case "POST /receipts":
                return upload(mine, new String(raw, StandardCharsets.ISO_8859_1));
            case "GET /transactions/{id}/status":
                return status(key);
            case "GET /receipts":
                JsonObject list = new JsonObject();
                List<JsonObject> page = new ArrayList<>();
                String from = query.getOrDefault("searchParams.dateFrom", "");
                String to = query.getOrDefault("searchParams.dateTo", "9999");
                mine.values().stream().filter(r -> r.get("receiptDate").getAsString().compareTo(from) >= 0
                        && r.get("receiptDate").getAsString().compareTo(to) <= 0)
                        .skip(Long.parseLong(query.getOrDefault("startIndex", "0"))).forEach(page::add);
                list.add("receipts", array(page));
                return ok(list);
            case "GET /receipts/{id}":
                return mine.containsKey(key) ? ok(detail(mine.get(key))) : missing("receipt", key);
            case "PUT /receipts/{id}/metadata":
            case "PUT /receipts/{id}":
                if (!mine.containsKey(key)) {
                    return missing("receipt", key);
                }
                JsonObject update = body.getAsJsonObject();
                JsonObject edit = update.has("sharedMetaData") ? update.getAsJsonObject("sharedMetaData")
                        : update.has("edit") ? update.getAsJsonObject("edit") : update;
                edit.entrySet().forEach(e -> mine.get(key).getAsJsonObject("sharedMetaData").add(e.getKey(), e.getValue()));
                return ok(new JsonObject());
            case "DELETE /receipts/{id}":
                return mine.remove(key) != null ? ok(new JsonObject()) : missing("receipt", key);
            case "GET /merchants":
                return merchants(mine, query.getOrDefault("name", ""));
            case "GET /folders":
                JsonObject folderList = new JsonObject();
                folderList.add("folders", array(of(folders, user).values()));
                return ok(folderList);
            case "POST /folders":
                return createFolder(of(folders, user), body.getAsJsonObject());
            case "POST /reminders":
                return createReminder(of(reminders, user), body.getAsJsonObject());
            case "GET /reminders":
                JsonObject reminderList = new JsonObject();
                List<JsonObject> found = new ArrayList<>();
                of(reminders, user).values().stream().filter(r -> !query.containsKey("receiptID")
                        || query.get("receiptID").equals(r.get("receiptID").getAsString())).forEach(found::add);
                reminderList.add("reminders", array(found));
                return ok(reminderList);
            case "DELETE /reminders/{id}":
                return of(reminders, user).remove(key) != null ? ok(new JsonObject()) : missing("reminder", key);
            case "POST /exports":
                return export(user, mine, body.getAsJsonObject(), baseUrl);
            case "GET /exports/{id}/file":
                String csv = of(exports, user).get(key);
                return csv == null ? missing("export", key)
                        : new Answer(200, csv.getBytes(StandardCharsets.UTF_8), "text/csv", "attachment; filename=\"" + key + ".csv\"");
            case "GET /users/me/tags":
                JsonArray tags = new JsonArray();
                mine.values().stream().flatMap(r -> r.getAsJsonObject("sharedMetaData").has("tags")
                        ? r.getAsJsonObject("sharedMetaData").getAsJsonArray("tags").asList().stream() : Stream.empty())
                        .map(JsonElement::getAsString).distinct().sorted().forEach(tags::add);
                JsonObject tagList = new JsonObject();
                tagList.add("tags", tags);
                return ok(tagList);
            case "GET /users/me/tips":
                return tips(mine.isEmpty(), of(folders, user).isEmpty(), of(reminders, user).isEmpty());
            case "GET /users/me/counts":
                return counts(of(reminders, user), query.get("resource"), query.getOrDefault("date", ""));
            default:
                return null;
        }
    }

    /** The tips for what the user has not done yet: capture a receipt, make a folder, set a reminder. */
    private static Answer tips(boolean... notDone) {
        String[] all = {"Capture a receipt to keep it with your account.", "Sort your receipts into folders.",
                "Set a reminder for a return."};
        JsonArray tips = new JsonArray();
        for (int i = 0; i < all.length; i++) {
            if (notDone[i]) {
                JsonObject tip = new JsonObject();
                tip.addProperty("text", all[i]);
                tips.add(tip);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("tips", tips);
        return ok(answer);
    }

    /** Triggered reminders are those due on the date or before; inbox syncs there are none, so none failed. */
    private static Answer counts(Map<String, JsonObject> reminders, String resource, String date) {
        JsonObject count = new JsonObject();
        if ("triggeredReminders".equals(resource)) {
            count.addProperty("reminders", reminders.values().stream().filter(r ->
                    r.getAsJsonObject("reminderDatePeriod").get("calculatedDate").getAsString().compareTo(date) <= 0).count());
        } else if ("failedInboxSyncs".equals(resource)) {
            count.addProperty("inboxSyncs", 0);
        } else {
            return ReceiptsServer.error(400, "invalid_request", "Unknown resource " + resource + ".");
        }
        JsonObject answer = new JsonObject();
        answer.add(resource, count);
        return ok(answer);
    }

    /** A receipt already on the user's account (yyyy-MM-dd date, grand total, the user's tags on it). */
    void addReceipt(String user, String date, double grand, String currency, String merchantName, String... tags) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("id", "r-" + (++next));
        receipt.addProperty("receiptDate", date);
        JsonObject merchant = new JsonObject();
        merchant.addProperty("name", merchantName);
        receipt.add("merchant", merchant);
        JsonObject total = new JsonObject();
        total.addProperty("grand", grand);
        total.addProperty("currencyCode", currency);
        receipt.add("total", total);
        JsonObject shared = new JsonObject();
        JsonArray tagList = new JsonArray();
        for (String tag : tags) {
            tagList.add(tag);
        }
        shared.add("tags", tagList);
        receipt.add("sharedMetaData", shared);
        of(receipts, user).put(receipt.get("id").getAsString(), receipt);
    }

    private Answer upload(Map<String, JsonObject> mine, String multipart) {
        if (!multipart.contains("name=\"receipt\"") && !multipart.contains("filename=")) {
            return ReceiptsServer.error(400, "no_image", "The upload has no receipt image.");
        }
        String receiptId = "r-" + (++next);
        String transactionId = "t-" + next;
        JsonObject receipt = new JsonObject();
        receipt.addProperty("id", receiptId);
        receipt.addProperty("receiptDate", LocalDate.now().toString());
        JsonObject merchant = new JsonObject();
        merchant.addProperty("name", "Store " + next);
        receipt.add("merchant", merchant);
        JsonObject shared = new JsonObject();
        String expenseType = part(multipart, "sharedMetaData[expenseType]");
        if (expenseType != null) {
            shared.addProperty("expenseType", expenseType);
        }
        receipt.add("sharedMetaData", shared);
        String account = part(multipart, "privateMetaData[accountTransactionID]");
        if (account != null) {
            JsonObject privateMetaData = new JsonObject();
            privateMetaData.addProperty("externalAccountTransactionId", account);
            receipt.add("privateMetaData", privateMetaData);
        }
        mine.put(receiptId, receipt);
        transactions.put(transactionId, receiptId);
        JsonObject status = new JsonObject();
        status.addProperty("id", transactionId);
        status.addProperty("status", "processing");
        return ok(status);
    }

    private Answer status(String transactionId) {
        String receiptId = transactions.get(transactionId);
        if (receiptId == null) {
            return missing("transaction", transactionId);
        }
        JsonObject status = new JsonObject();
        status.addProperty("id", transactionId);
        status.addProperty("status", "completed");
        JsonArray list = new JsonArray();
        JsonObject rendered = new JsonObject();
        rendered.addProperty("id", receiptId);
        list.add(rendered);
        status.add("receiptList", list);
        return ok(status);
    }

    private static JsonObject detail(JsonObject receipt) {
        JsonObject detail = new JsonObject();
        detail.add("receipt", receipt);
        JsonObject display = new JsonObject();
        display.add("sections", new JsonArray());
        JsonObject summary = new JsonObject();
        summary.add("tenderIcons", new JsonArray());
        display.add("summary", summary);
        detail.add("display", display);
        detail.add("edit", new JsonObject());
        return detail;
    }

    private static Answer merchants(Map<String, JsonObject> mine, String prefix) {
        JsonArray found = new JsonArray();
        mine.values().stream().map(r -> r.getAsJsonObject("merchant").get("name").getAsString()).distinct()
                .filter(n -> n.toLowerCase().startsWith(prefix.toLowerCase())).forEach(n -> {
                    JsonObject merchant = new JsonObject();
                    merchant.addProperty("name", n);
                    found.add(merchant);
                });
        JsonObject answer = new JsonObject();
        answer.add("merchants", found);
        return ok(answer);
    }

    private Answer createFolder(Map<String, JsonObject> mine, JsonObject folder) {
        String name = folder.has("name") ? folder.get("name").getAsString() : "";
        if (name.isEmpty() || mine.values().stream().anyMatch(f -> f.get("name").getAsString().equalsIgnoreCase(name))) {
            return ReceiptsServer.error(409, "folder_exists", "Folder already exists");
        }
        JsonObject created = new JsonObject();
        created.addProperty("id", "f-" + (++next));
        created.addProperty("name", name);
        created.addProperty("count", 0);
        mine.put(created.get("id").getAsString(), created);
        return ok(created);
    }

    private Answer createReminder(Map<String, JsonObject> mine, JsonObject body) {
        JsonObject reminder = new JsonObject();
        reminder.addProperty("id", "m-" + (++next));
        reminder.add("receiptID", body.get("receiptID"));
        JsonObject period = new JsonObject();
        period.add("calculatedDate", body.get("reminderDate"));
        reminder.add("reminderDatePeriod", period);
        JsonObject notification = new JsonObject();
        notification.add("text", body.get("text"));
        JsonObject display = new JsonObject();
        display.add("localNotification", notification);
        reminder.add("display", display);
        mine.put(reminder.get("id").getAsString(), reminder);
        return ok(reminder);
    }

    private Answer export(String user, Map<String, JsonObject> mine, JsonObject options, String baseUrl) {
        StringBuilder csv = new StringBuilder("id,merchant,expenseType\n");
        JsonObject criteria = options.has("searchCriteria") ? options.getAsJsonObject("searchCriteria") : new JsonObject();
        JsonArray ids = criteria.has("receiptIDs") ? criteria.getAsJsonArray("receiptIDs") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject receipt = mine.get(id.getAsString());
            if (receipt != null) {
                JsonElement expense = receipt.getAsJsonObject("sharedMetaData").get("expenseType");
                csv.append(id.getAsString()).append(',').append(receipt.getAsJsonObject("merchant").get("name").getAsString())
                        .append(',').append(expense == null ? "" : expense.getAsString()).append('\n');
            }
        }
        String exportId = "e-" + (++next);
        of(exports, user).put(exportId, csv.toString());
        JsonObject export = new JsonObject();
        export.addProperty("id", exportId);
        export.addProperty("status", "completed");
        export.addProperty("fileURL", baseUrl + "exports/" + exportId + "/file");
        return ok(export);
    }

    /** The value of a multipart form field, or null. */
    private static String part(String multipart, String name) {
        int at = multipart.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return null;
        }
        int start = multipart.indexOf("\r\n\r\n", at) + 4;
        return multipart.substring(start, multipart.indexOf("\r\n", start));
    }

    private static <V> Map<String, V> of(Map<String, Map<String, V>> all, String user) {
        return all.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    private static JsonArray array(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static Answer ok(JsonObject body) {
        return new Answer(200, body);
    }

    private static Answer missing(String what, String id) {
        return ReceiptsServer.error(404, "not_found", "No " + what + " " + id + ".");
    }
}
