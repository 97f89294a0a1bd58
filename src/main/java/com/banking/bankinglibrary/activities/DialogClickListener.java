/*
 * Serves as one shared dialog click handler for several screens, picking its behaviour by a case
 * id fixed at construction. The button index passed to onClick is never read, so every button of a
 * dialog runs the same branch. Case 0 confirms on the login screen, and case 1 confirms on the
 * deposit amount fragment. Case 2 offers to phone the institution. Any other id confirms on the
 * receipt amount fragment.
 */
package com.banking.bankinglibrary.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.view.c1_2;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;
import com.banking.bankinglibrary.activities.fragment.RdcAmountFragment;
import com.banking.bankinglibrary.activities.fragment.ReceiptAmountFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import androidx.core.content.ContextCompat;
import app.launch.DeviceUtils;
import app.launch.PermissionHelper;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the onClick branch and must agree with the runtime type of target, or the cast there
     * throws ClassCastException.
     */
    public final int caseId;
    public final Object target;

    public DialogClickListener(final Object target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface di, final int i) {
        switch (caseId) {
            case 0:
                final LoginActivity loginActivity = (LoginActivity) target;
                // The login screen confirms before the dialog is dismissed; the fragment branches
                // below dismiss first and confirm afterwards.
                loginActivity.handleDialogConfirm();
                di.dismiss();
                break;
            case 1:
                final RdcAmountFragment rdcAmountFragment = (RdcAmountFragment) target;
                rdcAmountFragment.dismissDialog();
                rdcAmountFragment.handleAmountDialogConfirm();
                break;
            case 2:
                final RDCGetStartedFragment fragment = (RDCGetStartedFragment) target;
                // The fragment's dialog closes first, so it is gone even when neither a call nor a
                // permission request follows.
                fragment.dismissDialog();

                final FISpecificConfiguration fiSpecificConfiguration =
                        (FISpecificConfiguration) c1_2.institutionSection(FISpecificConfiguration.class);
                final String phoneNumber = fiSpecificConfiguration.getPhone().getPhoneNumber();

                // A null or empty configured number, or a device without telephony, ends this
                // branch without any action.
                if (!TextUtils.isEmpty(phoneNumber) && DeviceUtils.hasTelephony()) {
                    // A non-zero result counts as not granted. The CALL_PHONE permission is then
                    // requested with request code 5 instead of dialing. Once permissionRequested is set, it is
                    // not asked again, and the call is made only when granted.
                    if (!PermissionHelper.permissionRequested
                            && ContextCompat.checkSelfPermission(
                                    fragment.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.requestFragmentPermission(5, fragment, Manifest.permission.CALL_PHONE);
                    } else if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Utils.callPhoneNumber(
                                ((FISpecificConfiguration) c1_2.institutionSection(FISpecificConfiguration.class))
                                        .getPhone()
                                        .getPhoneNumber());
                    }
                }
                break;
            // Every case id other than 0, 1 and 2, negatives included, lands here, so target must
            // then be a ReceiptAmountFragment.
            default:
                final ReceiptAmountFragment receiptAmountFragment =
                        (ReceiptAmountFragment) target;
                receiptAmountFragment.dismissDialog();
                receiptAmountFragment.handleReceiptDialogConfirm();
                break;
        }
    }
}
