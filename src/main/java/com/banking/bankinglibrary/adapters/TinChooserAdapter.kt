/*
 * Lists TIN accounts by location name and marks the selected one with a trailing checkmark. Each
 * holder gets a callback that turns the clicked index back into an account and reports it through
 * onAccountSelected.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

class TinChooserAdapter(
    val tinAccounts: List<TINAccount>, val selectedAccount: TINAccount?,
    val onAccountSelected: (TINAccount) -> Unit) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = tinAccounts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val tinHolder = holder as TinAccountViewHolder
        val tinAccount = tinAccounts[position]
        // Uses TINAccount equality; a null selectedAccount means no row is marked.
        val isSelected = (tinAccount == selectedAccount)
        val locationName = tinAccount.locationName
        with(tinHolder.nameView) {
            text = locationName
            // Passing 0 clears the end drawable, so a recycled row loses a checkmark left from a
            // selected account.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if(isSelected) R.drawable.ic_blue_checkmark else 0, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The lambda indexes tinAccounts with the Int it receives, so that index must be a current
        // adapter position.
        return TinAccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tin_account_list_row, parent, false)) { accountIndex ->
            onAccountSelected(tinAccounts[accountIndex])
        }

    }
}
