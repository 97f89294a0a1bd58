/*
 * newInstance packs the account ids, the accounts' display text, the amount and the fee into the
 * arguments. onViewCreated fills the four text views from those arguments and makes confirm send a
 * TransferInfoObj of type 1052. When an answered 1052 comes in, onNetworkEvent reads the transfer
 * container from the session and shows its confirmation number. It then hides confirm and shows
 * the another-transfer and view-accounts buttons. The launcher, the app context and closeDetail
 * are there for the click listeners the fragment hands itself to.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.NavigationClickListener;
import com.banking.bankinglibrary.model.datacontainer.TransferDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.TransferInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import session.AppSession;

/**
 * The priced transfer's details (accounts, amount, fee) to confirm; once made, its confirmation number and a way
 * to make another transfer (TransferDetailClickListener) or to view the accounts (NavigationClickListener kind 3).
 */
public class TransferDetailFragment extends TransferDetailFragmentBase implements TransferDetailFragment_GeneratedInjector {
    public static TransferDetailFragment newInstance(Account from, Account to, String amount, String fee) {
        Bundle args = new Bundle();
        // The ids are kept for the request, and the accounts' toString text is kept for display.
        args.putString("fromId", from.getAcctIdentifier());
        args.putString("from", from.toString());
        args.putString("toId", to.getAcctIdentifier());
        args.putString("to", to.toString());
        args.putString("amount", amount);
        args.putString("fee", fee);
        TransferDetailFragment fragment = new TransferDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Opens screens from the details (their results are not needed). */
    public final ActivityResultLauncher<Intent> navigator =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });

    public Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    /** Closes the details, going back to the screen under them. */
    public void closeDetail() {
        // Pops the latest entry of the parent fragment manager's back stack.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns rootView so the later findView calls search this layout.
        return rootView = getThemedInflater(inflater).inflate(R.layout.transfer_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if no arguments were set, so the fragment needs the bundle
        // newInstance builds.
        Bundle args = requireArguments();
        ((TextView) findView(R.id.transfer_detail_from)).setText(args.getString("from"));
        ((TextView) findView(R.id.transfer_detail_to)).setText(args.getString("to"));
        ((TextView) findView(R.id.transfer_detail_amount)).setText(args.getString("amount"));
        ((TextView) findView(R.id.transfer_detail_fee)).setText(args.getString("fee"));
        // Sends the amount string as passed in; the fee is shown but not sent.
        findView(R.id.transfer_confirm).setOnClickListener(v -> sendRequest(new TransferInfoObj(1052,
                args.getString("fromId"), args.getString("toId"), args.getString("amount"))));
        findView(R.id.transfer_another).setOnClickListener(new TransferDetailClickListener(this));
        findView(R.id.transfer_view_accounts).setOnClickListener(new NavigationClickListener(this, 3));
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        // Reacts only to an answered message for request 1052; other requests and errors leave the
        // details as they are.
        if (msg.arg1 == NetworkService.ANSWERED && msg.arg2 == 1052) {
            // The container is looked up under the class name and cast, so the session must have
            // stored a TransferDataContainer under that key.
            TransferDataContainer data = (TransferDataContainer) AppSession.getInstance()
                    .getDataContainer(TransferDataContainer.class.getName());
            ((TextView) findView(R.id.transfer_confirmation)).setText(
                    Utils.getFormattedString(R.string.transfer_confirmation, data.getConfirmationNumber()));
            // Hiding confirm after the answer stops a second send of the same transfer from this
            // screen.
            findView(R.id.transfer_confirm).setVisibility(View.GONE);
            findView(R.id.transfer_another).setVisibility(View.VISIBLE);
            findView(R.id.transfer_view_accounts).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void injectTransferDetailFragment(TransferDetailFragment fragment) {
        // The fragment has no members to inject.
    }
}
