/*
 * Checks the post-login conditions screen, which a log-in opens when the user's configuration asks
 * for the TOTP prompt. logInToConditions logs in, takes the next started activity queued on the
 * application shadow, asserts that it targets this activity, and builds the activity from that
 * intent. installWithLauncher registers a package in the shadow package manager with a
 * MAIN/LAUNCHER activity, so lookups find it as an installed app. The test then feeds
 * custom-scheme addresses straight to the web view's client, which either opens an app, opens a
 * store page, or completes the condition with a result. The server started inside the test is
 * stopped in finally.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.webkit.WebView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.home.controllers.HomePageController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PostLoginConditionsActivityTest {
    private val application = RuntimeEnvironment.getApplication()

    /** The user logs in; the user's configuration asks for the TOTP prompt, whose screen the log-in opens. */
    private fun logInToConditions(user: String): PostLoginConditionsActivity {
        BankingHost.logIn(user, "$user-pass")
        // nextStartedActivity removes the intent from the queue. It is read right after log-in, so
        // the intent it returns is the one the log-in started.
        val intent = shadowOf(application).nextStartedActivity
        assertEquals(PostLoginConditionsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PostLoginConditionsActivity::class.java, intent).setup().get()
    }

    private fun installWithLauncher(packageName: String) {
        val packages = shadowOf(application.packageManager)
        // The package needs both PackageInfo and ApplicationInfo carrying its name for the shadow
        // package manager to report it as installed.
        packages.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        val main = ComponentName(packageName, "$packageName.Main")
        packages.addActivityIfNotPresent(main)
        // The MAIN action with the LAUNCHER category is what a launch-intent lookup matches, so
        // the package also counts as having a launcher activity.
        packages.addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun theTotpPromptOpensTheAuthenticatorsAndItsSuccessCompletesTheCondition() {
        val server = BankingHost.startServer("totp" to "totp-pass", "ann" to "ann-pass")
        try {
            val screen = logInToConditions("totp")
            val page = shadowOf(screen.findViewById<WebView>(R.id.sso_browser))
            assertEquals("https://totp.example.com/enable", page.lastLoadedUrl)
            // The prompt page is requested with a bearer token in the Authorization header.
            assertTrue(page.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Bearer "))
            val client = page.webViewClient
            val view = screen.findViewById<WebView>(R.id.sso_browser)

            // An authenticator installed opens; one that is not opens its store page.
            installWithLauncher("com.azure.authenticator")
            // A true return means the client handled the address itself instead of letting the web
            // view load it.
            assertTrue(client.shouldOverrideUrlLoading(view, "cma://?response=loadMicrosoftAuthenticator"))
            assertEquals("com.azure.authenticator", shadowOf(screen).nextStartedActivity.component!!.packageName)
            // No package is installed for this authenticator, so the intent started carries the
            // store page address instead.
            assertTrue(client.shouldOverrideUrlLoading(view, "cma://?response=loadGoogleAuthenticator"))
            assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2",
                shadowOf(screen).nextStartedActivity.dataString)
            // Opening an app or a store page leaves the screen open.
            assertFalse(screen.isFinishing)

            // The page's success completes the condition, the last one: the screen closes and the home page opens.
            assertTrue(client.shouldOverrideUrlLoading(view, "cma://?response=success"))
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertEquals(HomePageController::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

            // A prompt page that is not a web address: the condition is handed back at once.
            assertTrue(logInToConditions("ann").isFinishing)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
