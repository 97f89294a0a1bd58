/*
 * Single-method callback that gives an implementer a TransferDetailFragment through notifyDetails.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface TransferDetailFragmentCallback {
    void notifyDetails(TransferDetailFragment nextFragment);
}
