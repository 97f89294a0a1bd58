/*
 * Handles a completed enrollment. It hides the progress indicator (102) and starts
 * BillPayActivity, then closes the disclosures screen. The current screen's
 * IS_BOTTOM_NAVIGATION_MENU_ITEM flag is copied to the new intent, with false when that extra is
 * absent.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.banking.bankinglibrary.activities.BillPayActivity;

/** The disclosure is accepted and the user enrolled: bill pay opens in place of the disclosures. */
public final class EnrollResponseObserver implements Observer<Integer> {
    public final BillPayDisclosuresFragment fragment;

    public EnrollResponseObserver(BillPayDisclosuresFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer requestType) {
        fragment.hideProgress(102);
        Intent intent = new Intent(fragment.getHostContext(), BillPayActivity.class);
        intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", fragment.activityIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false));
        // The new screen is started before finishScreen runs, while this fragment still has its
        // host.
        fragment.startActivity(intent);
        fragment.finishScreen();
    }
}
