package com.banking.bankinglibrary.activities

import app.launch.AppPreferences
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import org.robolectric.shadows.ShadowDialog
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class QuickBalanceActivityTest {
    private fun balancesShown(): List<String> {
        val activity = Robolectric.buildActivity(QuickBalanceActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments[0] as QuickBalanceSortingFragment
        BankingHost.runServices { fragment.rows.isNotEmpty() }
        return fragment.rows.toList()
    }

    @Test
    fun enabledForTheSavedUserItShowsTheirBalancesBeforeLogIn() {
        val server = BankingHost.startServer("demo" to "demo123", "ann" to "ann123")
        try {
            var state: Int? = null
            QuickBalanceManager.getInstance().stateListener = QuickBalanceManager.StateListener { state = it }
            // Enabled by the logged-in user in the settings (confirmed): the user's guid saved, the gateway's token
            // exchanged and kept.
            BankingHost.logIn("demo", "demo123")
            val host = Robolectric.buildActivity(IFSActivityController::class.java).setup().get()
            val settings = QuickBalanceSettingsFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
            settings.quickBalanceSwitch.isChecked = true
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            BankingHost.runServices { state != null }
            assertTrue(QuickBalanceManager.isQuickBalanceActive())
            assertEquals(0, state)
            AppSession.getInstance().clear()
            assertEquals(listOf("Checking  $1,500.00", "Savings  $250.00", "Auto Loan  $0.00"), balancesShown())

            // Another user's session can't have a token for the saved user; a token the server does not know
            // shows the log-in hint.
            state = null
            BankingHost.logIn("ann", "ann123")
            QuickBalanceManager.getInstance().loadBalances()
            BankingHost.runServices { state != null }
            assertEquals(1, state)
            AppPreferences.putString("qb_oauth_token", "stale")
            assertEquals(listOf(Utils.getString(R.string.quick_balance_error)), balancesShown())
        } finally {
            session.AppSession.getInstance().clear()
            BankingHost.stopServer(server)
        }
    }
}
