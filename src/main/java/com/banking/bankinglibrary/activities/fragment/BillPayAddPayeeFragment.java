/*
 * Lets the user add a bill payee. The submit button trims both fields and sends an AddPayeeInfoObj
 * only when both have text. When the server answers, onNetworkEvent brings the bill-pay hub back
 * to the front and closes this screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.request.beans.AddPayeeInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

/**
 * Adds a payee: its name and account number (both needed) go to the server (1009); once added, the hub is told
 * ("from_add_payee") and this screen closes.
 */
public class BillPayAddPayeeFragment extends BankingBaseFragment {
    public EditText nameField;
    public EditText accountField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.bill_pay_add_payee_fragment, container, false);
        nameField = rootView.findViewById(R.id.bill_pay_add_payee_name);
        accountField = rootView.findViewById(R.id.bill_pay_add_payee_account);
        rootView.findViewById(R.id.bill_pay_add_payee_submit).setOnClickListener(view -> {
            // Trimming means a field of blanks counts as empty. For example, "  Gas Co " is sent
            // as "Gas Co", while "   " raises the incomplete alert.
            String name = nameField.getText().toString().trim();
            String account = accountField.getText().toString().trim();
            // Both fields must be filled. Either one empty shows the alert and sends nothing.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
                showAlert(R.string.bill_pay_add_payee_incomplete, R.string.AlertTitle_Sorry);
            } else {
                sendRequest(new AddPayeeInfoObj(name, account));
            }
        });
        return rootView;
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        // Only an ANSWERED event leaves the screen. On any other event the user stays here with
        // the fields as they were typed.
        if (msg.arg1 == NetworkService.ANSWERED) {
            // With CLEAR_TOP and SINGLE_TOP, an existing BillPayActivity in the task is brought to
            // the front. The screens above it are cleared, and the existing instance receives this
            // intent and its from_add_payee flag instead of a new copy being started.
            startActivity(new Intent(requireActivity(), BillPayActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("from_add_payee", true));
            requireActivity().finish();
        }
    }
}
