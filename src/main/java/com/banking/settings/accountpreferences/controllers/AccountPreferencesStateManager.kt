/*
 * Holds the account preferences screen's UI state as LiveData, which the AccountPreferencesActions
 * callbacks feed and observers such as AccountsListObserver and EditModeObserver read. Each action
 * posts one value into one lazily created MutableLiveData, so actions may be called from a
 * background thread and observers receive the value later on the main thread. showAccounts and
 * showError each clear the other's slot, so a list and an error are not left showing together. The
 * presenter must be assigned before anything reads accountPreferencesRepository directly.
 */
package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import presenters.AccountPreferencesPresenter
import viewmodels.AccountsViewModel
import viewmodels.ErrorViewModel
import viewmodels.LocalizationViewModel

class AccountPreferencesStateManager : ViewModel(),  AccountPreferencesActions {

     /**
      * Reading this before assignment throws; the presenter property checks isInitialized and
      * returns null instead, and setting presenter to null throws rather than clearing it.
      */
     lateinit var accountPreferencesRepository: AccountPreferencesPresenter

    /** The screen's presenter (the repository above), null until one is set. */
    var presenter: AccountPreferencesPresenter?
        get() = if (::accountPreferencesRepository.isInitialized) accountPreferencesRepository else null
        set(value) { accountPreferencesRepository = value!! }

    /**
     * Each LiveData is only built the first time its Lazy is read, starting from the value given
     * here, for example false for loading and 0 for saving.
     */
    val _currentLoadingState: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(false) }
    val _currentSavingState: Lazy<MutableLiveData<Int>> = lazy { MutableLiveData(0) }
    val _currentEditState: Lazy<MutableLiveData<Boolean?>> = lazy { MutableLiveData(false) }
    val _currentAccountsViewModel: Lazy<MutableLiveData<AccountsViewModel?>> = lazy { MutableLiveData(null) }
    val _currentErrorViewModel: Lazy<MutableLiveData<ErrorViewModel?>> = lazy { MutableLiveData(null) }
    val _currentGenericErrorCode : Lazy<MutableLiveData<Int>> = lazy { MutableLiveData(0)}
    val _currentLocalizationViewModel : Lazy<MutableLiveData<LocalizationViewModel?>> = lazy { MutableLiveData(null) }
    val _currentUpdatePreferenceModelID : Lazy<MutableLiveData<String?>> = lazy { MutableLiveData(null) }

    /**
     * These getters return the LiveData objects themselves, not their current values, so callers
     * can observe them.
     */
    val accountsLoadingState get() = _currentLoadingState.value
    val savingState get() = _currentSavingState.value
    val editMode get() = _currentEditState.value
    val currentViewModels get() = _currentAccountsViewModel.value
    /** The last save's result: true when saved. */
    val errorViewModel = MutableLiveData<Boolean>()
    /**
     * Despite its name, this exposes the code posted by setGenericErrorCode.
     */
    val isSuccessViewModel get() = _currentGenericErrorCode.value
    val localizationViewModel get() = _currentLocalizationViewModel.value
    val notificationUpdated get() = _currentUpdatePreferenceModelID.value




    /**
     * postValue lets this run off the main thread; if several posts arrive before the main thread
     * handles them, observers only see the last one.
     */
    override fun showLoading() {
        _currentLoadingState.value.postValue(true)
    }

    override fun hideLoading() {
        _currentLoadingState.value.postValue(false)
    }

    override fun setSavingState(isSavingState: Int) {
        _currentSavingState.value.postValue(isSavingState)
    }

    override fun showAccounts(accounts: AccountsViewModel?) {
        // Clearing the error first means a successful load replaces any earlier error state.
        _currentErrorViewModel.value.postValue(null)
        _currentAccountsViewModel.value.postValue(accounts)
    }

    override fun setLocalization(accounts: LocalizationViewModel?) {
        _currentLocalizationViewModel.value.postValue(accounts)
    }

    override fun showError(error: ErrorViewModel?) {
        // Posting null accounts makes AccountsListObserver hide the list while the error is shown.
        _currentErrorViewModel.value.postValue(error)
        _currentAccountsViewModel.value.postValue(null)

    }

    override fun setGenericErrorCode(error: Int) {
        _currentGenericErrorCode.value.postValue(error)
    }

    override fun enableEditMode() {
        _currentEditState.value.postValue(true)
    }

    override fun disableEditMode() {
        _currentEditState.value.postValue(false)
    }

    /**
     * Lets observers of notificationUpdated find out which preference model was updated.
     */
    override fun setUpdatePreferenceModelId(modelId: String) {
        _currentUpdatePreferenceModelID.value.postValue(modelId)
    }



}
