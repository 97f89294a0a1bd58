/*
 * Signs a seeded user in through SensibillAuth, then asks TransactionMatcherJavaImpl to match bank
 * transactions against that user's receipts, which the server holds. Unlike the other tests, the
 * server is seeded and started inside the test body, and tearDown stops it and clears
 * "receipts.base_url". match turns the listener into one blocking answer: either a map from each
 * transaction's summary to the matched receipt's merchant name, or the Int error code. A
 * transaction that is missing from the map found no receipt.
 */
package com.priverio.transactionmatcher

import com.priverio.oauthclient.OAuthSettings
import com.priverio.rest.model.SBReceipt
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.sensibillauth.SensibillAuth
import com.priverio.sensibillauth.SensibillAuthBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import receiptsserver.ReceiptsServer
import standin.keystore.AndroidKeyStoreProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Receipts found for a host's bank transactions: same amount and currency, dates within the code's windows. */
@RunWith(RobolectricTestRunner::class)
class TransactionMatcherTest {
    /**
     * Port 0 lets the server take a free port, which baseUrl reports once it has started.
     */
    private val server = ReceiptsServer(0)
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("receipts.base_url")
    }

    /**
     * Every transaction is in CAD with a null id; either date may be null or empty, and a match is
     * based on whichever date is set.
     */
    private class BankTransaction(private val date: String?, private val posted: String?, private val amount: Double,
                                  private val summary: String) : ExternalAccountTransaction {
        override fun getId(): String? = null
        override fun getDate() = date
        override fun getPostedDate() = posted
        override fun getAmount() = amount
        override fun getCurrencyCode() = "CAD"
        override fun getSummary() = summary
    }

    /**
     * Only the list overload of onMatched completes the future; the map overload is left empty. If
     * neither onMatched nor hasFailed is called, get throws TimeoutException after 20 seconds.
     */
    private fun match(matcher: TransactionMatcher, transactions: List<ExternalAccountTransaction>): Any {
        val answer = CompletableFuture<Any>()
        matcher.matchTransaction(transactions, object : TransactionMatcherListener {
            override fun onMatched(matches: Map<ExternalAccountTransaction, SBReceipt>) {}
            override fun onMatched(matches: List<MatchedExternalAccountTransaction>) { answer.complete(matches.associate { it.summary to it.receipt.merchant.name }) }
            override fun hasFailed(errorCode: Int, message: String?) { answer.complete(errorCode) }
        })
        return answer.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun receiptsAreMatchedByAmountDateWindowAndMerchant() {
        AndroidKeyStoreProvider.install()
        server.addClient("key", "secret")
        server.addUser("ann", "Good-pass1", false, "ann@example.com")
        // These two receipts share their day, amount and currency, and differ only by merchant.
        server.addReceipt("ann", "2026-03-10", 42.5, "CAD", "Coffee Shop")
        server.addReceipt("ann", "2026-03-10", 42.5, "CAD", "Book Store")
        server.addReceipt("ann", "2026-03-20", 10.0, "CAD", "Grocer")
        server.start()
        System.setProperty("receipts.base_url", server.baseUrl())
        val auth = SensibillAuthBuilder(context, DefaultEnvironment.SANDBOX,
            OAuthSettings("key", "secret", "username", "http://localhost/redirect")).certificatePinning(false).build()
        // No session means the !! on the next line throws, so a failed sign-in stops the test
        // there.
        val (session, _) = runBlocking { SensibillAuth.SessionListener.await { auth.signIn("ann", "Good-pass1", it, CoroutineScope(Dispatchers.Unconfined)) } }
        // The matcher is given the signed-in user's access token.
        val matcher = TransactionMatcherJavaImpl(context, DefaultEnvironment.SANDBOX, session!!.accessToken, false, true)

        // Two receipts of the same amount that day: the summary naming the merchant settles it. A posted date
        // counts a day ahead of the receipt; five days apart is too far.
        assertEquals(mapOf("BOOK STORE #12" to "Book Store", "GROCER 7" to "Grocer"), match(matcher, listOf(
            BankTransaction("2026-03-11T12:00:00-0500", null, 42.5, "BOOK STORE #12"),
            BankTransaction(null, "2026-03-21T09:00:00-0500", 10.0, "GROCER 7"),
            BankTransaction("2026-03-15T12:00:00-0500", null, 42.5, "COFFEE"))))
        // An empty date counts as none; of two transactions for one receipt, the closer in date takes it.
        assertEquals(mapOf("Y" to "Grocer"), match(matcher, listOf(
            BankTransaction("2026-03-22T12:00:00-0500", null, 10.0, "X"),
            BankTransaction("", "2026-03-21T09:00:00-0500", 10.0, "Y"))))

        // Transactions more than two months apart are refused.
        assertEquals(9010, match(matcher, listOf(BankTransaction("2026-01-02T12:00:00-0500", null, 1.0, "A"),
            BankTransaction("2026-05-02T12:00:00-0500", null, 1.0, "B"))))
    }
}
