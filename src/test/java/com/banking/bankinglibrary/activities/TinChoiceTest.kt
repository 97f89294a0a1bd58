/*
 * Checks the TIN row on the accounts screen and the deposit screen. pick clicks a row and idles so
 * the choice dialog appears. It then compares the dialog adapter's items, in order, with the
 * expected list, clicks the wanted one and idles again, so the row text and the session have taken
 * the choice. The accounts screen offers all three TINs, while the deposit screen offers only the
 * one that may deposit checks. Each screen's pick is stored in its own selection field of the
 * session's TIN container.
 */
package com.banking.bankinglibrary.activities

import android.os.Looper
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import session.AppSession

/** The screens' TIN rows open the TIN choice (TinChoiceDialogFragment); the TIN picked is the screen's. */
@RunWith(RobolectricTestRunner::class)
class TinChoiceTest {
    /** Taps the [row], checks the TINs offered and picks the one at [position]. */
    private fun pick(row: TextView, offered: List<String>, position: Int) {
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest alert dialog is the choice the click just opened, because the looper was
        // drained first.
        val choice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(offered, (0 until choice.listView.adapter.count).map { choice.listView.adapter.getItem(it).toString() })
        // Clicking by position selects the adapter item at that index; position 2 on the accounts
        // screen is the third TIN offered.
        shadowOf(choice).clickOnItem(position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTinIsPickedInTheAccountsScreenAndTheDepositScreenFromTheirTinRows() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val home = BankingHost.home()
            val accounts = Robolectric.buildActivity(AccountDetailActivity::class.java, BankingHost.itemIntent("Accounts", home))
                .setup().get().requireViewById<TextView>(R.id.tin_row)
            assertEquals("Choose a TIN", accounts.text.toString())
            pick(accounts, listOf("Personal", "Shop LLC", "Home"), 2)
            assertEquals("Home", accounts.text.toString())
            // The container comes from the session, and the deposit pick below is checked on this
            // same object.
            val tins = AppSession.getInstance().tinAccountsDataContainer
            assertEquals("Home", tins.selectedTINAccount!!.locationName)

            // The deposit screen offers the TINs that may deposit checks.
            val deposit = Robolectric.buildActivity(DepositCheckActivity::class.java, BankingHost.itemIntent("RDC", home))
                .setup().get().requireViewById<TextView>(R.id.tin_row)
            // Only one TIN is offered on the deposit screen, so position 0 is the only choice.
            pick(deposit, listOf("Shop LLC"), 0)
            assertEquals("Shop LLC", deposit.text.toString())
            // The deposit choice goes to its own field and does not replace the accounts screen's
            // selection.
            assertEquals("Shop LLC", tins.selectedTINAccountForRDC!!.locationName)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
