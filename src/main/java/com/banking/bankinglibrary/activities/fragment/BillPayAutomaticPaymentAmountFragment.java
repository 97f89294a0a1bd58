/*
 * One step of the automatic payment setup: the amount. Option indexes 0 to 2 match getOptions and
 * AMOUNTS position by position. Only option 2 takes a typed value, and apply returns 0 when it
 * stores the choice, or an error string id when it does not.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentDateActivity;
import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPayment;

import java.math.BigDecimal;

/** The automatic payment's amount: the amount due, the minimum due, or a fixed amount above zero. */
public class BillPayAutomaticPaymentAmountFragment extends BillPayAutomaticPaymentStepFragment {
    private static final String[] AMOUNTS = {"AMOUNT_DUE", "MINIMUM_DUE", "FIXED_AMOUNT"};

    @Override
    public int[] getOptions() {
        return new int[] {R.string.bill_pay_amount_due, R.string.bill_pay_amount_minimum_due, R.string.bill_pay_automatic_payment_fixed_amount};
    }

    @Override
    public boolean needsValue(int option) {
        return option == 2;
    }

    @Override
    public int apply(AutomaticPayment automaticPayment, int option, String value) {
        // A fixed amount must parse and be above zero. For example, "12.50" passes, while "0",
        // "-5" and "abc" all return the no-amount error and leave the payment unchanged.
        if (option == 2) {
            try {
                if (new BigDecimal(value).signum() <= 0) {
                    return R.string.bill_pay_error_no_amount;
                }
            } catch (NumberFormatException e) {
                return R.string.bill_pay_error_no_amount;
            }
        }
        automaticPayment.amountOption = AMOUNTS[option];
        // Choosing amount due or minimum due clears any fixed amount stored before.
        automaticPayment.fixedAmount = option == 2 ? value : null;
        return 0;
    }

    @Override
    public Class<?> getNextStep() {
        return BillPayAutomaticPaymentDateActivity.class;
    }
}
