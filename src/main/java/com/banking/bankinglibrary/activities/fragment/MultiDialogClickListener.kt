/*
 * Dispatches dialog button clicks by kind against a target typed as Any, which each branch casts
 * to the class it needs. Kind 0 reports a server error to a FingerprintLoginFragment's listener.
 * Kind 1 replaces an RDCGetStartedFragment's dialog with dialog 115, and kind 2 hands off to
 * ReceiptFragment. Kind 3 records that the fingerprint login prompt was accepted.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Context
import android.content.DialogInterface
import fingerprint.FingerPrintEvent
import biometric.FingerPrintPromptManager
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.banking.bankinglibrary.utils.Utils
import app.launch.AppPreferences
import analytics.AnalyticsTracker2

class MultiDialogClickListener(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val stateEvent5 = FingerPrintEvent()
                stateEvent5.type = FingerPrintState.SERVER_ERROR
                (target as FingerprintLoginFragment).listener?.handleEvent(stateEvent5)
            }
            1 -> {
                target as RDCGetStartedFragment
                target.dismissDialog()
                // The current dialog is dismissed before dialog 115 is shown.
                target.showDialog(115)
            }
            2 -> {
                ReceiptFragment.handleDialogClick(target as ReceiptFragment)
            }
            3 -> {
                target as FingerPrintPromptManager.PromptListener
                val context: Context = Utils.getApplicationContext()
                // The analytics state reflects which biometric is available: face unlock when the
                // device offers it, fingerprint otherwise.
                val event = if (BiometricUtils.isFaceUnlockAvailable(context)) {
                    IfsAppState.TRACK_FACE_UNLOCK_PROMPT_ENABLE
                } else {
                    IfsAppState.TRACK_FINGERPRINT_ID_PROMPT_ENABLE
                }

                AnalyticsTracker2.trackState(event)

                Utils.trackFeature("fingerprint_feature")
                // Stores 2 under FP_LOGIN_PROMPT before the prompt listener is told the answer was
                // yes.
                AppPreferences.putInt(
                    2,
                    "FP_LOGIN_PROMPT"
                )

                target.onPromptAnswered(true)
            }
            else -> {
                val builder = target as androidx.appcompat.app.AlertDialog.Builder

                val context = builder.context
            }
        }
    }
}
