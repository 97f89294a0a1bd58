/*
 * Lists the session's payees by name and account number and sends taps and buttons to other
 * screens. showPayees rebuilds the list from SessionConfig's payee container on creation, on each
 * added payee and after removePayee. Rows follow the container's order, and the tap handler relies
 * on that order to map a position back to a payee. On a BillPayActivity host, onAttach makes this
 * fragment the activity's existingPayeeHandler and a payee-added listener, and onDetach undoes
 * both.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayAddPayeeActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentActivity;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import java.util.ArrayList;

import app.launch.SessionConfig;

/**
 * The user's payees; a tap on one opens the Pay tab for it, the add button opens the add-payee screen and the
 * automatic payments button the payees' automatic payments (BillPayAutomaticPaymentActivity). While
 * shown it is the hub's existing-payee handler and hears of added payees.
 */
public class BillPayExistingPayeeFragment extends BankingBaseFragment
        implements BillPayActivity.ExistingPayeeHandler, BillPayActivity.PayeeAddedListener {
    public View contentView;
    public ListView payeeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.bill_pay_existing_payee_fragment, container, false);
        contentView = rootView.findViewById(R.id.bill_pay_existing_payee_content);
        payeeList = rootView.findViewById(R.id.bill_pay_payee_list);
        payeeList.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the container's list directly, so it is only valid while the
            // adapter matches that list; every removal goes through showPayees to keep them in
            // step.
            Payee payee = SessionConfig.getPayeeDataContainer().getPayeeList().get(position);
            // SINGLE_TOP with CLEAR_TOP brings an existing BillPayActivity to the top and closes
            // the screens above it, instead of stacking a new one; the extras ask it to pay this
            // payee.
            startActivity(new Intent(requireActivity(), BillPayActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("MAKE_A_PAYMENT_KEY", true).putExtra("payeeId", payee.getPayeeId()));
        });
        rootView.findViewById(R.id.bill_pay_add_payee_button).setOnClickListener(view ->
                startActivity(new Intent(requireActivity(), BillPayAddPayeeActivity.class)));
        rootView.findViewById(R.id.bill_pay_automatic_payments_button).setOnClickListener(view ->
                startActivity(new Intent(requireActivity(), BillPayAutomaticPaymentActivity.class)));
        showPayees();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a BillPayActivity host has the handler slot and listener list; under any other host
        // the list still works but is not told about added payees.
        if (requireActivity() instanceof BillPayActivity) {
            BillPayActivity activity = (BillPayActivity) requireActivity();
            // The handler field is written under the activity's own monitor, the same lock
            // onDetach takes to clear it.
            synchronized (activity) {
                activity.existingPayeeHandler = this;
            }
            activity.addPayeeAddedListener(this);
        }
    }

    @Override
    public void onDetach() {
        // Mirrors onAttach so the host keeps no reference to a detached fragment; super.onDetach
        // runs only after the host is unhooked.
        if (requireActivity() instanceof BillPayActivity) {
            BillPayActivity activity = (BillPayActivity) requireActivity();
            synchronized (activity) {
                activity.existingPayeeHandler = null;
            }
            activity.removePayeeAddedListener(this);
        }
        super.onDetach();
    }

    @Override
    public void onPayeeAdded() {
        showPayees();
    }

    /** Takes the payee off the list shown. */
    public void removePayee(String payeeId) {
        PayeeDataContainer payees = SessionConfig.getPayeeDataContainer();
        if (payees != null) {
            // Every entry whose id equals payeeId is removed, so duplicates all go. With no
            // container, the list is simply redrawn.
            payees.getPayeeList().removeIf(payee -> payee.getPayeeId().equals(payeeId));
        }
        showPayees();
    }

    public void showPayees() {
        // Each row reads "name  account", with two spaces between the two. With no container, the
        // adapter gets an empty list rather than keeping the old rows.
        ArrayList<String> names = new ArrayList<>();
        PayeeDataContainer payees = SessionConfig.getPayeeDataContainer();
        if (payees != null) {
            for (Payee payee : payees.getPayeeList()) {
                names.add(payee.getPayeeName() + "  " + payee.getPayeeAccNumber());
            }
        }
        // A new adapter replaces every row at once, so row positions match the container's order
        // as it is at this moment.
        payeeList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, names));
    }
}
