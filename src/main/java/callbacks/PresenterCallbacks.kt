/*
 * Forwards each view action of the account-preferences presenter to a state manager that is held
 * only through a weak reference, so a screen that is gone is not kept alive by these calls. Until
 * stateManagerReference is set, or once the manager has been collected, every call does nothing.
 */
package callbacks

import com.banking.settings.accountpreferences.controllers.AccountPreferencesActions
import com.banking.settings.accountpreferences.controllers.AccountPreferencesStateManager
import java.lang.ref.WeakReference
import viewmodels.AccountsViewModel
import viewmodels.ErrorViewModel
import viewmodels.LocalizationViewModel

/** The presenter's actions, passed to the screen's state manager while it lives. */
class PresenterCallbacks : AccountPreferencesActions {
    var stateManagerReference: WeakReference<AccountPreferencesStateManager>? = null

    /**
     * Read afresh on each call, so one call can reach the manager and the next can find it gone.
     */
    private val stateManager get() = stateManagerReference?.get()

    /**
     * Each override passes its arguments through unchanged, and none of them reports a call that
     * was dropped.
     */
    override fun showLoading() { stateManager?.showLoading() }
    override fun hideLoading() { stateManager?.hideLoading() }
    override fun setSavingState(isSavingState: Int) { stateManager?.setSavingState(isSavingState) }
    override fun showAccounts(accounts: AccountsViewModel?) { stateManager?.showAccounts(accounts) }
    override fun setLocalization(accounts: LocalizationViewModel?) { stateManager?.setLocalization(accounts) }
    override fun showError(error: ErrorViewModel?) { stateManager?.showError(error) }
    override fun setGenericErrorCode(error: Int) { stateManager?.setGenericErrorCode(error) }
    override fun enableEditMode() { stateManager?.enableEditMode() }
    override fun disableEditMode() { stateManager?.disableEditMode() }
    override fun setUpdatePreferenceModelId(modelId: String) { stateManager?.setUpdatePreferenceModelId(modelId) }

    /** The save has ended: isSuccess, the server took every change. */
    fun showSaveResult(isSuccess: Boolean) { stateManager?.errorViewModel?.postValue(isSuccess) }
}
