package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentAmountConfigurationActivity;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPayment;
import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.AutomaticPaymentInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import java.util.ArrayList;
import java.util.List;

import app.launch.SessionConfig;
import session.AppSession;

/**
 * The automatic payments (fetched from the server, 1095), then the payees that have none: a tap on one starts
 * setting one up for it (amount, date, email, end).
 */
public class BillPayAutomaticPaymentsFragment extends BankingBaseFragment {
    public ListView automaticPaymentsList;
    public ListView payeesList;
    public final List<Payee> payeesWithout = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.bill_pay_automatic_payments_fragment, container, false);
        automaticPaymentsList = rootView.findViewById(R.id.bill_pay_automatic_payments_list);
        payeesList = rootView.findViewById(R.id.bill_pay_automatic_payment_payees);
        payeesList.setOnItemClickListener((parent, view, position, id) -> {
            AutomaticPayment automaticPayment = new AutomaticPayment();
            automaticPayment.payeeId = payeesWithout.get(position).getPayeeId();
            automaticPayment.payeeName = payeesWithout.get(position).getPayeeName();
            AppSession.getInstance().putDataContainer(automaticPayment);
            startActivity(new Intent(requireActivity(), BillPayAutomaticPaymentAmountConfigurationActivity.class));
        });
        sendRequest(new AutomaticPaymentInfoObj(null));
        return rootView;
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        if (msg.arg1 == NetworkService.ANSWERED) {
            AutomaticPaymentsDataContainer automaticPayments = (AutomaticPaymentsDataContainer)
                    AppSession.getInstance().getDataContainer(AutomaticPaymentsDataContainer.class.getName());
            ArrayList<String> rows = new ArrayList<>();
            ArrayList<String> paid = new ArrayList<>();
            for (AutomaticPayment automaticPayment : automaticPayments.getAutomaticPayments()) {
                paid.add(automaticPayment.payeeId);
                rows.add(automaticPayment.payeeName + "  " + (automaticPayment.fixedAmount != null
                        ? automaticPayment.fixedAmount : automaticPayment.amountOption));
            }
            automaticPaymentsList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, rows));
            payeesWithout.clear();
            ArrayList<String> names = new ArrayList<>();
            if (SessionConfig.getPayeeDataContainer() != null) {
                for (Payee payee : SessionConfig.getPayeeDataContainer().getPayeeList()) {
                    if (!paid.contains(payee.getPayeeId())) {
                        payeesWithout.add(payee);
                        names.add(payee.getPayeeName());
                    }
                }
            }
            payeesList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, names));
        }
    }
}
