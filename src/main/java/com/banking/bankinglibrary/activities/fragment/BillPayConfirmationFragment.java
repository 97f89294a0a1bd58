/*
 * Builds a payment receipt from four string extras of the host intent. Any row whose extra is
 * missing or empty is hidden. A single done button ends the host activity with result code 103.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;

/**
 * The scheduled payment's receipt (the extras "from Account", "to Account", "bill amount", "bill fee amount"); done
 * goes back to the hub's Scheduled tab (result 103).
 */
public class BillPayConfirmationFragment extends BankingBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.bill_pay_confirmation_fragment, container, false);
        Intent intent = getHostIntent();
        // Every row goes through show, so a null extra (for example, no fee sent) collapses that
        // row instead of leaving a blank line.
        show(R.id.bill_pay_confirmation_from, intent.getStringExtra("from Account"));
        show(R.id.bill_pay_confirmation_to, intent.getStringExtra("to Account"));
        show(R.id.bill_pay_confirmation_amount, intent.getStringExtra("bill amount"));
        show(R.id.bill_pay_confirmation_fee, intent.getStringExtra("bill fee amount"));
        rootView.findViewById(R.id.bill_pay_confirmation_done).setOnClickListener(view -> {
            // The result is set before finish so that the caller receives 103 in its
            // activity-result callback.
            requireActivity().setResult(103);
            requireActivity().finish();
        });
        return rootView;
    }

    private void show(int id, String text) {
        TextView view = rootView.findViewById(id);
        view.setText(text);
        // GONE rather than INVISIBLE: both null and "" collapse the row, so the rows below move up
        // to close the gap.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
