/*
 * Tests the mobile-cash flow with Robolectric. Each test starts a local banking server with its
 * users, logs one in, opens the mobile-cash screen through the home menu's item intent and taps
 * Next on the welcome. Which fragment then fills the mobile-cash container depends on the user's
 * eligible accounts: one goes straight to its account fragment, several go to a picker, and none
 * leaves the welcome with an alert. The account fragment's binding and view model are read
 * directly to check amount validation, the staged amount and the ordered withdrawal code. The FAQ
 * entries are also checked through a parcel round trip.
 */
package com.banking.bankinglibrary.activities

import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.launch.McwTransactionStore
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.MobileCashAccountFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashInfoFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashSelectAccountFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment
import com.banking.bankinglibrary.adapters.FAQAdapter
import com.banking.bankinglibrary.adapters.FAQView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MobileCashActivityTest {
    /** Logs [user] in, opens mobile cash from the home page's menu and taps Next on its welcome. */
    private fun welcomeNext(user: String): MobileCashActivity {
        // Each password is the user id followed by -pass, which matches how the tests register
        // their users with startServer.
        BankingHost.logIn(user, "$user-pass")
        val screen = Robolectric.buildActivity(MobileCashActivity::class.java, BankingHost.itemIntent("MobileCash")).setup().get()
        // The Next tap starts the account lookup. The fragment that follows arrives
        // asynchronously, so callers wait for it with runServices.
        screen.findViewById<TextView>(R.id.mobileCashWelcomeBtnNext)!!.performClick()
        return screen
    }

    @Test
    fun aValidAmountIsStagedAndGetsItsWithdrawalCodeAnAmountOverTheLimitIsRefused() {
        val server = BankingHost.startServer("demo" to "demo-pass")
        try {
            // demo: only the checking account may have mobile cash: its account is made and shown.
            val demo = welcomeNext("demo")
            BankingHost.runServices { demo.findFragmentByContainer(R.id.mobile_cash_container) is MobileCashAccountFragment }
            assertEquals("Checking", demo.findViewById<TextView>(R.id.mobileCashAccountName)!!.text.toString())
            val account = demo.findFragmentByContainer(R.id.mobile_cash_container) as MobileCashAccountFragment
            val binding = account.binding!!
            // 600 is over the limit of 500, so the error appears and the request button is
            // disabled. The check runs as the text changes, with no tap needed.
            binding.amountField.setText("600")
            assertEquals("The amount can be at most \$500.", binding.amountError.text.toString())
            assertFalse(binding.requestButton.isEnabled)

            // A valid amount is staged; the button orders its code once (disabled while the order is made).
            binding.amountField.setText("40")
            assertEquals("", binding.amountError.text.toString())
            // A valid amount is written to the shared transaction store as a float as soon as it
            // is typed, before any request is made.
            assertEquals(40f, McwTransactionStore.getMcwAmount())
            binding.requestButton.performClick()
            assertFalse(binding.requestButton.isEnabled)
            // The order is published on the fragment's view model when the server answers, so the
            // wait is on that field.
            BankingHost.runServices { account.viewModel.order != null }
            val order = account.viewModel.order!!
            assertEquals(40.0, order.amount, 0.0)
            // The expiry has to fall between 47 and 48 hours from now, which is 169,200,000 to
            // 172,800,000 ms. That is the 48-hour life a code has, with an hour of slack for the
            // time between issue and this check.
            assertTrue(order.expiresAt - System.currentTimeMillis() in 47 * 3_600_000L..48 * 3_600_000L)
            // Only the prefix is compared because the expiry text depends on the current time. The
            // message argument prints the whole details if the check fails.
            assertTrue(binding.orderDetails.text.toString(),
                binding.orderDetails.text.startsWith("Withdrawal code: ${order.withdrawalCode}\nAmount: \$40.00\nExpires: "))
            // The button is enabled again once the order has arrived.
            assertTrue(binding.requestButton.isEnabled)
        } finally {
            BankingHost.stopServer(server)
        }
    }

    @Test
    fun thePickedAccountOpensNoneEligibleIsRefusedAndTheFaqOpensFromTheInfoIcon() {
        // Two users with different accounts are registered on the same server, so both log-ins in
        // this test use it.
        val server = BankingHost.startServer("ann" to "ann-pass", "bob" to "bob-pass")
        try {
            // ann: checking and savings: the picker lists both, and the second tapped opens its mobile-cash account.
            val ann = welcomeNext("ann")
            BankingHost.runServices { ann.findFragmentByContainer(R.id.mobile_cash_container) is MobileCashSelectAccountFragment }
            val list = ann.findViewById<LinearLayout>(R.id.mobileCashSelectAccountList)!!
            assertEquals(listOf("Checking", "Savings"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
            // The second row is Savings, so the account fragment that follows has to name that
            // account.
            list.getChildAt(1).performClick()
            BankingHost.runServices { ann.findFragmentByContainer(R.id.mobile_cash_container) is MobileCashAccountFragment }
            assertEquals("Savings", ann.findViewById<TextView>(R.id.mobileCashAccountName)!!.text.toString())

            // bob: none eligible: the welcome alerts that a checking account is needed.
            val bob = welcomeNext("bob")
            // The alert is an AlertDialogFragment shown under the welcome fragment's tag, so it is
            // found by that tag rather than by its container.
            BankingHost.runServices { bob.supportFragmentManager.findFragmentByTag("MobileCashWelcomeFragment") != null }
            val alert = bob.supportFragmentManager.findFragmentByTag("MobileCashWelcomeFragment") as AlertDialogFragment
            assertEquals("You need a checking account to use mobile cash.",
                alert.requireDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
            alert.dismiss()

            // The welcome's info icon opens the FAQ: its answers get the expiry and phone; a tap opens one.
            shadowOf(bob).clickMenuItem(1)
            assertTrue(bob.findFragmentByContainer(R.id.mobile_cash_container) is MobileCashInfoFragment)
            // Idling lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition
            // returns holders instead of null.
            shadowOf(Looper.getMainLooper()).idle()
            val faq = bob.findViewById<RecyclerView>(R.id.mobileCashFAQList)!!
            fun row(position: Int) = faq.findViewHolderForAdapterPosition(position)!!.itemView
            // Position 0 is the header row, so the questions start at position 1.
            assertEquals("Frequently asked questions", row(0).requireViewById<TextView>(R.id.mobileCashFAQTxtHeader).text.toString())
            assertEquals("A code lasts 48 hours from when you get it.",
                row(1).requireViewById<TextView>(R.id.mobileCashFAQTxtAnswer).text.toString())
            assertEquals("Call us at +1 18005550100.", row(3).requireViewById<TextView>(R.id.mobileCashFAQTxtAnswer).text.toString())
            // The answer text is already filled in while its layout is still hidden.
            assertEquals(View.GONE, row(3).requireViewById<View>(R.id.mobileCashFAQLayoutAnswer).visibility)
            // A tap on the row opens its answer. The looper is idled so the change is applied
            // before the visibility check.
            row(3).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, row(3).requireViewById<View>(R.id.mobileCashFAQLayoutAnswer).visibility)
            // The FAQ's entries keep their texts and the opened one through a parcel.
            val faqs = (faq.adapter as FAQAdapter).faqs
            // setDataPosition(0) rewinds the parcel so that the read starts at the list just
            // written and not at the end of the data.
            val parcel = Parcel.obtain().apply { writeTypedList(faqs); setDataPosition(0) }
            // createTypedArrayList rebuilds each entry with FAQView.CREATOR, so the comparison
            // covers both writing and reading.
            assertEquals(faqs, parcel.createTypedArrayList(FAQView.CREATOR))
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
