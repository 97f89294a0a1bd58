/*
 * Builds an AlertDialog on the fragment's context and shows it when run. It must therefore run on
 * the main thread while the fragment is attached, since requireContext throws otherwise. A
 * supplied title or message equal to a fixed string counts as blank too, and an actionType outside
 * 3 to 6 leaves the blank part unset. Both buttons get listeners built with actionType, so one
 * code steers both the dialog text and what each button does.
 */
package app.dialogs

import android.content.Intent
import androidx.activity.n_2
import androidx.core.view.c1_2
import android.text.Html
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

// Builds and shows an alert dialog; a blank title or message is replaced
// by a text chosen from actionType.
class DialogShowTask(
    val actionType: Int,
    val successCallback: androidx.activity.result.ActivityResultLauncher<Intent>?,
    val failureCallback: androidx.activity.result.ActivityResultLauncher<String>?,
    val fragment: BridgeFragment,
    val title: String?,
    val message: String?,
    val positiveLabel: String?,
    val negativeLabel: String?,
) : Runnable {
    override fun run() {
        val builder = if (Integer.parseInt("0") != 0) null else androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
        // title and message must be non-null; !! throws before the dialog is ever shown.
        val title = this.title!!
        if ((if (Integer.parseInt("0") != 0) null else title)!!.length > 0 &&
            title != c1_2.D(27, c1_2.C().let { seed -> if (seed * 5 % seed != 0) c1_2.D(56, "") else "" })
        ) {
            builder!!.setTitle(title)
        } else {
            if (actionType == 3) {
                builder!!.setTitle(c1_2.D(146, c1_2.C().let { seed -> if (seed * 4 % seed == 0) "" else n_2.C0(3, "") }))
            } else if (actionType == 4) {
                builder!!.setTitle(c1_2.D(-59, c1_2.C().let { seed -> if (seed * 4 % seed == 0) "" else n_2.C0(40, "") }))
            } else if (actionType == 5 || actionType == 6) {
                builder!!.setTitle(c1_2.D(4, c1_2.C().let { seed -> if (seed * 5 % seed == 0) "" else n_2.C0(103, "") }))
            }
        }
        val message = this.message!!
        if ((if (Integer.parseInt("0") == 0) message else null)!!.length > 0 &&
            message != c1_2.D(-22, c1_2.C().let { seed -> if (seed * 2 % seed != 0) c1_2.D(19, "") else "" })
        ) {
            builder!!.setMessage(message)
        } else {
            if (actionType == 3) {
                // Fallback messages are parsed as HTML, while a supplied message is set as plain
                // text.
                builder!!.setMessage(Html.fromHtml(c1_2.D(6, c1_2.C().let { seed -> if (seed * 4 % seed == 0) "" else n_2.C0(1, "") }), 63))
            } else if (actionType == 4) {
                builder!!.setMessage(Html.fromHtml(c1_2.D(5, c1_2.C().let { seed -> if (seed * 4 % seed == 0) "" else c1_2.D(39, "") }), 63))
            } else if (actionType == 5 || actionType == 6) {
                builder!!.setMessage(Html.fromHtml(c1_2.D(142, c1_2.C().let { seed -> if (seed * 5 % seed != 0) c1_2.D(93, "") else "" }), 63))
            }
        }

        // The positive button is handled by DialogButtonListener, the
        // negative one by FragmentDialogListener.
        builder!!.setPositiveButton(positiveLabel, DialogButtonListener(actionType, fragment, successCallback, failureCallback))
        if (Integer.parseInt("0") == 0) {
            builder.setNegativeButton(negativeLabel, FragmentDialogListener(actionType, fragment, builder))
        }
        // A new dialog is created and shown on every run, so running the task twice stacks two
        // dialogs.
        builder.create().show()
    }
}
