/*
 * Lets the user change a scheduled payment's amount. newInstance copies the payment's id, a "payee
 * date" label and the amount into the arguments. onCreateView shows them and attaches an
 * EditBillPaymentTextWatcher before filling in the field, so the initial amount passes through the
 * watcher like any later edit. Save rejects an amount of zero or less with an alert; otherwise it
 * sends an EditPaymentInfoObj. On the answer, the fragment pops the back stack and asks every
 * BillPayScheduledPaymentsFragment in the same manager to refresh.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.AmountEditText;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.Payment;
import com.banking.bankinglibrary.model.request.beans.EditPaymentInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import java.math.BigDecimal;

/**
 * Edits a scheduled bill payment's amount; the amount is recomputed from the field after every change of it. Save
 * sends the change (1020), then the edit closes and the Scheduled tab is fetched again.
 */
public class EditBillPaymentFragment extends BankingBaseFragment {
    public AmountEditText amountField;
    /** The amount the field holds: zero while it holds no number. */
    public BigDecimal paymentAmount = BigDecimal.ZERO;

    /**
     * Only strings go into the arguments, so the fragment can be recreated from its Bundle without
     * the Payment object.
     */
    public static EditBillPaymentFragment newInstance(Payment payment) {
        Bundle arguments = new Bundle();
        arguments.putString("paymentId", payment.getPaymentId());
        arguments.putString("payment", payment.getPayeeName() + "  " + payment.getPaymentDate());
        arguments.putString("amount", payment.getAmount());
        EditBillPaymentFragment fragment = new EditBillPaymentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.edit_bill_payment_fragment, container, false);
        ((TextView) rootView.findViewById(R.id.edit_bill_payment_payee)).setText(requireArguments().getString("payment"));
        amountField = rootView.findViewById(R.id.edit_bill_payment_amount);
        // The watcher is added before setText, so filling in the saved amount counts as a change.
        amountField.addTextChangedListener(new EditBillPaymentTextWatcher(this));
        amountField.setText(requireArguments().getString("amount"));
        rootView.findViewById(R.id.edit_bill_payment_save).setOnClickListener(view -> {
            // signum of zero or less also covers text that could not be parsed, which becomes
            // zero. For example, "" or "abc" gives 0, which leads to the alert.
            if (paymentAmount.signum() <= 0) {
                showAlert(R.string.bill_pay_error_no_amount, R.string.AlertTitle_Sorry);
            } else {
                // toPlainString never uses exponent notation; for example, 1E+3 is sent as "1000".
                sendRequest(new EditPaymentInfoObj(requireArguments().getString("paymentId"), paymentAmount.toPlainString()));
            }
        });
        return rootView;
    }

    public void updatePaymentAmount() {
        try {
            // Commas are stripped as grouping marks, so "1,234.50" becomes 1234.50. Any other text
            // that is not a number ends in the catch.
            paymentAmount = new BigDecimal(amountField.getText().toString().replace(",", ""));
        } catch (NumberFormatException e) {
            paymentAmount = BigDecimal.ZERO;
        }
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        if (msg.arg1 == NetworkService.ANSWERED) {
            FragmentManager fragments = getParentFragmentManager();
            // popBackStack only schedules the pop, so the edit may still be among the fragments
            // looped over; the loop only acts on the scheduled tab.
            fragments.popBackStack();
            // Searches the manager this fragment was added to; each scheduled-payments fragment
            // found there fetches its list again.
            for (Fragment fragment : fragments.getFragments()) {
                if (fragment instanceof BillPayScheduledPaymentsFragment) {
                    ((BillPayScheduledPaymentsFragment) fragment).refresh();
                }
            }
        }
    }
}
