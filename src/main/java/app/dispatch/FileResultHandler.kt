package app.dispatch

import com.banking.bankinglibrary.activities.fragment.AccountFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import session.AppSession

/**
 * The TIN account picked in a screen's TIN choice; [kind] says which of the session's choices it is:
 * 1 the accounts' TIN (AccountFragment, whose TIN row then shows it), 3 the push notifications' TIN (PushNotificationSettingsFragment).
 */
class FileResultHandler(val target: Any, val kind: Int) : TinChoiceDialogFragment.OnTinAccountSelectedListener {
    override fun onTinAccountSelected(account: TINAccount?) {
        val container = AppSession.getInstance().tinAccountsDataContainer
        when (kind) {
            1 -> {
                container.selectedTINAccount = account
                (target as AccountFragment).showTin()
            }
            else -> container.selectedTINAccountForPushNotification = account
        }
    }
}
