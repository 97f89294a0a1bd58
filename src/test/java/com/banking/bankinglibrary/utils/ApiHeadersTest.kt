/*
 * Checks that ApiHeaders adds an OAuth 1.0 Authorization header only when a session is logged in.
 * The test clears the session and expects unsigned headers, plus a GWSecurityException for an
 * empty route. It then logs in and recomputes each signature with AuthHeaderGenerator from the
 * secrets the server holds for the session's token. The finally block clears the session, stops
 * the server and resets the base URL, because all three are global state.
 */
package com.banking.bankinglibrary.utils

import auth.AuthHeaderGenerator
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class ApiHeadersTest {
    @Test
    fun signsRequestsOfTheLoggedInSession() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            AppSession.getInstance().clear()
            ApiHeaders.baseUrl = server.baseUrl()
            // Before log-in: the common headers only, no signature; a request without a route is refused.
            assertFalse(ApiHeaders.signedHeaders(0, "rest/v1/accounts").containsKey("Authorization"))
            assertThrows(GWSecurityException::class.java) { ApiHeaders.signedHeaders(0, "") }

            BankingHost.logIn("demo", "demo123")
            val session = AppSession.getInstance()
            // The server is asked for the user and the secrets it issued for this access token.
            val (user, tokenSecret, consumerSecret) = server.session(session.accessToken)
            assertEquals("demo", user)
            // Methods are passed to signedHeaders as codes: 2 is paired with GET and 1 with POST
            // to recompute the signature.
            for ((method, name) in listOf(2 to "GET", 1 to "POST")) {
                val headers = ApiHeaders.signedHeaders(method, "rest/v1/accounts")
                assertEquals(session.sessionId, headers["intuit_sessionId"])
                // Parses the key="value" pairs of the header and URL-decodes each value, since
                // OAuth header values are percent-encoded.
                val oauth = Regex("(\\w+)=\"([^\"]*)\"").findAll(headers["Authorization"] as String)
                    .associate { it.groupValues[1] to java.net.URLDecoder.decode(it.groupValues[2], "UTF-8") }
                assertEquals(session.accessToken, oauth["oauth_token"])
                // The signature is recomputed over base URL plus route with the consumer and token
                // secrets; a match shows the header signed that exact method and URL.
                assertEquals(oauth["oauth_signature"], AuthHeaderGenerator.signature(name,
                    server.baseUrl() + "rest/v1/accounts", oauth, consumerSecret, tokenSecret))
            }
            // buildUrl appends the route to the base URL with no separator added, as the expected
            // string shows.
            assertEquals(server.baseUrl() + "rest/v1/balances", ApiHeaders.buildUrl("rest/v1/balances"))
        } finally {
            session.AppSession.getInstance().clear()
            BankingHost.stopServer(server)
            ApiHeaders.baseUrl = null
        }
    }
}
