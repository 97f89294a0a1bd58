/*
 * Builds a single-choice alert from the location names of tinAccounts. The tapped position indexes
 * back into tinAccounts, the listener gets that account, and the dialog closes. newInstance sets
 * the list, the current pick and the listener as plain properties.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

/** Lists TIN accounts with the current one checked; the tapped one goes to the listener and the dialog closes. */
class TinChoiceDialogFragment : DialogFragment() {
    interface OnTinAccountSelectedListener {
        fun onTinAccountSelected(account: TINAccount?)
    }

    var tinAccounts: List<TINAccount> = emptyList()
    var selectedAccount: TINAccount? = null
    var listener: OnTinAccountSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null location name becomes an empty string, so names stay the same length and order as
        // tinAccounts.
        val names = tinAccounts.map { it.locationName ?: "" }.toTypedArray()
        // indexOf gives -1 when selectedAccount is null or not in the list, which leaves no item
        // checked.
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(names, tinAccounts.indexOf(selectedAccount)) { dialog, which ->
                listener?.onTinAccountSelected(tinAccounts[which])
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(accounts: List<TINAccount>, selected: TINAccount?, listener: OnTinAccountSelectedListener) =
            TinChoiceDialogFragment().apply {
                tinAccounts = accounts
                selectedAccount = selected
                this.listener = listener
            }
    }
}
