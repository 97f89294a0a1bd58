package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.controller.BaseFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Check deposit: the picture of the check's side (the intent's "KEY_CHECK_SIDE", 1001 front or 1002 back) taken,
 * then processed, then reviewed.
 */
public class DepositCheckActivity extends IFSActivityController {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.rdc_deposit_activity_layout, false, null);
        titleBar.setTitle(R.string.rdc_title);
        if (savedInstanceState == null) {
            showFragment(new CameraFragment(), R.id.deposit_fragment_id);
        }
    }

    /** The step shown may take the key first (processing keeps the back key). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment step = findFragmentByContainer(R.id.deposit_fragment_id);
        if (step instanceof BaseFragment && ((BaseFragment) step).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
