package com.banking.bankinglibrary.activities

import android.widget.LinearLayout
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.MobileCashAccountFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashSelectAccountFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobileCashActivityTest {
    /** Logs [user] in, opens mobile cash and taps Next on its welcome. */
    private fun welcomeNext(user: String): MobileCashActivity {
        BankingHost.logIn(user, "$user-pass")
        val screen = Robolectric.buildActivity(MobileCashActivity::class.java, BankingHost.itemIntent("MobileCash")).setup().get()
        screen.findViewById<TextView>(R.id.mobileCashWelcomeBtnNext)!!.performClick()
        return screen
    }

    @Test
    fun oneEligibleAccountGetsItsMobileCashAccountMoreArePickedFromAndNoneIsRefused() {
        val server = BankingHost.startServer("demo" to "demo-pass", "ann" to "ann-pass", "bob" to "bob-pass")
        try {
            // demo: only the checking account may have mobile cash: its account is made and shown.
            val demo = welcomeNext("demo")
            BankingHost.runServices { demo.findFragmentByContainer(R.id.mobile_cash_container) is MobileCashAccountFragment }
            assertEquals("Checking", demo.findViewById<TextView>(R.id.mobileCashAccountName)!!.text.toString())
            // Its request button orders a withdrawal code once (disabled while the order is made).
            val account = demo.findFragmentByContainer(R.id.mobile_cash_container) as MobileCashAccountFragment
            account.binding!!.requestButton.performClick()
            assertFalse(account.binding!!.requestButton.isEnabled)
            BankingHost.runServices { account.viewModel.order != null }

            // ann: checking and savings: the picker lists both.
            val ann = welcomeNext("ann")
            BankingHost.runServices { ann.findFragmentByContainer(R.id.mobile_cash_container) is MobileCashSelectAccountFragment }
            val list = ann.findViewById<LinearLayout>(R.id.mobileCashSelectAccountList)!!
            assertEquals(listOf("Checking", "Savings"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

            // bob: none eligible: the welcome alerts that a checking account is needed.
            val bob = welcomeNext("bob")
            BankingHost.runServices { bob.supportFragmentManager.findFragmentByTag("MobileCashWelcomeFragment") != null }
            val alert = bob.supportFragmentManager.findFragmentByTag("MobileCashWelcomeFragment") as AlertDialogFragment
            assertEquals("You need a checking account to use mobile cash.",
                alert.requireDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
