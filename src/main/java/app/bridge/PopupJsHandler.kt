/*
 * Dismisses the hosting fragment when JavaScript asks, but only if it is a PopupDialog; for any
 * other fragment the call does nothing.
 */
package app.bridge

import android.webkit.JavascriptInterface
import app.ui.dialog.PopupDialog
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

class PopupJsHandler(private val fragment: BridgeFragment) : PopupBridgeInterface {

    @JavascriptInterface
    override fun dismissPopup() {
        when (fragment) {
            is PopupDialog -> fragment
            !is BridgeFragment -> null
            else -> null
        }?.dismiss()
    }
}
