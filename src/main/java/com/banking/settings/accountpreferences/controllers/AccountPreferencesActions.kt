/*
 * Commands the presenter issues to update the account-preferences screen: the loading and saving
 * indicators, the account list and its texts, errors and edit mode. The implementer decides how
 * each one is shown.
 */
package com.banking.settings.accountpreferences.controllers

import viewmodels.AccountsViewModel
import viewmodels.ErrorViewModel
import viewmodels.LocalizationViewModel

/** What the presenter does to the account-preferences screen's state. */
interface AccountPreferencesActions {
    fun showLoading()
    fun hideLoading()
    fun setSavingState(isSavingState: Int)
    fun showAccounts(accounts: AccountsViewModel?)
    fun setLocalization(accounts: LocalizationViewModel?)
    fun showError(error: ErrorViewModel?)
    fun setGenericErrorCode(error: Int)
    fun enableEditMode()
    fun disableEditMode()
    fun setUpdatePreferenceModelId(modelId: String)
}
