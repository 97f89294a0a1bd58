/*
 * Serves as the negative button listener in DialogShowTask, which passes its actionType as
 * requestCode. An actionType of 2 therefore makes cancelling the dialog tear down the fragment
 * that showed it. The button index is ignored.
 */
package app.dialogs

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

class FragmentDialogListener(
    val requestCode: Int,
    val fragment: BridgeFragment,
    val dialogBuilder: androidx.appcompat.app.AlertDialog.Builder,
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        // Request code 2 removes the fragment from its activity; any other
        // code only reads the builder's context.
        var v: Fragment?
        if (requestCode == 2) {
            v = fragment
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            val activity = v.requireActivity()
            val transaction: androidx.fragment.app.FragmentTransaction?
            if (Integer.parseInt("0") != 0) {
                transaction = null
                v = null
            } else {
                val supportFragmentManager = activity.supportFragmentManager
                transaction = supportFragmentManager.beginTransaction()
            }
            transaction!!.remove(v!!)
            // commit schedules the removal, which takes effect when the fragment manager next runs
            // pending transactions.
            transaction.commit()
        } else {
            val context = dialogBuilder.context
        }
    }
}
