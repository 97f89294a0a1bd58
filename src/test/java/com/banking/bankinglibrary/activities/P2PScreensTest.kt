/*
 * Drives the peer-to-peer payment screen end to end against an in-process banking server that
 * holds one demo user. setUp starts the server before the test and tearDown stops it afterwards.
 * The test logs in, builds the activity from the menu item's intent, and waits on
 * BankingHost.runServices until the contacts list holds two rows before it touches the screen. The
 * private helpers all read the lateinit screen, so they work only after the test has assigned it.
 * They read view text, drain the main looper, find the list inside an account dialog, and fill in
 * the amount and press Send.
 */
package com.banking.bankinglibrary.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import bankingserver.BankingServer
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class P2PScreensTest {
    private lateinit var server: BankingServer
    /**
     * Assigned in the test and assigned again after recreate, so the helpers read the live
     * activity instance. Using it before the first assignment throws.
     */
    private lateinit var screen: P2PActivity

    @Before
    fun setUp() {
        server = BankingHost.startServer("demo" to "demo123")
    }

    @After
    fun tearDown() = BankingHost.stopServer(server)

    /**
     * requireViewById throws if the id is not in the layout, so a missing view fails the test at
     * once instead of yielding null.
     */
    private fun text(id: Int) = screen.requireViewById<TextView>(id).text.toString()

    /**
     * Runs every task queued on the paused main looper, so work posted by a click has taken effect
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Walks the view tree depth first and collects each ListView without descending into it. A
     * view that is not a ViewGroup counts 0 children, so the range is empty and the recursion
     * stops there.
     */
    private fun lists(view: View): List<ListView> = if (view is ListView) listOf(view)
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).flatMap { lists((view as ViewGroup).getChildAt(it)) }

    /** Picks the account at [position] in the account dialog. */
    private fun pickAccount(position: Int) {
        screen.requireViewById<TextView>(R.id.p2p_account).performClick()
        // single() fails unless the dialog holds exactly one list, so the click cannot land on
        // some other widget.
        val list = lists(ShadowDialog.getLatestDialog().window!!.decorView).single()
        // The adapter builds a real row for the position, because performItemClick hands that view
        // to the item listener.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    private fun send(amount: String) {
        screen.requireViewById<EditText>(R.id.p2p_amount).setText(amount)
        screen.requireViewById<TextView>(R.id.p2p_send).performClick()
    }

    @Test
    fun sendsMoneyFromBothAccountsOpenedFromTheMenu_noAccountOrAmountOverAvailableRefused() {
        BankingHost.logIn("demo", "demo123")
        val controller = Robolectric.buildActivity(P2PActivity::class.java, BankingHost.itemIntent("P2P")).setup()
        screen = controller.get()
        // Contacts load asynchronously through the server, and waiting for a count of 2 makes sure
        // row 0 exists before it is clicked.
        BankingHost.runServices { screen.findViewById<ListView>(R.id.p2p_contacts)?.adapter?.count == 2 }

        // The contact's bank, then pay them.
        screen.requireViewById<ListView>(R.id.p2p_contacts).performItemClick(null, 0, 0)
        idle()
        assertEquals("First Community Bank", text(R.id.p2p_fi_name))
        // Made again (e.g. turned), the screen shows the same bank, whose Pay picks the contact.
        screen = controller.recreate().get()
        assertEquals("First Community Bank", text(R.id.p2p_fi_name))
        screen.requireViewById<TextView>(R.id.p2p_fi_pay).performClick()
        idle()
        assertEquals("Jane Doe", text(R.id.p2p_recipient))
        send("10.00") // no account picked yet
        idle()
        assertEquals("Choose an account", ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text.toString())
        // Dismissing the alert matters for the wait below, which requires a dialog that is still
        // showing. Without the dismissal, the old alert would satisfy it.
        ShadowDialog.getLatestDialog().dismiss()

        pickAccount(1)
        // Position 1 is the account with 250.00 available and no fee.
        assertEquals("Available: $250.00", text(R.id.p2p_available))
        assertEquals("Fee: $0.00", text(R.id.p2p_fee))
        screen.requireViewById<EditText>(R.id.p2p_memo).setText("Dinner")
        // The counter reads 134 once the six-character memo is typed.
        assertEquals("134", text(R.id.character_count))

        // 300.00 plus the 0.00 fee exceeds the 250.00 available, so the send is refused with an
        // alert rather than submitted.
        send("300.00")
        BankingHost.runServices { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message) != null }
        assertEquals("The amount and fee are more than the available balance.",
            ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // 40.00 fits within 250.00, so the confirmation layout replaces the form. The wait polls
        // for its confirmation-number view.
        send("40.00")
        BankingHost.runServices { screen.findViewById<TextView>(R.id.ts_confirmation_number) != null }
        assertEquals("Jane Doe", text(R.id.ts_to_account))
        assertEquals("$40.00", text(R.id.ts_amount))
        assertEquals("Jane gets the money at STANDARD speed.", text(R.id.ts_additional_info))

        // Send more: from Checking this time.
        screen.requireViewById<TextView>(R.id.Btn_SendMore).performClick()
        // The form comes back after Send more, and position 0 is the account with 1,500.00
        // available.
        pickAccount(0)
        assertEquals("Available: $1,500.00", text(R.id.p2p_available))
        send("100.00")
        BankingHost.runServices { screen.findViewById<TextView>(R.id.ts_confirmation_number) != null }
        screen.requireViewById<TextView>(R.id.Btn_ViewActivities).performClick()
        assertEquals("activities", screen.tabHost.currentTabTag)
        // Both transfers are listed in the order they were sent, with sequential confirmation
        // numbers.
        assertEquals(listOf("Jane Doe: $40.00 (P2P000001)", "Jane Doe: $100.00 (P2P000002)"),
            (0 until screen.activities.count).map { screen.activities.getItem(it) })
        // The send-money fragment is still in its container after the switch to the activities
        // tab.
        assert(screen.supportFragmentManager.findFragmentById(R.id.p2p_pay_container) is P2PSendMoneyFragment)
    }
}
