// Stand-in for the banking back end's answers after log-in (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in banking server's answers for the screens after log-in: the user's accounts (as
 * {@link DepositTransferMfaEndpoints#accounts} lists them), the user's TINs with the accounts each owns, and the
 * user configuration that come with the log-in answer (the user's navigation: the "Services" menu group with its items, the "More" page and its list
 * widget; the quick links' tokens and pages; the TOTP prompt page and the authenticator apps' store pages), the global log (1099) and the messages (1096: the logout cross-sell
 * message, which only some users have).
 */
final class AfterLoginEndpoints {
    private AfterLoginEndpoints() {
    }

    /** The logout cross-sell message of each user that has one. */
    private static final Map<String, String> LOGOUT_MESSAGES = new HashMap<>();

    /** The users whose configuration asks for the TOTP prompt after log-in, with its page (ann's is not a web address). */
    private static final Map<String, String> TOTP_PROMPTS = new HashMap<>();

    /** The TINs every user has: guid, name and the accounts it owns. */
    private static final String[][] TINS = {
            {"tin-personal", "Personal", "CHK-1001 SAV-2003"}, {"tin-shop", "Shop LLC", "SAV-2002"},
            {"tin-home", "Home", "LOAN-3003"}};

    static {
        TOTP_PROMPTS.put("totp", "https://totp.example.com/enable");
        TOTP_PROMPTS.put("ann", "totp prompt");
        LOGOUT_MESSAGES.put("demo", "<html><body><h2>Save more with a high-yield savings account</h2></body></html>");
    }

    static void register(BankingServer server) {
        // The messages (1096): the user's logout message, if there is one; a session is needed.
        server.addEndpoint("1096", (body, userId) -> {
            if (userId == null) {
                return BankingServer.error("AUTH_10401", "No session.");
            }
            JsonArray messages = new JsonArray();
            if (LOGOUT_MESSAGES.containsKey(userId)) {
                JsonObject message = new JsonObject();
                message.addProperty("location", "MOBILE_LOGOUT");
                message.addProperty("content", LOGOUT_MESSAGES.get(userId));
                messages.add(message);
            }
            JsonObject answer = BankingServer.ok();
            answer.add("messages", messages);
            return answer;
        });
        // The log-in answer carries the user configuration and the accounts' details.
        server.addEndpoint("1025.extra", (body, userId) -> {
            JsonObject extra = new JsonObject();
            extra.add("userConfiguration", userConfiguration(userId));
            JsonArray accounts = DepositTransferMfaEndpoints.accounts(userId);
            extra.add("accounts", accounts);
            // The user's TINs with the accounts each owns: two personal (retail) ones and a business.
            JsonArray tins = new JsonArray();
            for (String[] tin : TINS) {
                JsonObject item = new JsonObject();
                item.addProperty("productUserGuid", tin[0]);
                item.addProperty("locationName", tin[1]);
                item.addProperty("isRetailTin", !tin[0].equals("tin-shop"));
                item.addProperty("isRdcEnabled", tin[0].equals("tin-shop"));
                item.addProperty("isActive", true);
                JsonArray owned = new JsonArray();
                accounts.forEach(account -> {
                    if (tin[2].contains(account.getAsJsonObject().get("acctIdentifier").getAsString())) {
                        owned.add(account);
                    }
                });
                item.add("accounts", owned);
                tins.add(item);
            }
            extra.add("tinAccounts", tins);
            return extra;
        });
        // Global log entries (the quick links' reports) are taken and forgotten; one needs a session.
        server.addEndpoint("1099", (body, userId) -> userId == null
                ? BankingServer.error("AUTH_10401", "No session.") : BankingServer.ok());
    }

    private static JsonObject userConfiguration(String userId) {
        JsonArray items = new JsonArray();
        items.add(item("{'id':'Services','type':'section','label':{'en':'Services'},"
                + "'description':{'en':'Pay, move and manage your money'},"
                + "'itemIds':['BillPay','Transfers','Statements','Settings']}"));
        items.add(item("{'id':'BillPay','type':'native','featureId':'BillPay','label':{'en':'Pay bills'},"
                + "'description':{'en':'Pay your payees'},'notificationCounter':2}"));
        items.add(item("{'id':'Transfers','type':'native','featureId':'Transfers','label':{'en':'Transfers'}}"));
        items.add(item("{'id':'Statements','type':'web','label':{'en':'Statements'},"
                + "'url':'https://statements.example.com/'}"));
        items.add(item("{'id':'Settings','type':'native','featureId':'Settings','label':{'en':'Settings'}}"));
        items.add(item("{'id':'Receipts','type':'native','featureId':'Receipts','label':{'en':'Receipts'}}"));
        items.add(item("{'id':'Accounts','type':'native','featureId':'Accounts','label':{'en':'Accounts'}}"));
        items.add(item("{'id':'RDC','type':'native','featureId':'RDC','label':{'en':'Deposit a check'}}"));
        items.add(item("{'id':'P2P','type':'native','featureId':'P2P','label':{'en':'Send money'}}"));
        items.add(item("{'id':'Zelle','type':'native','featureId':'Zelle','label':{'en':'Zelle'}}"));
        items.add(item("{'id':'MobileCash','type':'native','featureId':'MobileCash','label':{'en':'Mobile cash'}}"));
        items.add(item("{'id':'Crypto','type':'native','featureId':'Crypto','label':{'en':'Crypto'}}"));
        items.add(item("{'id':'Approvals','type':'native','featureId':'Approvals','label':{'en':'Approvals'}}"));
        items.add(item("{'id':'UserAccess','type':'native','featureId':'UserAccess','label':{'en':'User access'}}"));
        items.add(item("{'id':'CardHub','type':'native','featureId':'CardHub','label':{'en':'Cards'}}"));
        items.add(item("{'id':'More','type':'page','featureId':'More','label':{'en':'More'},'widgetIds':['moreList']}"));
        JsonArray widgets = new JsonArray();
        widgets.add(item("{'id':'moreList','type':'navigationList','columnCount':'TWO_COLUMN'}"));
        JsonObject navigation = new JsonObject();
        navigation.add("items", items);
        navigation.add("primaryWidgets", widgets);
        navigation.add("secondaryWidgets", new JsonArray());
        JsonObject configuration = new JsonObject();
        configuration.add("navigation", navigation);
        configuration.addProperty("totpPromptUrl", TOTP_PROMPTS.get(userId));
        // The company's administrator (BusinessAdminEndpoints) may reset passwords, unlock users and give access codes.
        configuration.addProperty("userSupportOptionsEnabled", "cdiaz".equals(userId));
        configuration.addProperty("googleAuthenticatorUrl",
                "https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2");
        configuration.addProperty("microsoftAuthenticatorUrl",
                "https://play.google.com/store/apps/details?id=com.azure.authenticator");
        configuration.add("QuickLinksConfiguration", item("{'tokens':["
                + "{'token':'PAYNOW','pageId':'BillPay','linkName':'Pay now'},"
                + "{'token':'statements','pageId':'Statements','linkName':'Your statements'},"
                + "{'token':'cards','pageId':'CardHub','linkName':'Card offers'}],"
                + "'expiredLinkErrorMessage':'This offer has ended.'}"));
        return configuration;
    }

    private static JsonObject item(String json) {
        return JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject();
    }
}
