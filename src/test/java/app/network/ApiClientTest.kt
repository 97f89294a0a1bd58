/*
 * Calls ApiClient's API two ways. First, against a local server after log-in, checking status
 * codes and the validity header. Second, in demo mode, with responses parsed from a bundled asset
 * and no server reachable.
 */
package app.network

import androidx.camera.core.e1_2
import app.auth.RequestContextProvider
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.net.Environment
import com.di.httpsim.Parser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun requestsReachTheServerSignedForTheSession() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            // Built after log-in so requests are signed with that session's credentials, against
            // the test server's own base URL.
            val api = ApiClient(RequestContextProvider(), Environment(server.baseUrl())).createAPI()
            val accounts = api.getAccounts("false", "false").execute()
            assertEquals(200, accounts.code())
            // For this accepted request the response carries the ApiClient.IS_VALID_RESPONSE
            // header as "true".
            assertEquals("true", accounts.headers()[ApiClient.IS_VALID_RESPONSE])
            // A path the server does not know is refused after the signature is accepted.
            assertEquals(404, api.getOndotSessions().execute().code())
            // Signed with another token secret: refused.
            AppSession.getInstance().accessTokenSecret = "not-the-session's"
            assertEquals(401, api.getAccountsNoCache("false", "false").execute().code())
        } finally {
            // Cleared in finally so the altered token secret does not reach later tests.
            session.AppSession.getInstance().clear()
            BankingHost.stopServer(server)
        }
    }

    @Test
    fun demoModeAnswersFromTheRecordedResponses() {
        Utils.appContext = org.robolectric.RuntimeEnvironment.getApplication()
        e1_2.demoResponsesLoaded = Parser.getInstance().parse(
            Utils.appContext.assets.open("httpsim-demo-responses.cfg").reader().readText())
        try {
            // No server behind this address: the simulator answers what it has recorded.
            val api = ApiClient(RequestContextProvider(), Environment("http://localhost:1/")).createAPI()
            assertEquals(200, api.getAccounts("true", "true").execute().code())
            assertEquals(200, api.getRecipients().execute().code())
            // Recorded responses include failures too: this request is answered with 500.
            assertEquals(500, api.getOndotSessions().execute().code())
        } finally {
            // Reset in finally, so it happens even when an assertion fails.
            e1_2.demoResponsesLoaded = false
        }
    }
}
