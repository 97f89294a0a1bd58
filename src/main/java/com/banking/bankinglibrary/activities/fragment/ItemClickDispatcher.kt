/*
 * Routes a list-item click by kind. Kind 0 picks an account from a dialog, tells the fragment, and
 * saves the chosen id in preferences. Any other kind forwards the click to an optional wrapped
 * item listener and then closes an overpayment bottom sheet. The listener argument must be the
 * Dialog or the bottom sheet that the branch casts it to.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.content.SharedPreferences
import android.view.View
import android.widget.AdapterView
import com.banking.bankinglibrary.activities.fragment.dialogFragments.OverpaymentBottomSheetDialogFragment
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils

/**
 * Item click listener shared by several screens; [kind] selects which handler runs
 * in [onItemClick].
 */
class ItemClickDispatcher(
    val target: Any?,
    val listener: View.OnCreateContextMenuListener,
    val kind: Int)
:
    AdapterView.OnItemClickListener
{
    @Suppress("UNCHECKED_CAST", "UseKtx", "RemoveRedundantQualifierName", "SENSELESS_COMPARISON", "ReplaceCallWithBinaryOperator", "PrivatePropertyName", "KotlinConstantConditions", "CascadeIf")
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    {
        when (kind)
        {
            0 ->
            {
                val fragment = target as AccountSelectFragment
                val dialog = listener as Dialog
                // The dialog closes before the selection is applied.
                dialog.dismiss()
                // Each row's tag must hold its Account; a null view or tag throws here.
                val account: Account = view?.tag as Account
                fragment.setSelectedPosition(position)
                fragment.onAccountSelected(account, id.toInt())

                val selectedMode = androidx.camera.core.e1_2.currentUserKey()

                // The preference file name depends on selectedMode, so the saved account id is
                // kept separately for each value of it.
                val sharedPreferences: SharedPreferences =
                    Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(selectedMode), android.content.Context.MODE_PRIVATE)

                val key = "KEY_SELECTED_ACCOUNT_ID"
                val value = AccountSelectFragment.selectedAccountId

                val editor = sharedPreferences.edit()
                editor.putString(key, value)
                // Stores the static selectedAccountId as it stands after onAccountSelected; commit
                // writes synchronously and its result is ignored.
                editor.commit()
            }
            else ->
            {
                val clickListener: AdapterView.OnItemClickListener? = target as AdapterView.OnItemClickListener?
                val fragment = listener as OverpaymentBottomSheetDialogFragment

                // A null target skips forwarding, but the sheet is still dismissed.
                clickListener?.onItemClick(parent, view, position, id)
                fragment.dismiss()
            }
        }
    }

}
