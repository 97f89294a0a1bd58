package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActivityClickDispatcher;
import com.banking.bankinglibrary.activities.FragmentClickDispatcher;
import com.banking.bankinglibrary.components.AmountEditText;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.TransferDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.TransferInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;
import strings.Placeholders;
import transfer.TransferItem;
import transferlist.TransferItemListener;

/**
 * The transfer form: the accounts from and to (as the server lists them), and the amount (a tap on its row focuses
 * it), with the cut-off time's info; a payment to a loan also picks how it is paid (its row opens the
 * options' sheet, activities.NavigationClickListener kind 1; the one picked goes to LoanOptionClickListener). Once the form is checked, handleAction prices the transfer
 * and the details are shown to confirm.
 */
public class TransferFragment extends BankingBaseFragment implements TransferItemListener {
    public Spinner fromAccountView;
    public Spinner toAccountView;
    public TextView loanOptionsView;
    public TextView loanAmountView;
    public TextView amountLabel;
    public View amountLayout;
    public AmountEditText amountField;
    public Account fromAccount;
    public Account toAccount;
    /** The loan paid, whose amounts refreshView shows. */
    public Account transferDetails;
    public TransferUtils.LoanOverpaymentDisplayOption overpaymentOption;
    public String amount;
    /** The transfer last priced; a new check of the form drops it. */
    public TransferInfoObj transferRequest;
    /** The accounts offered in the form's lists, each as from (type 0) or to. */
    public List<TransferItem> transferItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getThemedInflater(inflater).inflate(R.layout.transfer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fromAccountView = (Spinner) findView(R.id.transfer_from_account);
        toAccountView = (Spinner) findView(R.id.transfer_to_account);
        loanOptionsView = (TextView) findView(R.id.transfer_loan_options);
        loanAmountView = (TextView) findView(R.id.transfer_loan_amount);
        amountLabel = (TextView) findView(R.id.transfer_amount_label);
        amountLayout = findView(R.id.transfer_amount_layout);
        amountField = (AmountEditText) findView(R.id.transfer_amount_field);
        loanOptionsView.setOnClickListener(new com.banking.bankinglibrary.activities.NavigationClickListener(this, 1));
        findView(R.id.transfer_continue).setOnClickListener(new ActionClickDispatcher(this, 1));
        findView(R.id.transfer_cutoff_info).setOnClickListener(new ActivityClickDispatcher(this, 1));
        amountLayout.setOnClickListener(new FragmentClickDispatcher(this, 2));
        fromAccountView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                fromAccount = (Account) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                fromAccount = null;
            }
        });
        toAccountView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                toAccount = (Account) parent.getItemAtPosition(position);
                transferDetails = toAccount.isLoan() ? toAccount : null;
                overpaymentOption = toAccount.isLoan() ? TransferUtils.LoanOverpaymentDisplayOption.REGULAR_PAYMENT : null;
                loanOptionsView.setVisibility(toAccount.isLoan() ? View.VISIBLE : View.GONE);
                refreshView(transferDetails);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                toAccount = null;
            }
        });
        sendRequest(new TransferInfoObj(1050));
    }

    /** Shows what is owed on the loan paid (nothing when the transfer is not to a loan). */
    public void refreshView(Account loan) {
        loanOptionsView.setText(String.valueOf(overpaymentOption));
        loanAmountView.setText(loan == null ? "" : Utils.getFormattedString(
                TransferUtils.isPayoff(overpaymentOption) ? R.string.transfer_loan_payoff_amount
                        : R.string.transfer_loan_owed, loan.getPayoffAmount()));
    }

    /** Marks the item at index picked (selected) and the other items of its list not picked. */
    public void updateItemSelection(TransferItem item, boolean selected, int index) {
        for (TransferItem other : transferItems) {
            if (other.getType() == item.getType()) {
                other.setSelected(false);
            }
        }
        transferItems.get(index).setSelected(selected);
    }

    /** Opens the list of the accounts from (100) or to (101). */
    public void showTransferSection(int section) {
        (section == 100 ? fromAccountView : toAccountView).performClick();
    }

    /** Puts the item's account in its list's place (from for type 0, else to). */
    @Override
    @SuppressWarnings("unchecked")
    public void onTransferItemSelected(TransferItem item) {
        Spinner list = item.getType() == 0 ? fromAccountView : toAccountView;
        list.setSelection(((ArrayAdapter<Account>) list.getAdapter()).getPosition(item.getAccount()));
    }

    /** The amount typed, without the currency symbol and grouping. */
    public String getAmountValue() {
        return amountField.getText().toString().replace(Utils.getCurrencySymbol(), "").replace(",", "");
    }

    /** Prices the checked transfer: 11 a payment to a loan (its payoff when chosen), 12 any other transfer. */
    public void handleAction(int action) {
        if (action == 11 && TransferUtils.isPayoff(overpaymentOption)) {
            amount = toAccount.getPayoffAmount();
        }
        transferRequest = new TransferInfoObj(1051, fromAccount.getAcctIdentifier(), toAccount.getAcctIdentifier(), amount);
        sendRequest(transferRequest);
    }

    /** Dialog 101: when a transfer made now is made on the next business day (the cut-off time). */
    public void showDialogWithId(int id) {
        if (id == 101) {
            showAlertMessage(R.string.Dialog_Information_Title,
                    Placeholders.fill(TransferUtils.getCutoffMessage(), "${HH:mm}", Utils.getString(R.string.transfer_cutoff_time)));
        }
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        if (msg.arg1 != NetworkService.ANSWERED) {
            return;
        }
        TransferDataContainer data = (TransferDataContainer) AppSession.getInstance()
                .getDataContainer(TransferDataContainer.class.getName());
        if (msg.arg2 == 1050) {
            List<Account> accounts = data.getAccounts();
            fromAccountView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, accounts));
            toAccountView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, accounts));
        } else if (msg.arg2 == 1051) {
            ((TransferDetailFragmentCallback) requireActivity()).notifyDetails(
                    TransferDetailFragment.newInstance(fromAccount, toAccount, amount, data.getFee()));
        }
    }
}
