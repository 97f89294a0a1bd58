package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.banking.bankinglibrary.activities.ActivityClickDispatcher
import com.banking.bankinglibrary.business.MobileCashRequestCodeViewModel
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.databinding.MobileCashAccountFragmentBinding
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount

/** The user's mobile-cash account: the checking account it draws from. */
class MobileCashAccountFragment : BankingBaseFragment() {
    val account: MobileCashAccount
        get() = requireArguments().getParcelable("mobileCashAccount", MobileCashAccount::class.java)!!

    var binding: MobileCashAccountFragmentBinding? = null
    val viewModel: MobileCashRequestCodeViewModel by lazy { ViewModelProvider(this)[MobileCashRequestCodeViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MobileCashAccountFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.mobileCashAccountName.text = account.accountName
        binding.requestButton.setOnClickListener(ActivityClickDispatcher(this, 3))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(account: MobileCashAccount) = MobileCashAccountFragment().apply {
            arguments = Bundle().apply { putParcelable("mobileCashAccount", account) }
        }
    }
}
