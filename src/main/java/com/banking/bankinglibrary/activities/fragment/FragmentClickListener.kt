/*
 * Routes a dialog button click by kind. Kind 0 calls onDialogPositiveClick on an
 * ApprovalsFragment; any other value passes the click to ReceiptPreviewFragment's exit-dialog
 * leave handler.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment

class FragmentClickListener(
    val fragment: Fragment,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        // The kind must match the fragment's actual class, because each branch casts the fragment
        // to the type it expects.
        when (kind) {
            0 -> {
                fragment as ApprovalsFragment
                fragment.onDialogPositiveClick()
            }
            else -> {
                val f = fragment as ReceiptPreviewFragment
                ReceiptPreviewFragment.onExitDialogLeaveClicked(f, dialogInterface, i)
            }
        }
    }
}
