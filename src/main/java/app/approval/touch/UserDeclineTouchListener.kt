/*
 * On each touch, logs a decline analytics event and sets the user row to not expandable and read,
 * then returns false so the view still handles the touch.
 */
package app.approval.touch

import analytics.AnalyticsTracker2
import android.view.MotionEvent
import android.view.View
import com.banking.bankinglibrary.adapters.approval.ApprovalRowUser
import com.banking.bankinglibrary.analytics.IfsAppEvent

class UserDeclineTouchListener(
        val parent: ApprovalAdapter,
        val target: ApprovalRowUser
): View.OnTouchListener {

    /**
     * Android calls this for every motion event, so one gesture can log the decline event more
     * than once.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        AnalyticsTracker2.trackEvent(IfsAppEvent.PENDING_APPROVALS_DECLINE)

        target.expandable = false
        target.read = true

        return false
    }
}
