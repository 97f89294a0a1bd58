package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.AmountEditText;
import com.banking.bankinglibrary.controller.BankingBaseFragment;

import java.math.BigDecimal;

/** Edits a bill payment's amount; the amount is recomputed from the field after every change of it. */
public class EditBillPaymentFragment extends BankingBaseFragment {
    public AmountEditText amountField;
    /** The amount the field holds: zero while it holds no number. */
    public BigDecimal paymentAmount = BigDecimal.ZERO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.edit_bill_payment_fragment, container, false);
        amountField = rootView.findViewById(R.id.edit_bill_payment_amount);
        amountField.addTextChangedListener(new EditBillPaymentTextWatcher(this));
        return rootView;
    }

    public void updatePaymentAmount() {
        try {
            paymentAmount = new BigDecimal(amountField.getText().toString().replace(",", ""));
        } catch (NumberFormatException e) {
            paymentAmount = BigDecimal.ZERO;
        }
    }
}
