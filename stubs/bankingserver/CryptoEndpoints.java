// Stand-in for the crypto back end's REST API (not to be had here), served by the stand-in banking server.
package bankingserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The crypto configuration (GET /v1/epoxy/crypto-currency-configurations?src=section): the institution's feature
 * settings with the agreements, the registration widget's and the trade widget's texts (with placeholders for the
 * app to fill), the user's eligibility, and the user's trade limits for an account (accountId needed). It needs the
 * session of a logged-in user (401 without one); an unknown section or a missing account is refused (400).
 *
 * Each logged-in user has a crypto user (GET /v1/epoxy/crypto-currency-users) with one bitcoin account, whose two
 * transactions GET /v1/epoxy/crypto-currency-transactions lists; another user's or an unknown account is not found
 * (404). The account's balance (GET /v1/epoxy/crypto-currency-accounts), bitcoin's prices over the look-back
 * (GET crypto-currency-ticker), an order quoted (POST crypto-currency-orders: side, amount in dollars, funding account)
 * then executed (POST crypto-currency-orders/{quoteId}/execute) into a transaction, and one transaction
 * (GET crypto-currency-transaction?transactionId=, 404 for an unknown one).
 */
final class CryptoEndpoints {
    private static final Map<String, String> SECTIONS = new HashMap<>();

    static {
        SECTIONS.put("featureConfigs", "{featureConfigs: {fiName: 'First Demo Bank', supportPhone: '8005550100',"
                + " cryptoEnabled: true}, agreements: {termsUrl: 'https://example.com/terms',"
                + " privacyUrl: 'https://example.com/privacy'}}");
        SECTIONS.put("registrationWidget", "{regWidgetConfigs: {regTitleText: 'Buy and sell bitcoin at [fiName]',"
                + " regSupportText: 'Questions? Call |supportPhone#]'}}");
        SECTIONS.put("tradeWidget", "{tradeWidgetConfigs: {genericSupportText: 'Call us at |supportPhone#]',"
                + " sellAllCutOffPercentage: '90',"
                + " amountExceedsBalanceErrorText: 'The amount is over your balance. [genericSupportText]',"
                + " balanceHeadingText: 'Your bitcoin at [fiName]',"
                + " balanceTooltip: 'Selling more than [sellAllCutOffPercentage]% sells it all.',"
                + " actionRestrictedButtonText: 'Got it',"
                + " loadTransactionErrorText: 'The transaction could not be loaded. [genericSupportText]'}}");
        SECTIONS.put("userEligibility", "{userRegConfigs: {eligible: true}}");
        SECTIONS.put("userTradeConfigs", "{userTradeConfigs: {minBuyAmount: 10, maxBuyAmount: 5000}}");
    }

    private static final double PRICE = 100000.0;
    private static final Map<String, JsonObject> QUOTES = new HashMap<>();
    private static final Map<String, JsonObject> TRADES = new HashMap<>();

    private CryptoEndpoints() {
    }

    static void register(BankingServer server) {
        server.addContext("/v1/epoxy/crypto-currency-configurations", exchange -> configuration(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-users", exchange -> user(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-transactions", exchange -> transactions(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-accounts", exchange -> account(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-ticker", exchange -> send(exchange, 200,
                JsonParser.parseString("{prices: [96000.0, 98500.0, " + PRICE + "]}").getAsJsonObject()));
        server.addContext("/v1/epoxy/crypto-currency-orders", exchange -> order(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-transaction", exchange -> transaction(server, exchange));
    }

    private static void account(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            send(exchange, 401, error("No session."));
        } else if (!("ca-" + user).equals(query(exchange).get("accountId"))) {
            send(exchange, 404, error("No such crypto account."));
        } else {
            send(exchange, 200, JsonParser.parseString("{results: [{id: 'ca-" + user + "', created: '2026-11-20',"
                    + " status: 'ACTIVE', balance: 150.0, quantity: 0.0015, assetSymbol: 'BTC', assetName: 'Bitcoin'}]}")
                    .getAsJsonObject());
        }
    }

    /** Quotes an order at the current price, or executes a quote (once) into a transaction. */
    private static synchronized void order(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        String path = exchange.getRequestURI().getPath();
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (user == null) {
            send(exchange, 401, error("No session."));
        } else if (path.endsWith("/execute")) {
            JsonObject quote = QUOTES.remove(body.get("quoteId").getAsString());
            if (quote == null) {
                send(exchange, 404, error("No such quote."));
                return;
            }
            JsonObject trade = new JsonObject();
            trade.addProperty("id", "tx-" + (TRADES.size() + 3));
            trade.add("side", quote.get("side"));
            trade.add("amount", quote.get("amount"));
            trade.addProperty("quantity", quote.get("amount").getAsDouble() / PRICE);
            trade.addProperty("status", "COMPLETE");
            trade.addProperty("created", "2026-12-15");
            TRADES.put(trade.get("id").getAsString(), trade);
            send(exchange, 200, trade);
        } else if (body.get("amount").getAsDouble() <= 0) {
            send(exchange, 400, error("The amount must be over zero."));
        } else {
            JsonObject quote = new JsonObject();
            quote.addProperty("quoteId", "q-" + (QUOTES.size() + TRADES.size() + 1));
            quote.add("side", body.get("side"));
            quote.add("amount", body.get("amount"));
            quote.addProperty("price", PRICE);
            quote.addProperty("expiresAt", "2026-12-15T16:00:00Z");
            QUOTES.put(quote.get("quoteId").getAsString(), quote);
            send(exchange, 200, quote);
        }
    }

    private static synchronized void transaction(BankingServer server, HttpExchange exchange) throws IOException {
        JsonObject trade = TRADES.get(query(exchange).get("transactionId"));
        if (server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            send(exchange, 401, error("No session."));
        } else if (trade == null) {
            send(exchange, 404, error("No such transaction."));
        } else {
            send(exchange, 200, trade);
        }
    }

    private static void user(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            send(exchange, 401, error("No session."));
        } else {
            send(exchange, 200, JsonParser.parseString("{id: 'cu-" + user + "', status: 'ACTIVE', accounts: [{id: 'ca-"
                    + user + "'}]}").getAsJsonObject());
        }
    }

    private static void transactions(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        Map<String, String> query = query(exchange);
        if (user == null) {
            send(exchange, 401, error("No session."));
        } else if (!("cu-" + user).equals(query.get("userId")) || !("ca-" + user).equals(query.get("accountId"))) {
            send(exchange, 404, error("No such crypto account."));
        } else {
            send(exchange, 200, JsonParser.parseString("{transactions: ["
                    + "{id: 'tx-1', side: 'BUY', amount: 250.0, quantity: 0.0025, status: 'COMPLETE', created: '2026-12-01'},"
                    + "{id: 'tx-2', side: 'SELL', amount: 100.0, quantity: 0.001, status: 'COMPLETE', created: '2026-12-10'}"
                    + "]}").getAsJsonObject());
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void configuration(BankingServer server, HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String section = SECTIONS.get(query.getOrDefault("src", ""));
        if (server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            send(exchange, 401, error("No session."));
        } else if (section == null) {
            send(exchange, 400, error("No such configuration section."));
        } else if ("userTradeConfigs".equals(query.get("src")) && query.getOrDefault("accountId", "").isEmpty()) {
            send(exchange, 400, error("An account is needed."));
        } else {
            send(exchange, 200, JsonParser.parseString(section).getAsJsonObject());
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }
}
