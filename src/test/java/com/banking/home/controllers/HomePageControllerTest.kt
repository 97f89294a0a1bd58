/*
 * Logs the demo user in against a local server and checks the home page. The accounts widget
 * should list each account with its balance. The menu RecyclerView is a grid whose span sizes give
 * full or half rows. Tapping Pay bills starts BillPayActivity. Each row's label and span size are
 * joined as "label/span", so one assertion covers both order and layout.
 */
package com.banking.home.controllers

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.BillPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageControllerTest {
    @Test
    fun theLogInOpensTheHomePageWithTheAccountsAndTheMenuWhosePayBillsOpensBillPay() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            // The log-in screen finishes itself once it hands over to the home page.
            assertTrue(BankingHost.logIn("demo", "demo123").isFinishing)
            val home = BankingHost.home()

            val accounts = home.accountsWidget!!
            // Index 0 is skipped; the account rows start at child 1.
            assertEquals(listOf("Checking 1500.00", "Savings 250.00", "Holiday savings 900.00", "Auto Loan 4000.00"),
                (1 until accounts.childCount).map { (accounts.getChildAt(it) as TextView).text.toString() })

            // The menu: first the items that no section lists (the Services section among them), each a full row;
            // then the Services section's items under its header, two to a row.
            BankingHost.tapRow(home.requireViewById(R.id.more_menu), "Pay bills")
            // The menu row starts BillPayActivity by class name.
            assertEquals(BillPayActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
            val menu = home.requireViewById<RecyclerView>(R.id.more_menu)
            // Span sizes are looked up by adapter position: 2 fills a row and 1 takes half of it.
            val spans = (menu.layoutManager as GridLayoutManager).spanSizeLookup
            // The leading "/2" is a full-width row whose label is empty; rows without the label
            // view are read as TextViews themselves.
            assertEquals(listOf("/2", "Services/2", "Receipts/2", "Accounts/2", "Deposit a check/2", "Send money/2",
                "Zelle/2", "Mobile cash/2", "Crypto/2", "Approvals/2", "User access/2", "Cards/2",
                "Services/2", "Pay bills/1", "Transfers/1", "Statements/1", "Settings/1"),
                (0 until menu.childCount).map { menu.getChildAt(it) }.map { row ->
                    val label = row.findViewById<TextView>(R.id.landing_page_row_label) ?: row as TextView
                    "${label.text}/${spans.getSpanSize(menu.getChildAdapterPosition(row))}"
                })
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
