/*
 * Exercises McwTransactionStore against a local server after log-in: which accounts may withdraw,
 * the result code validateMcwAmount returns for each case, staging a withdrawal, and its expiry.
 * Expiry is tested by rewriting the stored timeout in the store's preferences rather than by
 * waiting.
 */
package app.launch

import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.model.datacontainer.common.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class McwTransactionStoreTest {
    @Test
    fun aWithdrawalIsCheckedStagedAndExpiresAfter48Hours() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            // Only deposit accounts with a card and a balance can withdraw.
            @Suppress("UNCHECKED_CAST")
            val eligible = McwTransactionStore.getDepositAccounts() as List<Account>
            assertEquals(listOf("CHK-1001", "SAV-2002"), eligible.map { it.acctIdentifier })

            // Checking has 1,500.00 available, Savings 250.00; Holiday savings has no card.
            assertEquals(0, McwTransactionStore.validateMcwAmount(40f, "CHK-1001", 500f))
            assertEquals(1, McwTransactionStore.validateMcwAmount(0f, "CHK-1001", 500f))
            assertEquals(2, McwTransactionStore.validateMcwAmount(10f, "CHK-1001", 500f))
            assertEquals(3, McwTransactionStore.validateMcwAmount(600f, "CHK-1001", 500f))
            assertEquals(4, McwTransactionStore.validateMcwAmount(50f, "CHK-1001", 500f))
            assertEquals(5, McwTransactionStore.validateMcwAmount(300f, "SAV-2002", 500f))
            assertEquals(6, McwTransactionStore.validateMcwAmount(40f, "SAV-2003", 500f))

            // A zero amount is not staged, so nothing is pending from this call.
            assertFalse(McwTransactionStore.stageMcwTransaction(0f, "CHK-1001"))
            assertTrue(McwTransactionStore.stageMcwTransaction(40f, "CHK-1001"))
            assertTrue(McwTransactionStore.hasPendingMcw())
            assertEquals("CHK-1001", McwTransactionStore.getMcwId())
            assertEquals(40f, McwTransactionStore.getMcwAmount())

            // 48 hours on, the staged withdrawal has expired and is gone.
            val prefs = McwTransactionStore.getMcwPrefs().prefs
            val timeout = prefs.getLong("KEY_MCW_STAGED_TRANS_TIMEOUT", 0)
            // 48 hours is 172,800,000 ms; the lower bound of 172,000,000 allows up to 800,000 ms
            // (about 13 minutes) between staging and this read.
            assertTrue(timeout - System.currentTimeMillis() in 172_000_000L..172_800_000L)
            // commit writes synchronously, so the next hasPendingMcw already sees a timeout 1 ms
            // in the past.
            prefs.edit().putLong("KEY_MCW_STAGED_TRANS_TIMEOUT", System.currentTimeMillis() - 1).commit()
            assertFalse(McwTransactionStore.hasPendingMcw())
            assertNull(McwTransactionStore.getMcwId())
        } finally {
            // In finally so the server stops even when an assertion fails.
            BankingHost.stopServer(server)
        }
    }
}
