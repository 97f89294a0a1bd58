/*
 * Sends requests through an OkHttpClient whose first interceptor is AuthorizationInterceptor. A
 * second interceptor records what it receives and answers 200 without any network. The test checks
 * the recorded headers before and after logging in to the server that BankingHost starts.
 */
package app.auth2

import app.auth.RequestContextProvider
import auth.AuthHeaderGenerator
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class AuthorizationInterceptorTest {
    @Test
    fun signsEachRequestForTheLoggedInMember() {
        val server = BankingHost.startServer("demo" to "demo123")
        var sent: Request? = null
        // Interceptors run in the order added, so the recorder sees the request as
        // AuthorizationInterceptor left it; because it never calls proceed, nothing is sent.
        val client = OkHttpClient.Builder().addInterceptor(AuthorizationInterceptor(RequestContextProvider()))
            .addInterceptor(Interceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody()).build()
            }).build()
        val request = Request.Builder().url(server.baseUrl() + "v1/accounts").header("X-Old", "1").build()
        try {
            // Before log-in the request is refused.
            assertThrows(IllegalStateException::class.java) { client.newCall(request).execute() }

            BankingHost.logIn("demo", "demo123")
            val session = AppSession.getInstance()
            client.newCall(request).execute().close()
            val headers = sent!!.headers
            // The caller's X-Old header is gone, so the interceptor replaces the headers rather
            // than adding to them.
            assertNull(headers["X-Old"])
            assertEquals(session.sessionId, headers["sessionId"])
            assertEquals(session.customerId, headers["institutionUserId"])
            // The member header is "M" plus the customer id: customer "123" gives "M123".
            assertEquals("M" + session.customerId, headers["member"])
            val (_, tokenSecret, consumerSecret) = server.session(session.accessToken)
            // Collects each key="value" pair of the Authorization header, URL-decoded:
            // oauth_nonce="a%2Bb" yields "a+b".
            val oauth = Regex("(\\w+)=\"([^\"]*)\"").findAll(headers["Authorization"]!!)
                .associate { it.groupValues[1] to java.net.URLDecoder.decode(it.groupValues[2], "UTF-8") }
            val ssoUrl = Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid), session.guid)
            // The signature is recomputed over POST and the SSO URL, not the request's own URL,
            // using the parsed parameters and both server secrets.
            assertEquals(oauth["oauth_signature"], AuthHeaderGenerator.signature("POST", ssoUrl, oauth, consumerSecret, tokenSecret))
        } finally {
            // Clearing the session and stopping the server in finally leaves the next test logged
            // out, even after a failure.
            AppSession.getInstance().clear()
            BankingHost.stopServer(server)
        }
    }
}
