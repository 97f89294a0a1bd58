/*
 * Creates AccountPreferencesStateManager on request from a ViewModelProvider and rejects every
 * other class.
 */
package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AccountPreferencesStateManagerFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself yields a
        // state manager.
        if (modelClass.isAssignableFrom(AccountPreferencesStateManager::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AccountPreferencesStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
