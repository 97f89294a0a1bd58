// Stand-in for the banking back end's answers after log-in (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The stand-in banking server's answers for the screens after log-in: the user configuration that comes with the
 * log-in answer (the user's navigation: the "Services" menu group with its items, the "More" page and its list
 * widget; the quick links' tokens and pages), and the global log (1099).
 */
final class AfterLoginEndpoints {
    private AfterLoginEndpoints() {
    }

    static void register(BankingServer server) {
        server.addEndpoint("userConfiguration", (body, userId) -> userConfiguration());
        // Global log entries (the quick links' reports) are taken and forgotten; one needs a session.
        server.addEndpoint("1099", (body, userId) -> userId == null
                ? BankingServer.error("AUTH_10401", "No session.") : BankingServer.ok());
    }

    private static JsonObject userConfiguration() {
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
        items.add(item("{'id':'More','type':'page','featureId':'More','label':{'en':'More'},'widgetIds':['moreList']}"));
        JsonArray widgets = new JsonArray();
        widgets.add(item("{'id':'moreList','type':'navigationList','columnCount':'TWO_COLUMN'}"));
        JsonObject navigation = new JsonObject();
        navigation.add("items", items);
        navigation.add("primaryWidgets", widgets);
        navigation.add("secondaryWidgets", new JsonArray());
        JsonObject configuration = new JsonObject();
        configuration.add("navigation", navigation);
        configuration.add("QuickLinksConfiguration", item("{'tokens':["
                + "{'token':'PAYNOW','pageId':'BillPay','linkName':'Pay now'},"
                + "{'token':'statements','pageId':'Statements','linkName':'Your statements'},"
                + "{'token':'cards','pageId':'Cards','linkName':'Card offers'}],"
                + "'expiredLinkErrorMessage':'This offer has ended.'}"));
        return configuration;
    }

    private static JsonObject item(String json) {
        return JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject();
    }
}
