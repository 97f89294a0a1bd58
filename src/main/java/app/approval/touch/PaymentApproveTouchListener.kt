/*
 * On each touch, logs an approve analytics event and sets the payment row to expandable and
 * unread, then returns false so the view still handles the touch.
 */
package app.approval.touch

import analytics.AnalyticsTracker2
import android.view.MotionEvent
import android.view.View
import com.banking.bankinglibrary.adapters.approval.ApprovalRowPayment
import com.banking.bankinglibrary.analytics.IfsAppEvent

class PaymentApproveTouchListener(
        val parent: ApprovalAdapter,
        val target: ApprovalRowPayment
): View.OnTouchListener {

    /**
     * Android calls this for every motion event, so one gesture can log the approve event more
     * than once.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        AnalyticsTracker2.trackEvent(IfsAppEvent.PENDING_APPROVALS_APPROVE)

        target.expandable = true
        target.read = false

        return false
    }
}
