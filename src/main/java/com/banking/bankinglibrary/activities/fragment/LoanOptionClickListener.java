/*
 * Item click handler for the loan overpayment option list in the transfer fragment. It stores the
 * chosen option and redraws the transfer details. It then hides the amount input for a payoff
 * option or shows it for any other option.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.utils.TransferUtils;

public final class LoanOptionClickListener implements AdapterView.OnItemClickListener {
    public final TransferFragment fragment;

    public LoanOptionClickListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TransferFragment transferFragment = this.fragment;
        // The previous option is kept to tell whether the user is switching away from a payoff
        // option.
        TransferUtils.LoanOverpaymentDisplayOption oldMethod = transferFragment.overpaymentOption;
        transferFragment.overpaymentOption = (TransferUtils.LoanOverpaymentDisplayOption) parent.getItemAtPosition(position);
        transferFragment.refreshView(transferFragment.transferDetails);
        if (TransferUtils.isPayoff(transferFragment.overpaymentOption)) {
            transferFragment.amountLayout.setVisibility(View.GONE);
            transferFragment.amountLabel.setVisibility(View.GONE);
            // With the amount input hidden, the stored amount is set directly to 0.01 instead of
            // coming from the field.
            transferFragment.amount = "0.01";
        } else {
            // Only a switch away from payoff clears that 0.01: both the stored amount and the
            // visible field go back to 0.00. Switching between non-payoff options keeps whatever
            // amount was entered.
            if (TransferUtils.isPayoff(oldMethod)) {
                transferFragment.amount = "0.00";
                transferFragment.amountField.setAmount("0.00");
            }
            transferFragment.amountLabel.setVisibility(View.VISIBLE);
            transferFragment.amountLayout.setVisibility(View.VISIBLE);
        }
    }
}
