package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done/go action in the password field logs in, as the log-in button does.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;

    public EditorActionHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            fragment.saveTemporaryCredentials();
            return true;
        }
        return false;
    }
}
