/*
 * Click listener that sends the fragment's contact id to the host fragment as action 1041, in a
 * Bundle under p2p_key_contact_id.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * Passes the contact's id on when the user presses the button
 */
@SuppressWarnings({"PMD.ClassNamingConventions"})
public final class P2PContactClickListener implements View.OnClickListener
{
    public final P2PFIDetailsFragment fragment;

    public P2PContactClickListener(P2PFIDetailsFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public void onClick(final View view)
    {
        Bundle bundle = new Bundle();
        // The contact is read when the click happens, so the id is that of the contact the
        // fragment holds at that moment.
        bundle.putString("p2p_key_contact_id", this.fragment.contact.getId());
        this.fragment.hostFragment.dispatchAction(1041, bundle);
    }
}
