/*
 * Shows the automatic payment amount screen: the layout with its amount fragment is set first,
 * then the title, a visible back button and navigation mode 0 on the title bar.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayAutomaticPaymentAmountConfigurationActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.automatic_payment_amount_activity_layout, false, new int[]{R.id.automatic_payment_amount_fragment});
        titleBar.setTitle(R.string.automatic_payment_amount_title);
        titleBar.setBackButtonVisible(true);
        titleBar.setNavigationMode(0);
    }
}
