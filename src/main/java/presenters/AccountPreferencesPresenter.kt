package presenters

import com.banking.bankinglibrary.model.datacontainer.common.Account
import models.AccountPreference

/** The account-preferences screen's logic; it lives in the screen's state manager, across configuration changes. */
interface AccountPreferencesPresenter {
    fun onDestroy()
    fun onAccountPreferenceChanged(accountPreference: AccountPreference)
    fun onAccountPreferenceSelected(accountPreference: AccountPreference)
    fun onAccountsLoaded(accounts: ArrayList<Account>)
    fun toggleEditMode()
}
