/*
 * The transfer form goes into the screen's fragment container. Later the form hands its details
 * screen back through notifyDetails, which shows it in that same container.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.TransferDetailFragment;
import com.banking.bankinglibrary.activities.fragment.TransferDetailFragmentCallback;
import com.banking.bankinglibrary.activities.fragment.TransferFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The transfer screen: the transfer form, then the transfer's details to confirm (over the form, which closing them
 * shows again).
 */
public class TransferActivity extends IFSActivityController implements TransferDetailFragmentCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.transfer_activity_layout, false, null);
        titleBar.setTitle(R.string.transfer_title);
        // On re-creation the fragment manager restores the fragment it had, so the form is only
        // added on a fresh start and is not duplicated.
        if (savedInstanceState == null) {
            showFragment(new TransferFragment(), R.id.transfer_fragment_container);
        }
    }

    /**
     * Called by the transfer form with the details screen it built. Passing true, unlike the call
     * in onCreate, is how the details go over the form.
     */
    @Override
    public void notifyDetails(TransferDetailFragment nextFragment) {
        showFragment(nextFragment, R.id.transfer_fragment_container, true);
    }
}
