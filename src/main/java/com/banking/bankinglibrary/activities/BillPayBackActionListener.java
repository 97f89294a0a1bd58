/*
 * Handles the error dialog's action choice on the bill pay screen. Only the BACK action can close
 * the activity; any other action, null included, is ignored, because BACK.equals(null) is false.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;

public final class BillPayBackActionListener implements ErrorDialogFragment.ErrorActionListener {
    public final BillPayActivity billPayActivity;

    public BillPayBackActionListener(BillPayActivity billPayActivity) {
        this.billPayActivity = billPayActivity;
    }

    @Override
    public final void onAction(ErrorStatus.Action action) {
        if (ErrorStatus.Action.BACK.equals(action)) {
            BillPayActivity billPayActivity = this.billPayActivity;
            // When backHandled is already true, the activity is left open and this listener does
            // nothing further.
            if (!billPayActivity.backHandled) {
                billPayActivity.finish();
            }
        }
    }
}
