package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/** Yes in the TOTP prompt's exit dialog: the prompt's screen closes. */
public final class TotpPromptExitListener implements DialogInterface.OnClickListener {
    public final TotpEnablementPromptFragment fragment;

    public TotpPromptExitListener(TotpEnablementPromptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.closeScreen();
    }
}
