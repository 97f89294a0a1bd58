/*
 * Fills each row view of the approvals list from its row's approval data and wires its buttons.
 * The approve and decline buttons show only while the approval is pending, and each gets a touch
 * listener matched to the row's kind: payment, template or user. A click on either button checks
 * the row, then passes the click to the ListView as an item click with the row's position and id.
 */
package app.approval.touch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment
import com.banking.bankinglibrary.adapters.approval.ApprovalRowPayment
import com.banking.bankinglibrary.adapters.approval.ApprovalRowTemplate
import com.banking.bankinglibrary.adapters.approval.ApprovalRowUser
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer

/**
 * The rows of the pending-approvals list. A pending row has approve and decline buttons: touching one marks the row
 * (the touch listeners), and the click checks it and clicks the row, which asks for confirmation.
 */
class ApprovalAdapter(val fragment: ApprovalsFragment, rows: MutableList<ApprovalRowData>) :
    ArrayAdapter<ApprovalRowData>(fragment.requireActivity(), R.layout.approval_list_row, rows) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A null item at this position throws NullPointerException.
        val row = getItem(position)!!
        // A recycled view is refilled. A new one is inflated against the parent for its layout
        // params but not attached, since the ListView adds it.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.approval_list_row, parent, false)
        // A null target leaves every text empty and hides the buttons; a target of another type
        // throws ClassCastException.
        val data = row.target as BusinessPaymentApprovalsDataContainer.Approval?
        view.findViewById<TextView>(R.id.approval_title)!!.text = data?.title
        // Null parts are dropped: type "Wire", amount "$50.00" and no submitter give "Wire ·
        // $50.00".
        view.findViewById<TextView>(R.id.approval_detail)!!.text =
            listOfNotNull(data?.approvalType, data?.amount, data?.submittedBy).joinToString(" · ")
        view.findViewById<TextView>(R.id.approval_status)!!.text = data?.status
        val approve = view.findViewById<Button>(R.id.approval_approve)!!
        val decline = view.findViewById<Button>(R.id.approval_decline)!!
        val buttons = if (data?.isPending == true) View.VISIBLE else View.GONE
        approve.visibility = buttons
        decline.visibility = buttons
        when (row) {
            is ApprovalRowPayment -> {
                approve.setOnTouchListener(PaymentApproveTouchListener(this, row))
                decline.setOnTouchListener(PaymentDeclineTouchListener(this, row))
            }
            is ApprovalRowTemplate -> {
                approve.setOnTouchListener(TemplateApproveTouchListener(this, row))
                decline.setOnTouchListener(TemplateDeclineTouchListener(this, row))
            }
            is ApprovalRowUser -> {
                approve.setOnTouchListener(UserApproveTouchListener(this, row))
                decline.setOnTouchListener(UserDeclineTouchListener(this, row))
            }
        }
        // Sets the row selected, then fires the list's item click as a tap on the row would.
        val check = View.OnClickListener {
            row.setChecked(true)
            (parent as ListView).performItemClick(view, position, getItemId(position))
        }
        approve.setOnClickListener(check)
        decline.setOnClickListener(check)
        view.tag = row
        return view
    }
}
