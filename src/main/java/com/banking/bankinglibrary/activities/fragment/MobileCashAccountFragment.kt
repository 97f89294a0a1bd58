package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount

/** The user's mobile-cash account: the checking account it draws from. */
class MobileCashAccountFragment : BankingBaseFragment() {
    val account: MobileCashAccount
        get() = requireArguments().getParcelable("mobileCashAccount", MobileCashAccount::class.java)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mobile_cash_account_fragment, container, false)
        view.requireViewById<TextView>(R.id.mobileCashAccountName).text = account.accountName
        return view
    }

    companion object {
        fun newInstance(account: MobileCashAccount) = MobileCashAccountFragment().apply {
            arguments = Bundle().apply { putParcelable("mobileCashAccount", account) }
        }
    }
}
