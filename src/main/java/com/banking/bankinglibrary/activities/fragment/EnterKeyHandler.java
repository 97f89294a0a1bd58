package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * The Enter key in the password field logs in, as the log-in button does.
 */
public final class EnterKeyHandler implements View.OnKeyListener {
    public final LoginFragment fragment;

    public EnterKeyHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.saveTemporaryCredentials();
            return true;
        }
        return false;
    }
}
