/*
 * Closes the e-bill enrollment screen when the user picks the BACK action on an error dialog.
 * Every other action is ignored.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;

/**
 * EBill Activation error listener
 */
public final class BillPayEBillErrorListener implements ErrorDialogFragment.ErrorActionListener {

    public final BillPayEBillEnrollmentFragment fragment;

    /**
     * Instantiates a new listener.
     *
     * @param fragment the e-bill enrollment fragment
     */
    public BillPayEBillErrorListener(final BillPayEBillEnrollmentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(final ErrorStatus.Action action) {
        // Calling equals on the constant means a null action does not throw; it is treated like
        // any non-BACK action.
        if (ErrorStatus.Action.BACK.equals(action)) {
            this.fragment.finishScreen();
        }
    }
}
