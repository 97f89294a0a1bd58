package com.banking.nydig

import android.view.View
import androidx.appcompat.widget.k_2
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CryptoOrderScreensTest {
    private val server = BankingHost.startServer("demo" to "demo123")

    @Before
    fun logIn() {
        BankingHost.logIn("demo", "demo123")
    }

    @After
    fun stop() = BankingHost.stopServer(server)

    /** The trade screen loads the crypto user and trade widget, then shows bitcoin's price trend and the balance's info. */
    private fun openTradeScreen(): CryptoTradeController {
        val trade = Robolectric.buildActivity(CryptoTradeController::class.java, BankingHost.itemIntent("Crypto")).setup().get()
        BankingHost.runServices { trade.findViewById<View>(R.id.crypto_dashboard_view)?.findViewById<View>(R.id.current_price_text)?.visibility == View.VISIBLE }
        return trade
    }

    @Test
    fun tradeScreenShowsThePriceTrendAndExplainsTheBalance() {
        val trade = openTradeScreen()
        assertEquals("4.17%", trade.requireViewById<android.widget.TextView>(R.id.variation_text).text.toString())
        trade.requireViewById<View>(R.id.crypto_balance_info).performClick()
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.startsWith("Your bitcoin at"))
    }

    @Test
    fun aSaleIsQuotedConfirmedAndShownAndAnUnknownTransactionShowsTheError() {
        val trade = openTradeScreen()
        val sell = Robolectric.buildActivity(CryptoSellController::class.java).setup().get()
        BankingHost.runServices { sell.amount > 0 }
        sell.onReviewClick()
        val confirm = Robolectric.buildActivity(CryptoTradeConfirmController::class.java,
            shadowOf(sell).nextStartedActivity).setup().get()
        BankingHost.runServices { confirm.view.isEnabled } // the quote is in: the confirm button works
        confirm.view.binding.confirmButton.performClick()
        BankingHost.runServices { shadowOf(confirm).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(CryptoTransactionDetailController::class.java,
            shadowOf(confirm).nextStartedActivity).setup().get()
        BankingHost.runServices { detail.view.binding.headerLayout.headerText.text.isNotEmpty() }
        assertEquals("SELL", detail.view.binding.headerLayout.headerText.text.toString())

        val missing = Robolectric.buildActivity(CryptoTransactionDetailController::class.java,
            trade.intent.putExtra(CryptoTransactionDetailController.EXTRA_TRANSACTION_ID, "tx-0")).setup().get()
        BankingHost.runServices { missing.view.binding.errorMessageView.visibility == View.VISIBLE }
        assertTrue(missing.view.binding.errorMessageView.binding.messageText.text.startsWith("The transaction could not be loaded."))
        assertEquals(View.GONE, missing.view.binding.detailsLayout.visibility)
    }

    @Test
    fun theBuyScreensCancelClosesIt() {
        val buy = Robolectric.buildActivity(CryptoBuyController::class.java).setup().get()
        buy.view.binding.secondaryButton.performClick()
        assertTrue(buy.isFinishing)
    }
}
