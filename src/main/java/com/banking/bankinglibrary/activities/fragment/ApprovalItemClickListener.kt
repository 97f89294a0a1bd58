/*
 * Handles taps on approval list rows and picks one of two paths. A row with a pending action and a
 * checked approve or decline choice gets a yes/no confirmation dialog. Its Yes and No buttons go
 * to ApproveClickListener and DenyClickListener, which later dismiss the dialog and clear the
 * row's dialog flag. A row without a pending action opens ApprovalDetailActivity for a result.
 * Both paths first record the tapped row as the fragment's selectedRow.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import app.approval.touch.ApprovalRowData
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ApprovalDetailActivity
import com.banking.bankinglibrary.utils.Utils
import configuration.ConfigurationManager
import java.util.Locale

class ApprovalItemClickListener(
    val fragment: ApprovalsFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // The row view's tag must hold an ApprovalRowData, or the cast throws. The fragment keeps
        // it as the current selection for both the dialog path and the detail path.
        fragment.selectedRow = view.tag as ApprovalRowData
        val fragment1 = fragment.selectedRow!!

        if (fragment1.hasPendingAction()) {
            // A pending row with neither approve nor decline checked does nothing when tapped.
            if (fragment1.isApproveChecked() || fragment1.isDeclineChecked()) {
                val builder = AlertDialog.Builder(
                    fragment.activity as FragmentActivity
                )
                val message = StringBuilder()
                // Approve is tested first, so it wins if both flags are set.
                when {
                    fragment1.isApproveChecked() -> {
                        message.append(Utils.getString(R.string.Approve))
                    }
                    fragment1.isDeclineChecked() -> {
                        message.append(Utils.getString(R.string.Decline))
                    }
                    else -> {
                        //nothing
                    }
                }
                message.append(" ")
                // Types 0, 1 and 2 pick the payment, template and user strings, lowercased with
                // Locale.ROOT so the text does not depend on the device locale. For example,
                // approve checked with type 1 gives the Approve text, a space, the lowercased
                // template text and a question mark.
                message.append(
                    when (fragment1.type) {
                        0 -> Utils.getString(R.string.payment)
                        1 -> Utils.getString(R.string.template)
                        2 -> Utils.getString(R.string.user)
                        else -> null
                    }!!.lowercase(Locale.ROOT)
                )
                message.append('?')
                // The dialog cannot be cancelled, so the user must answer Yes (approve listener)
                // or No (deny listener, which resets the row's choices).
                builder.setMessage(message.toString())
                    .setCancelable(false)
                    .setPositiveButton(
                        Utils.getString(R.string.AlertButton_Yes),
                        ApproveClickListener(fragment, fragment1)
                    )
                    .setNegativeButton(
                        Utils.getString(R.string.AlertButton_No),
                        DenyClickListener(fragment, fragment1)
                    )

                // The dialog is stored on the fragment so the button listeners can close it
                // through dismissDialog.
                fragment.dialog = builder.create()
                fragment1.setDialogShown(true)
                fragment.dialog!!.show()
            }
        } else {
            fragment.selectedRow = fragment1
            val intent = Intent(
                fragment.getHostContext(),
                ApprovalDetailActivity::class.java
            )
            // The row travels as a Parcelable under the target key. The modify-delivery-date flag
            // defaults to false when the configuration has no business payment approvals section.
            intent.putExtra(
                Utils.getString(R.string.target),
                fragment1 as Parcelable
            )
            intent.putExtra(
                Utils.getString(R.string.modifyDeliveryDate_key),
                ConfigurationManager.getInstance().businessPaymentApprovals?.modifyDeliveryDateEnabled ?: false
            )
            // The activity is started from the hosting activity, so the result for request code
            // 501 arrives at the activity rather than the fragment.
            fragment.requireActivity().startActivityForResult(intent, 501)
        }

    }
}
