/*
 * Responds to each new accounts model by showing or hiding the account list and the toolbar edit
 * button. It reads the edit state from the shared state manager each time an update arrives. While
 * editing, it reapplies the model's editable setting so that fresh data stays in edit mode.
 */
package com.banking.settings.accountpreferences.controllers

import android.view.View
import androidx.lifecycle.Observer
import viewmodels.AccountsViewModel

internal class AccountsListObserver : Observer<AccountsViewModel?> {
    private var accountSettingsController: AccountPreferencesController? = null
    private var stateManager: AccountPreferencesStateManager? = null

    constructor(accountSettingsController: AccountPreferencesController?, stateManager: AccountPreferencesStateManager?) {
        this.accountSettingsController = accountSettingsController
        this.stateManager = stateManager
    }

    override fun onChanged(t: AccountsViewModel?) {
        // This is null when there is no state manager or no edit value has been posted; only true
        // counts as editing below.
        val isEditing = stateManager?._currentEditState?.value?.value
        // let runs even when the list is null, so the null and empty cases are handled inside the
        // block.
        t?.accounts.let {
            // A null model, a null list and an empty list all hide the list; the edit button keeps
            // its previous state.
            if (t == null || it == null || it.isEmpty()) {
                accountSettingsController?.activityBinding?.accountPreferencesView?.visibility = View.GONE
            } else {
                // New data reaches the adapter only if one is set; the !! chain throws if the
                // controller, binding or list view is null.
                if (accountSettingsController!!.activityBinding!!.accountPreferencesView!!.getAdapterField() != null && t != null) {
                    accountSettingsController!!.activityBinding!!.accountPreferencesView!!.adapter!!.updatedAccounts(t)
                }
                accountSettingsController?.activityBinding?.accountPreferencesView?.visibility = View.VISIBLE
                accountSettingsController?.activityBinding?.settingsToolbarLayout?.editButton?.isClickable = true
                accountSettingsController?.activityBinding?.settingsToolbarLayout?.editButton?.visibility = View.VISIBLE
                if (isEditing == true) {
                    accountSettingsController?.activityBinding?.accountPreferencesView?.setEditable(t!!.editable)
                }
            }
        }
    }
}
