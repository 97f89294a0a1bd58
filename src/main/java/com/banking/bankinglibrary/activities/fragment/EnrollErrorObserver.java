/*
 * Handles a refused acceptance of the disclosure. It hides the progress indicator (102) and shows
 * a server-error alert, leaving the disclosures screen open so the user can try again.
 */
package com.banking.bankinglibrary.activities.fragment;

import androidx.lifecycle.Observer;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

/** The acceptance was refused: alerted, and the disclosure stays to be accepted. */
public final class EnrollErrorObserver implements Observer<ErrorDataContainer> {
    public final BillPayDisclosuresFragment fragment;

    public EnrollErrorObserver(BillPayDisclosuresFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ErrorDataContainer error) {
        fragment.hideProgress(102);
        // The screen is not closed here, so the disclosure kept for acceptance remains in place.
        fragment.showAlert(R.string.bill_pay_accept_disclosure_error_message, R.string.AlertTitle_BackendServerError);
    }
}
