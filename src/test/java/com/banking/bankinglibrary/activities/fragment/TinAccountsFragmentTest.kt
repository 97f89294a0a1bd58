/*
 * Wires the TIN sheet and the TIN accounts fragment by hand: the fragment is added to the Accounts
 * screen and handed to the sheet as both its TIN listener and its account listener. rows lays the
 * sheet's list out again and reads its visible rows. pick opens a TIN's section and clicks the row
 * after it, which is that TIN's account. The checks follow the selected TIN in the session and the
 * accounts the fragment lists, and then show that a second opening of the sheet starts with the
 * last picked TIN's section open.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.camera.core.MultiCallbackAdapter
import app.dispatch.ResultCallback
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession

/**
 * The TIN sheet over the selected TIN's accounts (its TIN listener, MultiCallbackAdapter, serves TinAccountsFragment;
 * no screen of the code hosts the two, so the test puts them in the navigation's Accounts screen).
 */
@RunWith(RobolectricTestRunner::class)
class TinAccountsFragmentTest {
    @Test
    fun accountPickedInTinSheetSelectsItsTinAndListsItsAccounts() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val screen = Robolectric.buildActivity(AccountDetailActivity::class.java, BankingHost.itemIntent("Accounts"))
                .setup().get()
            val tinAccounts = TinAccountsFragment()
            // commitNow adds the fragment at once, so it is attached before the sheet calls back
            // into it.
            screen.supportFragmentManager.beginTransaction().add(R.id.account_detail_list, tinAccounts).commitNow()
            val sheet = TinChoiceBottomSheetDialog()
            sheet.tinListenerDelegate = MultiCallbackAdapter(tinAccounts, 0)
            sheet.acctListenerDelegate = ResultCallback(tinAccounts, 0)
            // The rows change as sections open, so each call measures and lays out the recycler
            // again before reading its children.
            val rows = {
                sheet.recycler.run { measure(0, 0); layout(0, 0, 480, 2000) }
                (0 until sheet.recycler.childCount).map { sheet.recycler.getChildAt(it) as TextView }
            }
            val pick = { tin: String ->
                rows().first { it.text == tin }.performClick()   // the TIN's section opens
                rows()[rows().indexOfFirst { it.text == tin } + 1].performClick()   // its account
                shadowOf(Looper.getMainLooper()).idle()
            }
            sheet.show(screen.supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Transfer from", sheet.requireView().requireViewById<TextView>(R.id.tin_choice_dialog_header).text)
            assertEquals(listOf("Personal", "Shop LLC", "Home"), rows().map { it.text.toString() })

            pick("Shop LLC")
            assertEquals("Shop LLC", AppSession.getInstance().tinAccountsDataContainer.selectedTINAccount!!.locationName)
            assertEquals(listOf("SAV-2002"), tinAccounts.accounts.map { it.acctIdentifier })

            // Shown again, the sheet opens on the TIN picked last; then the user picks Home's account.
            sheet.dismiss()
            sheet.show(screen.supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
            // Savings is the account row of Shop LLC's section, which is open because Shop LLC was
            // picked last.
            assertEquals(listOf("Personal", "Shop LLC", "Savings", "Home"), rows().map { it.text.toString() })
            pick("Home")
            assertEquals(listOf("LOAN-3003"), tinAccounts.accounts.map { it.acctIdentifier })
            // The fragment's own list shows the LOAN-3003 account by its name, Auto Loan.
            assertEquals("Auto Loan", (tinAccounts.requireView() as ListView).adapter.getItem(0))
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
