/*
 * Recomputes the edited bill payment's amount each time the amount field's text changes.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditBillPaymentTextWatcher implements TextWatcher {
    public final EditBillPaymentFragment fragment;

    public EditBillPaymentTextWatcher(EditBillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable paymentAmount) {
        EditBillPaymentFragment bankingFragment = fragment;
        // Runs after the edit has been applied, so updatePaymentAmount reads the field's final
        // text rather than an intermediate state.
        bankingFragment.updatePaymentAmount();
    }

    @Override
    public final void beforeTextChanged(CharSequence before, int start, int count, int after) {
        before.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
