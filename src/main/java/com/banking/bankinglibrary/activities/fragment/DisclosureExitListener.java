/*
 * Dialog listener that ends the session and then finishes the disclosures screen. The which
 * argument is ignored, so it behaves the same on any button it is attached to.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * Listener that closes the Disclosures screen.
 */
@SuppressWarnings({"PMD.ClassNamingConventions"})
public final class DisclosureExitListener implements DialogInterface.OnClickListener
{
    public final DisclosureFragment fragment;

    public DisclosureExitListener(DisclosureFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.fragment.endSession(false, false);
        this.fragment.finishScreen();
    }
}
