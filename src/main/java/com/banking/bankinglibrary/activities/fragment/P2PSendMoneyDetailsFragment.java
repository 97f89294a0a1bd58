/*
 * Fills the P2P confirmation page from the fragment's arguments bundle. It shows the sender
 * account, the recipient name, the formatted amount, the confirmation number, and a message that
 * depends on whether the payment is a shared-secret one. It also wires the view-activity and
 * send-more buttons to listeners that keep a reference to this fragment. It then reselects the pay
 * tab on the hosting P2PActivity.
 */
package com.banking.bankinglibrary.activities.fragment;

import util.PathBuilder;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.controller.BankingFragment;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Confirmation page: displays the details of a completed P2P send money transfer.
 */
public class P2PSendMoneyDetailsFragment extends BankingFragment {
    /**
     * Set in onActivityCreated and null before it; onBackPressed relies on it being set.
     */
    public P2PActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater localInflater = getThemedInflater(inflater);
        // The view is inflated without a parent and kept in the inherited rootView, which the
        // lookups in onActivityCreated depend on.
        return rootView = localInflater.inflate(R.layout.p2p_send_money_details, null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a P2PActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (P2PActivity) getActivity();
        activity.hideKeyboard();
        // A missing string key yields null, which leaves that view's layout text unchanged below.
        // A missing P2P_PAYMENT_IS_SHARED_SECRET yields false.
        Bundle data = getArguments();

        String fromAccount = data.getString("P2P_FROM_ACCOUNT");
        String toFirstName = data.getString("P2P_TO_FIRSTNAME");
        String toLastName = data.getString("P2P_TO_LASTNAME");
        String postedAmount = data.getString("P2P_SENDMONEY_AMOUNT");
        String confirmationNumber = data
                .getString("P2P_CONFIRMATION");
        String rtpDeliverySpeed = data
                .getString("P2P_DELIVERY_SPEED");
        boolean isRTPSharedSecret = data
                .getBoolean("P2P_PAYMENT_IS_SHARED_SECRET");

        TextView fromAccountTextView = (TextView) findView(R.id.ts_from_account);
        TextView toAccountTextView = (TextView) findView(R.id.ts_to_account);
        TextView amountTextView = (TextView) findView(R.id.ts_amount);
        TextView confirmationTextView = (TextView) findView(R.id.ts_confirmation_number);
        TextView addtlInfoTextView = (TextView) findView(R.id.ts_additional_info);
        String toAccount = "";

        // The recipient name is built only from the non-empty parts, with a space added before the
        // last name.
        if (!TextUtils.isEmpty(toFirstName)){
            toAccount = PathBuilder.concat("", toFirstName);
        }
        if (!TextUtils.isEmpty(toLastName)){
            toAccount = PathBuilder.concat3(toAccount, " ", toLastName);
        }
        if (!TextUtils.isEmpty(fromAccount)){
            fromAccountTextView.setText(fromAccount);
        }
        if (!TextUtils.isEmpty(toAccount)){
            toAccountTextView.setText(toAccount);
        }
        if (!TextUtils.isEmpty(postedAmount)){
            // The raw amount string passes through Utils.formatAmount rather than being shown as
            // stored.
            amountTextView.setText(Utils.formatAmount(postedAmount));
        }
        if (!TextUtils.isEmpty(confirmationNumber)){
            confirmationTextView.setText(confirmationNumber);
        }

        String addtlInfoStr;
        // Shared-secret payments show a message built from the first name alone. Other payments
        // fill the first name and the delivery speed into a format resource.
        if(isRTPSharedSecret) {
            addtlInfoStr = Utils.getFormattedString(R.string.p2p_send_money_confirmation_shared_secret, toFirstName);
        }
        else {
            addtlInfoStr = String.format(
                    getString(R.string.p2p_send_money_confirmation_add_details_text), toFirstName, rtpDeliverySpeed);
        }
        // The text is parsed as HTML, so markup in the string resources renders as styling.
        addtlInfoTextView.setText(Html.fromHtml(addtlInfoStr));

        Button viewPendingTransButton = (Button) findView(R.id.Btn_ViewActivities);
        viewPendingTransButton.setOnClickListener(new P2PTabClickListener(this));

        Button makeAnotherTransButton = (Button) findView(R.id.Btn_SendMore);
        makeAnotherTransButton.setOnClickListener(new SendMoreClickListener(this));

        // Reselecting the pay tab and showing the tab bar keeps this page under the pay tab.
        activity.selectTab(Utils.getString(R.string.p2p_pay_tab_tag));
        activity.tabBar.setVisible(true);
    }

    @Override
    public final boolean onBackPressed() {
        activity.handleBackNavigation();
        return false;
    }
}
