/*
 * Reads the approval row from the host intent and fills the detail layout. Approve and decline go
 * through a yes/no dialog, which sends an ApprovalInfoObj with the row's id, category, the
 * decision and the text currently in the date field. onNetworkEvent then closes the host activity
 * with RESULT_OK as soon as the server answers. dateTxtView is shared state:
 * ApprovalDateSetListener writes a picked date into it, and every request reads from it.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.approval.touch.ApprovalRowData
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer
import com.banking.bankinglibrary.model.request.beans.ApprovalInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.Utils
import java.util.Locale

/**
 * The details of one approval; a pending one can be approved or declined here, confirmed first, with its delivery
 * date (a tap picks another when the configuration lets the approver modify it). Once the server
 * has the decision the screen closes with RESULT_OK.
 */
class ApprovalDetailFragment : BankingBaseFragment() {
    lateinit var row: ApprovalRowData
    lateinit var dateTxtView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = getThemedInflater(inflater).inflate(R.layout.approval_detail_fragment, container, false)
        // The row comes from the intent's extra under the target string resource. Its target must
        // be a BusinessPaymentApprovalsDataContainer.Approval, or the cast on the next line
        // throws.
        row = getHostIntent().getParcelableExtra<Parcelable>(Utils.getString(R.string.target)) as ApprovalRowData
        val data = row.target as BusinessPaymentApprovalsDataContainer.Approval
        (findView(R.id.approval_detail_title) as TextView).text = data.title
        (findView(R.id.approval_detail_type) as TextView).text = data.approvalType
        (findView(R.id.approval_detail_amount) as TextView).text = data.amount
        (findView(R.id.approval_detail_submitted) as TextView).text = data.submittedBy
        (findView(R.id.approval_detail_status) as TextView).text = data.status
        dateTxtView = findView(R.id.approval_detail_date) as TextView
        dateTxtView.text = data.date
        // The date only reacts to taps when the intent sets the modify-delivery-date flag to true.
        // By default it is display only.
        if (getHostIntent().getBooleanExtra(Utils.getString(R.string.modifyDeliveryDate_key), false)) {
            dateTxtView.setOnClickListener(ActionClickDispatcher(this, 0))
        }
        // Pending approvals show both buttons and all others hide them. The listeners below are
        // set either way, but a hidden button takes no taps.
        val buttons = if (data.isPending) View.VISIBLE else View.GONE
        findView(R.id.approval_detail_approve).visibility = buttons
        findView(R.id.approval_detail_decline).visibility = buttons
        findView(R.id.approval_detail_approve).setOnClickListener { confirm(true) }
        findView(R.id.approval_detail_decline).setOnClickListener { confirm(false) }
        return rootView
    }

    /** The approval shown. */
    val approvalItem: ApprovalRowData?
        get() = row

    /** Sends the decision marked on the item to the server. */
    fun submitApproval(item: ApprovalRowData?) {
        // With no item nothing is sent. With an item, its own approve mark decides, not a button.
        item ?: return
        sendRequest(ApprovalInfoObj(item.approvalItemId, item.category, item.isApproveChecked(), dateTxtView.text.toString()))
    }

    private fun confirm(approve: Boolean) {
        // The row's type picks the word in the question: 0 is payment, 1 is template, and any
        // other value is user. For example, approving a type-1 row asks the Approve string, a
        // space, the template string lowercased with the root locale, and "?".
        val kind = when (row.type) {
            0 -> Utils.getString(R.string.payment)
            1 -> Utils.getString(R.string.template)
            else -> Utils.getString(R.string.user)
        }
        // The request is only sent on Yes. No just closes the dialog.
        AlertDialog.Builder(requireActivity())
            .setMessage(Utils.getString(if (approve) R.string.Approve else R.string.Decline) + " " +
                kind.lowercase(Locale.ROOT) + "?")
            .setPositiveButton(Utils.getString(R.string.AlertButton_Yes)) { _, _ ->
                sendRequest(ApprovalInfoObj(row.approvalItemId, row.category, approve, dateTxtView.text.toString()))
            }
            .setNegativeButton(Utils.getString(R.string.AlertButton_No), null)
            .show()
    }

    override fun onNetworkEvent(msg: Message) {
        super.onNetworkEvent(msg)
        // Only an ANSWERED event closes the screen. Any other event leaves it open for another
        // try.
        if (msg.arg1 == NetworkService.ANSWERED) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
