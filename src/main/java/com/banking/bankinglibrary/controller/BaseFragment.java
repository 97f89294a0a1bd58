package com.banking.bankinglibrary.controller;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * The base of the app's screens' parts, over the controller fragment's requests, progress and alerts.
 */
public class BaseFragment extends ControllerFragment {
    /** Set when a screen's reset asks the screens that follow to start again from their defaults. */
    public static boolean resetRequested;

    /** True when the part has taken the key; the host asks it before handling the key itself. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Mode 102: the part waits on work of its own, with the screen's progress shown over it. */
    public void setScreenMode(int mode) {
        if (mode == 102) {
            showProgress(true);
        }
    }

    public void startServiceIntent(Intent intent) {
        hostContext.startService(intent);
    }

    /** Closes the screen that hosts this part. */
    public void finishScreen() {
        requireActivity().finish();
    }
}
