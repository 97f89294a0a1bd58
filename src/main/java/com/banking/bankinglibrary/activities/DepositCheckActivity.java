package com.banking.bankinglibrary.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;
import com.banking.bankinglibrary.activities.fragment.RdcAmountFragment;
import com.banking.bankinglibrary.controller.BaseFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

import app.launch.DialogFactory;
import kotlin.collections.IndexedValue;
import session.AppSession;

/**
 * Check deposit: its start (RDCGetStartedFragment), whose Get started (request 104) opens the deposit form
 * (RdcAmountFragment). Opened by the form for a side of the check (the intent's "KEY_CHECK_SIDE", 1001 front or 1002
 * back): the picture of that side taken, then processed, then reviewed. Above the steps, the TIN row: the TIN that
 * the deposit goes to.
 */
public class DepositCheckActivity extends IFSActivityController {
    /** The TIN the deposit goes to, shown in the TIN row. */
    public final SelectedAccountView selectedAccountView = new SelectedAccountView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.rdc_deposit_activity_layout, false, null);
        titleBar.setTitle(R.string.rdc_title);
        // The TIN row, for a user with TINs that may deposit: a tap opens the TIN choice (ClickActionDispatcher kind 0).
        TINAccountsDataContainer tins = AppSession.getInstance().getTinAccountsDataContainer();
        View tinRow = findViewById(R.id.tin_row);
        tinRow.setVisibility(tins == null || tins.getActiveTINAccountsForRDC().isEmpty() ? View.GONE : View.VISIBLE);
        tinRow.setOnClickListener(new ClickActionDispatcher(this, 0));
        if (tins != null) {
            selectedAccountView.bind(tins.getSelectedTINAccountForRDCIndexed());
        }
        getSupportFragmentManager().setFragmentResultListener(RDCGetStartedFragment.RESULT_KEY, this,
                (key, result) -> showFragment(new RdcAmountFragment(), R.id.deposit_fragment_id));
        if (savedInstanceState == null) {
            showFragment(getIntent().hasExtra("KEY_CHECK_SIDE") ? new CameraFragment() : new RDCGetStartedFragment(),
                    R.id.deposit_fragment_id);
        }
    }

    /** Dialog 115, the start's Help (MultiDialogClickListener kind 1): what to do when check deposit cannot start. */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        return id == 115 ? DialogFactory.getInstance().createDialog(115, getString(R.string.rdc_title),
                getString(R.string.rdc_help_message), -1, -1, true, -1, this) : super.onCreateDialog(id);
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

    public class SelectedAccountView {
        /** Shows the TIN's place name, or the prompt to choose one while none is chosen. */
        public void bind(IndexedValue<TINAccount> selected) {
            ((TextView) findViewById(R.id.tin_row)).setText(selected != null
                    ? selected.getValue().getLocationName() : getString(R.string.tin_choose));
        }
    }
}
