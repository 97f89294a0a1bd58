/*
 * Lets the user pick how many days before the due date the automatic payment goes out. No typed
 * value is needed. Any pick is accepted and stored, and then BillPayAutomaticPaymentEmailActivity
 * opens.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentEmailActivity;
import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPayment;

/** When the automatic payment is sent: on the due date, or some days before it. */
public class BillPayAutomaticPaymentDateFragment extends BillPayAutomaticPaymentStepFragment {
    /**
     * Indexed by the option's position in getOptions, so the labels and the day counts must stay
     * in the same order: option 0 gives 0 days, option 1 gives 3 and option 2 gives 5.
     */
    private static final int[] DAYS_BEFORE = {0, 3, 5};

    @Override
    public int[] getOptions() {
        return new int[] {R.string.bill_pay_automatic_payment_on_due_date, R.string.bill_pay_automatic_payment_3_days_before,
                R.string.bill_pay_automatic_payment_5_days_before};
    }

    @Override
    public boolean needsValue(int option) {
        return false;
    }

    @Override
    public int apply(AutomaticPayment automaticPayment, int option, String value) {
        // The option is always 0 to 2 here, because the base next() shows the "choose" alert
        // instead of calling apply when nothing is picked on a screen with options. No choice
        // fails, so the result is always 0.
        automaticPayment.daysBeforeDueDate = DAYS_BEFORE[option];
        return 0;
    }

    @Override
    public Class<?> getNextStep() {
        return BillPayAutomaticPaymentEmailActivity.class;
    }
}
