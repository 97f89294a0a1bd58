package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;

/**
 * Turns the quick balance switch off and opens the login screen
 */
@SuppressWarnings({"PMD.ClassNamingConventions"})
public final class QuickBalanceDisableListener implements DialogInterface.OnClickListener
{
    public final QuickBalanceSettingsFragment fragment;

    public QuickBalanceDisableListener(QuickBalanceSettingsFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // The switch is turned off before the dialog closes and login opens, so the page reflects
        // the choice.
        this.fragment.quickBalanceSwitch.setChecked(false);
        dialog.dismiss();
        this.fragment.startActivity(new Intent(this.fragment.context, LoginActivity.class));
        // Finished after starting login, so this page does not remain beneath it.
        this.fragment.finishScreen(); // exit the quick balance settings page
    }
}
