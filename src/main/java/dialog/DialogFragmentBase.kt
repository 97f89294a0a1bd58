package dialog

import androidx.fragment.app.DialogFragment

/** A dialog that, once dismissed by its button, hands its payload to the screen's callback. */
open class DialogFragmentBase : DialogFragment() {
    var callback: Callback? = null
    var payload: Any? = null

    interface Callback {
        fun onDialogDismissed(payload: Any?)
    }
}
