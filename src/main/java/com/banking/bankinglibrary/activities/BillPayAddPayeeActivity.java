/*
 * Shows the add payee screen, setting the title first and then inflating the layout with the add
 * payee fragment as its only fragment id.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayAddPayeeActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.Add_payee_screen_title);
        setContentLayout(R.layout.bill_pay_add_payee_activity, false, new int[]{R.id.fragment_addpayee});
    }

}
