package com.banking.bankinglibrary.activities

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.app.AlertDialog
import android.widget.TextView
import bankingserver.BillPayEndpoints
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosuresFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BillPayDisclosuresActivityTest {
    @Test
    fun declineAsksAgainAndAcceptEnrolsAndOpensBillPay() {
        val server = BankingHost.startServer("dee" to "dee-pass")
        try {
            BankingHost.logIn("dee", "dee-pass")
            // Set after log-in and before the hub opens, so the hub's startup request finds the
            // disclosure pending.
            BillPayEndpoints.of(server).awaitDisclosure("dee")
            // Bill pay, opened from the home page's menu, finds the disclosure to accept and opens its screen.
            val hub = Robolectric.buildActivity(BillPayActivity::class.java, BankingHost.itemIntent("BillPay")).setup().get()
            var disclosures: Intent? = null
            // Each pass takes the next intent off the hub's list, and the wait ends at the first
            // one started.
            BankingHost.runServices { disclosures = shadowOf(hub).nextStartedActivity; disclosures != null }
            assertEquals(BillPayDisclosuresActivity::class.java.name, disclosures!!.component!!.className)
            val screen = Robolectric.buildActivity(BillPayDisclosuresActivity::class.java, disclosures).setup().get()
            val fragment = screen.findFragmentByContainer(R.id.bill_pay_disclosures_fragment) as BillPayDisclosuresFragment
            // The disclosure arrives through the view model once the server answers.
            BankingHost.runServices { fragment.viewModel.disclosure.value != null }
            assertEquals("BPD-1", fragment.viewModel.disclosure.value!!.disclosureId)

            screen.findViewById<Button>(R.id.bp_disclosure_decline)!!.performClick()
            // Idling lets the dialog posted by Decline be shown before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Without accepting the disclosure, Bill pay is not available.",
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // Decline only explains and leaves the screen open, so Accept can still be tapped.
            dialog.dismiss()

            screen.findViewById<Button>(R.id.bp_disclosure_accept)!!.performClick()
            var next: Intent? = null
            BankingHost.runServices { next = shadowOf(screen).nextStartedActivity; next != null }
            assertEquals(BillPayActivity::class.java.name, next!!.component!!.className)
            // Accept reopens bill pay and finishes the disclosures screen.
            assertEquals(true, screen.isFinishing)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
