/*
 * Adds one plain text row per eligible account passed in the arguments. A tap on a row asks
 * MobileCashWelcomeViewModel to create a mobile-cash account for it. When the created accounts
 * arrive as a success, the first one is shown through the activity controller in the container
 * that holds this fragment's view. A failure or an error shows an error message instead.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.business.MobileCashWelcomeViewModel
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount

/**
 * The account picker: the eligible checking accounts ("eligibleCheckingAccounts"), one row each; the account tapped
 * gets its mobile-cash account made, which is then shown.
 */
class MobileCashSelectAccountFragment : BankingBaseFragment() {
    val viewModel: MobileCashWelcomeViewModel by lazy { ViewModelProvider(this)[MobileCashWelcomeViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mobile_cash_select_account_fragment, container, false)
        val list = view.requireViewById<LinearLayout>(R.id.mobileCashSelectAccountList)
        // If the list is missing from the arguments, the safe call adds no rows and nothing fails.
        requireArguments().getParcelableArrayList("eligibleCheckingAccounts", MobileCashEligibleAccount::class.java)
            ?.forEach { account ->
                list.addView(TextView(requireContext()).apply {
                    text = account.accountName
                    // The padding is in pixels, not dp, so the rows' spacing changes with screen
                    // density.
                    setPadding(32, 32, 32, 32)
                    setOnClickListener { viewModel.createAccount(account) }
                })
            }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.createdAccounts.observe(viewLifecycleOwner) { created ->
            if (created is Resource.Success) {
                // The container comes from the id of this view's parent, so the account screen
                // lands where the picker was. first() throws if the success carries an empty list.
                activityController().showFragment(MobileCashAccountFragment.newInstance(created.data.first()),
                    (requireView().parent as ViewGroup).id, false)
            } else if (created is Resource.Failure || created is Resource.Error) {
                showError(R.string.mobile_cash_welcome_error_unable_to_create_new_mobile_cash_account)
            }
        }
    }
}
