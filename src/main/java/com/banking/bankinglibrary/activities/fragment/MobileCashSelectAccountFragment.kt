package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount

/** The account picker: the eligible checking accounts ("eligibleCheckingAccounts"), one row each. */
class MobileCashSelectAccountFragment : BankingBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mobile_cash_select_account_fragment, container, false)
        val list = view.requireViewById<LinearLayout>(R.id.mobileCashSelectAccountList)
        requireArguments().getParcelableArrayList("eligibleCheckingAccounts", MobileCashEligibleAccount::class.java)
            ?.forEach { account -> list.addView(TextView(requireContext()).apply { text = account.accountName }) }
        return view
    }
}
