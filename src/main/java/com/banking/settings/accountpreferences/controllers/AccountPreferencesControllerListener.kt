package com.banking.settings.accountpreferences.controllers

import com.banking.bankinglibrary.model.datacontainer.common.Account
import models.AccountPreference

/** What the account-preferences list and the presenter ask of the screen, and tell it. */
interface AccountPreferencesControllerListener {
    fun onActionReceived(action: String)
    fun hideKeyboard()
    fun onAccountPreferenceChanged(accountPreference: AccountPreference)
    fun onAccountPreferenceSelected(accountPreference: AccountPreference)
    fun onAccountsLoaded(accounts: ArrayList<Account>)
}
