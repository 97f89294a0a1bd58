package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Hosts the automatic payments fragment. The title is set before the content layout, and
 * the title bar's standard navigation mode is set last.
 */
public class BillPayAutomaticPaymentActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.bill_pay_automatic_payment_screen_title);
        setContentLayout(R.layout.bill_pay_automatic_payments_activity, false, new int[]{R.id.bill_pay_automatic_payments_fragment});
        titleBar.setNavigationMode(0);
    }
}
