package presenters

import bridges.ControllerViewBridge
import callbacks.PresenterCallbacks
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils
import models.AccountPreference
import viewmodels.AccountsViewModel
import viewmodels.ErrorViewModel
import viewmodels.LocalizationViewModel

/**
 * The account preferences' logic: the list read from the server is shown; in edit mode the user's changes
 * (nickname, shown or not, order) are kept, and leaving edit mode saves them.
 */
class AccountPreferencesPresenterImpl : AccountPreferencesPresenter, AccountPreferencesDataManager.Listener {
    var callbacks: PresenterCallbacks? = null
    var viewBridge: ControllerViewBridge? = null

    private val data = AccountPreferencesDataManager()
    private var editing = false
    /** The list as the user has it (with the changes not yet saved). */
    private var current: List<AccountPreference> = emptyList()

    fun dataManager() = data

    fun eventSource() = data

    override fun onDataReady() {
        callbacks?.hideLoading()
        callbacks?.setLocalization(LocalizationViewModel(Utils.getString(R.string.account_preferences_title)))
        val error = data.error
        if (error != null) {
            callbacks?.showError(ErrorViewModel(error.first, error.second))
            callbacks?.setGenericErrorCode(error.first.filter { it.isDigit() }.toIntOrNull() ?: -1)
            return
        }
        current = data.preferences
        callbacks?.showAccounts(AccountsViewModel(current, data.editable))
    }

    override fun onAccountsLoaded(accounts: ArrayList<Account>) {
        current = accounts.mapIndexed { index, account -> AccountPreference(account.acctIdentifier, account.name, sortOrder = index) }
        callbacks?.showAccounts(AccountsViewModel(current, data.editable))
    }

    override fun onAccountPreferenceChanged(accountPreference: AccountPreference) {
        val others = current.filter { it.accountId != accountPreference.accountId }.toMutableList()
        // A new order puts the account at that place; the others keep theirs around it.
        others.add(accountPreference.sortOrder.coerceIn(0, others.size), accountPreference)
        current = others.mapIndexed { index, preference -> preference.copy(sortOrder = index) }
        callbacks?.showAccounts(AccountsViewModel(current, data.editable))
        callbacks?.setUpdatePreferenceModelId(accountPreference.accountId)
    }

    override fun onAccountPreferenceSelected(accountPreference: AccountPreference) {
        if (!editing && data.editable) {
            toggleEditMode()
        }
    }

    override fun toggleEditMode() {
        if (!editing) {
            editing = true
            callbacks?.enableEditMode()
            return
        }
        editing = false
        viewBridge?.hideKeyboard()
        callbacks?.disableEditMode()
        if (current == data.preferences) {
            return
        }
        callbacks?.setSavingState(1)
        data.save(data.preferences, current) { saved ->
            callbacks?.setSavingState(0)
            callbacks?.showSaveResult(saved)
            // What the server refused is not kept: the list is read again.
            if (!saved) data.initialize()
        }
    }

    override fun onDestroy() {
        data.removeListeners()
        callbacks = null
        viewBridge = null
    }
}
