package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog (its id under "KEY_DIALOG_ID", its message under "KEY_MESSAGE") whose buttons are told to the result
 * listener; the screen sets the listener again after it is recreated.
 */
class DialogFragmentConfirm : DialogFragment() {
    var resultListener: DialogResultListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val dialogId = arguments.getInt("KEY_DIALOG_ID")
        return AlertDialog.Builder(requireContext())
            .setMessage(arguments.getString("KEY_MESSAGE"))
            .setPositiveButton(android.R.string.ok) { _, _ -> resultListener?.onDialogPositiveClick(dialogId) }
            .create()
    }
}
