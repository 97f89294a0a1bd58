/*
 * Checks quick balance: a logged-in user turns it on in Settings, and the balances then show from
 * the log-in screen before anyone logs in. balancesShown builds the log-in screen and sends it a
 * downward drag. It starts QuickBalanceActivity from the intent that gesture queued, and waits
 * until the sorting fragment has rows. The state listener records the code of each balance load.
 * The test resets that value to null before each wait, so the wait sees a fresh result. The
 * session is cleared and the server stopped in finally.
 */
package com.banking.bankinglibrary.activities

import app.launch.AppPreferences
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.MotionEvent
import android.view.ViewGroup
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment
import org.robolectric.shadows.ShadowDialog
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class QuickBalanceActivityTest {
    /** The log-in screen flung down: the balances on the quick-balance screen that it opens. */
    private fun balancesShown(): List<String> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Clearing the queue makes nextStartedActivity below return the intent the gesture
        // started, not one queued during setup.
        shadowOf(login).clearNextStartedActivities()
        // Three events 20 ms apart at a fixed x: down at y 150 (time 0), move at y 250 (time 20),
        // up at y 350 (time 40). That is a 200-pixel drag downward.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            login.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, 150f, 150f + i * 100, 0))
        }
        val activity = Robolectric.buildActivity(QuickBalanceActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // The sorting fragment is expected to be the first fragment the activity adds.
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
            // Turned on by the logged-in user in the Settings (confirmed): the user's guid saved, the gateway's token
            // exchanged and kept.
            BankingHost.logIn("demo", "demo123")
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, BankingHost.itemIntent("Settings")).setup().get()
            // The first child of the quick-balance row is the toggle. Enabling it asks for
            // confirmation, which the positive button gives.
            settings.requireViewById<ViewGroup>(R.id.settings_quick_balance).getChildAt(0).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            BankingHost.runServices { state != null }
            assertTrue(QuickBalanceManager.isQuickBalanceActive())
            // State 0 is recorded when the logged-in user turns quick balance on.
            assertEquals(0, state)
            // Clearing the session makes the balances below load only from the saved user's kept
            // token, as before log-in.
            AppSession.getInstance().clear()
            assertEquals(listOf("Checking  $1,500.00", "Savings  $250.00", "Holiday savings  $900.00", "Auto Loan  $4,000.00"),
                balancesShown())

            // Another user's session can't have a token for the saved user; a token the server does not know
            // shows the log-in hint.
            state = null
            BankingHost.logIn("ann", "ann123")
            QuickBalanceManager.getInstance().loadBalances()
            BankingHost.runServices { state != null }
            // Loading balances in another user's session records state 1 instead of 0.
            assertEquals(1, state)
            // The kept token is replaced with one the server does not know, so the only row shown
            // is the error string.
            AppPreferences.putString("qb_oauth_token", "stale")
            assertEquals(listOf(Utils.getString(R.string.quick_balance_error)), balancesShown())
        } finally {
            session.AppSession.getInstance().clear()
            BankingHost.stopServer(server)
        }
    }
}
