package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentActivity;
import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPayment;
import com.banking.bankinglibrary.model.request.beans.AutomaticPaymentInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

/**
 * When the automatic payment ends: never, or after a number of payments; next sets it up with the server (1096) and
 * goes back to the automatic payments' list.
 */
public class BillPayAutomaticPaymentEndConfigurationsFragment extends BillPayAutomaticPaymentStepFragment {
    @Override
    public int[] getOptions() {
        return new int[] {R.string.bill_pay_automatic_payment_never_ends, R.string.bill_pay_automatic_payment_ends_after};
    }

    @Override
    public boolean needsValue(int option) {
        return option == 1;
    }

    @Override
    public int apply(AutomaticPayment automaticPayment, int option, String value) {
        int payments = 0;
        if (option == 1) {
            try {
                payments = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                payments = 0;
            }
            if (payments <= 0) {
                return R.string.bill_pay_automatic_payment_bad_count;
            }
        }
        automaticPayment.numberOfPayments = payments;
        return 0;
    }

    @Override
    public Class<?> getNextStep() {
        return BillPayAutomaticPaymentActivity.class;
    }

    @Override
    public void next() {
        int option = selectedOption();
        int problem = option < 0 ? R.string.bill_pay_automatic_payment_choose
                : apply(getAutomaticPayment(), option, valueField.getText().toString().trim());
        if (problem != 0) {
            showAlert(problem, R.string.AlertTitle_Sorry);
        } else {
            sendRequest(new AutomaticPaymentInfoObj(getAutomaticPayment()));
        }
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        if (msg.arg1 == NetworkService.ANSWERED) {
            startActivity(new Intent(requireActivity(), getNextStep()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            requireActivity().finish();
        }
    }
}
