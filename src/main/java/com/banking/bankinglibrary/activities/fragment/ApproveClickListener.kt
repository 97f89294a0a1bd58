/*
 * Acts as the Yes button of the approval confirmation dialog. It clears the row's dialog flag,
 * closes the fragment's dialog, then submits the row's action through the fragment.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import app.approval.touch.ApprovalRowData

class ApproveClickListener(
    val fragment: ApprovalsFragment,
    val row: ApprovalRowData
) :
    DialogInterface.OnClickListener {

    override fun onClick(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        row.setDialogShown(false)
        fragment.dismissDialog()
        fragment.submitAction(row)
    }
}
