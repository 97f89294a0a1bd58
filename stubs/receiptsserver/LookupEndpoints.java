package receiptsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import receiptsserver.ReceiptsServer.Answer;

import java.time.Instant;
import java.util.Currency;
import java.util.Locale;

/**
 * Stand-in for the receipts back end's lookups, for ReceiptsServer: the receipt categories (codes and icon addresses
 * made from their names), the locales it supports, their currencies, and its home information (when it booted, where).
 */
final class LookupEndpoints {
    static final String[] CATEGORIES = {"Food & Dining", "Travel", "Office Supplies", "Entertainment"};
    static final String[] LOCALES = {"en-CA", "fr-CA", "en-US"};

    private final Instant booted = Instant.now();

    /** The answer to a lookup route, or null when it is none. */
    Answer answer(String route, String baseUrl) {
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        switch (route) {
            case "GET /lookups/categories":
                for (String name : CATEGORIES) {
                    String code = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", "_");
                    JsonObject icon = new JsonObject();
                    icon.addProperty("dark", baseUrl + "icons/" + code + "_dark.png");
                    icon.addProperty("light", baseUrl + "icons/" + code + "_light.png");
                    JsonObject category = new JsonObject();
                    category.addProperty("code", code);
                    category.addProperty("name", name);
                    category.add("icon", icon);
                    list.add(category);
                }
                answer.add("receiptCategories", list);
                return new Answer(200, answer);
            case "GET /lookups/currencies":
                for (String tag : LOCALES) {
                    JsonObject currency = new JsonObject();
                    currency.addProperty("code", Currency.getInstance(Locale.forLanguageTag(tag)).getCurrencyCode());
                    if (!list.contains(currency)) {
                        list.add(currency);
                    }
                }
                answer.add("currencies", list);
                return new Answer(200, answer);
            case "GET /lookups/locales":
                for (String tag : LOCALES) {
                    JsonObject locale = new JsonObject();
                    locale.addProperty("code", tag);
                    list.add(locale);
                }
                answer.add("locales", list);
                return new Answer(200, answer);
            case "GET /home":
                answer.addProperty("booted_at", booted.toString());
                answer.addProperty("environment", "sandbox");
                answer.addProperty("status", "ok");
                answer.addProperty("name", "receipts");
                answer.addProperty("hostname", "localhost");
                answer.addProperty("base_url", baseUrl);
                answer.addProperty("version", "1");
                return new Answer(200, answer);
            default:
                return null;
        }
    }
}
