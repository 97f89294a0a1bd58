package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.approval.touch.ApprovalAdapter
import app.approval.touch.ApprovalRowData
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.approval.ApprovalRowPayment
import com.banking.bankinglibrary.adapters.approval.ApprovalRowTemplate
import com.banking.bankinglibrary.adapters.approval.ApprovalRowUser
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer
import com.banking.bankinglibrary.model.request.beans.ApprovalInfoObj
import com.banking.bankinglibrary.services.NetworkService
import session.AppSession

/**
 * The payments, templates and users awaiting the business administrator's approval. A row's approve or decline,
 * once confirmed, is sent to the server; a row's click otherwise opens the approval's details (request 501), which
 * decides there. The list is fetched again whenever the screen shows.
 */
class ApprovalsFragment : BankingBaseFragment() {
    var selectedRow: ApprovalRowData? = null
    var dialog: AlertDialog? = null
    var handler: Handler? = null
    val rows: MutableList<ApprovalRowData> = mutableListOf()
    lateinit var adapter: ApprovalAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = getThemedInflater(inflater).inflate(R.layout.approvals_fragment, container, false)
        adapter = ApprovalAdapter(this, rows)
        val list = findView(R.id.approvals_list) as ListView
        list.adapter = adapter
        list.onItemClickListener = ApprovalItemClickListener(this)
        handler = Handler(Looper.getMainLooper()) {
            adapter.notifyDataSetChanged()
            true
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        sendRequest(ApprovalInfoObj())
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /** The confirm dialog's OK: the selected row's decision is sent. */
    fun onDialogPositiveClick() {
        dismissDialog()
        selectedRow?.let { submitAction(it) }
    }

    /** Sends the decision the row is marked with. */
    fun submitAction(row: ApprovalRowData) {
        sendRequest(ApprovalInfoObj(row.approvalItemId, row.category, row.isApproveChecked()))
    }

    fun findRow(row: ApprovalRowData): ApprovalRowData? = rows.firstOrNull { it.isSameItem(row) }

    override fun onNetworkEvent(msg: Message) {
        super.onNetworkEvent(msg)
        if (msg.arg1 == NetworkService.ANSWERED) {
            val approvals = AppSession.getInstance()
                .getDataContainer(BusinessPaymentApprovalsDataContainer::class.java.name) as BusinessPaymentApprovalsDataContainer?
            rows.clear()
            approvals?.payments?.forEach { rows.add(ApprovalRowPayment(it)) }
            approvals?.templates?.forEach { rows.add(ApprovalRowTemplate(it)) }
            approvals?.users?.forEach { rows.add(ApprovalRowUser(it)) }
        } else {
            // A refused decision leaves the row as the list has it.
            selectedRow?.let { findRow(it) }?.let {
                it.setApproving(false)
                it.setDeclining(false)
                it.setChecked(false)
            }
        }
        selectedRow = null
        handler?.sendEmptyMessage(1)
    }
}
