/*
 * Shows the bill pay confirmation screen, setting the title before inflating the layout with the
 * confirmation fragment. Analytics tracking pauses with the activity and is given this activity
 * again when it resumes.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import analytics.AnalyticsTracker2;

public class BillPayConfirmationActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle(R.string.terminal_success_screen_title);
        setContentLayout(R.layout.bill_pay_confirmation_activity, false, new int[]{R.id.bill_pay_confirmation_fragment});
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
