package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

import java.util.ArrayList;

/**
 * Handles a pick in the account dialog, then refreshes amount, notes, speeds and fee for that
 * account.
 */
public final class P2PSendMoneyItemClickListener implements AdapterView.OnItemClickListener {
    public final Dialog dialog;
    public final P2PSendMoneyFragment fragment;

    public P2PSendMoneyItemClickListener(P2PSendMoneyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        P2PAccountDataContainer menuItem = (P2PAccountDataContainer) view.getTag();
        // We check to see if the selected account is the same as the one already being used,
        // so that if it is, we don't bother clearing stuff out if the user changes their mind
        // after looking at the spinner
        boolean accountHasChanged = false;
        // This compares references, so an equal but distinct container counts as a change.
        if (fragment.selectedAccount != menuItem) {
            accountHasChanged = true;
        }
        fragment.setSelectedAccount(menuItem);
        if (accountHasChanged) {
            // Refresh the paymentAmount field
            Editable currentPaymentAmountText = fragment.amountEditText.getText();
            // Setting the same text again fires the field's TextWatchers, so the amount is handled
            // against the new account.
            fragment.amountEditText.setText(currentPaymentAmountText);
            P2PSendMoneyFragment.refreshAmountViews(fragment);

            fragment.clearNotes();
        }


        dialog.dismiss();

        // Speeds are reloaded for the newly set account before a default is picked.
        fragment.updateTransferSpeeds();

        // Select the top item from the list of delivery speeds, if any were loaded
        ArrayList list = fragment.transferSpeeds;
        // The first speed becomes the default. A null list leaves deliverySpeed as it was.
        if (list != null) {
            fragment.deliverySpeed = ((P2PTransferSpeed) list.get(0)).getDeliverySpeed();
        }
        // Runs last so the fee reflects the chosen account and speed.
        fragment.updateFeeDisplay();
    }
}
