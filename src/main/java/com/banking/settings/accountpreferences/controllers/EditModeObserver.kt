/*
 * Switches the toolbar and the account list between edit and view modes whenever the edit state
 * changes. When the value is true, it hides the navigation icon, applies the current accounts'
 * editable setting and relabels the button as done. Any other value, including null, restores the
 * themed navigation icon, locks the list and relabels the button as edit.
 */
package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.Observer
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.settings.R
import theme.ColorTheme

internal class EditModeObserver(var accountSettingsController: AccountPreferencesController?, var stateManager: AccountPreferencesStateManager?) : Observer<Boolean?> {

    override fun onChanged(isEditing: Boolean?) {
        val binding = accountSettingsController?.activityBinding
        if (isEditing == true) {
            binding?.settingsToolbarLayout?.settingsToolbar?.setNavigationIcon(null)
            // If no accounts have been posted yet, nothing is applied here; AccountsListObserver
            // sets editability when the accounts arrive during edit mode.
            stateManager?._currentAccountsViewModel?.value?.value?.let {
                binding?.accountPreferencesView?.setEditable(it.editable)
            }
            // The content description changes together with the label, so screen readers announce
            // the button's current action.
            binding?.settingsToolbarLayout?.editButton?.contentDescription = accountSettingsController?.getString(R.string.done_button_dsecription)
            binding?.settingsToolbarLayout?.editButton?.text = accountSettingsController?.getString(R.string.account_preferences_button_done)
        } else {
            binding?.settingsToolbarLayout?.settingsToolbar?.navigationIcon = ColorConfig.getNavigationIcon(ColorTheme.getInstance())
            binding?.accountPreferencesView?.setNonEditable()
            binding?.settingsToolbarLayout?.editButton?.contentDescription =accountSettingsController?.getString(R.string.edit_button_dsecription)
            binding?.settingsToolbarLayout?.editButton?.text = accountSettingsController?.getString(R.string.account_preferences_button_edit)
        }
    }
}
