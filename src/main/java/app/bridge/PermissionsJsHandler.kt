/*
 * Forwards the JavaScript permission check to PermissionHelper, passing the fragment and the
 * JsEvalCallback this handler was built with.
 */
package app.bridge

import android.webkit.JavascriptInterface
import app.permission.PermissionHelper
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

class PermissionsJsHandler(
    private val fragment: BridgeFragment,
    private val callback: JsEvalCallback
) : PermissionsBridgeInterface {

    @JavascriptInterface
    override fun checkPermissions() {
        PermissionHelper.checkPermissions(fragment, callback)
    }
}
