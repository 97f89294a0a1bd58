/*
 * Walks the crypto screens from the home page's Crypto item against a local server, with the demo
 * user logged in before each test. It covers the trade screen's price, balance and transactions;
 * buy and sell orders through confirmation and detail; refusals over the balance or limits; a
 * server outage; and first-time set-up. Each screen is a real activity built from the intent the
 * previous one started. BankingHost.runServices is pumped until a condition holds, because the
 * screens fill from the server asynchronously. The helpers build on each other: tap opens the next
 * screen, confirm waits for the quote and confirms, and backTo replays the trade screen's
 * lifecycle.
 */
package com.banking.nydig

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.home.controllers.HomePageController
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CryptoOrderScreensTest {
    /**
     * Started as a field, so each test instance gets its own server; stop() shuts it after each
     * test.
     */
    private val server = BankingHost.startServer("demo" to "demo123")
    private lateinit var home: HomePageController

    @Before
    fun logIn() {
        BankingHost.logIn("demo", "demo123")
        home = BankingHost.home()
    }

    @After
    fun stop() = BankingHost.stopServer(server)

    /** The trade screen that the home page's Crypto item opens, once its balance, price and transactions are in. */
    private fun openTradeScreen(): CryptoTradeController = openTrade().get()

    /**
     * Returns the controller rather than the activity, so backTo can drive the same screen's
     * lifecycle later.
     */
    private fun openTrade(): ActivityController<CryptoTradeController> {
        val trade = Robolectric.buildActivity(CryptoTradeController::class.java, BankingHost.itemIntent("Crypto", home)).setup()
        // Waits until shown() holds: the price is visible and the balance and transaction rows are
        // filled.
        BankingHost.runServices { shown(trade.get()) }
        return trade
    }

    /**
     * A missing price view gives null, which counts as not shown.
     */
    private fun shown(trade: Activity) = trade.findViewById<View>(R.id.current_price_text)?.visibility == View.VISIBLE &&
        balance(trade).isNotEmpty() && rows(trade).isNotEmpty()

    private fun balance(trade: Activity) = trade.findViewById<TextView>(R.id.crypto_balance_text)?.text?.toString().orEmpty()

    /**
     * Every child of the transactions view is taken as a TextView, one per transaction.
     */
    private fun rows(trade: Activity) =
        trade.requireViewById<ViewGroup>(R.id.crypto_transactions_view).children.map { it as TextView }.toList()

    /** The user taps [button] on [screen]: the screen it opens, of [type]. */
    private fun <T : Activity> tap(screen: Activity, button: Int, type: Class<T>): T {
        screen.requireViewById<View>(button).performClick()
        // peek does not remove the started intent, so the next line can still take it.
        BankingHost.runServices { shadowOf(screen).peekNextStartedActivity() != null }
        // The started intent becomes a new activity of the given type; the screen that started it
        // stays alive.
        return Robolectric.buildActivity(type, shadowOf(screen).nextStartedActivity).setup().get()
    }

    /** On the confirmation of an order, once it is quoted, the user confirms: the transaction's detail. */
    private fun confirm(confirm: CryptoTradeConfirmController): CryptoTransactionDetailController {
        // The confirm button is enabled only once the order has been quoted.
        BankingHost.runServices { confirm.view.binding.confirmButton.isEnabled }
        val detail = tap(confirm, R.id.crypto_confirm_button, CryptoTransactionDetailController::class.java)
        BankingHost.runServices { detail.view.binding.headerLayout.headerText.text.isNotEmpty() }
        return detail
    }

    /** The message of the next alert shown after [before]. */
    private fun alert(before: AlertDialog?): String {
        // Waits for a dialog other than before, so an older alert still around is not taken for
        // the new one.
        BankingHost.runServices { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it != before } }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    }

    @Test
    fun tradeScreenShowsThePriceTrendTheBalanceAndTheTransactionsWithTheBanksTexts() {
        val trade = openTradeScreen()
        assertEquals("4.17%", trade.requireViewById<TextView>(R.id.variation_text).text.toString())
        assertEquals("0.0015 BTC ($150.00)", balance(trade))
        assertEquals(listOf("BUY $250.00 2026-12-01", "SELL $100.00 2026-12-10"), rows(trade).map { it.text.toString() })
        trade.requireViewById<View>(R.id.crypto_balance_info).performClick()
        assertEquals("Your bitcoin at First Demo Bank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        // An id the server does not have opens the detail screen in its error state.
        val missing = Robolectric.buildActivity(CryptoTransactionDetailController::class.java,
            trade.intent.putExtra(CryptoTransactionDetailController.EXTRA_TRANSACTION_ID, "tx-0")).setup().get()
        BankingHost.runServices { missing.view.binding.errorMessageView.visibility == View.VISIBLE }
        // The error message includes the bank's phone link, and the details stay hidden.
        assertEquals("The transaction could not be loaded. Call First Demo Bank at |tel:8005550100]",
            missing.view.binding.errorMessageView.binding.messageText.text.toString())
        assertEquals(View.GONE, missing.view.binding.detailsLayout.visibility)
    }

    /** The user comes back to the trade screen (its steps closed): once it shows [balance] and [transactions] rows. */
    private fun backTo(trade: ActivityController<CryptoTradeController>, balance: String, transactions: Int): CryptoTradeController {
        // Stepping from pause through resume is the lifecycle of the user coming back to the
        // screen, which is when the trade screen is expected to reload.
        trade.pause().stop().restart().start().resume()
        // All three conditions must match, since a stale balance or row count would still pass
        // shown() alone.
        BankingHost.runServices { balance(trade.get()) == balance && shown(trade.get()) && rows(trade.get()).size == transactions }
        return trade.get()
    }

    /** The funding account's balance on the Buy screen that [trade] opens, once it is [expected] or the bank answered. */
    private fun fundingBalance(trade: Activity, expected: String): String {
        val balance = tap(trade, R.id.crypto_buy_button, CryptoBuyController::class.java)
            .requireViewById<TextView>(R.id.crypto_account_balance_text)
        // runCatching swallows a timed-out wait, so the text is returned either way and the
        // caller's assertion shows the actual value.
        runCatching { BankingHost.runServices { balance.text.toString() == expected } }
        return balance.text.toString()
    }

    @Test
    fun aBuyAndASaleFromTheTradeScreenMoveTheBalanceAndTheCheckingAccountAndEndInTheirTransactions() {
        val screen = openTrade()
        val buy = tap(screen.get(), R.id.crypto_buy_button, CryptoBuyController::class.java)
        // The field takes cents: 2000 shows as $20.00 in the detail.
        buy.requireViewById<EditText>(R.id.crypto_amount_field).setText("2000")
        var detail = confirm(tap(buy, R.id.crypto_primary_button, CryptoTradeConfirmController::class.java))
        assertEquals("BUY", detail.view.binding.headerLayout.headerText.text.toString())
        assertEquals("$20.00", detail.view.binding.infoLayout.text.toString())
        // $150.00 for 0.0015 BTC is $100,000 per bitcoin, so $20 buys 0.0002 BTC.
        assertEquals("0.0002 BTC, COMPLETE", detail.view.binding.detailsLayout.text.toString())
        // Buy again opens a Buy screen, which the test discards.
        tap(detail, R.id.crypto_buy_again_button, CryptoBuyController::class.java) // Buy again: the Buy step
        detail.requireViewById<View>(R.id.crypto_wallets_button).performClick() // Go to wallets: the trade screen
        val wallets = shadowOf(detail).nextStartedActivity
        assertEquals(CryptoTradeController::class.java.name, wallets.component!!.className)
        // CLEAR_TOP brings back the existing trade screen instead of stacking another one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, wallets.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertTrue(detail.isFinishing)
        // 0.0015 + 0.0002 = 0.0017 BTC, worth $170.00; three rows, the two seeded ones plus the
        // buy.
        var trade = backTo(screen, "0.0017 BTC ($170.00)", 3)
        // Checking went from $1,500.00 to $1,480.00 after the $20 buy.
        assertEquals("$1,480.00", fundingBalance(trade, "$1,480.00"))

        val sell = tap(trade, R.id.crypto_sell_button, CryptoSellController::class.java)
        val amount = sell.requireViewById<EditText>(R.id.crypto_amount_field)
        BankingHost.runServices { amount.text.isNotEmpty() }
        // The Sell screen starts filled with the whole holding.
        assertEquals("$170.00", amount.text.toString()) // all the account is worth, at first
        // 5000 is $50.00, that is 0.0005 BTC at $100,000.
        amount.setText("5000")
        detail = confirm(tap(sell, R.id.crypto_review_button, CryptoTradeConfirmController::class.java))
        assertEquals("SELL", detail.view.binding.headerLayout.headerText.text.toString())

        // 0.0017 − 0.0005 = 0.0012 BTC, worth $120.00; four rows now.
        trade = backTo(screen, "0.0012 BTC ($120.00)", 4)
        assertEquals("$1,530.00", fundingBalance(trade, "$1,530.00")) // the sale's dollars are in Checking
        val today = LocalDate.now()
        // drop(2) skips the two seeded rows; the new orders are dated today.
        assertEquals(listOf("BUY $20.00 $today", "SELL $50.00 $today"), rows(trade).drop(2).map { it.text.toString() })
        // Tapping a transaction row opens that transaction's detail.
        rows(trade).last().performClick()
        detail = Robolectric.buildActivity(CryptoTransactionDetailController::class.java, shadowOf(trade).nextStartedActivity).setup().get()
        BankingHost.runServices { detail.view.binding.headerLayout.headerText.text.isNotEmpty() }
        assertEquals("$50.00", detail.view.binding.infoLayout.text.toString())
    }

    @Test
    fun anOrderOverTheBalanceOrTheTradeLimitIsRefusedAndTheStepsClose() {
        val trade = openTradeScreen()
        val sell = tap(trade, R.id.crypto_sell_button, CryptoSellController::class.java)
        val amount = sell.requireViewById<EditText>(R.id.crypto_amount_field)
        BankingHost.runServices { amount.text.isNotEmpty() }
        // 15001 is $150.01, one cent over the $150.00 holding.
        amount.setText("15001")
        var confirm = tap(sell, R.id.crypto_review_button, CryptoTradeConfirmController::class.java)
        assertEquals("The amount is over your bitcoin's worth ($150.00).", alert(null))
        // A refused quote leaves the confirm button disabled.
        assertFalse(confirm.view.binding.confirmButton.isEnabled)
        confirm.requireViewById<View>(R.id.crypto_back_button).performClick()
        assertTrue(confirm.isFinishing)
        sell.requireViewById<View>(R.id.crypto_close_button).performClick()
        assertTrue(sell.isFinishing)

        val buy = tap(trade, R.id.crypto_buy_button, CryptoBuyController::class.java)
        // 500001 is $5,000.01, one cent over the buy limit.
        buy.requireViewById<EditText>(R.id.crypto_amount_field).setText("500001")
        // Kept so that alert() waits for a newer dialog than this one.
        val refusal = ShadowAlertDialog.getLatestAlertDialog()
        confirm = tap(buy, R.id.crypto_primary_button, CryptoTradeConfirmController::class.java)
        assertEquals("A buy is from $10 to $5000.", alert(refusal))
        assertFalse(confirm.view.binding.confirmButton.isEnabled)
        // Within the limits but over what the funding account (Checking, $1,500.00) has.
        buy.requireViewById<EditText>(R.id.crypto_amount_field).setText("200000")
        // 200000 is $2,000.00, inside the limits but over Checking's $1,500.00.
        val overLimit = ShadowAlertDialog.getLatestAlertDialog()
        confirm = tap(buy, R.id.crypto_primary_button, CryptoTradeConfirmController::class.java)
        assertEquals("The amount is over the funding account's available balance.", alert(overLimit))
        assertFalse(confirm.view.binding.confirmButton.isEnabled)
        buy.requireViewById<View>(R.id.crypto_secondary_button).performClick()
        assertTrue(buy.isFinishing)
        // Nothing refused was traded: a fresh trade screen still shows the starting balance.
        assertEquals("0.0015 BTC ($150.00)", balance(openTradeScreen()))
    }

    @Test
    fun theSellStepAndTheTradeScreenGoBackAndTheBuyScreenShowsItsErrorWhenTheAccountsCannotBeHad() {
        val trade = openTradeScreen()
        val sell = tap(trade, R.id.crypto_sell_button, CryptoSellController::class.java)
        sell.requireViewById<View>(R.id.crypto_back_button).performClick()
        assertTrue(sell.isFinishing)

        // With the server stopped, the Buy screen's account request fails.
        BankingHost.stopServer(server)
        tap(trade, R.id.crypto_buy_button, CryptoBuyController::class.java)
        // Only the generic failure alert shows.
        assertEquals("We can't complete your request right now. Please try again later.", alert(null))
        trade.requireViewById<View>(R.id.crypto_back_button).performClick()
        assertTrue(trade.isFinishing)
    }

    /** [user], who has no crypto user, logs in and taps Crypto: the set-up screen that opens, once its content shows. */
    private fun openSetUp(user: String): CryptoRegistrationController {
        // Each call adds a new user to the running server before logging in as that user.
        server.addUser(user, "crypto123", false, false)
        BankingHost.logIn(user, "crypto123")
        val trade = Robolectric.buildActivity(CryptoTradeController::class.java, BankingHost.itemIntent("Crypto")).setup().get()
        // For a user with no crypto user, the trade screen finishes itself and starts the set-up
        // screen.
        BankingHost.runServices { trade.isFinishing }
        val setUp = Robolectric.buildActivity(CryptoRegistrationController::class.java, shadowOf(trade).nextStartedActivity).setup().get()
        BankingHost.runServices { setUp.requireViewById<View>(R.id.crypto_content_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, setUp.requireViewById<View>(R.id.crypto_loading_root).visibility)
        assertEquals("Buy and sell bitcoin at First Demo Bank", setUp.requireViewById<TextView>(R.id.crypto_registration_title).text.toString())
        return setUp
    }

    @Test
    fun aUserWithNoCryptoUserSetsOneUpAndTradesOrIsToldWhyNot() {
        val setUp = openSetUp("newcrypto")
        // Setting up finishes the set-up screen and opens the trade screen.
        val trade = tap(setUp, R.id.crypto_registration_action, CryptoTradeController::class.java)
        assertTrue(setUp.isFinishing)
        BankingHost.runServices { balance(trade).isNotEmpty() && trade.findViewById<View>(R.id.current_price_text) != null }
        // A new crypto user starts with a zero balance and no transactions.
        assertEquals("0 BTC ($0.00)", balance(trade))
        assertTrue(rows(trade).isEmpty())

        // The second user gets the age refusal instead of the set-up action.
        val minor = openSetUp("newminor")
        assertEquals("Bitcoin is for customers 18 and older.",
            minor.requireViewById<TextView>(R.id.crypto_registration_ineligible).text.toString())
        assertEquals(View.GONE, minor.requireViewById<View>(R.id.crypto_registration_action).visibility)
    }
}
