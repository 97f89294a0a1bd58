/*
 * Dispatches dialog button clicks for several fragments by kind, and each branch casts the held
 * fragment to the class it expects. Kinds 0 and 1 serve FingerprintLoginFragment, 2 serves
 * RDCGetStartedFragment and 3 serves ConfirmationDialogFragment. Any other value goes to
 * ReceiptPreviewFragment's blurred-dialog retake handler.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import fingerprint.FingerPrintEvent
import biometric.FingerPrintPromptManager
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment

class FragmentDialogClickListener(
    val fragment: Fragment,
    val kind: Int
) :
    DialogInterface.OnClickListener {

    override fun onClick(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        when (kind) {
            0 -> {
                fragment as FingerprintLoginFragment
                FingerPrintPromptManager.getInstance()
                // The prompt is reset first in every case. Only when the pending request code is 7
                // is it set to -1 and an authentication-error event carrying 7 sent to the
                // listener. A later click therefore does not send that event again.
                FingerPrintPromptManager.resetPrompt()
                if (fragment.pendingRequestCode == 7) {
                    fragment.pendingRequestCode = -1
                    fragment.listener!!.handleEvent(FingerPrintEvent(
                        FingerPrintState.AUTHENTICATION_ERROR,
                        7, null))
                }
                dialogInterface.dismiss()
            }

            1 -> {
                fragment as FingerprintLoginFragment
                // Without a listener the click is ignored. Otherwise the listener receives an
                // alternate-credentials-delete event.
                val listener = fragment.listener ?: return
                val stateEvent = FingerPrintEvent()
                stateEvent.type = FingerPrintState.ALTERNATE_CREDENTIALS_DELETE
                listener.handleEvent(stateEvent)
            }

            2 -> {
                fragment as RDCGetStartedFragment
                fragment.dismissDialog()
            }

            3 -> {
                fragment as ConfirmationDialogFragment
                fragment.dismiss()
            }
            else -> {
                val f = fragment as ReceiptPreviewFragment
                ReceiptPreviewFragment.onBlurredDialogRetakeClicked(f, dialogInterface, i)
            }
        }
    }
}
