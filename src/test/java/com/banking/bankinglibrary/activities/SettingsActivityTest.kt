/*
 * Checks that the Settings entry starts the account-preferences controller, and that the Accounts
 * item lists each account with its balance as name, two spaces and amount. It then shows that
 * building the same accounts intent with the session marked logged out finishes the screen at
 * once. The server is started per test and stopped in finally.
 */
package com.banking.bankinglibrary.activities

import android.view.ViewGroup
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun settingsOpenAccountPreferencesAndTheAccountsAreListedOnlyInASession() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            // The navigation's Settings item opens the settings, whose entry opens the account preferences.
            val home = BankingHost.home()
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, BankingHost.itemIntent("Settings", home)).setup().get()
            settings.requireViewById<TextView>(R.id.settings_account_preferences).performClick()
            assertEquals(AccountPreferencesController::class.java.name,
                shadowOf(settings).nextStartedActivity.component!!.className)

            // The navigation's Accounts item lists the accounts with their balances.
            val intent = BankingHost.itemIntent("Accounts", home)
            val accounts = Robolectric.buildActivity(AccountDetailActivity::class.java, intent).setup().get()
            val list = accounts.requireViewById<ViewGroup>(R.id.account_detail_list)
            // Here the amounts have no currency sign or grouping, for example 1500.00, and each
            // row is a TextView child of the list.
            assertEquals(listOf("Checking  1500.00", "Savings  250.00", "Holiday savings  900.00", "Auto Loan  4000.00"),
                (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

            // Without a session it ends as timed out.
            AppSession.getInstance().setLoggedIn(false)
            val ended = Robolectric.buildActivity(AccountDetailActivity::class.java, intent).setup().get()
            // The activity is finishing as soon as setup returns, before the list is filled.
            assertTrue(ended.isFinishing)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
