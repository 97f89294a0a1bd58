package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.action.DialogAction
import com.banking.settings.R

/**
 * A dialog (its id under "KEY_DIALOG_ID") telling of a load's error code (under "KEY_GENERIC_ERROR_CODE") whose buttons ([action]) are told to the result listener; the screen sets the listener
 * again after it is recreated.
 */
class DialogFragmentConfirm : DialogFragment() {
    var resultListener: DialogResultListener? = null
    var action = DialogAction.DEFAULT

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val dialogId = arguments.getInt("KEY_DIALOG_ID")
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.account_preferences_load_failed, arguments.getInt("KEY_GENERIC_ERROR_CODE")))
            .setPositiveButton(android.R.string.ok) { _, _ -> resultListener?.onDialogPositiveClick(dialogId) }
            .create()
    }
}
