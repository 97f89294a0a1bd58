package app.dialogs

import android.content.DialogInterface
import androidx.appcompat.widget.t0_2
import androidx.fragment.app.Fragment
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

class FragmentDialogListener(
    val requestCode: Int,
    val fragment: BridgeFragment,
    val dialogBuilder: androidx.appcompat.app.c_2.a_2,
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        // Request code 2 removes the fragment from its activity; any other
        // code only reads the builder's context.
        var v: Fragment?
        if (requestCode == 2) {
            v = fragment
            val activity = v.requireActivity()
            val transaction: androidx.fragment.app.a_2?
            if (Integer.parseInt("0") != 0) {
                transaction = null
                v = null
            } else {
                val supportFragmentManager = activity.supportFragmentManager
                transaction = t0_2.a(supportFragmentManager, supportFragmentManager)
            }
            transaction!!.m(v)
            transaction.d()
        } else {
            val context = dialogBuilder.a.a
        }
    }
}
