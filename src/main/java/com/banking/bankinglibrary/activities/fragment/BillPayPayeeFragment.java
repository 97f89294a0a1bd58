/*
 * Inflates the Payees tab layout and keeps it as rootView. It adds no behaviour of its own;
 * whatever the tab does comes from the views its layout declares.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;

/** The Payees tab: the existing payees' list (BillPayExistingPayeeFragment in its layout). */
public class BillPayPayeeFragment extends BankingBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot set to false, the container adds the returned view itself.
        rootView = getThemedInflater(inflater).inflate(R.layout.bill_pay_payee_fragment, container, false);
        return rootView;
    }
}
