// Stand-in for the crypto back end's REST API (not to be had here), served by the stand-in banking server.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The crypto configuration (GET /v1/epoxy/crypto-currency-configurations?src=section): the institution's feature
 * settings with the agreements, the registration widget's and the trade widget's texts (with placeholders for the
 * app to fill), the user's eligibility, and the user's trade limits for an account (accountId needed). It needs the
 * session of a logged-in user (401 without one); an unknown section or a missing account is refused (400).
 *
 * Each logged-in user has a crypto user (GET /v1/epoxy/crypto-currency-users) with one bitcoin account, which starts
 * with a buy of $250 and a sale of $100, except the users newcrypto and newminor: they have none (GET answers 404, as
 * do their crypto accounts, orders and transactions) until POST crypto-currency-users (the funding account, one of the
 * user's deposit accounts shown, and the agreements accepted) creates one, whose account has no bitcoin and no
 * transactions. The eligibility section answers per user: newminor is not eligible (under 18), and POST refuses a
 * user who is not eligible, already has a crypto user, names no deposit account or has not accepted the agreements
 * (400). GET /v1/epoxy/crypto-currency-transactions lists the account's transactions
 * (another user's or an unknown account is not found, 404). The account's bitcoin and its worth at the current price
 * (GET /v1/epoxy/crypto-currency-accounts), bitcoin's prices over the look-back (GET crypto-currency-ticker; the last
 * is the current price), an order quoted (POST crypto-currency-orders: side, amount in dollars, funding account) then
 * executed (POST crypto-currency-orders/{quoteId}/execute) into a transaction that moves the account's bitcoin (and a
 * buy's dollars out of the funding account, one of the user's bank accounts; a sale's into the account buys draw
 * from, the user's first deposit account), and one of the user's transactions
 * (GET crypto-currency-transaction?transactionId=, 404 for an unknown one). A sale over the account's worth, or a buy
 * outside the user's trade limits or over the funding account's available balance, or a sale with no deposit account
 * shown to pay into, is refused (400) when quoted and when executed; a sale of more than the sell-all cut-off of the worth sells it all.
 */
final class CryptoEndpoints {
    private static final BigDecimal MIN_BUY = new BigDecimal(10);
    private static final BigDecimal MAX_BUY = new BigDecimal(5000);
    private static final int SELL_ALL_PERCENT = 90;
    /** Bitcoin's prices over the look-back, oldest first; orders and worths are at the last one. */
    private static final double[] PRICES = {96000.0, 98500.0, 100000.0};
    private static final Map<String, String> SECTIONS = new HashMap<>();
    /** Each user's crypto account. */
    private static final Map<String, Holding> HOLDINGS = new HashMap<>();
    /** The users who start with no crypto user. */
    private static final Set<String> NO_CRYPTO_USER = Set.of("newcrypto", "newminor");
    /** The users who may not have a crypto user, with the reason. */
    private static final Map<String, String> INELIGIBLE = Map.of("newminor", "Bitcoin is for customers 18 and older.");

    static {
        SECTIONS.put("featureConfigs", "{featureConfigs: {fiName: 'First Demo Bank', supportPhone: '8005550100',"
                + " cryptoEnabled: true}, agreements: {termsUrl: 'https://example.com/terms',"
                + " privacyUrl: 'https://example.com/privacy'}}");
        SECTIONS.put("registrationWidget", "{regWidgetConfigs: {regTitleText: 'Buy and sell bitcoin at [fiName]',"
                + " regSupportText: 'Questions? Call |supportPhone#]'}}");
        SECTIONS.put("tradeWidget", "{tradeWidgetConfigs: {genericSupportText: 'Call [fiName] at |supportPhone#]',"
                + " sellAllCutOffPercentage: '" + SELL_ALL_PERCENT + "',"
                + " amountExceedsBalanceErrorText: 'The amount is over your balance. [genericSupportText]',"
                + " balanceHeadingText: 'Your bitcoin at [fiName]',"
                + " balanceTooltip: 'Selling more than [sellAllCutOffPercentage]% sells it all.',"
                + " actionRestrictedButtonText: 'Got it',"
                + " loadTransactionErrorText: 'The transaction could not be loaded. [genericSupportText]'}}");
        SECTIONS.put("userTradeConfigs", "{userTradeConfigs: {minBuyAmount: " + MIN_BUY + ", maxBuyAmount: " + MAX_BUY + "}}");
    }

    /** A user's crypto account: its bitcoin, its transactions (oldest first) and the quotes not yet executed. */
    private static final class Holding {
        BigDecimal quantity = BigDecimal.ZERO;
        final JsonArray transactions = new JsonArray();
        final Map<String, JsonObject> quotes = new HashMap<>();
        int quoteCount;
    }

    private CryptoEndpoints() {
    }

    static void register(BankingServer server) {
        synchronized (CryptoEndpoints.class) {
            HOLDINGS.clear();
        }
        server.addContext("/v1/epoxy/crypto-currency-configurations", exchange -> configuration(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-users", exchange -> user(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-transactions", exchange -> transactions(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-accounts", exchange -> account(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-ticker", exchange -> send(exchange, 200,
                JsonParser.parseString("{prices: " + Arrays.toString(PRICES) + "}").getAsJsonObject()));
        server.addContext("/v1/epoxy/crypto-currency-orders", exchange -> order(server, exchange));
        server.addContext("/v1/epoxy/crypto-currency-transaction", exchange -> transaction(server, exchange));
    }

    /** The user's crypto account, or null for a user with no crypto user. */
    private static synchronized Holding holding(String user) {
        if (NO_CRYPTO_USER.contains(user) && !HOLDINGS.containsKey(user)) {
            return null;
        }
        return HOLDINGS.computeIfAbsent(user, id -> {
            Holding holding = new Holding();
            execute(holding, "BUY", new BigDecimal("250.00"), "2026-12-01");
            execute(holding, "SELL", new BigDecimal("100.00"), "2026-12-10");
            return holding;
        });
    }

    private static BigDecimal price() {
        return BigDecimal.valueOf(PRICES[PRICES.length - 1]);
    }

    private static BigDecimal worth(Holding holding) {
        return holding.quantity.multiply(price()).setScale(2, RoundingMode.HALF_EVEN);
    }

    /** Why an order of [amount] dollars on [side] is refused for [holding], or null when it is not. */
    private static String refusal(Holding holding, String side, BigDecimal amount) {
        if (amount.signum() <= 0) {
            return "The amount must be over zero.";
        } else if ("SELL".equals(side)) {
            return amount.compareTo(worth(holding)) > 0 ? "The amount is over your bitcoin's worth ($" + worth(holding)
                    + ")." : null;
        } else if ("BUY".equals(side)) {
            return amount.compareTo(MIN_BUY) < 0 || amount.compareTo(MAX_BUY) > 0
                    ? "A buy is from $" + MIN_BUY + " to $" + MAX_BUY + "." : null;
        }
        return "An order buys or sells.";
    }

    /** The order's bitcoin moves into or out of [holding], and its transaction is added. */
    private static JsonObject execute(Holding holding, String side, BigDecimal amount, String created) {
        BigDecimal quantity = amount.divide(price(), 8, RoundingMode.HALF_EVEN);
        if ("SELL".equals(side) && amount.multiply(new BigDecimal(100))
                .compareTo(worth(holding).multiply(new BigDecimal(SELL_ALL_PERCENT))) > 0) {
            quantity = holding.quantity;
            amount = worth(holding);
        }
        holding.quantity = "BUY".equals(side) ? holding.quantity.add(quantity) : holding.quantity.subtract(quantity);
        JsonObject trade = new JsonObject();
        trade.addProperty("id", "tx-" + (holding.transactions.size() + 1));
        trade.addProperty("side", side);
        trade.addProperty("amount", amount);
        trade.addProperty("quantity", quantity);
        trade.addProperty("status", "COMPLETE");
        trade.addProperty("created", created);
        holding.transactions.add(trade);
        return trade;
    }

    private static synchronized void account(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            send(exchange, 401, error("No session."));
        } else if (!("ca-" + user).equals(query(exchange).get("accountId")) || holding(user) == null) {
            send(exchange, 404, error("No such crypto account."));
        } else {
            Holding holding = holding(user);
            JsonObject account = JsonParser.parseString("{id: 'ca-" + user + "', created: '2026-11-20', status: 'ACTIVE',"
                    + " assetSymbol: 'BTC', assetName: 'Bitcoin'}").getAsJsonObject();
            account.addProperty("balance", worth(holding));
            account.addProperty("quantity", holding.quantity);
            JsonObject answer = new JsonObject();
            answer.add("results", new JsonArray());
            answer.getAsJsonArray("results").add(account);
            send(exchange, 200, answer);
        }
    }

    /** Quotes an order at the current price, or executes a quote (once) into a transaction; a refused order is 400. */
    private static synchronized void order(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (user == null) {
            send(exchange, 401, error("No session."));
            return;
        }
        Holding holding = holding(user);
        if (holding == null) {
            send(exchange, 404, error("No crypto user."));
            return;
        }
        JsonObject order = exchange.getRequestURI().getPath().endsWith("/execute")
                ? holding.quotes.remove(body.get("quoteId").getAsString()) : body;
        if (order == null) {
            send(exchange, 404, error("No such quote."));
            return;
        }
        String side = order.get("side").getAsString();
        BigDecimal amount = order.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_EVEN);
        String funding = order.has("accountId") ? order.get("accountId").getAsString() : "";
        BigDecimal available = DepositTransferMfaEndpoints.balancesOf(user).get(funding);
        String payout = payoutAccount(user);
        String refusal = refusal(holding, side, amount);
        if (refusal == null && "BUY".equals(side) && (available == null || amount.compareTo(available) > 0)) {
            refusal = "The amount is over the funding account's available balance.";
        } else if (refusal == null && "SELL".equals(side) && payout == null) {
            refusal = "No account to pay the sale into.";
        }
        if (refusal != null) {
            send(exchange, 400, error(refusal));
        } else if (order != body) {
            if ("BUY".equals(side)) {
                DepositTransferMfaEndpoints.credit(user, funding, amount.negate());
            }
            JsonObject trade = execute(holding, side, amount, LocalDate.now().toString());
            if ("SELL".equals(side)) {
                DepositTransferMfaEndpoints.credit(user, payout, trade.get("amount").getAsBigDecimal());
            }
            send(exchange, 200, trade);
        } else {
            JsonObject quote = new JsonObject();
            quote.addProperty("quoteId", "q-" + ++holding.quoteCount);
            quote.addProperty("side", side);
            quote.addProperty("amount", amount);
            quote.addProperty("accountId", funding);
            quote.addProperty("price", price());
            quote.addProperty("expiresAt", Instant.now().plusSeconds(60).toString());
            holding.quotes.put(quote.get("quoteId").getAsString(), quote);
            send(exchange, 200, quote);
        }
    }

    /** Where a sale's dollars go: the account buys draw from, the user's first deposit account as the app lists them. */
    private static String payoutAccount(String user) {
        List<String> deposits = depositAccounts(user);
        return deposits.isEmpty() ? null : deposits.get(0);
    }

    /** The ids of the user's deposit accounts, as the app lists them. */
    private static List<String> depositAccounts(String user) {
        List<String> ids = new ArrayList<>();
        for (JsonElement account : DepositTransferMfaEndpoints.accounts(user)) {
            if ("DEPOSIT".equals(account.getAsJsonObject().get("accountCategory").getAsString())) {
                ids.add(account.getAsJsonObject().get("acctIdentifier").getAsString());
            }
        }
        return ids;
    }

    private static void transaction(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            send(exchange, 401, error("No session."));
            return;
        }
        JsonObject found = null;
        synchronized (CryptoEndpoints.class) {
            Holding holding = holding(user);
            for (JsonElement trade : holding == null ? new JsonArray() : holding.transactions) {
                if (trade.getAsJsonObject().get("id").getAsString().equals(query(exchange).get("transactionId"))) {
                    found = trade.getAsJsonObject();
                }
            }
        }
        if (found == null) {
            send(exchange, 404, error("No such transaction."));
        } else {
            send(exchange, 200, found);
        }
    }

    /** GET: the user's crypto user (404 for none); POST: creates it, with an account with no bitcoin. */
    private static synchronized void user(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            send(exchange, 401, error("No session."));
        } else if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String funding = body.has("accountId") ? body.get("accountId").getAsString() : "";
            String refusal = INELIGIBLE.get(user);
            if (refusal == null && holding(user) != null) {
                refusal = "You already have a crypto user.";
            } else if (refusal == null && !depositAccounts(user).contains(funding)) {
                refusal = "A deposit account is needed to fund trades.";
            } else if (refusal == null && !(body.has("agreementsAccepted") && body.get("agreementsAccepted").getAsBoolean())) {
                refusal = "The agreements must be accepted.";
            }
            if (refusal != null) {
                send(exchange, 400, error(refusal));
            } else {
                HOLDINGS.put(user, new Holding());
                sendUser(exchange, user);
            }
        } else if (holding(user) == null) {
            send(exchange, 404, error("No crypto user."));
        } else {
            sendUser(exchange, user);
        }
    }

    private static void sendUser(HttpExchange exchange, String user) throws IOException {
        send(exchange, 200, JsonParser.parseString("{id: 'cu-" + user + "', status: 'ACTIVE', accounts: [{id: 'ca-"
                + user + "'}]}").getAsJsonObject());
    }

    private static void transactions(BankingServer server, HttpExchange exchange) throws IOException {
        String user = server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization"));
        Map<String, String> query = query(exchange);
        if (user == null) {
            send(exchange, 401, error("No session."));
        } else if (!("cu-" + user).equals(query.get("userId")) || !("ca-" + user).equals(query.get("accountId"))
                || holding(user) == null) {
            send(exchange, 404, error("No such crypto account."));
        } else {
            JsonObject answer = new JsonObject();
            synchronized (CryptoEndpoints.class) {
                answer.add("transactions", holding(user).transactions.deepCopy());
            }
            send(exchange, 200, answer);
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
        } else if ("userEligibility".equals(query.get("src"))) {
            String reason = INELIGIBLE.get(server.sessionUser(exchange.getRequestHeaders().getFirst("Authorization")));
            JsonObject configs = new JsonObject();
            configs.addProperty("eligible", reason == null);
            configs.addProperty("ineligibleReason", reason);
            JsonObject answer = new JsonObject();
            answer.add("userRegConfigs", configs);
            send(exchange, 200, answer);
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
