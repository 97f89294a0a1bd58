/*
 * Tests the payments screen, which fetches a token and opens a bridge web page, and the step-up
 * path when the server demands one. fetch does raw HTTP against the test server with redirects
 * turned off, so a 302 yields its Location instead of the followed page. paymentsPage waits until
 * the content container holds a BridgeFragment and reads the page address from its arguments.
 * stepUpIntent polls for the activity that the screen starts for a result. Step-up outcomes reach
 * the screen through receiveResult, just as a finished activity's result would. Each test starts
 * its own server and stops it in finally.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PridaliaZelleActivityTest {
    /** The page at [url] as a web view gets it (a form posted when [form] is given): its status and body or address. */
    private fun fetch(url: String, form: String? = null): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        // With redirects off, the caller sees the 302 status and its Location, which the step-up
        // page uses to end the flow.
        connection.instanceFollowRedirects = false
        if (form != null) {
            connection.doOutput = true
            // Setting doOutput makes the request a POST. The use block closes the stream, so the
            // form body is complete before responseCode sends the request.
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        val status = connection.responseCode
        // A 302 returns its Location. Below 400 the body comes from inputStream. From 400 up it
        // comes from errorStream, because HttpURLConnection's inputStream throws for error
        // statuses; a 401, for example, reads errorStream.
        val body = if (status == 302) connection.getHeaderField("Location")
            else (if (status < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
        return status to body
    }

    /** The user opens Zelle on the home page: the Zelle screen, with its token asked for. */
    private fun openZelle() = Robolectric.buildActivity(PridaliaZelleActivity::class.java, BankingHost.itemIntent("Zelle")).setup().get()

    /** The payments page that the screen opens, once the token is in. */
    private fun paymentsPage(zelle: PridaliaZelleActivity): String {
        BankingHost.runServices { zelle.findFragmentByContainer(R.id.zelle_content) is BridgeFragment }
        // Both !! operators fail the test if the fragment is gone or its arguments lack the page
        // address.
        return zelle.findFragmentByContainer(R.id.zelle_content)!!.requireArguments().getString(BridgeFragment.ARG_URL)!!
    }

    private fun stepUpIntent(zelle: PridaliaZelleActivity): Intent {
        var stepUp: Intent? = null
        // The lambda stores the intent and returns whether one was found.
        // nextStartedActivityForResult removes it from the queue, so polling stops at the first
        // intent seen.
        BankingHost.runServices { stepUp = shadowOf(zelle).nextStartedActivityForResult?.intent; stepUp != null }
        return stepUp!!
    }

    @Test
    fun theTokenOpensThePaymentsPageWhichCallsTheBridge() {
        val server = BankingHost.startServer("demo" to "demo-pass")
        try {
            BankingHost.logIn("demo", "demo-pass")
            val page = paymentsPage(openZelle())
            // The page address starts at the server's base URL and carries the issued token as a
            // query parameter.
            assertTrue(page, page.startsWith(server.baseUrl() + "zelle/?token=zelle-"))
            val (status, html) = fetch(page)
            assertEquals(200, status)
            // The page greets the logged-in user, calls into the bridge's JavaScript interface and
            // defines the callback the bridge answers on.
            assertTrue(html, html.contains("Hello, demo") && html.contains(BridgeFragment.JS_INTERFACE + ".getOneContact()")
                && html.contains(BridgeFragment.JS_CALLBACK + " = function"))
            // A token the server never issued is refused with 401.
            assertEquals(401, fetch(server.baseUrl() + "zelle/?token=zelle-unknown").first)
        } finally {
            BankingHost.stopServer(server)
        }
    }

    @Test
    fun stepUpAskedByTheServerThenDoneOpensThePaymentsPage() {
        val server = BankingHost.startServer("ann" to "ann-pass")
        try {
            // The server asks ann to step up, which opens at the configured page; coming back without it alerts.
            BankingHost.logIn("ann", "ann-pass")
            var zelle = openZelle()
            var stepUp = stepUpIntent(zelle)
            assertEquals(StepUpAuthenticationActivity::class.java.name, stepUp.component!!.className)
            assertEquals(server.baseUrl() + "zelle/step-up", stepUp.getStringExtra("KEY_SSO_REQUEST_URL"))
            // A cancelled step-up makes the screen show its unavailable alert instead of the
            // payments page.
            shadowOf(zelle).receiveResult(stepUp, Activity.RESULT_CANCELED, null)
            val alert = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Zelle is not available right now. Please try again later.",
                alert.findViewById<TextView>(android.R.id.message)!!.text.toString())

            // Again: on the step-up page a wrong password is refused; with hers the page ends the step-up, and the
            // token asked again opens the payments page.
            zelle = openZelle()
            // Opening the screen again starts a fresh token request, and the server asks for
            // step-up once more.
            stepUp = stepUpIntent(zelle)
            val screen = Robolectric.buildActivity(StepUpAuthenticationActivity::class.java, stepUp).setup().get()
            // The step-up screen's content view holds the web view as its first child.
            val webView = screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            val url = shadowOf(webView).lastLoadedUrl
            assertTrue(fetch(url).second.contains("<form method=\"post\" action=\"step-up\">"))
            // A wrong password returns the form again with an error message, not a redirect.
            assertTrue(fetch(url, "userId=ann&password=wrong").second.contains("not correct"))
            val (status, next) = fetch(url, "userId=ann&password=ann-pass")
            assertEquals(302, status)
            // The client intercepts the redirect target, which is what sets RESULT_OK and finishes
            // the step-up screen.
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, next))
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertTrue(screen.isFinishing)
            // The OK result makes the screen ask for the token again. This time the payments page
            // opens and greets the second user.
            shadowOf(zelle).receiveResult(stepUp, Activity.RESULT_OK, null)
            assertTrue(fetch(paymentsPage(zelle)).second.contains("Hello, ann"))
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
