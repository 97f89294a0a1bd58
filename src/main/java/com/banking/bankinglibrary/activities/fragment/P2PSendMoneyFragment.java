/*
 * Inflates the send form and wires it up in onViewCreated. The account row opens a dialog of the
 * session's P2P accounts. A tap on a contact shows that contact's bank as a P2PFIDetailsFragment
 * with this form as host, and Send posts a P2PSendMoneyInfoObj. Contacts come from the session's
 * P2PDataContainer; when the session has none, an empty request goes out first and the 1060 answer
 * fills the list. dispatchAction takes the chosen contact back from the bank part. The 1061 answer
 * packs the transfer into arguments, adds a line to the activity's list and shows
 * P2PSendMoneyDetailsFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContact;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.bankinglibrary.model.request.beans.P2PSendMoneyInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

import session.AppSession;

/**
 * The send-money form: the account to send from (picked in a dialog), the contact to send to (from their bank's
 * details), the amount, a memo, and the fee of the account's first delivery speed; Send with no account or no
 * contact picked alerts which is missing. The money sent is confirmed on P2PSendMoneyDetailsFragment.
 */
public class P2PSendMoneyFragment extends BankingBaseFragment {
    /**
     * Set through setSelectedAccount. It is null until an account is picked, and both the Send
     * check and onViewCreated test for that.
     */
    public P2PAccountDataContainer selectedAccount;
    public P2PContact recipient;
    public EditText amountEditText;
    public EditText memoEditText;
    public ArrayList<P2PTransferSpeed> transferSpeeds;
    /**
     * Matched against each speed's getDeliverySpeed in updateFeeDisplay and sent with the transfer
     * and the confirmation arguments.
     */
    public String deliverySpeed;
    public int maxCharacters = 140;
    /**
     * Both counts start at 140 for an empty memo. memoText, not the field's text, is the memo that
     * Send posts.
     */
    public int remainingCharacters = 140;
    public String memoText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getThemedInflater(inflater).inflate(R.layout.p2p_send_money, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        amountEditText = (EditText) findView(R.id.p2p_amount);
        memoEditText = (EditText) findView(R.id.p2p_memo);
        memoEditText.addTextChangedListener(new CharacterCountWatcher(this));
        findView(R.id.p2p_account).setOnClickListener(v -> showAccountDialog());
        ((ListView) findView(R.id.p2p_contacts)).setOnItemClickListener((parent, v, position, id) ->
                ((P2PActivity) requireActivity()).showPayPart(
                        P2PFIDetailsFragment.newInstance(this, (P2PContact) parent.getItemAtPosition(position))));
        findView(R.id.p2p_send).setOnClickListener(v -> {
            if (selectedAccount == null || recipient == null) {
                // The account is checked first, so with neither picked the alert asks for the
                // account.
                showAlert(selectedAccount == null ? R.string.p2p_choose_account : R.string.p2p_choose_contact,
                        R.string.AlertTitle_Sorry);
            } else {
                // The amount goes as the trimmed text of the field; no check of its value is made
                // here.
                sendRequest(new P2PSendMoneyInfoObj(selectedAccount.getId(), recipient.getId(),
                        amountEditText.getText().toString().trim(), deliverySpeed, memoText));
            }
        });
        // The form's view is made again when a part over it closes: it shows what was picked.
        if (selectedAccount != null) {
            setSelectedAccount(selectedAccount);
            // refreshAmountViews is static and reads the fragment's selectedAccount, so it must
            // run after setSelectedAccount.
            refreshAmountViews(this);
            updateFeeDisplay();
        }
        if (recipient != null) {
            ((TextView) findView(R.id.p2p_recipient)).setText(recipient.toString());
        }
        // With no P2P data in the session yet, an empty request goes out and the 1060 answer fills
        // the contact list.
        if (AppSession.getInstance().getDataContainer(P2PDataContainer.class.getName()) == null) {
            sendRequest(new P2PSendMoneyInfoObj());
        } else {
            showContacts();
        }
    }

    /** The accounts to send from, in a dialog; each row carries its account. */
    public void showAccountDialog() {
        Dialog dialog = new Dialog(requireContext());
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<P2PAccountDataContainer>(requireContext(), android.R.layout.simple_list_item_1,
                data().getAccounts()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // super.getView may reuse convertView, so the tag is set on every call, not only
                // for new rows.
                row.setTag(getItem(position));
                return row;
            }
        });
        list.setOnItemClickListener(new P2PSendMoneyItemClickListener(this, dialog));
        dialog.setContentView(list);
        dialog.show();
    }

    public void setSelectedAccount(P2PAccountDataContainer account) {
        selectedAccount = account;
        ((TextView) findView(R.id.p2p_account)).setText(account.getName());
    }

    /** Shows what the selected account has available. */
    public static void refreshAmountViews(P2PSendMoneyFragment fragment) {
        ((TextView) fragment.findView(R.id.p2p_available)).setText(Utils.getFormattedString(R.string.p2p_available,
                Utils.formatAmount(fragment.selectedAccount.getAvailableBalance())));
    }

    public void clearNotes() {
        memoEditText.setText("");
    }

    public void updateTransferSpeeds() {
        // Takes the selected account's list as it stands, so an account must be selected first.
        transferSpeeds = selectedAccount.getTransferSpeeds();
    }

    /** Shows the fee of the delivery speed chosen. */
    public void updateFeeDisplay() {
        // Every speed is checked. The fee shown is that of the last match, and with no match the
        // fee text stays as it was.
        for (P2PTransferSpeed speed : transferSpeeds) {
            if (speed.getDeliverySpeed().equals(deliverySpeed)) {
                ((TextView) findView(R.id.p2p_fee)).setText(
                        Utils.getFormattedString(R.string.p2p_fee, Utils.formatAmount(speed.getFee())));
            }
        }
    }

    /** 1041: the contact (by its id in the bundle) is the one to send to; their bank's details close. */
    public void dispatchAction(int action, Bundle bundle) {
        // The last contact whose id matches wins. With no match the recipient stays as before, yet
        // the bank part still closes.
        if (action == 1041) {
            for (P2PContact contact : data().getContacts()) {
                if (contact.getId().equals(bundle.getString("p2p_key_contact_id"))) {
                    recipient = contact;
                }
            }
            ((P2PActivity) requireActivity()).closeScreen();
        }
    }

    private P2PDataContainer data() {
        return (P2PDataContainer) AppSession.getInstance().getDataContainer(P2PDataContainer.class.getName());
    }

    private void showContacts() {
        ((ListView) findView(R.id.p2p_contacts)).setAdapter(
                new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, data().getContacts()));
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        // Unanswered replies stop here, after the base handler has run.
        if (msg.arg1 != NetworkService.ANSWERED) {
            return;
        }
        if (msg.arg2 == 1060) {
            showContacts();
        } else if (msg.arg2 == 1061) {
            // The amount is read from the field at answer time, not from the request that was
            // sent.
            String amount = amountEditText.getText().toString().trim();
            String confirmation = data().getConfirmationNumber();
            Bundle args = new Bundle();
            args.putString("P2P_FROM_ACCOUNT", selectedAccount.getName());
            args.putString("P2P_TO_FIRSTNAME", recipient.getFirstName());
            args.putString("P2P_TO_LASTNAME", recipient.getLastName());
            args.putString("P2P_SENDMONEY_AMOUNT", amount);
            args.putString("P2P_CONFIRMATION", confirmation);
            args.putString("P2P_DELIVERY_SPEED", deliverySpeed);
            P2PActivity activity = (P2PActivity) requireActivity();
            // The activity's list gets a line with the recipient, the formatted amount and the
            // confirmation number taken from the session.
            activity.activities.add(Utils.getFormattedString(R.string.p2p_activity_item,
                    recipient.toString(), Utils.formatAmount(amount), confirmation));
            // The confirmation screen receives everything through its arguments, so it holds no
            // reference to this form.
            P2PSendMoneyDetailsFragment details = new P2PSendMoneyDetailsFragment();
            details.setArguments(args);
            activity.showPayPart(details);
        }
    }
}
