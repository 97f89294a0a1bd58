package dialogs

/** Hears which button of the dialog with the given id was tapped. */
interface DialogResultListener {
    fun onDialogPositiveClick(dialogId: Int)
    fun onDialogNegativeClick(dialogId: Int)
}
