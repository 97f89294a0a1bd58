package com.banking.bankinglibrary.activities

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment
import com.banking.home.controllers.HomePageController
import com.priverio.capturestandalone.CaptureStandaloneActivity
import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.CoreState
import com.priverio.core.SensibillSDK
import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.web.WebAppInterface
import com.priverio.web.ui.WebUiFragment
import com.priverio.web.ui.WebUiNetworkErrorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import receiptsserver.ReceiptsServer
import standin.keystore.AndroidKeyStoreProvider
import java.util.concurrent.Executors

/** Receipts from the menu after log-in: the receipts SDK started on the banking server's token, its web UI shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReceiptsActivityTest {
    /** One receipts server for the class (the web UI's graph is built once); the bank is its client "demo-key". */
    companion object {
        private val receipts = ReceiptsServer(0).apply {
            addClient("demo-key", "demo-secret")
            // The access ID the bank would open for its user ann is taken: the bank cannot sign ann in there.
            addUser("bank-ann", "Ann-pass1", false, "ann@example.com")
            start()
        }
    }

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        System.setProperty("receipts.base_url", receipts.baseUrl())
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(),
            Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()) }
    }

    @After
    fun tearDown() {
        System.clearProperty("receipts.base_url")
    }

    private lateinit var home: HomePageController

    /** Logs [user] in and taps Receipts in the home page's menu: the screen it opens. */
    private fun openReceipts(user: String, password: String): ReceiptsActivity {
        BankingHost.logIn(user, password)
        home = BankingHost.home()
        return Robolectric.buildActivity(ReceiptsActivity::class.java, BankingHost.itemIntent("Receipts", home)).setup().get()
    }

    @Test
    fun receiptsOpenFromTheMenuWithTheSdkStartedOnTheBanksToken() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            val screen = openReceipts("demo", "demo123")
            BankingHost.runServices { screen.supportFragmentManager.findFragmentById(android.R.id.content) is WebUiFragment }
            assertEquals(CoreState.STARTED, SensibillSDK.state)
            val webView = screen.findViewById<WebView>(com.priverio.web.R.id.webView)
            val url = shadowOf(webView).lastLoadedUrl
            assertTrue(url, url.startsWith(receipts.baseUrl() + "web/?clientID=demo-key&"))

            // From the web UI, the capture flow.
            (shadowOf(webView).getJavascriptInterface("sbsdk") as WebAppInterface).launchCapture()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(CaptureStandaloneActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

            // The SDK's analytics reach the app's tracker: only a page load is reported.
            fun event(name: String) = object : AnalyticsEvent {
                override val domainName = "web"
                override val feature = "web"
                override val eventName = name
            }
            val tracker = CoreDaggerWrapper.getComponent().analyticsTracker()
            ShadowLog.clear()
            tracker.trackEvent(event("NAVIGATION"))
            tracker.trackEvent(event("Load"))
            assertEquals(listOf("TRACK_RECEIPTS_PAGE_LOADED"),
                ShadowLog.getLogsForTag("Analytics").map { it.msg.split(" ")[1] })

            // Receipts again with no network: the web UI's own error page takes its place; Retry, with the network
            // back, shows the web UI again.
            val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val online = manager.activeNetworkInfo
            val connectivity = shadowOf(manager)
            connectivity.setActiveNetworkInfo(null)
            val offline = Robolectric.buildActivity(ReceiptsActivity::class.java, BankingHost.itemIntent("Receipts", home)).setup().get()
            BankingHost.runServices { offline.supportFragmentManager.findFragmentById(android.R.id.content) is WebUiNetworkErrorFragment }
            connectivity.setActiveNetworkInfo(online)
            offline.findViewById<View>(com.priverio.web.R.id.networkErrorRetry)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(offline.supportFragmentManager.findFragmentById(android.R.id.content) is WebUiFragment)
        } finally {
            BankingHost.stopServer(server)
        }
    }

    @Test
    fun aTokenTheBankCannotGetLeavesTheSdkStoppedAndTellsTheUser() {
        val server = BankingHost.startServer("ann" to "ann123")
        try {
            val screen = openReceipts("ann", "ann123")
            BankingHost.runServices { screen.supportFragmentManager.findFragmentByTag("ReceiptFragment") is AlertDialogFragment }
            assertNotEquals(CoreState.STARTED, SensibillSDK.state)
            assertTrue(screen.supportFragmentManager.findFragmentById(android.R.id.content) !is WebUiFragment)
            // Its OK closes the screen.
            val alert = (screen.supportFragmentManager.findFragmentByTag("ReceiptFragment") as AlertDialogFragment).dialog
            (alert as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.isFinishing)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
