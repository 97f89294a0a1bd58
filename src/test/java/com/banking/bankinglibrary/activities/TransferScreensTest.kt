/*
 * Drives the transfer screen end to end under Robolectric, against a banking server that is
 * started before each test and stopped after it. Each helper acts as a user would and then idles
 * the main looper, so posted work such as dialogs, sheets and fragment swaps has run before the
 * next check. The one test walks through the form's info alert, its loan options, the form's own
 * refusals, a confirmed transfer and its new balances, the links shown after it, and a second
 * transfer whose balances a fresh log-in reads back. The helpers read their views from screen, so
 * the test must set it first.
 */
package com.banking.bankinglibrary.activities

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import bankingserver.BankingServer
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.TransferFragment
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.TransferDataContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class TransferScreensTest {
    /**
     * Assigned in setUp and read again by tearDown, so each test's server is stopped even when an
     * assertion fails.
     */
    private lateinit var server: BankingServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by the test before any helper runs; frame, proceed and pickLoanOption all read it.
     */
    private lateinit var screen: TransferActivity

    @Before
    fun setUp() {
        server = BankingHost.startServer("demo" to "demo123")
    }

    @After
    fun tearDown() = BankingHost.stopServer(server)

    /** Lays the screen out, as spinners tell their selection then. */
    private fun frame() {
        // EXACTLY specs force the decor view to the given size, here 480 by 800 pixels, whatever
        // size its content asks for.
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        screen.window.decorView.run { measure(spec(480), spec(800)); layout(0, 0, 480, 800) }
        // Runs what the layout posted to the main looper, so the selection callbacks have fired
        // before the caller reads the form.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks the accounts, types the amount and taps Continue: the form is checked, then the transfer priced. */
    private fun proceed(form: TransferFragment, from: Int, to: Int, amount: String) {
        form.fromAccountView.setSelection(from)
        form.toAccountView.setSelection(to)
        // The layout comes before the amount is typed, so whatever the new selections trigger has
        // already run when the field gets its text.
        frame()
        form.amountField.setText(amount)
        screen.requireViewById<View>(R.id.transfer_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the newest dialog's message and dismisses it, so the next step that opens an alert
     * does not find this one still showing.
     */
    private fun alert(): String = ShadowDialog.getLatestDialog().let {
        it.requireViewById<TextView>(android.R.id.message).text.toString().also { _ -> it.dismiss() }
    }

    /** The user taps the form's loan payment option and picks the option at [position] in the sheet it opens. */
    private fun pickLoanOption(position: Int) {
        screen.requireViewById<View>(R.id.transfer_loan_options).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by its tag; the !! fails the test at once if tapping the control
        // opened no sheet.
        val sheet = screen.supportFragmentManager.findFragmentByTag("TransfersOverpaymentBottomSheetDialogFragment")!!
        (sheet.requireView() as ListView).performItemClick(null, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun transfersBetweenAccountsAndLoanOptions_amountOverAvailableRefused() {
        BankingHost.logIn("demo", "demo123")
        screen = Robolectric.buildActivity(TransferActivity::class.java, BankingHost.itemIntent("Transfers"))
            .setup().get()
        val form = screen.supportFragmentManager.findFragmentById(R.id.transfer_fragment_container) as TransferFragment
        // Waits until the source spinner holds its four accounts, because the indices below assume
        // that list: 0 is personal checking, 1 savings and 3 the loan.
        BankingHost.runServices { form.fromAccountView.adapter?.count == 4 }

        // The info control tells the cut-off time.
        screen.requireViewById<View>(R.id.transfer_cutoff_info).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Transfers made after 23:59 are made on the next business day.", alert())

        // To the loan: paying it off hides the amount; going back to a regular payment clears it.
        form.toAccountView.setSelection(3)
        frame()
        assertEquals("Regular payment", form.loanOptionsView.text.toString())
        // Option 2 is the payoff, and option 0 below goes back to the regular payment.
        pickLoanOption(2)
        assertEquals(View.GONE, form.amountLayout.visibility)
        assertEquals("0.01", form.amount)
        assertEquals("Payoff amount: 4000.00", form.loanAmountView.text.toString())
        pickLoanOption(0)
        assertEquals(View.VISIBLE, form.amountLayout.visibility)
        assertEquals("0.00", form.amountField.text.toString())

        // The form's own checks: the same account twice; the personal checking to the loan of the other personal TIN.
        proceed(form, 0, 0, "5.00")
        assertEquals("Choose two different accounts.", alert())
        proceed(form, 0, 3, "5.00")
        assertEquals("Transfers between two personal accounts are not available here.", alert())

        // Savings holds 250.00: 2,000.00 from it is over its available funds.
        proceed(form, 1, 0, "2000.00")
        assertEquals("The amount is more than the account has available.", alert())

        // 100.00 from checking to savings. The detail screen appears only after the pricing reply
        // arrives, so the wait is on the confirm button existing.
        proceed(form, 0, 1, "100.00")
        BankingHost.runServices { screen.findViewById<View>(R.id.transfer_confirm) != null }
        assertEquals("100.00", screen.requireViewById<TextView>(R.id.transfer_detail_amount).text.toString())
        screen.requireViewById<View>(R.id.transfer_confirm).performClick()
        BankingHost.runServices { screen.requireViewById<View>(R.id.transfer_another).isShown }
        assertEquals("Transfer made. Confirmation number: TR000001",
            screen.requireViewById<TextView>(R.id.transfer_confirmation).text.toString())
        val accounts = (AppSession.getInstance().getDataContainer(TransferDataContainer::class.java.name)
            as TransferDataContainer).accounts
        // Savings went from 250.00 to 350.00, and checking shows 1400.00, so it held 1500.00
        // before the 100.00 left it.
        assertEquals(listOf("1400.00", "350.00"), accounts.take(2).map { it.availableBalance })

        // View accounts opens the Accounts screen and closes the details: the form is there again.
        screen.requireViewById<View>(R.id.transfer_view_accounts).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val accountsIntent = shadowOf(app).nextStartedActivity
        assertEquals(AccountDetailActivity::class.java.name, accountsIntent.component!!.className)
        assertTrue(accountsIntent.getBooleanExtra("ACCOUNTS_CLICKED", false))
        // The form fragment is back in its container once the details close, so proceed below can
        // reuse the same form object.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.transfer_fragment_container) is TransferFragment)

        // A second 100.00 from checking to savings, confirmed like the first.
        proceed(form, 0, 1, "100.00")
        BankingHost.runServices { screen.findViewById<View>(R.id.transfer_confirm) != null }
        screen.requireViewById<View>(R.id.transfer_confirm).performClick()
        BankingHost.runServices { screen.requireViewById<View>(R.id.transfer_another).isShown }
        screen.requireViewById<View>(R.id.transfer_another).performClick()
        // Transfer another starts a new TransferActivity and finishes this one instead of
        // resetting the form.
        assertEquals(TransferActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        // The user's accounts are one set: the next log-in's accounts have the new balances.
        BankingHost.logIn("demo", "demo123")
        // After the second transfer, checking holds 1300.00 and savings 450.00. These come from a
        // new log-in's account details data, not from the transfer screen.
        assertEquals(listOf("1300.00", "450.00"), (AppSession.getInstance().getDataContainer(
            AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer).list.take(2).map { it.availableBalance })
    }
}
