/*
 * Asks only for an email address. The address is checked against Android's email pattern and
 * stored in the automatic payment, and then the end-configuration screen opens.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.util.Patterns;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentEndConfigurationsActivity;
import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPayment;

/** The email address told of each automatic payment. */
public class BillPayAutomaticPaymentEmailFragment extends BillPayAutomaticPaymentStepFragment {
    @Override
    public int[] getOptions() {
        // With no options, the value field is always shown, and the base next() skips the "choose"
        // check and passes option -1, which apply ignores.
        return new int[0];
    }

    @Override
    public boolean needsValue(int option) {
        return true;
    }

    @Override
    public int apply(AutomaticPayment automaticPayment, int option, String value) {
        if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            return R.string.bill_pay_automatic_payment_bad_email;
        }
        automaticPayment.email = value;
        return 0;
    }

    @Override
    public Class<?> getNextStep() {
        return BillPayAutomaticPaymentEndConfigurationsActivity.class;
    }
}
