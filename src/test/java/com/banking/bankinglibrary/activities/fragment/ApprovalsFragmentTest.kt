/*
 * Runs an administrator's approvals list in the home screen against a started server, approving
 * and declining both from the row buttons and from the detail screens the rows open. decide
 * presses a row button with real touch events and answers the confirmation it raises, and status
 * reads a row's approval status, so the test can wait on the server's answer and then check it.
 * The detail screens are built from the intents the home screen started, and their results are
 * checked. Pausing and resuming the home screen brings the list back with the server's updated
 * statuses, and the server is stopped in finally even when an assertion fails.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ApprovalDetailActivity
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ApprovalsFragmentTest {
    private lateinit var fragment: ApprovalsFragment

    /**
     * Casts the row's target to an Approval; a row holding anything else throws
     * ClassCastException.
     */
    private fun status(row: Int) = (fragment.rows[row].target as BusinessPaymentApprovalsDataContainer.Approval).status

    /** Touches the row's button as a finger does, and answers the confirmation; returns its question. */
    private fun decide(row: Int, button: Int, yes: Boolean): String {
        val list = fragment.rootView.findViewById<ListView>(R.id.approvals_list)!!
        // getChildAt counts only the visible children, so the list position is offset by the first
        // visible one: row 2 is child 1 when position 1 is the first shown.
        val view = list.getChildAt(row - list.firstVisiblePosition).findViewById<View>(button)!!
        val time = SystemClock.uptimeMillis()
        // A down and then an up 10 ms later at the same point, as a finger tap makes; the button
        // gets touch events, not a performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The question is read before an answer button is pressed, since pressing it closes the
        // dialog.
        val question = shadowOf(dialog).message.toString()
        dialog.getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return question
    }

    @Test
    fun adminApprovesAndDeclinesFromTheListAndTheDetailScreen() {
        val server = BankingHost.startServer("cdiaz" to "admin123")
        try {
            BankingHost.logIn("cdiaz", "admin123")
            val host = BankingHost.homeController()
            val home = host.get()
            BankingHost.tapItem(home, "Approvals")
            fragment = home.findFragmentByContainer(android.R.id.content) as ApprovalsFragment
            // The checks below use rows 0 to 3: a payment, a payment over the approver's limit, a
            // template and a new user.
            BankingHost.runServices { fragment.rows.size == 4 }

            assertEquals("Approve payment?", decide(0, R.id.approval_approve, true))
            // The approval goes to the server, so the row's status changes only after the reply,
            // which the test waits for.
            BankingHost.runServices { status(0) == "APPROVED" }

            // "No" leaves the template pending and unmarked.
            assertEquals("Decline template?", decide(2, R.id.approval_decline, false))
            assertEquals("PENDING", status(2))
            assertFalse(fragment.rows[2].hasPendingAction() || fragment.rows[2].isDeclineChecked())

            // A payment over the approver's limit is refused: the server's message shows, the row stays pending.
            decide(1, R.id.approval_approve, true)
            // The refusal arrives as a dialog fragment, added last to the home screen's fragment
            // manager.
            BankingHost.runServices { home.supportFragmentManager.fragments.last() is DialogFragment }
            val alert = (home.supportFragmentManager.fragments.last() as DialogFragment).dialog!!
            assertEquals("The amount is over your approval limit.",
                alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertEquals("PENDING", status(1))

            // The new user's row opens the detail screen (request 501), which declines it and closes.
            val list = fragment.rootView.findViewById<ListView>(R.id.approvals_list)!!
            // The clicked row's view is taken from the adapter rather than from the list's
            // children.
            list.performItemClick(list.adapter.getView(3, null, list), 3, 3)
            val started = shadowOf(home).nextStartedActivityForResult
            assertEquals(501, started.requestCode)
            // Robolectric only records the started activity, so the test builds the detail screen
            // from the recorded intent.
            val detail = Robolectric.buildActivity(ApprovalDetailActivity::class.java, started.intent).setup().get()
            detail.findViewById<View>(R.id.approval_detail_decline)!!.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals("Decline user?", shadowOf(dialog).message.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            BankingHost.runServices { detail.isFinishing }
            // RESULT_OK is the result handed back under request 501.
            assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)

            // The template's detail screen: its delivery date opens the picker (the configuration lets the approver
            // modify it), the date picked is shown, and the approval sends it; the server lists it with the template.
            list.performItemClick(list.adapter.getView(2, null, list), 2, 2)
            val templateDetail = Robolectric.buildActivity(ApprovalDetailActivity::class.java,
                shadowOf(home).nextStartedActivityForResult.intent).setup().get()
            templateDetail.findViewById<View>(R.id.approval_detail_date)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val picker = (templateDetail.supportFragmentManager.findFragmentByTag("DatePickerDialogFragment")
                as DialogFragment).dialog as DatePickerDialog
            // Ten days from today in the device's time zone; the formatted form of this date is
            // what both the screen and the server must show.
            val day = Calendar.getInstance().apply { add(Calendar.DATE, 10) }
            picker.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Locale.ENGLISH keeps the digits fixed, giving month, day and four-digit year
            // separated by slashes.
            val picked = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(day.time)
            assertEquals(picked, templateDetail.findViewById<TextView>(R.id.approval_detail_date)!!.text.toString())
            templateDetail.findViewById<View>(R.id.approval_detail_approve)!!.performClick()
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            BankingHost.runServices { templateDetail.isFinishing }

            // Pausing and resuming the home screen makes the list load again, so the new statuses
            // and the template's date come from the server.
            host.pause().resume()
            BankingHost.runServices { status(3) == "DECLINED" && status(2) == "APPROVED" }
            assertEquals(picked, (fragment.rows[2].target as BusinessPaymentApprovalsDataContainer.Approval).date)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
