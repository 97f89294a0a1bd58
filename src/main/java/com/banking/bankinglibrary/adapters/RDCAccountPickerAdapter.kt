/*
 * Feeds an account picker from the RDC accounts held in the session. The list passed to
 * ArrayAdapter sets the number of rows, but each row's content comes from rdcAccountsList at the
 * same index. Both lists must therefore match in order, and the RDC list must be at least as long.
 * getView gives the closed view with only the name in black, and getDropDownView gives the full
 * row. Both reuse convertView when it is given.
 */
package com.banking.bankinglibrary.adapters

import com.banking.bankinglibrary.model.datacontainer.common.Account
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAccountDetails
import com.banking.bankinglibrary.utils.Utils
import formats.DisplayFormats
import session.AppSession

class RDCAccountPickerAdapter(
    context: Context,
    listAccounts: ArrayList<Account>
) :
    ArrayAdapter<Account?>(context, 0, listAccounts) {
    /**
     * Read from the session once, when the adapter is created.
     */
    private val rdcAccountsList: List<RDCAccountDetails> =
        AppSession.getInstance().rdcAccountData.accounts

    private fun accountView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.rdc_picker_accounts_view, parent, false)
        }

        // Indexes the session's RDC list, not the list given to the constructor, and throws
        // IndexOutOfBoundsException if that list is shorter.
        val account = rdcAccountsList[position]

        val nicknameLabel = convertView!!.findViewById<TextView>(R.id.labelDepositAccount)!!
        nicknameLabel.setTextColor(Color.BLACK)
        nicknameLabel.text = account.name
        return convertView
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        // accountDropdown inflates a view whenever convertView is null, so it returns a view here.
        return accountDropdown(position, convertView, parent)!!
    }

    private fun accountDropdown(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View? {

        var convertView = convertView

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.spinner_dropdown_account_picker, parent, false)
        }

        val account: RDCAccountDetails = rdcAccountsList[position]
        var nicknameLabel: TextView?
        var accountNumber: TextView?
        var balanceLabel: TextView?

        if (convertView != null) {
            // A missing id makes !! throw; the exception is printed, and the row is returned
            // partly filled.
            try {
                nicknameLabel = convertView.findViewById<TextView>(R.id.textLabel)!!
                accountNumber = convertView.findViewById<TextView>(R.id.maskedAccNo)!!
                balanceLabel = convertView.findViewById<TextView>(R.id.valueLabel)!!
                val balanceAvailableTxt = convertView.findViewById<TextView>(R.id.valueSubtitle)!!

                nicknameLabel.text = account.name
                accountNumber.text = Utils.maskAccountNumber(account.number)
                // Formats the balance with the shared currency format.
                balanceLabel.text = DisplayFormats.Shared.instance.currencyFormat.format(account.balance)
                balanceAvailableTxt.text = context.getString(R.string.rdc_available_balance)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return convertView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return accountView(position, convertView, parent)
    }
}
