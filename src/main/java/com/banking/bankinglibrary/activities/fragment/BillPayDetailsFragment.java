/*
 * Runs the bill-pay details screen. It lets the user pick a delivery method (standard, expedited
 * electronic or overnight check), prefills amounts from unpaid eBills, confirms in a dialog and
 * sends the schedule-payment request. The host BillPayActivity reaches it through the two handler
 * fields set in onAttach. Server replies come back as Messages whose arg2 holds the request code
 * (1079, 1083, 1085, 1090, 1019 and others), and onBillPayMessage and onConfirmMessage dispatch on
 * that code. The chosen method is kept as a localized label string in paymentType and turned back
 * into an enum by parsePaymentMethod. That string, the expedited dates, the fee and the two
 * request flags survive recreation through onSaveInstanceState.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayConfirmationActivity;
import com.banking.bankinglibrary.adapters.EBillAdapter;
import com.banking.bankinglibrary.adapters.OptionsAdapter;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.billpay.BillPayType;
import com.banking.bankinglibrary.components.BannerLayout;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOption;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.StandardPaymentOption;
import com.banking.bankinglibrary.model.datacontainer.common.Address;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayExpeditedOptionsInfoObj;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayEBillViewModel;

import app.launch.BusinessDateUtils;
import helpers.PaymentDateFormatter;
import app.launch.SessionConfig;
import items.ExpeditedOptionItem;
import items.PaymentDateHolder;
import items.SheetItem;
import items.StandardOptionItem;
import items.UnpaidBillsHolder;
import session.AppSession;
import theme.ColorTheme;
import analytics.AnalyticsTracker2;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements both BillPayActivity callback interfaces, so the activity can forward payee selection
 * and payment events here while this fragment is registered in onAttach and cleared in onDetach.
 */
public class BillPayDetailsFragment extends BillPayBaseFragment implements BillPayActivity.PaymentHandler, BillPayActivity.PayeeSelectionHandler {
    //region variables

    public static final int DEFAULT_CODE = 0;

    /**
     * Each listener below is built once per fragment instance and reused for every view it is
     * attached to, so the pay button and banner keep the same objects across calls to
     * onActivityCreated.
     */
    public final PayButtonClickListener payButtonListener = new PayButtonClickListener();
    public final UnpaidBillsBannerClickListener unpaidBillsBannerListener = new UnpaidBillsBannerClickListener();
    public final PaymentOptionListener paymentOptionListener = new PaymentOptionListener();
    /**
     * Tapping a row in the eBill sheet routes the bill to showEBill, which marks the payment as an
     * eBill payment and prefills the amount field.
     */
    public final EBillAdapter.OnEBillClickListener eBillSelectionListener = eBill -> showEBill(eBill);
    public TextView deliveryFeesLabel;
    public ImageView paymentOptionIcon;
    /**
     * Holds the localized display label of the delivery method, not the enum name;
     * parsePaymentMethod compares it case-insensitively with the standard, expedited and overnight
     * labels, and empty or unmatched text means UNKNOWN.
     */
    public String paymentType;
    /**
     * Fee text for the chosen expedited option; it appears in the confirm dialog and in the
     * confirmation screen's extras, and is only overwritten by showPaymentDetailsFields when the
     * new fee is non-empty.
     */
    public String paymentFeeSelected;
    /**
     * Both expedited dates are display strings; the confirm path parses expeditedPaymentDate with
     * the pattern "MMM dd, yyyy", so it must hold text in that shape when an expedited or
     * overnight payment is sent.
     */
    public String expeditedPaymentDate;
    public String expeditedDeliveryDate;
    public BannerLayout unpaidBillsBanner;
    /**
     * Built from the session's unpaid-bills container when the fragment is constructed, and
     * replaced with a fresh holder when the 1085 confirmation arrives.
     */
    public UnpaidBillsHolder unpaidBillsHolder = new UnpaidBillsHolder(SessionConfig.getUnpaidBillsContainer());
    /**
     * Both flags stop duplicate network requests: they are set when the unpaid-bills (1085) or
     * per-payee eBill (1079) request goes out, cleared when its reply is handled, and saved across
     * recreation.
     */
    public boolean unpaidBillsRequested = false;
    public boolean eBillRequested = false;
    /**
     * Created lazily and only on devices below API 30, where the keyboard is opened through a
     * posted message instead of WindowInsetsController.
     */
    public BillPayDetailsFragment.FocusHandler focusHandler = null;


//endregion

    //region Inherited methods

    @Override
    public final void configureDialog(int id, Dialog dialog) {
        // Only dialog 1001, the pay confirmation shown by PayButtonClickListener, is filled in
        // here; any other id is left to its defaults.
        if (id == 1001) {
            View dialogLayout = ((AlertDialog) dialog).getWindow().getDecorView().getRootView();
            if (dialogLayout != null) {
                //configure the data in the dialog
                final BillPayType.PaymentDeliveryMethod method = parsePaymentMethod(paymentType);
                BillPayBaseFragment.setDialogText(dialogLayout, R.id.bill_pay_dialog_date_label, BillPayBaseFragment.getDateLabel());
                switch (method) {
                    case STANDARD_ELECTRONIC:
                        // Standard payments show the base fragment's chosen date, formatted with
                        // the MEDIUM style in the app's locale from Utils.getLocale.
                        PaymentDateHolder dateHolder = paymentDateHolder;
                        DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Utils.getLocale());
                        String formattedDate = dateFormatter.format(dateHolder.getDate());
                        BillPayBaseFragment.setDialogText(dialogLayout, R.id.bill_pay_dialog_date_value, formattedDate);
                        break;
                    case EXPEDITED_ELECTRONIC:
                    case OVERNIGHT_CHECK:
                        // Expedited and overnight share this branch; the check below limits the
                        // mailing-address block to overnight checks.
                        final BillPayType.PaymentDeliveryMethod STATIC_OVERNIGHT_DELIVERY_METHOD = BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK;
                        if (STATIC_OVERNIGHT_DELIVERY_METHOD == method) {
                            final LinearLayout checkAddressLayout = dialogLayout.findViewById(R.id.bill_pay_dialog_payee_check_address);
                            final TextView checkAddressText = checkAddressLayout.findViewById(R.id.bill_pay_payee_formatted_check_address);
                            checkAddressLayout.setVisibility(View.VISIBLE);
                            // Uses the address stored for this payee by onActivityResult; when
                            // none is stored, the address row is still made visible but its text
                            // is not set here.
                            final ExpeditedCheckPaymentAddress paymentAddress = SessionConfig.getExpeditedCheckPaymentAddress(selectedPayee.getPayeeId());
                            if (null != paymentAddress) {
                                final String formattedAddress = paymentAddress.getFormattedAddress();
                                checkAddressText.setText(formattedAddress);
                                checkAddressText.setContentDescription(formattedAddress);
                            }
                        }
                        // The fee row stays hidden when no fee was selected, for example after
                        // resetPaymentFields set the fee to an empty string.
                        String fees = paymentFeeSelected;
                        if (!TextUtils.isEmpty(fees)) {
                            LinearLayout paymentMethodFeesRow = dialogLayout.findViewById(R.id.bill_pay_dialog_payment_method_fees_row);
                            paymentMethodFeesRow.setVisibility(View.VISIBLE);

                            BillPayBaseFragment.setDialogText(dialogLayout, R.id.bill_pay_dialog_fees_value, fees);
                        }
                        // set up the Payment and/or Deliver date values
                        if (BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == BusinessDateUtils.getPaymentModel()) {
                            String deliveryDate = expeditedDeliveryDate;
                            if (!TextUtils.isEmpty(deliveryDate)) {
                                BillPayBaseFragment.setDialogText(dialogLayout, R.id.bill_pay_dialog_date_value, deliveryDate);
                            }
                        } else if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == BusinessDateUtils.getPaymentModel()) {
                            String paymentDate = expeditedPaymentDate;
                            if (!TextUtils.isEmpty(paymentDate)) {
                                BillPayBaseFragment.setDialogText(dialogLayout, R.id.bill_pay_dialog_date_value, paymentDate);
                            }

                            String deliverDate = expeditedDeliveryDate;
                            if (!TextUtils.isEmpty(deliverDate)) {
                                LinearLayout deliveryDateRow = dialogLayout.findViewById(R.id.bill_pay_dialog_deliver_by_date_row);
                                deliveryDateRow.setVisibility(View.VISIBLE);

                                BillPayBaseFragment.setDialogText(dialogLayout, R.id.bill_pay_dialog_deliver_by_date_value, deliverDate);       // Deliver By date
                            }
                        }

                        String type = paymentType;
                        // The type row is hidden when the label is empty or equals the localized
                        // UNKNOWN label. When shown, its text comes from the parsed enum's string
                        // resource rather than the raw stored label.
                        String unknown = Utils.getString(BillPayType.PaymentDeliveryMethod.UNKNOWN.getStringResId());
                        if (!TextUtils.isEmpty(type) && !unknown.equalsIgnoreCase(type)) {
                            LinearLayout paymentMethodTypeRow = dialogLayout.findViewById(R.id.bill_pay_dialog_payment_method_type_row);
                            paymentMethodTypeRow.setVisibility(View.VISIBLE);

                            BillPayBaseFragment.setDialogText(dialogLayout, R.id.bill_pay_dialog_type_value, Utils.getString(method.getStringResId()));
                        }

                        //set the icon
                        Drawable transferFeeIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_alert_transfer_fee, null);
                        final FrameLayout alertRow = dialogLayout.findViewById(R.id.bill_pay_dialog_payment_alert_message_row);
                        final TextView alertMessage = dialogLayout.findViewById(R.id.bill_pay_dialog_payment_alert_message_text);
                        transferFeeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transfer_alert_icon), PorterDuff.Mode.SRC_ATOP);
                        alertMessage.setCompoundDrawablesWithIntrinsicBounds(transferFeeIcon, null, null, null);
                        // The alert wording depends on the method, and the row is made visible for
                        // both expedited and overnight payments.
                        if (BillPayType.PaymentDeliveryMethod.EXPEDITED_ELECTRONIC == method) {
                            alertMessage.setText(R.string.bill_pay_payment_details_delivery_method_expedited_electronic_alert_message);
                        } else if (STATIC_OVERNIGHT_DELIVERY_METHOD == method) {
                            alertMessage.setText(R.string.bill_pay_payment_details_delivery_method_overnight_check_alert_message);
                        }
                        // show the row
                        alertRow.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void resumePendingSheet() {
        // A positive currentSheetId means a sheet was open before the screen was rebuilt. 1003 and
        // 1004 have their own builders because they need live data; any other id is rebuilt
        // through the base class's createBottomSheetView.
        if (currentSheetId > 0) {
            if (1003 == currentSheetId) {
                showEBillSheet();
            } else if (1004 == currentSheetId) {
                showExpeditedOptionsSheet();
            } else {
                showBottomSheet(createBottomSheetView(currentSheetId));
            }
        }
    }

    @Override
    public final View.OnClickListener getPaymentDateClickListener() {
        // Returns a new listener on every call; it opens the expedited options sheet when options
        // exist and otherwise defers to the base PaymentDateClickListener.
        return new PaymentButtonClickListener();
    }

    @Override
    public final DialogInterface.OnClickListener getPayConfirmationListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Runs when the user confirms dialog 1001; the amount is read once here and used
                // for the expedited and overnight request.
                hideKeyboard();
                String amount = amountField.getText().toString();
                BillPayType.PaymentDeliveryMethod method = parsePaymentMethod(paymentType);
                switch (method) {
                    case STANDARD_ELECTRONIC:
                        // Standard payments are handed to the base class's
                        // scheduleStandardPayment; only the expedited and overnight paths build
                        // their request here.
                        scheduleStandardPayment();
                        break;
                    case EXPEDITED_ELECTRONIC:
                    case OVERNIGHT_CHECK:
                        // The stored display date is parsed with "MMM dd, yyyy" and then
                        // re-formatted by PaymentDateFormatter.format into the request's date
                        // text.
                        Date paymentDate = PaymentDateFormatter.parse(expeditedPaymentDate, "MMM dd, yyyy");
                        FundingAccount account = fundingAccountHolder.account;
                        // A missing funding account or payee yields an empty id in the request
                        // rather than stopping the payment.
                        String fundingAccountId = account != null ? account.getFundingAccId() : "";
                        Payee payee = payeeHolder.payee;
                        String payeeId = payee != null ? payee.getPayeeId() : "";
                        String memo = memoField.getText().toString();
                        // An empty memo is sent as null; the fee argument is always null on this
                        // path, and the delivery method is set separately just below.
                        SchedulePaymentInfoObj request = new SchedulePaymentInfoObj(fundingAccountId, payeeId, amount,
                                PaymentDateFormatter.format(paymentDate), !TextUtils.isEmpty(memo) ? memo : null, null);
                        // The request carries the enum constant name, for example OVERNIGHT_CHECK,
                        // not the localized label kept in paymentType.
                        request.setDeliveryMethod(method.name());
                        if (BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK == method) {
                            // attach the check mailing address and phone number
                            ExpeditedCheckPaymentAddress checkAddress = SessionConfig.getExpeditedCheckPaymentAddress(selectedPayee.getPayeeId());
                            // Without a stored check address the overnight request is sent with no
                            // address and no phone number.
                            if (checkAddress != null) {
                                Address address = new Address();
                                address.setAddress1(checkAddress.addressLine1);
                                address.setAddress2(checkAddress.addressLine2);
                                address.setCity(checkAddress.city);
                                // The state is converted through SessionConfig.getStateCode, and
                                // the country is the US locale's country code, "US".
                                address.setState(SessionConfig.getStateCode(checkAddress.state));
                                address.setPostalCode(checkAddress.postalCode);
                                address.setCountry(Locale.US.getCountry());
                                request.setAddress(address);
                                SchedulePaymentInfoObj.PhoneNumber phoneNumber = new SchedulePaymentInfoObj.PhoneNumber();
                                phoneNumber.setNumber(checkAddress.phoneNumber);
                                request.setPhoneNumber(phoneNumber);
                            }
                        }
                        sendRequest(request);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must run before the lookups below, because later code in this class, such as
        // amountField and paymentDateText, depends on the base fields it sets up.
        super.initViews(rootView);

        View payButton = rootView.findViewById(R.id.bill_pay_button);
        payButton.setVisibility(View.VISIBLE);
        payButton.setOnClickListener(payButtonListener);

        deliveryFeesLabel = rootView.findViewById(R.id.bill_pay_delivery_payment_fees_label);
        paymentOptionIcon = rootView.findViewById(R.id.payment_option_icon);

        unpaidBillsBanner = rootView.findViewById(R.id.banner);
        // The banner starts with its action label and listener set; onResume and
        // updateUnpaidBillsBanner decide whether it is visible.
        unpaidBillsBanner.setBannerActionLabel(Utils.getString(R.string.bill_pay_unpaid_bills_action));
        unpaidBillsBanner.setBannerActionListener(unpaidBillsBannerListener);

        // On recreation the base state is restored first, and then this class's strings are read
        // back with "" as the default, so a missing key never leaves null in these fields.
        if (null != savedInstanceState) {
            super.restoreState(savedInstanceState);

            expeditedPaymentDate = savedInstanceState.getString("EXTRA_EXPEDITED_BILL_PAYMENT_DATE", "");
            expeditedDeliveryDate = savedInstanceState.getString("EXTRA_EXPEDITED_BILL_PAYMENT_DELIVERY_DATE", "");
            paymentFeeSelected = savedInstanceState.getString("bill_pay_payment_fee_selected", "");
            paymentType = savedInstanceState.getString("bill_pay_payment_type", "");

            // The restored label decides which UI to rebuild. Standard re-applies the business
            // date only if one had been picked. Expedited and overnight redisplay their fields
            // only when the date for the current payment model is non-empty.
            BillPayType.PaymentDeliveryMethod savedDeliveryMethod = parsePaymentMethod(paymentType);
            switch (savedDeliveryMethod) {
                case STANDARD_ELECTRONIC:
                    if (isBusinessDateSelected) {
                        applyBusinessDate(BusinessDateUtils.getBusinessDate(businessDateKey));
                    }
                    break;
                case EXPEDITED_ELECTRONIC:
                case OVERNIGHT_CHECK:
                    String deliveryDate = getPaymentDate();
                    if (!TextUtils.isEmpty(deliveryDate)) {
                        showPaymentDetailsFields(deliveryDate, paymentFeeSelected, paymentType);
                    }
                    break;
                default:
                    break;
            }

            // The request flags are restored so that a request still in flight before recreation
            // is not sent a second time.
            unpaidBillsRequested = savedInstanceState.getBoolean("UNPAID_BILLS_REQUEST_STATE", false);
            eBillRequested = savedInstanceState.getBoolean("EBILL_REQUEST_STATE", false);
        } else {
            // On a first start the payment history is requested with a null argument to
            // buildPaymentHistoryRequest.
            requestPaymentHistory(buildPaymentHistoryRequest(null));
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 returns a check mailing address. It is stored in the session under the
        // selected payee's id, and the overnight-check details are then shown if a date for the
        // current payment model exists.
        if (1 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data.hasExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS")) {
                    ExpeditedCheckPaymentAddress address = data.getParcelableExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS");
                    String payeeId = selectedPayee.getPayeeId();
                    AppSession.getInstance().saveExpeditedCheckPaymentAddress(payeeId, address);
                    // Passing the localized overnight label makes showPaymentDetailsFields set
                    // paymentType to overnight check, so later parsing picks that method.
                    final String targetMethod = Utils.getString(BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK.getStringResId());
                    final String paymentDate = getPaymentDate();
                    if (!TextUtils.isEmpty(paymentDate)) {
                        showPaymentDetailsFields(paymentDate, paymentFeeSelected, targetMethod);
                    }
                }
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registers this fragment as both the payee-selection handler and the payment handler of
        // the host. Each assignment locks on the activity object.
        if (activity instanceof BillPayActivity) {
            BillPayActivity billPayActivity = (BillPayActivity) activity;
            synchronized (billPayActivity) {
                billPayActivity.payeeSelectionHandler = this;
            }
            synchronized (billPayActivity) {
                billPayActivity.paymentHandler = this;
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Clears both handler fields on the host so that the activity no longer holds a reference
        // to this fragment after detach.
        if (getActivity() instanceof BillPayActivity) {
            // clear the referenced instance from BillPayActivity
            BillPayActivity billPayActivity = (BillPayActivity) getActivity();
            synchronized (billPayActivity) {
                billPayActivity.payeeSelectionHandler = null;
            }
            BillPayActivity currentActivity = (BillPayActivity) getActivity();
            synchronized (currentActivity) {
                currentActivity.paymentHandler = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Nothing happens until the session has a non-empty payee list, so the unpaid-bills
        // request is never sent before payees are loaded.
        PayeeDataContainer payeeList = SessionConfig.getPayeeDataContainer();
        boolean isPayeeReady = null != payeeList && !payeeList.getPayeeList().isEmpty();
        if (isPayeeReady) {

            // An invalid or empty holder hides the banner and sends the all-payees unpaid-bills
            // request 1085 once, queued at priority 1. The flag blocks repeats until the reply
            // clears it.
            final boolean hasNoEBills = unpaidBillsHolder.unpaidBills.isInvalid() || unpaidBillsHolder.unpaidBills.geteBills().isEmpty();
            if (hasNoEBills) {

                //request for unpaid bills
                unpaidBillsBanner.setVisibility(View.GONE);
                if (!unpaidBillsRequested) {
                    BillQuery query = buildBillQuery(null);
                    BillPayBaseInfoObj request = new BillPayEBillInfoObj(1085, query);
                    request.setPriority(1);
                    queueRequest(request, true);
                    unpaidBillsRequested = true;
                }
            } else {
                // With bills already loaded, the banner is shown or hidden from the current count
                // without another request.
                updateUnpaidBillsBanner();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onActivityCreated; a mismatch would make the
        // restore fall back to empty strings and false.
        outState.putString("EXTRA_EXPEDITED_BILL_PAYMENT_DATE", expeditedPaymentDate);
        outState.putString("EXTRA_EXPEDITED_BILL_PAYMENT_DELIVERY_DATE", expeditedDeliveryDate);
        outState.putString("bill_pay_payment_fee_selected", paymentFeeSelected);
        outState.putString("bill_pay_payment_type", paymentType);
        outState.putBoolean("UNPAID_BILLS_REQUEST_STATE", unpaidBillsRequested);
        outState.putBoolean("EBILL_REQUEST_STATE", eBillRequested);
    }

    @Override
    public final AdapterView.OnItemClickListener getItemClickListener(int sheetId) {
        return new ItemClickListener(sheetId) {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                super.onItemClick(parent, view, position, id);
                // Sheet 1002 offers amount choices. An item with an amount fills and shows the
                // amount field. An item with an empty amount instead focuses the field and opens
                // the keyboard so the user can type one.
                if (sheetId == 1002) {
                    ArrayList<SheetItem> list = getSheetItems();
                    SheetItem selectedItem = null;
                    if (position >= 0 && position < list.size()) {
                        selectedItem = list.get(position);
                    }
                    final String amount = selectedItem.amount;
                    if (!TextUtils.isEmpty(amount)) {
                        if (amountField.getVisibility() != View.VISIBLE) {
                            amountField.setVisibility(View.VISIBLE);
                            isAmountVisible = true;
                        }
                        // The field is made visible before the amount is set, and isAmountVisible
                        // keeps the base state in step with the view.
                        amountField.setAmount(amount);
                    } else {
                        //focus on amount field
                        amountField.requestFocus();
                        // API 30 and later can show the input method directly through the view's
                        // WindowInsetsController. Older versions post a message through
                        // FocusHandler, which opens the keyboard on a later pass.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            amountField.getWindowInsetsController().show(WindowInsets.Type.ime());
                        } else {
                            if (null == focusHandler) {
                                focusHandler = new FocusHandler();
                            }
                            focusHandler.focusAndShowKeyboard(amountField);
                        }
                    }
                }
            }
        };
    }

    @Override
    public final void onPayeeChanged(Payee payee) {
        // A null payee is ignored entirely, so the current eBill state and amount field stay as
        // they are.
        if (null != payee) {
            super.onPayeeChanged(payee);

            //reset payment details data
            selectedEBill = null;
            amountField.setVisibility(View.GONE);
            isEBillPayment = false;
            isAmountVisible = false;

            // get eBills for this payee
            final boolean isEBillEnabled = Payee.EBillStatus.ACTIVE == payee.getEBillStatus();
            // Only payees whose eBill status is ACTIVE are checked for a bill. The lookup goes
            // first to the loaded unpaid-bills holder, then to the per-payee eBill cached in the
            // session, and only then to the network.
            if (isEBillEnabled) {
                boolean isEBillsResponseReady = null != unpaidBillsHolder && !unpaidBillsHolder.unpaidBills.geteBills().isEmpty();
                if (isEBillsResponseReady) {
                    // The lookups below use selectedPayee rather than the payee argument.
                    if (null != unpaidBillsHolder.getEBill(selectedPayee.getPayeeId())) {
                        showEBill(unpaidBillsHolder.getEBill(selectedPayee.getPayeeId()));
                    }
                } else {
                    boolean isCachedEBillResponseReady = null != SessionConfig.getEBill(selectedPayee.getPayeeId());
                    if (isCachedEBillResponseReady) {
                        EBill eBill = SessionConfig.getEBill(selectedPayee.getPayeeId());
                        // A cached eBill prefills the amount only when its payment status equals
                        // UNPAID, ignoring case.
                        if (BillPayEBillViewModel.EBillStatus.UNPAID.toString().equalsIgnoreCase(eBill.getPaymentStatus())) {
                            showEBill(eBill);
                        }
                    } else {
                        final String payeeId = selectedPayee.getPayeeId();
                        // The per-payee request 1079 is sent once, at priority 1, and only when
                        // the payee has a non-empty id; the reply is handled in onConfirmMessage.
                        if (!eBillRequested && !TextUtils.isEmpty(payeeId)) {
                            //send request to get eBills for the given payeeId
                            BillQuery query = buildBillQuery(payeeId);
                            BillPayBaseInfoObj request = new BillPayEBillInfoObj(1079, query);
                            request.setPriority(1);
                            sendRequest(request);
                            eBillRequested = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onBillPayMessage(Message msg) {
        // The request id in arg2 is marked complete with the session before any branch runs,
        // including the ones passed to the base class.
        AppSession.getInstance().completeRequest(msg.arg2);
        switch (msg.arg2) {
            // For 1090 the reply is handled through the session's business-date container: a
            // non-empty list re-applies the business date for businessDateKey, while a missing or
            // empty list is handed to the base class.
            case 1090:
                BusinessDateDataContainer businessDateContainer = (BusinessDateDataContainer) AppSession.getInstance().getDataContainer(BusinessDateDataContainer.class.getName());
                if (null != businessDateContainer && !businessDateContainer.getBusinessDateList().isEmpty()) {
                    final BusinessDate businessDate = BusinessDateUtils.getBusinessDate(businessDateKey);
                    applyBusinessDate(businessDate);
                } else {
                    super.onBillPayMessage(msg);
                }
                break;
            case 1085:
                // Clearing the flag lets the next onResume send the unpaid-bills request again.
                unpaidBillsRequested = false;
                break;
            case 1031:
                // When expedited payments are enabled, the payment fields are cleared before new
                // options are requested, so stale fees are not shown next to the new options.
                if (SessionConfig.isExpeditedPaymentEnabled()) {
                    // request expedited options
                    this.resetPaymentFields();
                    this.requestExpeditedOptions(selectedPayee.getPayeeId());
                }
                break;
            // 1083 is consumed here and not passed to the base class; its confirmed reply is
            // handled in onConfirmMessage.
            case 1083:
                break;
            default:
                super.onBillPayMessage(msg);
                break;
        }
    }

    @Override
    public final void onConfirmMessage(Message msg) {
        hideKeyboard();
        // Only messages with arg1 equal to 2002 are treated as confirmations here; all others go
        // to the base class unchanged.
        boolean isConfirmMessage = 2002 == msg.arg1;
        if (isConfirmMessage) {
            switch (msg.arg2) {
                case 1007:
                    // After 1007 the history is cleared and fetched again, but only when the base
                    // class reports the payee data as ready.
                    if (BillPayBaseFragment.isPayeeDataReady()) {
                        resetPaymentHistory();
                        requestPaymentHistory(buildPaymentHistoryRequest(null));
                    }
                    break;
                case 1019:
                    IfsAppEvent appEvent = null;
                    // The method is parsed from paymentType before clearForm runs later in this
                    // case, so the analytics event and the check-address extra still see the
                    // method that was used.
                    final BillPayType.PaymentDeliveryMethod deliveryMethod = parsePaymentMethod(paymentType);
                    // Non-eBill payments log one event per delivery method, and UNKNOWN logs
                    // nothing. eBill payments always log the eBill event and then reset the eBill
                    // prefill state.
                    if (!isEBillPayment) {
                        switch (deliveryMethod) {
                            case EXPEDITED_ELECTRONIC:
                                appEvent = IfsAppEvent.TRACK_EXPEDITED_ELECTRONIC_PAYMENT;
                                break;
                            case STANDARD_ELECTRONIC:
                                appEvent = IfsAppEvent.SCHEDULE_BILL_PAY;
                                break;
                            case OVERNIGHT_CHECK:
                                appEvent = IfsAppEvent.TRACK_OVERNIGHT_CHECK_PAYMENT;
                                break;
                            case UNKNOWN:
                            default:
                                break;
                        }
                        if (null != appEvent) {
                            AnalyticsTracker2.trackEvent(appEvent);
                        }
                    } else {
                        AnalyticsTracker2.trackEvent(IfsAppEvent.SCHEDULE_EBILL_PAY);
                        //reset payment details data
                        selectedEBill = null;
                        amountField.setVisibility(View.GONE);
                        isEBillPayment = false;
                        isAmountVisible = false;
                        //clear cached eBills, if any
                        SessionConfig.clearEBill(selectedPayee.getPayeeId());
                        if (SessionConfig.getEBill(selectedPayee.getPayeeId()) != null) {
                            AppSession.getInstance().removeContainer(EBillsDataContainer.class.getName());
                        }
                    }

                    // clear data
                    SessionConfig.clearPaymentData();


                    // The confirmation extras are read from the current fields and selections, and
                    // clearForm runs only after the screen is launched with request code 102, so
                    // the form is cleared after the values are copied.
                    Intent confirmIntent = new Intent(hostActivity, BillPayConfirmationActivity.class);
                    confirmIntent.putExtra("from Account", selectedAccount.getNickName());
                    confirmIntent.putExtra("to Account", selectedPayee.getPayeeName());
                    confirmIntent.putExtra("displayToAccNumber", selectedPayee.getPayeeAccNumber());
                    confirmIntent.putExtra("displayFromAccNumber", selectedAccount.getProviderAccountNumber());
                    confirmIntent.putExtra("bill amount", amountField.getText().toString());
                    confirmIntent.putExtra("bill fee amount", paymentFeeSelected);
                    switch (deliveryMethod) {
                        case OVERNIGHT_CHECK:
                            // Only overnight checks attach the mailing address stored for the
                            // payee; the other methods send no address extra.
                            confirmIntent.putExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS", SessionConfig.getExpeditedCheckPaymentAddress(selectedPayee.getPayeeId()));
                            break;
                        case STANDARD_ELECTRONIC:
                        case EXPEDITED_ELECTRONIC:
                        case UNKNOWN:
                        default:
                            //we dont have to do anything for payments other than check payments
                    }
                    requireActivity().startActivityForResult(confirmIntent, 102);

                    clearForm();

                    break;
                case 1031:
                    // businessDateKey is reset to -2L before either branch reads it. The expedited
                    // branch requests fresh options, and the other branch applies the business
                    // date for that key as a standard payment.
                    businessDateKey = -2L;
                    if (SessionConfig.isExpeditedPaymentEnabled()) {
                        // request expedited options
                        resetPaymentFields();
                        requestExpeditedOptions(selectedPayee.getPayeeId());
                    } else if (!SessionConfig.isExpeditedPaymentEnabled()) {
//                        if  no delivery options found then apply for business date.
                        applyBusinessDate(BusinessDateUtils.getBusinessDate(businessDateKey));
                    }
                    break;
                case 1085:
                    unpaidBillsRequested = false;
                    // The holder is rebuilt from the session container filled by the 1085 reply,
                    // and the banner then reflects the new count.
                    unpaidBillsHolder = new UnpaidBillsHolder(SessionConfig.getUnpaidBillsContainer());
                    updateUnpaidBillsBanner();
                    break;
                case 1079:
                    // The per-payee eBill reply clears its flag, and the amount is prefilled only
                    // for an UNPAID bill of the currently selected payee.
                    eBillRequested = false;
                    EBill eBill = SessionConfig.getEBill(selectedPayee.getPayeeId());
                    if (null != eBill && BillPayEBillViewModel.EBillStatus.UNPAID.toString().equalsIgnoreCase(eBill.getPaymentStatus())) {
                        showEBill(eBill);
                    }
                    break;
                case 1083:
                    // An updated payee from the 1083 reply replaces the session copy. The
                    // unpaid-bills container is then post-processed, and a visible banner has its
                    // count message refreshed.
                    BillPayPayeeDataContainer container = SessionConfig.getBillPayPayeeDataContainer();
                    if (null != container) {
                        Payee payee = container.getPayee();
                        if (null != payee) {
                            SessionConfig.updatePayee(payee);
                            if (SessionConfig.getUnpaidBillsContainer() != null) {
                                SessionConfig.getUnpaidBillsContainer().postProcess();
                                if (this.unpaidBillsBanner != null
                                        && this.unpaidBillsBanner.getVisibility() == View.VISIBLE) {
                                    this.unpaidBillsBanner.setBannerMessage(Utils.getQuantityString(R.plurals.bill_pay_unpaid_bills_message,
                                            unpaidBillsHolder.unpaidBills.geteBills().size(), unpaidBillsHolder.unpaidBills.geteBills().size()));
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            super.onConfirmMessage(msg);
        }
    }
    //endregion

    //region Methods
    public final void requestExpeditedOptions(String payeeId) {
        // An empty payee id sends nothing. The old options container is removed first, so that
        // until the 1090 reply arrives the session holds no options for the sheet and pay button
        // to read.
        if (!TextUtils.isEmpty(payeeId)) {
            AppSession session = AppSession.getInstance();
//            clear expedite container from session
            session.removeContainer(ExpeditedPaymentOptionsDataContainer.class.getName());
//            build request object
            BillPayBaseInfoObj request = new BillPayExpeditedOptionsInfoObj(1090, payeeId);
            request.setPriority(1);
//            pass request object to parent for processing
            sendRequest(request);
        }
    }

    public final void showPaymentDetails(String payeeId) {
        // The form is cleared before the payee change. onPayeeChanged then reloads eBill data, and
        // the payee's payments are requested last.
        clearForm();

        final Payee payee = SessionConfig.getPayee(payeeId);
        onPayeeChanged(payee);
        final BillPayBaseInfoObj request = buildPayeePaymentsRequest(payeeId, AppSession.getInstance());
        sendRequest(request);
    }

    public final void showPaymentDetailsFields(final String paymentDate, final String feeSelected, final String feeType) {
//        show the payment date and hide the fee
        paymentDateText.setText(paymentDate);
        // The fee text starts hidden. It is shown, together with the fees label and option icon,
        // only when a non-empty fee is passed, and that fee also becomes paymentFeeSelected.
        feeText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(feeSelected)) {
//            set selected fee
            paymentFeeSelected = feeSelected;
            feeText.setText(feeSelected);
            deliveryFeesLabel.setVisibility(View.VISIBLE);
            feeText.setVisibility(View.VISIBLE);
            paymentOptionIcon.setVisibility(View.VISIBLE);
        }
        // updatePaymentDetails runs before isEBillPayment and paymentType are changed below. The
        // feeType argument holds a delivery-method label, and it becomes the new paymentType.
        updatePaymentDetails();
//        not an eBill payment
        isEBillPayment = false;

//        set payment delivery type
        paymentType = feeType;
    }

    @Override
    public final void applyBusinessDate(BusinessDate businessDate) {
        // Switching to the standard method hides the fee label and icon and sets paymentType to
        // the standard label, so parsePaymentMethod then returns STANDARD_ELECTRONIC.
        super.applyBusinessDate(businessDate);
        deliveryFeesLabel.setVisibility(View.GONE);
        paymentOptionIcon.setVisibility(View.GONE);

        paymentType = getStandardPaymentOption().getDeliveryMethod();
        updatePaymentDetails();
    }

    public final void showExpeditedOptionsSheet() {
        // The sheet id is stored first so that resumePendingSheet can rebuild this sheet after the
        // screen is recreated.
        currentSheetId = 1004;

        Activity activity = getActivity();

        StandardPaymentOption standardPaymentOption = getStandardPaymentOption();

        // get expedited payment options from session
        ExpeditedPaymentOptionsDataContainer expeditedList = SessionConfig.getExpeditedPaymentOptions();

        // The standard option always comes first, followed by the expedited options in the order
        // the container returns them. The raw list mixes both item types, and
        // PaymentOptionListener tells them apart with instanceof.
        ArrayList allOptions = new ArrayList<>();
        allOptions.add(new StandardOptionItem(standardPaymentOption));

        // parse in expedited payment options
        ArrayList expeditedOptions = new ArrayList<>();
        // A missing container or a null option list gives a sheet with only the standard option.
        if (null != expeditedList && null != expeditedList.getPaymentOptions()) {
            for (ExpeditedPaymentOption payment : expeditedList.getPaymentOptions()) {
                expeditedOptions.add(new ExpeditedOptionItem(payment));
            }
        }
        allOptions.addAll(expeditedOptions);

        OptionsAdapter optionsAdapter = new OptionsAdapter(allOptions, paymentOptionListener);

        View bottomSheet = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_with_title, null);

        TextView title = bottomSheet.findViewById(R.id.bottom_sheet_title);
        title.setVisibility(View.GONE);

        String message = "";
        if (!TextUtils.isEmpty(message)) {
            title.setBackgroundColor(ColorTheme.getHeaderColor());
            title.setText(message);
            title.setContentDescription(message);
            title.setVisibility(View.VISIBLE);
        }

        //add ui elements to bottom sheet
        RecyclerView content = bottomSheet.findViewById(R.id.bottom_sheet_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        content.setHasFixedSize(true);
        content.setLayoutManager(layoutManager);
        content.setAdapter(optionsAdapter);
        showBottomSheet(bottomSheet);
    }

    public final void updateUnpaidBillsBanner() {
        // The count is passed twice to getQuantityString: once to pick the plural form and once as
        // the format argument. With 3 bills, for example, the plural form for 3 is chosen and 3 is
        // inserted into it.
        final boolean hasUnpaidBills = unpaidBillsHolder.unpaidBills.geteBills().size() > 0;
        if (hasUnpaidBills) {
            unpaidBillsBanner.setVisibility(View.VISIBLE);
            unpaidBillsBanner.setBannerMessage(Utils.getQuantityString(R.plurals.bill_pay_unpaid_bills_message,
                    unpaidBillsHolder.unpaidBills.geteBills().size(), unpaidBillsHolder.unpaidBills.geteBills().size()));
        } else {
            unpaidBillsBanner.setVisibility(View.GONE);
        }
    }

    public final void showEBillSheet() {
        // Lists every unpaid bill in the holder, across all payees. A tap goes through
        // eBillSelectionListener to showEBill, and the sheet id 1003 lets resumePendingSheet
        // rebuild it.
        View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_with_title, null);

        TextView title = bottomSheet.findViewById(R.id.bottom_sheet_title);
        title.setBackgroundColor(ColorTheme.getHeaderColor());
        title.setText(Utils.getString(R.string.bill_pay_unpaid_ebills_label));
        RecyclerView content = bottomSheet.findViewById(R.id.bottom_sheet_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(content.getContext(), layoutManager.getOrientation());
        content.setHasFixedSize(true);
        content.setLayoutManager(layoutManager);
        content.addItemDecoration(dividerItemDecoration);


        content.setAdapter(new EBillAdapter(unpaidBillsHolder.unpaidBills.geteBills(), eBillSelectionListener));

        currentSheetId = 1003;
        showBottomSheet(bottomSheet);
    }

    /**
     * An empty or null argument builds a filter with no payee ids, which is how the all-payees
     * 1085 request is made. A non-empty argument only decides that a filter is added; the id
     * placed in it is read from selectedPayee.
     */
    public final BillQuery buildBillQuery(String payeeId) {
        BillQuery query = new BillQuery();
        BillQuery.Filter filter = new BillQuery.Filter();
        if (!TextUtils.isEmpty(payeeId)) {
            // filter by the selected payee
            ArrayList<BillQuery.Filter.Id> filtersList = new ArrayList<>();
            final BillQuery.Filter.Id id = new BillQuery.Filter.Id(selectedPayee.getPayeeId());
            filtersList.add(id);
            filter.setPayeeIds(filtersList);
        }
        query.setFilter(filter);
        return query;
    }

    /**
     * A null bill changes nothing. Otherwise the bill becomes the selected eBill and the payment
     * is marked as an eBill payment before the amount is set.
     */
    public final void showEBill(EBill eBill) {
        if (null != eBill) {
            selectedEBill = eBill;
            isEBillPayment = true;
            ArrayList<EBill> eBillsList = new ArrayList<>();

            final String receivedDate = eBill.getReceivedDate();
            final String billId = eBill.getBillId();
            final String status = eBill.getPaymentStatus();
            final String dueDate = eBill.getDueDate();
            final String minDueAmount = eBill.getMinDueAmount();
            final String dueAmount = eBill.getDueAmount();
            final String payeeName = eBill.getPayeeName();
            // The amount falls back from the due amount to the minimum due, then to the balance,
            // then to "0.00". For example, an empty due amount with a minimum due of "25.00"
            // prefills 25.00.
            final String newAmount = !TextUtils.isEmpty(dueAmount) ? dueAmount :
                    (!TextUtils.isEmpty(minDueAmount) ? minDueAmount :
                            (!TextUtils.isEmpty(eBill.getBalanceAmount()) ? eBill.getBalanceAmount() : "0.00"));
            setPaymentAmount(newAmount);
        }
    }

    /**
     * Built fresh on every call from the localized standard label and the business date currently
     * found for businessDateKey.
     */
    public final StandardPaymentOption getStandardPaymentOption() {
        String method = Utils.getString(R.string.bill_pay_payment_details_delivery_method_standard_label);
        return new StandardPaymentOption(method, BusinessDateUtils.getBusinessDate(businessDateKey));
    }

    /**
     * Labels are compared ignoring case, in the order standard, expedited, overnight. An empty
     * label, or one matching none of them, gives UNKNOWN. For example, the standard option's own
     * label maps to STANDARD_ELECTRONIC.
     */
    public final BillPayType.PaymentDeliveryMethod parsePaymentMethod(final String paymentType) {
        BillPayType.PaymentDeliveryMethod ONGOING_PAYMENT_TYPE = BillPayType.PaymentDeliveryMethod.UNKNOWN;
        if (!TextUtils.isEmpty(paymentType)) {
            final String targetStandardMethod = getStandardPaymentOption().getDeliveryMethod();
            final String targetExpeditedMethod = Utils.getString(BillPayType.PaymentDeliveryMethod.EXPEDITED_ELECTRONIC.getStringResId());
            final String targetOvernightMethod = Utils.getString(BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK.getStringResId());
            if (paymentType.equalsIgnoreCase(targetStandardMethod)) {
                ONGOING_PAYMENT_TYPE = BillPayType.PaymentDeliveryMethod.STANDARD_ELECTRONIC;
            } else if (paymentType.equalsIgnoreCase(targetExpeditedMethod)) {
                ONGOING_PAYMENT_TYPE = BillPayType.PaymentDeliveryMethod.EXPEDITED_ELECTRONIC;
            } else if (paymentType.equalsIgnoreCase(targetOvernightMethod)) {
                ONGOING_PAYMENT_TYPE = BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK;
            }
        }
        return ONGOING_PAYMENT_TYPE;
    }

    /**
     * DELIVER_BY reads the delivery date and SEND_ON reads the payment date; any other model
     * returns "". The chosen field may still be null if it was never set, and callers test the
     * result with TextUtils.isEmpty, which treats null as empty.
     */
    public final String getPaymentDate() {
        String ONGOING_PAYMENT_DATE = "";
        if (BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == BusinessDateUtils.getPaymentModel()) {
            ONGOING_PAYMENT_DATE = expeditedDeliveryDate;
        } else if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == BusinessDateUtils.getPaymentModel()) {
            ONGOING_PAYMENT_DATE = expeditedPaymentDate;
        }
        return ONGOING_PAYMENT_DATE;
    }

    @Override
    public final void schedulePayment(String fundingAccountId, String payeeId, String amount, Date paymentDate, final String memo, String fee) {

        SchedulePaymentInfoObj request;
        // An empty memo or fee is sent as null, and the date is turned into request text by
        // PaymentDateFormatter.format.
        request = new SchedulePaymentInfoObj(fundingAccountId, payeeId, amount, PaymentDateFormatter.format(paymentDate), !TextUtils.isEmpty(memo) ? memo : null, !TextUtils.isEmpty(fee) ? fee : null);

        sendRequest(request);
    }

    @Override
    public final void resetPaymentFields() {
        // After the base reset, the method label and fee are emptied and the fee label and icon
        // are hidden, so parsePaymentMethod then returns UNKNOWN.
        super.resetPaymentFields();
        paymentType = "";
        paymentFeeSelected = "";
        deliveryFeesLabel.setVisibility(View.GONE);
        paymentOptionIcon.setVisibility(View.GONE);
    }

    // focuses a view and shows the soft keyboard once the message is handled
    public static final class FocusHandler extends Handler {
        /**
         * A weak reference lets the view be collected while a message is still pending. If that
         * happens, handleMessage finds null and does nothing.
         */
        public WeakReference<View> viewRef;

        @Override
        public final void handleMessage(Message message) {
            // Only message code 101 is acted on. The reference is cleared after the keyboard is
            // shown, so a repeated message has no effect.
            if (101 == message.what) {
                View view = viewRef != null ? viewRef.get() : null;
                if (null != view) {
                    Utils.showSoftKeyboard(view);
                    viewRef = null;
                }
            }
        }

        /**
         * Focus is requested right away, but the keyboard is opened only when the posted message
         * is handled on a later pass through this handler's looper. A null view sends nothing.
         */
        public void focusAndShowKeyboard(View view) {
            if (view != null) {
                viewRef = new WeakReference<View>(view);
                view.requestFocus();
                Message message = new Message();
                message.what = 101;
                this.sendMessage(message);
            }
        }
    }

    /**
     * Tapping the standard option re-applies the business date for businessDateKey. Tapping an
     * expedited option shows its fee and delivery label, with the date taken from getPaymentDate
     * rather than from the option.
     */
    private final class PaymentOptionListener implements OptionsAdapter.OnOptionClickListener {
        @Override
        public void onOptionClick(View view, Object obj, int position) {
            if (obj instanceof StandardOptionItem) {
                StandardPaymentOption paymentOption = ((StandardOptionItem) obj).option;
                if (null != paymentOption) {
                    applyBusinessDate(BusinessDateUtils.getBusinessDate(businessDateKey));
                }
            } else if (obj instanceof ExpeditedOptionItem) {
                final ExpeditedPaymentOption paymentOption = ((ExpeditedOptionItem) obj).option;
                if (null != paymentOption) {
                    final String fee = paymentOption.getPaymentFee();
                    showPaymentDetailsFields(getPaymentDate(), fee, paymentOption.getDeliveryMethod());
                }
            }
        }
    }

    /**
     * The confirmation dialog 1001 opens only when the base class's validatePayment succeeds;
     * otherwise the tap does nothing here.
     */
    private final class PayButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (validatePayment()) {
                showDialog(1001);
            }
        }
    }

    /**
     * The banner's action opens the sheet listing all unpaid eBills.
     */
    private final class UnpaidBillsBannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showEBillSheet();
        }
    }

    private final class PaymentButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The options sheet opens only when expedited payments are enabled and the session
            // holds a non-empty list of options. In every other case the tap is passed to the base
            // class's PaymentDateClickListener.
            final boolean isExpeditedAvailable = SessionConfig.isExpeditedPaymentEnabled();
            if (isExpeditedAvailable) {

                ExpeditedPaymentOptionsDataContainer dataContainer = SessionConfig.getExpeditedPaymentOptions();
                if (null != dataContainer && !dataContainer.getPaymentOptions().isEmpty()) {
                    showExpeditedOptionsSheet();
                    return;
                }
            }
            new PaymentDateClickListener().onClick(view);
        }
    }
    //endregion
}
