/*
 * Gives a screen typed access to the views of the mobile_cash_account_fragment layout. inflate
 * builds the layout and optionally adds it to a parent; the constructor then looks up each view
 * once by id and keeps it in a field.
 */
package com.banking.bankinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.banking.bankinglibrary.R;

/** The views of mobile_cash_account_fragment: the account's name, the amount with its error, the code request button and the order. */
public final class MobileCashAccountFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView mobileCashAccountName;
    public final EditText amountField;
    public final TextView amountError;
    public final Button requestButton;
    public final TextView orderDetails;

    /**
     * requireViewById throws when the layout lacks an id, so a renamed id fails here rather than
     * as a later null.
     */
    private MobileCashAccountFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.mobileCashAccountName = rootView.requireViewById(R.id.mobileCashAccountName);
        this.amountField = rootView.requireViewById(R.id.mobileCashAmount);
        this.amountError = rootView.requireViewById(R.id.mobileCashAmountError);
        this.requestButton = rootView.requireViewById(R.id.mobileCashRequestButton);
        this.orderDetails = rootView.requireViewById(R.id.mobileCashOrder);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MobileCashAccountFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the layout's own root, not the parent; it is
        // added below only when asked.
        View root = inflater.inflate(R.layout.mobile_cash_account_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast fails if the layout's root stops being a LinearLayout.
        return new MobileCashAccountFragmentBinding((LinearLayout) root);
    }
}
