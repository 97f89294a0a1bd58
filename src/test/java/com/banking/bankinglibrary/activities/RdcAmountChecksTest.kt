package com.banking.bankinglibrary.activities

import android.os.Looper
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.RdcAmountFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class RdcAmountChecksTest {
    /** The deposit's Continue (ClickActionDispatcher kind 3): the first failed check alerts, else the deposit is sent. */
    @Test
    fun continueChecksAccountAmountAndPicturesBeforeTheDepositIsSent() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val screen = Robolectric.buildActivity(DepositCheckActivity::class.java,
                BankingHost.itemIntent("RDC")).setup().get()
            val fragment = RdcAmountFragment()
            screen.showFragment(fragment, R.id.deposit_fragment_id)
            shadowOf(Looper.getMainLooper()).idle()
            val tap = { ClickActionDispatcher(fragment, 3).onClick(fragment.continueButton); shadowOf(Looper.getMainLooper()).idle() }
            val alert = { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString() }

            tap()
            assertEquals("Select the account to deposit into.", alert())
            fragment.selectedAccountIndex = 0
            RdcAmountFragment.maxDepositAmount = "500"
            fragment.amountField.setText("500.01")
            tap()
            assertEquals(true, alert().startsWith("The amount can be at most"))
            fragment.amountField.setText("1 25.00")
            tap()
            assertEquals("Take pictures of the front and the back of the check.", alert())
            fragment.isFrontImageCaptured = true
            fragment.isBackImageCaptured = true
            tap()
            assertEquals(1071, AppSession.getInstance().requestType)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
