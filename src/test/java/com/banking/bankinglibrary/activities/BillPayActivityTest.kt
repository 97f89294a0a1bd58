package com.banking.bankinglibrary.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import bankingserver.BankingServer
import bankingserver.BillPayEndpoints
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.BillPayDetailsFragment
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment
import com.banking.bankinglibrary.activities.fragment.BillPayScheduledPaymentsFragment
import com.banking.bankinglibrary.activities.fragment.EditBillPaymentFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentsFragment
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import session.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Bill pay after log-in, against the stand-in banking server: the hub BillPayActivity as navigation opens it. */
@RunWith(RobolectricTestRunner::class)
class BillPayActivityTest {
    /**
     * logIn assigns this and tearDown reads it, so every test must call logIn first; reading an
     * unset lateinit throws.
     */
    private lateinit var server: BankingServer
    /**
     * Holds only the controllers that open builds; tearDown ends them in the order they were
     * opened.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * The password is always pass123. startServer registers only this user, empties the session
     * and points the app at the new server before the log-in screen runs.
     */
    private fun logIn(user: String) {
        server = BankingHost.startServer(user to "pass123")
        BankingHost.logIn(user, "pass123")
        // a new log-in's session holds no bill-pay data of an earlier user
        AppSession.getInstance().removeContainer(PayeeDataContainer::class.java.name)
        AppSession.getInstance().billPayUserId = null
    }

    @After
    fun tearDown() {
        // Every opened screen is paused, stopped and destroyed before the server stops and its
        // base-url property is cleared.
        opened.forEach { it.pause().stop().destroy() }
        BankingHost.stopServer(server)
    }

    /**
     * The controller is recorded before setup runs, so tearDown still ends it if setup throws.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /**
     * itemIntent falls back to home(), which takes the screen the last log-in started, so this
     * works only after logIn.
     */
    private fun openHub(): BillPayActivity =
        open(BillPayActivity::class.java, BankingHost.itemIntent("BillPay"))

    /**
     * Takes the intent off the application's list, so the next call returns the following one;
     * this covers screens started by the hub, its fragments or the form screens alike.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * The latest dialog must be the sheet holding this list; the !! fails the test otherwise.
     */
    private fun sheetList(): ListView = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.bill_pay_sheet_list)!!

    /**
     * Idling first lets an alert posted by the preceding tap be shown before its message is read.
     */
    private fun latestAlert(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    }

    @Test
    fun aPaymentToAPayeeIsScheduledConfirmedListedUnderScheduledAndEditedThereAndOneWithNoAmountIsRefused() {
        logIn("ann")
        val hub = openHub()
        BankingHost.runServices { hub.pagerAdapter != null }
        // The adapter exists only once startup's answers are in. The tab order Pay (0), Scheduled
        // (1), Payees is what the later currentItem checks rely on.
        assertEquals(listOf("Pay", "Scheduled", "Payees"), (0 until hub.tabLayout.tabCount).map { hub.tabLayout.getTabAt(it)!!.text })

        // Payees tab: a tap on a payee asks the hub to make a payment to it
        val payees = hub.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BillPayExistingPayeeFragment>().single()
        // Position 1 is the payee the form later names City Water.
        payees.payeeList.performItemClick(null, 1, 0)
        val makePayment = nextStarted()
        assertTrue(makePayment.getBooleanExtra("MAKE_A_PAYMENT_KEY", false))
        hub.onNewIntent(makePayment) // the hub is single-top: the intent comes back to it
        // The Pay tab's form fragment handles the picked payee, and the pager is back on tab 0.
        val form = hub.payeeSelectionHandler as BillPayDetailsFragment
        assertEquals(0, hub.pager.currentItem)
        assertEquals("City Water", form.payeeText.text.toString())
        // The form's date comes from a server answer, so the first tap on Pay must wait for it.
        BankingHost.runServices { form.paymentDateHolder.date != null }

        // With no amount chosen, Pay is refused with the no-amount alert and no confirmation is
        // shown.
        form.rootView.findViewById<View>(R.id.bill_pay_button)!!.performClick()
        assertEquals(Utils.getString(R.string.bill_pay_error_no_amount), latestAlert())

        // The amount label opens a sheet; its item 0 reveals the amount field that the next line
        // types into.
        form.rootView.findViewById<View>(R.id.bill_pay_amount_label)!!.performClick()
        sheetList().performItemClick(null, 0, 0) // "Other amount"
        form.amountField.setText("42.50")
        form.rootView.findViewById<View>(R.id.bill_pay_button)!!.performClick()
        // With 42.50 typed, Pay shows a confirmation dialog naming the payee; its positive button
        // sends the payment.
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("City Water", confirm.findViewById<TextView>(R.id.bill_pay_dialog_payee_value)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Peeks rather than takes, so nextStarted below still gets the confirmation screen's
        // intent.
        BankingHost.runServices { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }

        val started = nextStarted()
        assertEquals(BillPayConfirmationActivity::class.java.name, started.component!!.className)
        val confirmation = open(BillPayConfirmationActivity::class.java, started)
        assertEquals("42.50", confirmation.findViewById<TextView>(R.id.bill_pay_confirmation_amount)!!.text.toString())
        confirmation.findViewById<View>(R.id.bill_pay_confirmation_done)!!.performClick()
        // The confirmation's Done sets a result, which is handed to the hub as a reply to the
        // intent that started it; the hub then moves to Scheduled (1).
        shadowOf(hub).receiveResult(started, shadowOf(confirmation).resultCode, null)

        assertEquals(1, hub.pager.currentItem)
        val scheduled = hub.supportFragmentManager.fragments.filterIsInstance<BillPayScheduledPaymentsFragment>().single()
        BankingHost.runServices { scheduled.paymentsList.adapter?.count == 1 }
        // A row's text begins with the payee, two spaces, then the amount.
        assertTrue(scheduled.paymentsList.adapter.getItem(0).toString().startsWith("City Water  42.50"))

        // The scheduled payment opens its edit over the hub: no amount is refused, a new one is sent and listed.
        scheduled.paymentsList.performItemClick(null, 0, 0)
        // The edit is placed in the hub's content container, over the tabs, not started as a
        // screen.
        val edit = hub.findFragmentByContainer(android.R.id.content) as EditBillPaymentFragment
        assertEquals("42.50", edit.amountField.text.toString())
        edit.amountField.setText("")
        edit.rootView.findViewById<View>(R.id.edit_bill_payment_save)!!.performClick()
        assertEquals(Utils.getString(R.string.bill_pay_error_no_amount), latestAlert())
        // The grouping comma is typed, yet the row later shows 1250.75, so the amount reaches the
        // list without it.
        edit.amountField.setText("1,250.75")
        edit.rootView.findViewById<View>(R.id.edit_bill_payment_save)!!.performClick()
        BankingHost.runServices { scheduled.paymentsList.adapter.getItem(0).toString().startsWith("City Water  1250.75") }
        // After a save the server accepts, the edit fragment is removed from the content
        // container.
        assertEquals(null, hub.findFragmentByContainer(android.R.id.content))
    }

    @Test
    fun aPayeeIsAddedOnlyWithANameAndAnAccountNumber() {
        logIn("ben")
        val hub = openHub()
        BankingHost.runServices { hub.pagerAdapter != null }
        val payees = hub.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BillPayExistingPayeeFragment>().single()
        // The count before adding, so the new payee is expected at index before.
        val before = payees.payeeList.adapter.count
        payees.rootView.findViewById<View>(R.id.bill_pay_add_payee_button)!!.performClick()

        val add = open(BillPayAddPayeeActivity::class.java, nextStarted())
        add.findViewById<EditText>(R.id.bill_pay_add_payee_name)!!.setText("Gas Company")
        add.findViewById<Button>(R.id.bill_pay_add_payee_submit)!!.performClick()
        // A name alone is refused with the incomplete alert and nothing is sent.
        assertEquals(Utils.getString(R.string.bill_pay_add_payee_incomplete), latestAlert())

        add.findViewById<EditText>(R.id.bill_pay_add_payee_account)!!.setText("5550001")
        add.findViewById<Button>(R.id.bill_pay_add_payee_submit)!!.performClick()
        // The add screen finishes only after the server answers the new payee.
        BankingHost.runServices { add.isFinishing }
        // The finishing screen starts the hub again with from_add_payee; onNewIntent delivers it
        // as for the single-top hub.
        val back = nextStarted()
        assertTrue(back.hasExtra("from_add_payee"))
        hub.onNewIntent(back)
        // The payee list grows by exactly one, and the new payee is appended at the end.
        assertEquals(before + 1, payees.payeeList.adapter.count)
        assertTrue(payees.payeeList.adapter.getItem(before).toString().startsWith("Gas Company"))
    }

    @Test
    fun aUserNotRegisteredForBillPayIsToldSoAndSeesTheErrorState() {
        logIn("cal")
        // Unenrolled after log-in but before the hub opens, so the hub's startup request finds no
        // bill-pay customer.
        BillPayEndpoints.of(server).unenrol("cal")
        val hub = openHub()
        BankingHost.runServices { hub.startupFailed }
        // The error dialog is found by the tag it is shown with, its class's simple name.
        val dialog = hub.supportFragmentManager.findFragmentByTag(ErrorDialogFragment::class.java.simpleName) as ErrorDialogFragment
        assertEquals(Utils.getString(R.string.bill_noCustomerID), dialog.requireArguments().getString("extra_message"))
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.error_state_container)!!.visibility)
        (dialog.dialog as Dialog).findViewById<Button>(android.R.id.button1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(hub.isFinishing)
    }

    /** Picks the step's option (when given), types the value (when given) and presses next. */
    private fun step(screen: android.app.Activity, option: Int?, value: String?) {
        // option is a child index in the radio group; the group is checked by that child's id.
        option?.let { val group = screen.findViewById<RadioGroup>(R.id.bill_pay_automatic_payment_options)!!; group.check(group.getChildAt(it).id) }
        value?.let { screen.findViewById<EditText>(R.id.bill_pay_automatic_payment_value)!!.setText(it) }
        screen.findViewById<View>(R.id.bill_pay_automatic_payment_next)!!.performClick()
    }

    @Test
    fun anAutomaticPaymentIsSetUpFromThePayeesTabThroughItsScreensAndAFixedAmountMustBeAboveZero() {
        logIn("dee")
        val hub = openHub()
        BankingHost.runServices { hub.pagerAdapter != null }
        hub.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BillPayExistingPayeeFragment>().single()
            .rootView.findViewById<View>(R.id.bill_pay_automatic_payments_button)!!.performClick()
        val list = open(BillPayAutomaticPaymentActivity::class.java, nextStarted())
        val automatic = list.supportFragmentManager.findFragmentById(R.id.bill_pay_automatic_payments_fragment) as BillPayAutomaticPaymentsFragment
        // The payee list is filled by a server answer with two payees.
        BankingHost.runServices { automatic.payeesList.adapter?.count == 2 }
        automatic.payeesList.performItemClick(null, 0, 0)

        val amount = open(BillPayAutomaticPaymentAmountConfigurationActivity::class.java, nextStarted())
        // Option 2 with 0 is refused with the no-amount alert, and the screen stays; 75 then moves
        // on to the date screen.
        step(amount, 2, "0")
        assertEquals(Utils.getString(R.string.bill_pay_error_no_amount), latestAlert())
        step(amount, 2, "75")
        // The date step needs only an option, and the email step only a value.
        step(open(BillPayAutomaticPaymentDateActivity::class.java, nextStarted()), 1, null)
        step(open(BillPayAutomaticPaymentEmailActivity::class.java, nextStarted()), null, "dee@example.com")
        val end = open(BillPayAutomaticPaymentEndConfigurationsActivity::class.java, nextStarted())
        step(end, 0, null)
        // The end screen finishes once the server has taken the automatic payment.
        BankingHost.runServices { end.isFinishing }

        // The end screen starts the list screen again; a new instance is built, and its fragment
        // reloads from the server.
        val back = open(BillPayAutomaticPaymentActivity::class.java, nextStarted())
        val updated = back.supportFragmentManager.findFragmentById(R.id.bill_pay_automatic_payments_fragment) as BillPayAutomaticPaymentsFragment
        BankingHost.runServices { updated.automaticPaymentsList.adapter?.count == 1 }
        assertEquals("Electric Company  75", updated.automaticPaymentsList.adapter.getItem(0))
        // The payee that now has an automatic payment leaves the payees list, so 2 becomes 1.
        assertEquals(1, updated.payeesList.adapter.count)
    }

    @Test
    fun theUnpaidEBillsBannerOpensTheirSheetAndTheEBillPickedFillsTheAmount() {
        logIn("eve")
        val hub = openHub()
        BankingHost.runServices { hub.pagerAdapter != null }
        val form = hub.payeeSelectionHandler as BillPayDetailsFragment
        // The banner turns visible only once the unpaid eBills are answered.
        BankingHost.runServices { form.unpaidBillsBanner.visibility == View.VISIBLE }
        assertEquals("You have 1 unpaid eBill.", (form.unpaidBillsBanner.getChildAt(0) as TextView).text.toString())

        (form.unpaidBillsBanner.getChildAt(1) as Button).performClick()
        val bills = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.bottom_sheet_content)!!
        // The sheet's list is measured and laid out by hand (1000 wide, at most 2000 high) so its
        // row has a view holder to tap.
        bills.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        bills.layout(0, 0, 1000, bills.measuredHeight)
        assertEquals(1, bills.adapter!!.itemCount)
        bills.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(View.VISIBLE, form.amountField.visibility)
        // Picking the eBill reveals the amount field and fills it with that bill's amount.
        assertEquals("120.00", form.amountField.text.toString())
    }
}
