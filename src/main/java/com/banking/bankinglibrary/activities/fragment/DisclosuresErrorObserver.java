/*
 * Handles a failed disclosures fetch. It hides the BillPayDisclosuresFragment's progress indicator
 * (code 102) and swaps its disclosure layout for the no-disclosures layout.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

/** The disclosures could not be fetched: the no-disclosures layout is shown. */
public final class DisclosuresErrorObserver implements Observer<ErrorDataContainer> {
    public final BillPayDisclosuresFragment fragment;

    public DisclosuresErrorObserver(BillPayDisclosuresFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ErrorDataContainer error) {
        // Progress is hidden first so the indicator does not stay over the fallback layout.
        fragment.hideProgress(102);
        fragment.noDisclosuresLayout.setVisibility(View.VISIBLE);
        fragment.disclosureLayout.setVisibility(View.GONE);
    }
}
