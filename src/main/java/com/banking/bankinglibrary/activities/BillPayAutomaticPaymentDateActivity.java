/*
 * Shows the automatic payment date screen with its date fragment, a title read through
 * Utils.getString and a visible back button. AnalyticsTracker2 is paused in onPause and given this
 * activity again in onResume, so tracking follows the screen in the foreground.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;
import analytics.AnalyticsTracker2;

public class BillPayAutomaticPaymentDateActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.bill_pay_automatic_payment_date_activity, false, new int[]{R.id.bill_pay_automatic_payment_date_fragment});
        titleBar.setTitle(Utils.getString(R.string.bill_pay_payment_date_title));
        titleBar.setBackButtonVisible(true);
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
