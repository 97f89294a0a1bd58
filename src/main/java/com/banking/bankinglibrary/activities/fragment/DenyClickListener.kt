/*
 * Acts as the No button of the approval confirmation dialog. It drops the fragment's selection,
 * closes the dialog and resets the matching row so its approve or decline choice is undone.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import app.approval.touch.ApprovalRowData

class DenyClickListener(
    val fragment: ApprovalsFragment,
    val row: ApprovalRowData
) :
    DialogInterface.OnClickListener {

    override fun onClick(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        row.setDialogShown(false)
        fragment.selectedRow = null
        fragment.dismissDialog()
        // The fragment's own copy of the row is looked up and reset. If findRow returns null,
        // nothing is reset and no handler message is sent.
        val resetItem = fragment.findRow(row)
        resetItem?.let {
            it.setApproving(false)
            it.setDeclining(false)
            it.setChecked(false)
            it.setDialogShown(false)
            fragment.handler?.sendEmptyMessage(1)
            return
        }
    }
}
