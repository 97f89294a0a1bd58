// Stand-in for the banking back end's bill-pay disclosures (not to be had here): see the class comment below.
package bankingserver;

import com.google.gson.JsonObject;

/**
 * The bill-pay disclosure a user accepts to enrol: fetched (1086, in English) and accepted (1087: the disclosure's id,
 * type and version time as fetched), after which bill pay answers the user (BillPayEndpoints.awaitDisclosure).
 */
final class BillPayDisclosureEndpoints {
    static final String ID = "BPD-1";
    static final String TYPE = "TERMS_AND_CONDITIONS";
    static final String TIMESTAMP = "2026-01-01T00:00:00Z";

    private BillPayDisclosureEndpoints() {
    }

    static void register(BankingServer server) {
        server.addEndpoint("1086", (body, userId) -> {
            if (userId == null) {
                return BankingServer.error("AUTH_10401", "No session.");
            }
            JsonObject query = body.getAsJsonObject("query");
            if (query == null || !"en".equals(query.get("languageCode").getAsString())) {
                return BankingServer.error("BP_20010", "No disclosure in that language.");
            }
            JsonObject disclosure = new JsonObject();
            disclosure.addProperty("disclosureId", ID);
            disclosure.addProperty("disclosureType", TYPE);
            disclosure.addProperty("timestamp", TIMESTAMP);
            disclosure.addProperty("content", "<html><body><h1>Bill pay terms</h1>"
                    + "<p>Payments are sent from your funding account on the date you choose.</p></body></html>");
            JsonObject answer = BankingServer.ok();
            answer.add("disclosure", disclosure);
            return answer;
        });
        server.addEndpoint("1087", (body, userId) -> {
            if (userId == null) {
                return BankingServer.error("AUTH_10401", "No session.");
            }
            JsonObject accepted = body.getAsJsonObject("disclosure");
            if (accepted == null || !ID.equals(accepted.get("disclosureId").getAsString())
                    || !TYPE.equals(accepted.get("disclosureType").getAsString())
                    || !TIMESTAMP.equals(accepted.get("timestamp").getAsString())) {
                return BankingServer.error("BP_20011", "That is not the current disclosure.");
            }
            BillPayEndpoints.of(server).acceptDisclosure(userId);
            return BankingServer.ok();
        });
    }
}
