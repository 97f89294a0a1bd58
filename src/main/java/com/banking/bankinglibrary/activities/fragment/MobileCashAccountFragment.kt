/*
 * Shows one mobile-cash account, read from the parcelable argument that newInstance stores, and
 * wires its amount field and request button. Every text change parses the amount again and shows
 * the error string that the validator's result indexes. It enables the button only for an amount
 * that is valid and successfully staged. The view model's state then drives the button and the
 * order text: disabled while loading, order details on success, and an error message on failure.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.launch.CurrencyFormatter
import app.launch.McwTransactionStore
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ActivityClickDispatcher
import com.banking.bankinglibrary.arch.ViewState
import com.banking.bankinglibrary.business.MobileCashRequestCodeViewModel
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.databinding.MobileCashAccountFragmentBinding
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import java.text.DateFormat
import java.util.Date

/**
 * The user's mobile-cash account: the checking account it draws from. The amount typed is checked
 * (McwTransactionStore.validateMcwAmount) and, once valid, staged; the request button orders its withdrawal code,
 * and the order is shown.
 */
class MobileCashAccountFragment : BankingBaseFragment() {
    /**
     * Read from the arguments again on every access. The !! throws if the fragment was made
     * without the "mobileCashAccount" argument that newInstance puts there.
     */
    val account: MobileCashAccount
        get() = requireArguments().getParcelable("mobileCashAccount", MobileCashAccount::class.java)!!

    var binding: MobileCashAccountFragmentBinding? = null
    val viewModel: MobileCashRequestCodeViewModel by lazy { ViewModelProvider(this)[MobileCashRequestCodeViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MobileCashAccountFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.mobileCashAccountName.text = account.accountName
        // Text that is not a number, including empty text, counts as 0 before validation.
        binding.amountField.doAfterTextChanged { text ->
            val amount = text.toString().toFloatOrNull() ?: 0f
            val result = McwTransactionStore.validateMcwAmount(amount, account.accountId,
                resources.getInteger(R.integer.mobile_cash_max_amount).toFloat())
            // The result is an index into mobile_cash_amount_errors, so the array's entries must
            // line up with the validator's result codes, with 0 as the valid case.
            binding.amountError.text = resources.getStringArray(R.array.mobile_cash_amount_errors)[result]
            // The && short-circuits: stageMcwTransaction runs only for a valid amount, and a false
            // from it keeps the button disabled.
            binding.requestButton.isEnabled = result == 0 && McwTransactionStore.stageMcwTransaction(amount, account.accountId)
        }
        binding.requestButton.setOnClickListener(ActivityClickDispatcher(this, 3))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val binding = binding ?: return@observe
            // Any state other than Loading, including Error, enables the button again.
            binding.requestButton.isEnabled = state !is ViewState.Loading
            if (state is ViewState.Success) {
                val order = state.data as MobileCashOrder
                // The expiry time is treated as epoch milliseconds and formatted as a medium date
                // with a short time in the device's locale.
                binding.orderDetails.text = getString(R.string.mobile_cash_order_details, order.withdrawalCode,
                    CurrencyFormatter.formatCurrency(order.amount.toString()),
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(order.expiresAt)))
            } else if (state is ViewState.Error) {
                showError(R.string.mobile_cash_order_error)
            }
        }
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
