/*
 * Shows a contact's bank from the contact's P2PFIDataContainer. The pay button is handled by
 * P2PContactClickListener and the call button by CallPhoneClickListener. newInstance sets the
 * contact and host directly and also stores the contact id and the target fragment. When the
 * fragment is made again without those fields, onCreateView gets the host back from the target and
 * the contact by matching that id in the session's P2PDataContainer.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContact;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import app.launch.PermissionHelper;
import session.AppSession;

/**
 * A contact's bank: its name and phone number, a button to call it and one to send the contact money.
 */
public class P2PFIDetailsFragment extends BankingBaseFragment {
    public P2PContact contact;
    public P2PSendMoneyFragment hostFragment;

    public static P2PFIDetailsFragment newInstance(P2PSendMoneyFragment hostFragment, P2PContact contact) {
        P2PFIDetailsFragment fragment = new P2PFIDetailsFragment();
        fragment.hostFragment = hostFragment;
        fragment.contact = contact;
        // The contact's id and the host go with the fragment, so that one the system makes again (e.g. on a
        // turn) finds them.
        Bundle args = new Bundle();
        args.putString("p2p_key_contact_id", contact.getId());
        fragment.setArguments(args);
        fragment.setTargetFragment(hostFragment, 0);
        return fragment;
    }

    /**
     * Reads through the contact on every call, so the contact must be set before the view is
     * built.
     */
    public P2PFIDataContainer getFIDataContainer() {
        return contact.getFi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loop checks every contact and keeps the last one whose id equals the stored id. With
        // no match, the contact stays null.
        if (contact == null) {
            hostFragment = (P2PSendMoneyFragment) getTargetFragment();
            for (P2PContact each : ((P2PDataContainer) AppSession.getInstance().getDataContainer(P2PDataContainer.class.getName())).getContacts()) {
                if (each.getId().equals(requireArguments().getString("p2p_key_contact_id"))) {
                    contact = each;
                }
            }
        }
        rootView = getThemedInflater(inflater).inflate(R.layout.p2p_fi_details, container, false);
        ((TextView) findView(R.id.p2p_fi_contact)).setText(contact.toString());
        ((TextView) findView(R.id.p2p_fi_name)).setText(getFIDataContainer().getName());
        ((TextView) findView(R.id.p2p_fi_phone)).setText(getFIDataContainer().getPhoneNumber());
        findView(R.id.p2p_fi_pay).setOnClickListener(new P2PContactClickListener(this));
        findView(R.id.p2p_fi_call).setOnClickListener(new CallPhoneClickListener(this));
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call goes through only for request 5 with every permission granted, and it dials the
        // same bank number shown on screen.
        if (requestCode == 5 && PermissionHelper.allGranted(grantResults)) {
            Utils.callPhoneNumber(getFIDataContainer().getPhoneNumber());
        }
    }
}
