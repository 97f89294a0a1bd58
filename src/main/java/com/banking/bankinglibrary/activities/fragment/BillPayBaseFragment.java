/*
 * Holds the shared state and wiring of a bill-pay payment form for subclasses to build on.
 * initViews ties the payee, account and amount rows to bottom sheets. createBottomSheetView builds
 * each list and records its id in currentSheetId, and ItemClickListener maps the tapped position
 * back to the same source list to set the payee, the account, the date or the amount field's
 * visibility. validatePayment must pass before scheduleStandardPayment or showDialog, which read
 * the selections without null checks. The date key, date flag, open sheet and payee id survive
 * recreation through onSaveInstanceState and restoreState.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.Payment;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentsInfoObj;
import com.banking.bankinglibrary.components.AmountEditText;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import app.launch.BusinessDateUtils;
import app.launch.SessionConfig;
import helpers.PaymentDateFormatter;
import items.PaymentDateHolder;
import items.SheetItem;
import session.AppSession;

/**
 * The bill-pay payment form: payee, funding account, amount, payment date and memo, the bottom sheets they are
 * picked from, the pay dialog, and the payment history under the form. Subclasses fill the dialog, schedule the
 * payment and react to the answers (onConfirmMessage for answered requests, onBillPayMessage for the others).
 */
public abstract class BillPayBaseFragment extends BankingBaseFragment {
    /**
     * These sheet ids are shared by createBottomSheetView, ItemClickListener and currentSheetId.
     * Each kind of sheet needs a case in both switches, because an id handled in only one of them
     * gives an empty list or a tap that does nothing.
     */
    public static final int SHEET_PAYEES = 1000;
    public static final int SHEET_AMOUNTS = 1002;
    public static final int SHEET_ACCOUNTS = 1005;
    public static final int SHEET_DATES = 1006;

    /**
     * onPayeeChanged keeps this box equal to selectedPayee, so anything holding the box sees each
     * later change.
     */
    public static final class PayeeHolder {
        public Payee payee;
    }

    /**
     * selectAccount keeps this box equal to selectedAccount.
     */
    public static final class FundingAccountHolder {
        public FundingAccount account;
    }

    /**
     * Set in onAttach and used for dialogs, sheets, list adapters and the keyboard, so those calls
     * need the fragment to be attached.
     */
    public Activity hostActivity;
    public TextView payeeText;
    public TextView accountText;
    public TextView paymentDateText;
    public TextView feeText;
    public AmountEditText amountField;
    public EditText memoField;
    public ListView historyList;
    /**
     * A null date means no date is picked yet, which validatePayment reports. resetPaymentFields
     * sets it back to null.
     */
    public final PaymentDateHolder paymentDateHolder = new PaymentDateHolder();
    public final PayeeHolder payeeHolder = new PayeeHolder();
    public final FundingAccountHolder fundingAccountHolder = new FundingAccountHolder();
    /**
     * These stay null until picked, and onPayeeChanged(null) empties the payee again.
     * validatePayment names the first one that is missing.
     */
    public Payee selectedPayee;
    public FundingAccount selectedAccount;
    public EBill selectedEBill;
    public boolean isEBillPayment;
    /**
     * Set whenever the amount field is made visible, whether by setPaymentAmount or by a row of
     * the amounts sheet.
     */
    public boolean isAmountVisible;
    /**
     * Set by applyBusinessDate and cleared by resetPaymentFields. It is also saved and restored
     * across recreation.
     */
    public boolean isBusinessDateSelected;
    /** The picked business date's key in BusinessDateUtils (-2: the first one). */
    public long businessDateKey = -2L;
    /** The bottom sheet shown (0: none), shown again after recreation. */
    public int currentSheetId;
    /**
     * At most one sheet is kept. showBottomSheet dismisses the previous one before making a new
     * one.
     */
    private BottomSheetDialog bottomSheet;
    /**
     * Rebuilt by each createBottomSheetView call. Its rows follow the order of their source list,
     * which ItemClickListener relies on when it turns a position back into a payee, account or
     * date.
     */
    private ArrayList<SheetItem> sheetItems = new ArrayList<>();

    /**
     * Called right after the pay dialog is shown, so the dialog's buttons already exist when the
     * subclass adjusts them.
     */
    public abstract void configureDialog(int id, Dialog dialog);

    /**
     * Runs last in restoreState, after currentSheetId and the payee are back, so it can reopen the
     * sheet that was showing.
     */
    public abstract void resumePendingSheet();

    public abstract View.OnClickListener getPaymentDateClickListener();

    public abstract DialogInterface.OnClickListener getPayConfirmationListener();

    /**
     * scheduleStandardPayment passes a null fee and the amount text as typed.
     */
    public abstract void schedulePayment(String fundingAccountId, String payeeId, String amount, Date paymentDate, String memo, String fee);

    /**
     * Used as the click listener of every sheet list that createBottomSheetView builds.
     */
    public abstract AdapterView.OnItemClickListener getItemClickListener(int sheetId);

    /** Clears the form and shows the payee's details. */
    public abstract void showPaymentDetails(String payeeId);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only inflated here. They are looked up and wired in initViews, which must run
        // before anything touches the form's fields.
        rootView = getThemedInflater(inflater).inflate(R.layout.bill_pay_details_fragment, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that dialogs and sheets can be built from the host before and after the view
        // exists.
        hostActivity = activity;
    }

    public void initViews(View root) {
        payeeText = root.findViewById(R.id.bill_pay_payee_value);
        accountText = root.findViewById(R.id.bill_pay_account_value);
        paymentDateText = root.findViewById(R.id.bill_pay_payment_date_value);
        feeText = root.findViewById(R.id.bill_pay_fee_value);
        amountField = root.findViewById(R.id.bill_pay_amount_field);
        memoField = root.findViewById(R.id.bill_pay_memo_field);
        historyList = root.findViewById(R.id.bill_pay_history_list);
        // Each sheet is built at click time, so it lists the payees and accounts held at that
        // moment.
        payeeText.setOnClickListener(view -> showBottomSheet(createBottomSheetView(SHEET_PAYEES)));
        accountText.setOnClickListener(view -> showBottomSheet(createBottomSheetView(SHEET_ACCOUNTS)));
        root.findViewById(R.id.bill_pay_amount_label).setOnClickListener(view -> showBottomSheet(createBottomSheetView(SHEET_AMOUNTS)));
        // The payment date row's behaviour comes from the subclass, for example a
        // PaymentDateClickListener.
        paymentDateText.setOnClickListener(getPaymentDateClickListener());
        FundingAccountDataContainer accounts = (FundingAccountDataContainer) AppSession.getInstance()
                .getDataContainer(FundingAccountDataContainer.class.getName());
        // The form starts with the first funding account picked. With no accounts the account
        // stays null, and validatePayment asks for one.
        if (accounts != null && !accounts.getFundingAccounts().isEmpty()) {
            selectAccount(accounts.getFundingAccounts().get(0));
        }
    }

    public void restoreState(Bundle state) {
        // These keys and defaults match what onSaveInstanceState writes. For example, a missing
        // key gives -2 for the date key and 0 for the sheet.
        businessDateKey = state.getLong("bill_pay_business_date_key", -2L);
        isBusinessDateSelected = state.getBoolean("bill_pay_business_date_selected", false);
        currentSheetId = state.getInt("bill_pay_sheet_id", 0);
        String payeeId = state.getString("bill_pay_payee_id");
        if (payeeId != null) {
            // onPayeeChanged is used, not selectPayee, so restoring the payee does not go through
            // showPaymentDetails, which clears the form.
            onPayeeChanged(SessionConfig.getPayee(payeeId));
        }
        resumePendingSheet();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("bill_pay_business_date_key", businessDateKey);
        outState.putBoolean("bill_pay_business_date_selected", isBusinessDateSelected);
        outState.putInt("bill_pay_sheet_id", currentSheetId);
        // Null when no payee is picked, in which case restoreState leaves the payee unset.
        outState.putString("bill_pay_payee_id", selectedPayee == null ? null : selectedPayee.getPayeeId());
    }

    @Override
    public void onDestroyView() {
        if (bottomSheet != null) {
            // The dismiss listener is removed first, so closing the sheet with the view leaves
            // currentSheetId as saved, and resumePendingSheet can show that sheet again.
            bottomSheet.setOnDismissListener(null);
            bottomSheet.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onNetworkEvent(Message msg) {
        // Progress is hidden for every event, answered or not.
        hideProgress();
        if (msg.arg1 == NetworkService.ANSWERED) {
            // The payment history is refreshed for this answer before the subclass hook sees the
            // message.
            if (msg.arg2 == 1008) {
                showPaymentHistory();
            }
            onConfirmMessage(msg);
        } else {
            onBillPayMessage(msg);
        }
    }

    /** An answered request (arg1 2002). */
    public void onConfirmMessage(Message msg) {
    }

    /** A request that failed: the user is told why. */
    public void onBillPayMessage(Message msg) {
        // By default a failure just goes to handleError. Subclasses may override this to react
        // first.
        handleError(msg);
    }

    /** Called with the payee's id from the hub (e.g. "make a payment" for a payee). */
    public void selectPayee(String payeeId) {
        // A null or empty id is ignored, and the form stays as it is.
        if (!TextUtils.isEmpty(payeeId)) {
            showPaymentDetails(payeeId);
        }
    }

    public void onPayeeChanged(Payee payee) {
        selectedPayee = payee;
        payeeHolder.payee = payee;
        // A null payee blanks the label, and updatePaymentDetails then hides the detail rows.
        payeeText.setText(payee == null ? "" : payee.getPayeeName());
        updatePaymentDetails();
    }

    public void selectAccount(FundingAccount account) {
        selectedAccount = account;
        fundingAccountHolder.account = account;
        // Uses the same "nickname number" text as the rows of the accounts sheet.
        accountText.setText(account.getNickName() + " " + account.getProviderAccountNumber());
    }

    /** The payment goes on that business date. */
    public void applyBusinessDate(BusinessDate businessDate) {
        if (businessDate != null) {
            // The server's date text is parsed and then shown in the medium date style of the
            // app's locale.
            Date date = PaymentDateFormatter.parse(businessDate.getPaymentDate(), PaymentDateFormatter.SERVER_FORMAT);
            paymentDateHolder.setDate(date);
            paymentDateText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Utils.getLocale()).format(date));
            isBusinessDateSelected = true;
        }
    }

    public void resetPaymentFields() {
        paymentDateHolder.setDate(null);
        paymentDateText.setText("");
        feeText.setVisibility(View.GONE);
        isBusinessDateSelected = false;
        // The date key goes back to -2, the default that restoreState also uses.
        businessDateKey = -2L;
    }

    /** Empties the form: no payee, amount, memo or date. */
    public void clearForm() {
        // Removing the payee also hides the detail rows through updatePaymentDetails.
        onPayeeChanged(null);
        selectedEBill = null;
        isEBillPayment = false;
        amountField.setText("");
        memoField.setText("");
        resetPaymentFields();
    }

    /** The details rows show once a payee is picked. */
    public void updatePaymentDetails() {
        rootView.findViewById(R.id.bill_pay_details_rows).setVisibility(selectedPayee == null ? View.GONE : View.VISIBLE);
    }

    public void setPaymentAmount(String amount) {
        amountField.setVisibility(View.VISIBLE);
        isAmountVisible = true;
        amountField.setAmount(amount);
    }

    /**
     * A payment needs a payee, a funding account, an amount above zero and a payment date; the first one missing is
     * named to the user.
     */
    public boolean validatePayment() {
        // The checks run in a fixed order, and only the first failure is shown. For example, with
        // no payee and no amount, only the no-payee message appears.
        int problem = 0;
        if (selectedPayee == null) {
            problem = R.string.bill_pay_error_no_payee;
        } else if (selectedAccount == null) {
            problem = R.string.bill_pay_error_no_account;
        } else if (!isPositiveAmount(amountField.getText().toString())) {
            problem = R.string.bill_pay_error_no_amount;
        } else if (paymentDateHolder.getDate() == null) {
            problem = R.string.bill_pay_error_no_date;
        }
        if (problem != 0) {
            showAlert(problem, R.string.AlertTitle_Sorry);
        }
        return problem == 0;
    }

    private static boolean isPositiveAmount(String amount) {
        try {
            // Commas are stripped before parsing. For example, "1,250.00" gives 1250.00, which is
            // positive, while "0.00", "-5" and "" (which throws NumberFormatException) all count
            // as not positive.
            return new BigDecimal(amount.replace(",", "")).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void scheduleStandardPayment() {
        // Needs a payee and an account, so callers should run validatePayment first. The amount is
        // passed as the raw field text, commas included.
        schedulePayment(selectedAccount.getFundingAccId(), selectedPayee.getPayeeId(), amountField.getText().toString(),
                paymentDateHolder.getDate(), memoField.getText().toString(), null);
    }

    /** The pay dialog (1001): payee, account and amount; the subclass fills the rest in configureDialog. */
    public void showDialog(int id) {
        View layout = LayoutInflater.from(hostActivity).inflate(R.layout.bill_pay_confirm_dialog, null);
        // Reads selectedPayee and selectedAccount directly, so both must be set, as
        // validatePayment ensures.
        setDialogText(layout, R.id.bill_pay_dialog_payee_value, selectedPayee.getPayeeName());
        setDialogText(layout, R.id.bill_pay_dialog_account_value, selectedAccount.getNickName());
        setDialogText(layout, R.id.bill_pay_dialog_amount_value, amountField.getText().toString());
        AlertDialog dialog = new AlertDialog.Builder(hostActivity)
                .setTitle(R.string.bill_pay_confirm_title)
                .setView(layout)
                .setPositiveButton(R.string.bill_pay_confirm_pay, getPayConfirmationListener())
                .setNegativeButton(R.string.bill_pay_confirm_cancel, null)
                .create();
        dialog.show();
        // configureDialog runs after show(), because an AlertDialog's buttons only exist once it
        // has been shown.
        configureDialog(id, dialog);
    }

    public static void setDialogText(View layout, int id, String text) {
        TextView view = layout.findViewById(id);
        view.setText(text);
        // The content description repeats the text so that screen readers read the value.
        view.setContentDescription(text);
    }

    /** "Payment date" when payments are sent on the date, "Deliver by" when they arrive by it. */
    public static String getDateLabel() {
        // Only the DELIVER_BY model gets the "Deliver by" label; any other model gets "Payment
        // date".
        return Utils.getString(BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == BusinessDateUtils.getPaymentModel()
                ? R.string.bill_pay_deliver_by_label : R.string.bill_pay_payment_date_label);
    }

    public static boolean isPayeeDataReady() {
        PayeeDataContainer payees = SessionConfig.getPayeeDataContainer();
        // Ready only when the payee container exists and has at least one payee.
        return payees != null && !payees.getPayeeList().isEmpty();
    }

    public void showBottomSheet(View content) {
        if (bottomSheet != null) {
            // The old sheet's listener is dropped before it is dismissed. Otherwise it would reset
            // currentSheetId to 0 right after createBottomSheetView set the new sheet's id.
            bottomSheet.setOnDismissListener(null);
            bottomSheet.dismiss();
        }
        bottomSheet = new BottomSheetDialog(hostActivity);
        bottomSheet.setContentView(content);
        // Closing the sheet by back or swipe clears currentSheetId, so it is not reopened after
        // recreation.
        bottomSheet.setOnDismissListener(dialog -> currentSheetId = 0);
        bottomSheet.show();
    }

    public void dismissBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        // Cleared even when no sheet exists, so a pending id never survives an explicit dismissal.
        currentSheetId = 0;
    }

    /** A list sheet: the payees, the funding accounts, the amounts to pay or the business dates. */
    public View createBottomSheetView(int sheetId) {
        // The id is recorded before the list is built, so it is already set when showBottomSheet
        // shows this view and when the state is saved.
        currentSheetId = sheetId;
        // A new list is made each time, so the adapter of an earlier sheet keeps its own rows.
        sheetItems = new ArrayList<>();
        switch (sheetId) {
            case SHEET_PAYEES:
                PayeeDataContainer payees = SessionConfig.getPayeeDataContainer();
                if (payees != null) {
                    // The rows follow the payee list's order, so row n stands for payee n when
                    // tapped.
                    for (Payee payee : payees.getPayeeList()) {
                        sheetItems.add(new SheetItem(payee.getPayeeName(), ""));
                    }
                }
                break;
            case SHEET_ACCOUNTS:
                FundingAccountDataContainer accounts = (FundingAccountDataContainer) AppSession.getInstance()
                        .getDataContainer(FundingAccountDataContainer.class.getName());
                if (accounts != null) {
                    for (FundingAccount account : accounts.getFundingAccounts()) {
                        sheetItems.add(new SheetItem(account.getNickName() + " " + account.getProviderAccountNumber(), ""));
                    }
                }
                break;
            case SHEET_AMOUNTS:
                // With an eBill, rows 0 and 1 are the amount due and the minimum due, followed by
                // "other"; without one, only "other" is listed.
                if (selectedEBill != null) {
                    sheetItems.add(new SheetItem(Utils.getString(R.string.bill_pay_amount_due), selectedEBill.getDueAmount()));
                    sheetItems.add(new SheetItem(Utils.getString(R.string.bill_pay_amount_minimum_due), selectedEBill.getMinDueAmount()));
                }
                sheetItems.add(new SheetItem(Utils.getString(R.string.bill_pay_amount_other), ""));
                break;
            case SHEET_DATES:
                // A TreeMap iterates in ascending key order. Each key is shown as a date in
                // milliseconds, and ItemClickListener rebuilds the keys in the same order.
                TreeMap<Long, BusinessDate> dates = BusinessDateUtils.getBusinessDateMap();
                if (dates != null) {
                    DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Utils.getLocale());
                    for (Map.Entry<Long, BusinessDate> date : dates.entrySet()) {
                        sheetItems.add(new SheetItem(format.format(new Date(date.getKey())), ""));
                    }
                }
                break;
            default:
                break;
        }
        ListView list = new ListView(hostActivity);
        list.setId(R.id.bill_pay_sheet_list);
        // ArrayAdapter with simple_list_item_1 shows each SheetItem's toString().
        list.setAdapter(new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1, sheetItems));
        list.setOnItemClickListener(getItemClickListener(sheetId));
        return list;
    }

    public ArrayList<SheetItem> getSheetItems() {
        // Returns the live list of the last sheet built, which the next createBottomSheetView call
        // replaces.
        return sheetItems;
    }

    /** A row picked from a sheet: the payee, account or date it stands for is taken; the sheet closes. */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        public final int sheetId;

        public ItemClickListener(int sheetId) {
            this.sheetId = sheetId;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The sheet is dismissed first, which clears currentSheetId, so a pick never reopens
            // the sheet after recreation.
            dismissBottomSheet();
            switch (sheetId) {
                case SHEET_PAYEES:
                    // The position indexes the payee list as it is now, which matches the sheet
                    // only if the list has not changed since the sheet was built. selectPayee then
                    // goes through showPaymentDetails.
                    selectPayee(SessionConfig.getPayeeDataContainer().getPayeeList().get(position).getPayeeId());
                    break;
                case SHEET_ACCOUNTS:
                    FundingAccountDataContainer accounts = (FundingAccountDataContainer) AppSession.getInstance()
                            .getDataContainer(FundingAccountDataContainer.class.getName());
                    selectAccount(accounts.getFundingAccounts().get(position));
                    break;
                case SHEET_AMOUNTS:
                    // Any row of the amounts sheet just shows the amount field; no amount is
                    // copied into it here.
                    amountField.setVisibility(View.VISIBLE);
                    isAmountVisible = true;
                    break;
                case SHEET_DATES:
                    // The keys are in ascending order, so with keys k1 < k2 < k3, tapping row 1
                    // stores k2. It is kept in businessDateKey so it is saved across recreation.
                    businessDateKey = new ArrayList<>(BusinessDateUtils.getBusinessDateMap().keySet()).get(position);
                    applyBusinessDate(BusinessDateUtils.getBusinessDate(businessDateKey));
                    break;
                default:
                    break;
            }
        }
    }

    /** The payment date row: the business dates to pick from. */
    public class PaymentDateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A ready-made listener that subclasses can return from getPaymentDateClickListener to
            // open the business dates sheet.
            showBottomSheet(createBottomSheetView(SHEET_DATES));
        }
    }

    /** Sends the request; a background one shows no progress. */
    public void queueRequest(BillPayBaseInfoObj request, boolean background) {
        super.sendRequest(request);
        // hideProgress runs right after the send, so a background request leaves nothing showing.
        if (background) {
            hideProgress();
        }
    }

    public BillPayBaseInfoObj buildPaymentHistoryRequest(String payeeId) {
        return new BillPayPaymentsInfoObj(payeeId);
    }

    /** The payee's business dates. */
    public BillPayBaseInfoObj buildPayeePaymentsRequest(String payeeId, AppSession session) {
        return new BillPayPayeeInfoObj(1031, 1, payeeId);
    }

    public void requestPaymentHistory(BillPayBaseInfoObj request) {
        // History is always fetched as a background request.
        queueRequest(request, true);
    }

    public void resetPaymentHistory() {
        // Dropping the stored payments means a later showPaymentHistory shows nothing until a new
        // answer stores them again.
        AppSession.getInstance().removeContainer(PaymentsDataContainer.class.getName());
        historyList.setAdapter(null);
    }

    /** The payments, latest first: payee, amount, date and status. */
    public void showPaymentHistory() {
        PaymentsDataContainer payments = (PaymentsDataContainer) AppSession.getInstance().getDataContainer(PaymentsDataContainer.class.getName());
        ArrayList<String> rows = new ArrayList<>();
        if (payments != null) {
            for (Payment payment : payments.getPayments()) {
                // Inserting each row at index 0 reverses the order. For example, payments p1, p2,
                // p3 become rows p3, p2, p1.
                rows.add(0, payment.getPayeeName() + "  " + payment.getAmount() + "  " + payment.getPaymentDate() + "  " + payment.getStatus());
            }
        }
        // Without stored payments the list is set to an empty adapter.
        historyList.setAdapter(new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1, rows));
    }

    public void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses rootView's window token, so the view must exist.
        keyboard.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
