package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment
import session.AppSession

/**
 * The account screen's TIN row: the TIN chosen for the accounts; a tap opens the TIN choice (ActionClickListener
 * kind 0), and the row is gone for a user with no active TIN. Its action bar button logs out (DispatchingClickListener
 * kind 0).
 */
class AccountFragment : BankingBaseFragment() {
    lateinit var tinRow: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityController().addActionBarButton(R.string.logout, DispatchingClickListener(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tinRow = getThemedInflater(inflater).inflate(R.layout.tin_row, container, false) as TextView
        tinRow.setOnClickListener(ActionClickListener(this, 0))
        showTin()
        return tinRow
    }

    /** Shows the session's chosen TIN, or the prompt to choose one. */
    fun showTin() {
        val tins = AppSession.getInstance().tinAccountsDataContainer
        tinRow.visibility = if (tins?.activeTINAccounts.isNullOrEmpty()) View.GONE else View.VISIBLE
        tinRow.text = tins?.selectedTINAccount?.locationName ?: getString(R.string.tin_choose)
    }

    fun logout() {
        activityController().logout()
    }
}
