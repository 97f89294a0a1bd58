/*
 * Shows the payments whose status is "SCHEDULED" and opens an editor for a tapped one. refresh
 * runs from onViewCreated and from the host through PageRefreshable, and it sends a payments
 * request. When the answer arrives, onNetworkEvent reads the payments container from the app
 * session. It keeps the scheduled payments in the scheduled list and builds the rows in the same
 * order. A tap's position indexes that list, so rows and entries are always rebuilt together.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.Payment;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentsDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentsInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import java.util.ArrayList;

import session.AppSession;

/**
 * The Scheduled tab: the payments still to be sent (payee, amount, date), fetched again each time the tab shows; a
 * tap on one opens its edit (EditBillPaymentFragment) over the hub.
 */
public class BillPayScheduledPaymentsFragment extends BankingBaseFragment implements BillPayActivity.PageRefreshable {
    public ListView paymentsList;
    /**
     * Parallel to the adapter's rows: entry i is the payment behind row i.
     */
    public final ArrayList<Payment> scheduled = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.bill_pay_scheduled_payments_fragment, container, false);
        paymentsList = rootView.findViewById(R.id.bill_pay_scheduled_list);
        // The ListView shows this view while its adapter has no rows, including before the first
        // answer arrives.
        paymentsList.setEmptyView(rootView.findViewById(R.id.bill_pay_scheduled_empty));
        // The editor is placed in the activity's root content view, above this tab, and is built
        // from the payment at the tapped position.
        paymentsList.setOnItemClickListener((parent, view, position, id) -> activityController().showFragment(
                EditBillPaymentFragment.newInstance(scheduled.get(position)), android.R.id.content, true));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void refresh() {
        // The request is sent with a null argument; the list is left as it is until the answer
        // arrives.
        sendRequest(new BillPayPaymentsInfoObj(null));
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        // The null check skips an answer that arrives while no list view has been built.
        if (msg.arg1 == NetworkService.ANSWERED && paymentsList != null) {
            PaymentsDataContainer payments = (PaymentsDataContainer) AppSession.getInstance().getDataContainer(PaymentsDataContainer.class.getName());
            ArrayList<String> rows = new ArrayList<>();
            // The list is cleared before refilling so repeated refreshes do not pile up. For
            // example, statuses SCHEDULED, PAID, SCHEDULED give 2 rows, and tapping row 1 edits
            // the third payment.
            scheduled.clear();
            for (Payment payment : payments.getPayments()) {
                // The constant comes first, so a payment with a null status is skipped instead of
                // throwing.
                if ("SCHEDULED".equals(payment.getStatus())) {
                    scheduled.add(payment);
                    rows.add(payment.getPayeeName() + "  " + payment.getAmount() + "  " + payment.getPaymentDate());
                }
            }
            paymentsList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, rows));
        }
    }
}
