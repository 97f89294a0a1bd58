/*
 * Runs the account preferences screen as an activity that renders state and forwards user actions.
 * On create it gets a state manager that survives configuration changes and builds and wires a
 * presenter into it the first time. It then observes the manager's streams for loading, saving,
 * edit mode, account lists, results, localization and notifications, and updates the views as
 * values arrive. List and toolbar actions go to the presenter, which finish() destroys and clears
 * so that later forwarding calls do nothing.
 */
package com.banking.settings.accountpreferences.controllers

import accessibility.AccessibilityUtils
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.dispatch.DispatchObserver
import androidx.lifecycle.ViewModelProvider
import bridges.ControllerViewBridge
import callbacks.PresenterCallbacks
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.settings.R
import androidx.core.content.ContextCompat
import com.banking.bankinglibrary.model.datacontainer.common.Account
import databinding.ActivityAccountPreferencesBinding
import dialogs.DialogFragmentConfirm
import dialogs.DialogResultListener
import models.AccountPreference
import presenters.AccountPreferencesPresenter
import presenters.AccountPreferencesPresenterImpl
import saving.SavingDialogFragment
import theme.ColorTheme
import viewmodels.AccountsViewModel
import viewmodels.LocalizationViewModel
import java.lang.ref.WeakReference

class AccountPreferencesController : Hilt_AccountPreferencesController(),
    AccountPreferencesControllerListener,
    DialogResultListener {

    companion object {
        const val DEFAULT_SECTION_KEY = 0
    }

    /**
     * Taken from the state manager in onCreate and set to null by finish(). Every forwarding
     * method uses a safe call, so it does nothing once the screen is finishing.
     */
    var presenter : AccountPreferencesPresenter? = null
    lateinit var activityBinding: ActivityAccountPreferencesBinding

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = AccountPreferencesStateManagerFactory()
        // ViewModelProvider returns the same instance for this activity across recreation, so a
        // rotated screen finds the presenter already set and skips the setup block.
        val stateManager = ViewModelProvider(this, factory)[AccountPreferencesStateManager::class.java]
        // The presenter lives in the state manager so that it survives configuration changes.
        if (stateManager.presenter == null) {
            val callbacks = PresenterCallbacks()
            val presenterImpl = AccountPreferencesPresenterImpl()
            val viewBridge = ControllerViewBridge(this)
            presenterImpl.callbacks = callbacks
            presenterImpl.viewBridge = viewBridge
            stateManager.presenter = presenterImpl
            // A weak reference, so the callbacks alone don't keep the state manager reachable.
            callbacks.stateManagerReference = WeakReference(stateManager)
            // When data is not ready, initialization starts and the presenter is added as a
            // listener on the event source. When data is already ready, onDataReady is called
            // directly instead.
            if (!presenterImpl.dataManager().isReady()) {
                presenterImpl.dataManager().initialize()
                presenterImpl.eventSource().addListener(presenterImpl)
            } else {
                presenterImpl.onDataReady()
            }
        }
        presenter = stateManager.presenter
        // Each observer is tied to this activity as lifecycle owner, so after recreation the new
        // instance registers again against the same state manager.
        stateManager.accountsLoadingState.observe(this) { loadingState -> stateAccountsLoading(loadingState) }
        stateManager.savingState.observe(this) { savingState -> savingStateChanged(savingState) }
        stateManager.editMode.observe(this) { editMode -> toggleEditMode(editMode, stateManager) }
        stateManager.currentViewModels.observe(this) { viewModels -> bind(viewModels, stateManager) }
        stateManager.errorViewModel.observe(this) { errorState -> showSaveResult(errorState) }
        stateManager.isSuccessViewModel.observe(this) { errorCode -> showErrorResult(errorCode) }
        stateManager.localizationViewModel.observe(this) { pageName -> updateLocalization(pageName) }
        stateManager.notificationUpdated.observe(this) { notification -> onNotificationUpdated(notification) }

        activityBinding = ActivityAccountPreferencesBinding.inflate(layoutInflater)
        setContentLayout(activityBinding.root)

        val toolbar = activityBinding.settingsToolbarLayout.settingsToolbar
        toolbar.setBackgroundColor(ColorTheme.toolbarColor())
        val toolbarTitle = activityBinding.settingsToolbarLayout.toolbarTitle
        toolbarTitle.setTextColor(ColorTheme.toolbarTextColor())
        toolbar.navigationIcon = ColorConfig.backArrow(ColorTheme.toolbarTextColor())
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val editButton = activityBinding.settingsToolbarLayout.editButton
        editButton.setTextColor(ColorTheme.toolbarTextColor())
        // The edit button starts hidden, and stateAccountsLoading disables it while accounts load.
        editButton.visibility = View.INVISIBLE
        editButton.setOnClickListener { onEditButtonClicked(editButton) }
        setHeaderVisibility(View.GONE)
        contentLayout.visibility = View.VISIBLE
        activityBinding.accountPreferencesView.setup(this)
        activityBinding.accountPreferencesNoneView.setup()

        // A confirm dialog restored after recreation is a new object, so this activity is set as
        // its result listener again to keep onDialogPositiveClick receiving its clicks.
        with(supportFragmentManager.findFragmentByTag("RoundedCornerDialog")) {
            if (this is DialogFragmentConfirm) {
                this.resultListener = this@AccountPreferencesController
            }
        }

        initializeAccessibility()
    }

    private fun initializeAccessibility() {
        val accessibilityErrorListener = AccessibilityEventDelegate()

        // The delegate is installed only if a screen reader is on at creation time. Turning one on
        // later while the screen is open does not add it.
        if (AccessibilityUtils.isScreenReaderEnabled(this)) {
            activityBinding.root.accessibilityDelegate = accessibilityErrorListener
        }
    }

    override fun onNavigationResult(sectionId : Int) {
        // finish() runs first so the presenter is destroyed before the superclass handles the
        // navigation.
        finish()
        super.onNavigationResult(sectionId)
    }

    override fun onActionReceived(action : String) {}

    override fun onDialogPositiveClick(dialogId: Int) {
        // Only dialog 1 leaves the screen; every other id is ignored.
        if (1 == dialogId) {
            onBackPressed()
        }
    }

    override fun onDialogNegativeClick(dialogId: Int) {}

    override fun hideKeyboard() {
        val inputManager: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(activityBinding.root.windowToken, 0)
    }

    override fun finish() {
        presenter?.onDestroy()
        presenter = null
        super.finish()
    }

    override fun onBackNavigation() {
        finish()
        super.onBackNavigation()
    }

    override fun onAccountPreferenceChanged(accountPreference: AccountPreference) {
        presenter?.onAccountPreferenceChanged(accountPreference)
    }

    override fun onAccountPreferenceSelected(accountPreference: AccountPreference) {
        presenter?.onAccountPreferenceSelected(accountPreference)
    }

    override fun onAccountsLoaded(accounts: ArrayList<Account>) {
        presenter?.onAccountsLoaded(accounts)
    }

    fun showSaveResult(isSuccess: Boolean) {
        with(supportFragmentManager.findFragmentByTag("Saving_Dialog")) {
            if (this is SavingDialogFragment) {
                // On success the spinner is hidden and the dialog closes after 1 s. On failure the
                // background also turns to the error color and the dialog stays 2.5 s. If no
                // saving dialog is found under the tag, nothing happens.
                if (isSuccess) {
                    progressView.visibility = View.GONE
                    textView.setText(R.string.account_preferences_save_complete)
                    Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 1000L)
                } else {
                    view?.let {
                        it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.core_error_color))
                    }
                    progressView.visibility = View.GONE
                    textView.setText(R.string.account_preferences_save_failed)
                    Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 2500L)
                }
            }
        }
    }

    private fun stateAccountsLoading(loading: Boolean) {
        activityBinding.settingsToolbarLayout.editButton.isEnabled = !loading
    }

    private fun savingStateChanged(savingState: Int) {
        // Only saving state 1 opens the dialog, and the tag check keeps a repeated 1 from stacking
        // a second copy. Other values leave any open dialog to showSaveResult.
        if (savingState == 1 && supportFragmentManager.findFragmentByTag("Saving_Dialog") == null) {
            SavingDialogFragment().show(supportFragmentManager, "Saving_Dialog")
        }
    }

    private fun toggleEditMode(editMode: Boolean?, stateManager: AccountPreferencesStateManager) {
        // A new observer is built for each change and handed the value at once, rather than being
        // registered on a stream.
        EditModeObserver(this, stateManager).onChanged(editMode)
    }

    private fun bind(viewModels: AccountsViewModel?, stateManager: AccountPreferencesStateManager) {
        AccountsListObserver(this, stateManager).onChanged(viewModels)
        // The empty view shows only when accounts is a non-null empty list; a null model or a null
        // list hides it.
        activityBinding.accountPreferencesNoneView.visibility = if (viewModels?.accounts?.isEmpty() == true) View.VISIBLE else View.GONE
    }

    /** A load failed with the error code: a dialog (id 1) whose OK leaves the screen. */
    private fun showErrorResult(errorCode: Int) {
        DispatchObserver(this, 7).onChanged(errorCode)
    }

    private fun updateLocalization(localization: LocalizationViewModel?) {
        // A null localization leaves the current title unchanged.
        localization?.let { activityBinding.settingsToolbarLayout.toolbarTitle.text = it.pageName }
    }

    private fun onNotificationUpdated(accountId: String?) {
        // Only the row for this account id is refreshed, and only when the list view has an
        // adapter.
        accountId?.let { activityBinding.accountPreferencesView.adapter?.notifyAccountChanged(it) }
    }

    private fun onEditButtonClicked(editButton: TextView) {
        presenter?.toggleEditMode()
    }
}
