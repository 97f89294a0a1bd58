/*
 * Hosts the bill-pay disclosures fragment in its layout container and passes it the screen title
 * as an argument.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosuresFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

/** Bill-pay enrolment: the disclosures to accept (BillPayDisclosuresFragment in its layout). */
public class BillPayDisclosuresActivity extends IFSActivityController {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment's container id is given here along with the layout.
        setContentLayout(R.layout.bill_pay_disclosures_activity, false, new int[] {R.id.bill_pay_disclosures_fragment});
        // The back button is hidden only when the screen was opened as a bottom-navigation item.
        titleBar.setBackButtonVisible(!getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false));
        // After a recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            BillPayDisclosuresFragment disclosures = new BillPayDisclosuresFragment();
            Bundle arguments = new Bundle();
            arguments.putString("SCREEN_TITLE", getString(R.string.bill_pay_disclosures_title));
            disclosures.setArguments(arguments);
            showFragment(disclosures, R.id.bill_pay_disclosures_fragment);
        }
    }
}
