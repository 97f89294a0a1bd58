package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import analytics.AnalyticsTracker2;

/**
 * Hosts the end configuration fragment in the title bar's standard navigation mode. AnalyticsTracker2 pause
 * and resume are paired across onPause and onResume.
 */
public class BillPayAutomaticPaymentEndConfigurationsActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.bill_pay_automatic_payment_end_configuration_title);
        setContentLayout(R.layout.bill_pay_automatic_payment_end_configurations, false, new int[]{R.id.bill_pay_automatic_payment_end_configurations_fragment});
        titleBar.setNavigationMode(0);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker2.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker2.setActivity(this);
    }
}
