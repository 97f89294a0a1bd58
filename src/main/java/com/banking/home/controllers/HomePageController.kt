package com.banking.home.controllers

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatchObserver
import app.launch.AppPreferences
import app.launch.QuickLinkRouter
import app.launch.QuickLinkUtils
import biometric.FingerPrintPromptManager
import com.banking.accounts.models.AccountsMessageModel
import com.banking.accounts.widgets.AccountsWidget
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LogoutFragment
import com.banking.bankinglibrary.activities.fragment.MultiDialogClickListener
import com.banking.bankinglibrary.adapters.MoreMenuAdapter
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.navigation.NavigationManager
import fingerprint.FingerPrintManager
import session.AppSession

/**
 * The home page, where the app opens after log-in: the session's accounts (or a message when the session has none)
 * above the user's menu, and log-out in the action bar. It routes the app link it is opened for (AppLinkActivity), or
 * a quick link refused before the log-in, and shows the page it is opened for (NavigationManager.navigateById). On a
 * device that can use fingerprints it offers, once, to switch fingerprint log-in on (FingerPrintPromptManager).
 */
class HomePageController : IFSActivityController(), FingerPrintPromptManager.PromptListener {
    var accountsWidget: AccountsWidget? = null
    private val accountsMessage = MutableLiveData<AccountsMessageModel?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.more_menu_layout)
        val widget = AccountsWidget(this)
        accountsWidget = widget
        requireViewById<LinearLayout>(R.id.more_menu_content).addView(widget, 0)
        MoreMenuAdapter.showIn(requireViewById(R.id.more_menu))
        accountsMessage.observe(this, DispatchObserver(this, 2))
        val container = AppSession.getInstance().getDataContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?
        val accounts = container?.list.orEmpty()
        widget.showAccounts(accounts)
        if (accounts.isEmpty()) {
            accountsMessage.value = AccountsMessageModel(getString(R.string.home_no_accounts))
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(LogoutFragment(), "logout").commitNow()
            // The app link it was opened for, else a quick link refused before the log-in, is routed once.
            val link = intent.data ?: if (!QuickLinkUtils.hasRecentUnauthorisedLink()) null else Uri.Builder()
                .appendPath("ql").appendPath("all").appendPath(QuickLinkUtils.getUnauthorisedLink().token).build()
            if (link != null) {
                QuickLinkRouter(this).route(this, link)
            }
            AppPreferences.remove("LAST_UNAUTHORISED_APP_LINK")
            // The page that a link opens over the home page.
            intent.getStringExtra(NavigationManager.EXTRA_PAGE)?.let { NavigationManager.findItem(it) }
                ?.let { NavigationManager.navigateTo(this, it, false) }
            // The offer to switch fingerprint log-in on: yes (MultiDialogClickListener kind 3) or no, kept either way.
            if (FingerPrintPromptManager.shouldPrompt(this)) {
                AlertDialog.Builder(this).setMessage(R.string.fingerprint_prompt_message)
                    .setPositiveButton(R.string.fingerprint_prompt_enable, MultiDialogClickListener(this, 3))
                    .setNegativeButton(R.string.fingerprint_prompt_decline) { _, _ -> FingerPrintPromptManager.declinePrompt() }
                    .setCancelable(false).show()
            }
        }
    }

    /** Yes to the offer: fingerprint log-in is switched on with the log-in's user id and password. */
    override fun onPromptAnswered(enable: Boolean) {
        if (enable) {
            FingerPrintManager.enable()
        }
    }
}
