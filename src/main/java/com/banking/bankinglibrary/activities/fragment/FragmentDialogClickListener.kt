package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import biometric.FingerPrintEvent
import biometric.FingerPrintPromptManager
import com.banking.bankinglibrary.components.ConfirmationDialogFragment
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
                fragment as ApprovalsFragment
                FingerPrintPromptManager.getInstance()
                FingerPrintPromptManager.resetPrompt()
                if (fragment.pendingRequestCode == 7) {
                    fragment.pendingRequestCode = -1
                    fragment.fingerPrintHandler!!.handleFingerPrintEvent(FingerPrintEvent(
                        null, null, null,
                        FingerPrintState.AUTHENTICATION_ERROR, null, 7))
                }
                dialogInterface.dismiss()
            }

            1 -> {
                fragment as FingerPrintFragment
                val listener = fragment.listener ?: return
                val stateEvent = FingerPrintEvent()
                stateEvent.state = FingerPrintState.ALTERNATE_CREDENTIALS_DELETE
                listener.onFingerPrintEvent(stateEvent)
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
                ReceiptPreviewFragment.Y0(f, dialogInterface, i)
            }
        }
    }
}
