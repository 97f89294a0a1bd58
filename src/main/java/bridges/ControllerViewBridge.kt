package bridges

import com.banking.settings.accountpreferences.controllers.AccountPreferencesControllerListener
import java.lang.ref.WeakReference

/** The presenter's way to the screen, held weakly so that the presenter, which outlives the screen, does not keep it. */
class ControllerViewBridge(controller: AccountPreferencesControllerListener) {
    private val controller = WeakReference(controller)

    fun hideKeyboard() {
        controller.get()?.hideKeyboard()
    }
}
