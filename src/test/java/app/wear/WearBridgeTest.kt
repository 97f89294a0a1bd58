/*
 * Plays a paired watch against the app after log-in and a quick-balance load. The watch's
 * /requestBalance message should come back as a /sendBalance data item listing each account's
 * balance. With a bad or missing token it should instead come back as /sendError messages carrying
 * an error number. The steps share the server, the session, preferences and the
 * Wearable.pairedWatch setting, all reset in finally.
 */
package app.wear

import androidx.work.Configuration
import androidx.work.WorkManager
import app.launch.AppPreferences
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.google.android.gms.wearable.Wearable
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class WearBridgeTest {
    @Test
    fun theWatchsBalanceRequestIsAnsweredWithTheQuickBalanceUsersBalances() {
        val server = BankingHost.startServer("demo" to "demo123")
        val watch = Wearable.Watch("watch-1")
        try {
            // WorkManager.initialize throws if WorkManager is already set up in this process, so
            // runCatching lets this test run after another has initialised it; a single-thread
            // executor runs the work.
            runCatching { WorkManager.initialize(Utils.appContext, Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName())
                .setExecutor(Executors.newSingleThreadExecutor()).build()) }
            var state: Int? = null
            // The listener sets state when the quick-balance load reports, which is what
            // runServices waits on below.
            QuickBalanceManager.getInstance().stateListener = QuickBalanceManager.StateListener { state = it }
            BankingHost.logIn("demo", "demo123")
            QuickBalanceManager.saveEnabledGuid()
            QuickBalanceManager.getInstance().loadBalances()
            BankingHost.runServices { state != null }
            // Set only after the load, so answers from here on go to this watch.
            Wearable.pairedWatch = watch

            // The watch asks for the balances (its message reaches the app's listener service): they reach it as a data item.
            watch.sendMessage(Utils.appContext, "/requestBalance", ByteArray(0))
            BankingHost.runServices { watch.dataItems.containsKey("/sendBalance") }
            val sent = watch.dataItems["/sendBalance"]!!
            assertEquals(listOf("Checking" to "1500.00", "Savings" to "250.00", "Holiday savings" to "900.00", "Auto Loan" to "4000.00"),
                sent.getDataMapArrayList("balances").map { it.getString("accountName") to it.getString("balance") })
            assertTrue(sent.getBoolean("showAvailableBalanceEmphasized"))

            // A token the gateway does not know: the watch is told the error's number.
            AppPreferences.putString("qb_oauth_token", "stale")
            watch.sendMessage(Utils.appContext, "/requestBalance", ByteArray(0))
            BankingHost.runServices { watch.messages.isNotEmpty() }
            assertEquals("/sendError", watch.messages[0].key)
            // ByteBuffer reads the first four bytes as a big-endian int: 2 here for the unknown
            // token.
            assertEquals(2, ByteBuffer.wrap(watch.messages[0].value).int)

            // With no token the watch asks twice in a row: each request is answered with the error.
            watch.messages.clear()
            // Removed so the next requests go out with no token, which the watch hears as error 1.
            AppPreferences.remove("qb_oauth_token")
            watch.sendMessage(Utils.appContext, "/requestBalance", ByteArray(0))
            watch.sendMessage(Utils.appContext, "/requestBalance", ByteArray(0))
            // Waits for both replies, so each request is shown to get its own error message.
            BankingHost.runServices { watch.messages.size == 2 }
            assertEquals(listOf(1, 1), watch.messages.map { ByteBuffer.wrap(it.value).int })
        } finally {
            // Cleared in finally so no other test sends to this watch or sees this session.
            Wearable.pairedWatch = null
            AppSession.getInstance().clear()
            BankingHost.stopServer(server)
        }
    }
}
