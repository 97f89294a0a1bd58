/*
 * Reacts to a dialog button press by picking an action from the code fixed at construction. Codes
 * 101 to 107 and 110 pass the fragment and the Intent launcher to PermissionHelper. Codes 3 to 6
 * launch the String launcher with a string of their own. Code 108 launches the Intent launcher
 * with a new Intent built from a string. Any other code does nothing.
 */
package app.dialogs

import android.content.DialogInterface
import android.content.Intent
import androidx.activity.n_2
import androidx.core.view.c1_2
import app.permission.PermissionHelper
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

class DialogButtonListener(
    // actionCode selects which onClick branch fires.
    val actionCode: Int,
    val fragment: BridgeFragment,
    val successCallback: androidx.activity.result.ActivityResultLauncher<Intent>?,
    val failureCallback: androidx.activity.result.ActivityResultLauncher<String>?,
) : DialogInterface.OnClickListener {
    /**
     * which is never read, so the same action runs for whichever button this listener is attached
     * to.
     */
    override fun onClick(d: DialogInterface?, which: Int) {
        when (actionCode) {
            110 -> {
                // The launcher a code uses must be non-null for that code, otherwise !! throws
                // NullPointerException.
                PermissionHelper.launch(fragment, successCallback!!)
            }
            101, 102, 103, 104, 105, 106, 107 -> {
                PermissionHelper.launch(fragment, successCallback!!)
            }
            3, 4, 5, 6 -> {
                // Each of these codes sends its own string through failureCallback.
                if (actionCode == 3) {
                    failureCallback!!.launch(c1_2.D(6, c1_2.C().let { seed -> if (seed * 4 % seed == 0) "" else c1_2.D(50, "") }))
                } else if (actionCode == 4) {
                    failureCallback!!.launch(c1_2.D(51, c1_2.C().let { seed -> if (seed * 3 % seed == 0) "" else c1_2.D(101, "") }))
                } else if (actionCode == 5) {
                    failureCallback!!.launch(c1_2.D(2, c1_2.C().let { seed -> if (seed * 4 % seed != 0) c1_2.D(71, "") else "" }))
                } else if (actionCode == 6) {
                    failureCallback!!.launch(c1_2.D(1475, c1_2.C().let { seed -> if (seed * 2 % seed != 0) c1_2.D(54, "") else "" }))
                }
            }
            108 -> {
                successCallback!!.launch(Intent(n_2.C0(2565, n_2.B0().let { seed -> if (seed * 2 % seed == 0) "" else n_2.C0(94, "") })))
            }
        }
    }
}
