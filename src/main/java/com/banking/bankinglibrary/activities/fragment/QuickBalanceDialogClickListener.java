/*
 * Dismisses the quick-balance dialog and then applies the fragment's settings when a dialog button
 * is clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class QuickBalanceDialogClickListener implements DialogInterface.OnClickListener {
    public final QuickBalanceSettingsFragment fragment;

    public QuickBalanceDialogClickListener(QuickBalanceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before applySettings runs, whatever button was pressed.
        dialog.dismiss();
        fragment.applySettings();
    }
}
