/*
 * Exposes a single object to a WebView's JavaScript and forwards each annotated call, unchanged,
 * to a per-feature handler created in the constructor. No call returns a value to JavaScript.
 * Handlers built with the JsEvalCallback can report results later through it, while the share,
 * popup and session handlers receive only the fragment. The class keeps no state of its own beyond
 * these handlers.
 */
package app.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

class JsBridge(
    activity: FragmentActivity,
    fragment: BridgeFragment,
    evalCallback: JsEvalCallback
) : DeviceBridgeInterface,
    PermissionsBridgeInterface,
    ContactsBridgeInterface,
    LocationBridgeInterface,
    EventRegistry,
    ShareBridgeInterface,
    PhotoBridgeInterface,
    PopupBridgeInterface,
    BridgeCallback {

    /**
     * All handlers are created together at construction. LocationJsHandler registers
     * activity-result launchers in its constructor, so this bridge must be built before the
     * fragment moves past its created state, or that registration throws IllegalStateException.
     */
    private val deviceHandler = DeviceHandler(fragment, evalCallback)
    private val permissionsHandler = PermissionsJsHandler(fragment, evalCallback)
    private val contactsHandler = ContactsBridge(fragment, evalCallback)
    private val locationHandler = LocationJsHandler(fragment, evalCallback)
    private val scannerHandler = QrScanBridge(fragment, evalCallback)
    private val photoHandler = PhotoPicker(fragment, evalCallback)
    private val shareHandler = UriCleanupHandler(fragment)
    private val popupHandler = PopupJsHandler(fragment)
    private val sessionHandler = FragmentBridge(fragment)

    @JavascriptInterface
    override fun getDeviceInfo() {
        deviceHandler.getDeviceInfo()
    }

    @JavascriptInterface
    override fun checkPermissions() {
        permissionsHandler.checkPermissions()
    }

    @JavascriptInterface
    override fun getContacts() {
        contactsHandler.getContacts()
    }

    @JavascriptInterface
    override fun getOneContact() {
        contactsHandler.getOneContact()
    }

    @JavascriptInterface
    override fun getLocation() {
        locationHandler.getLocation()
    }

    @JavascriptInterface
    override fun scanQRCode() {
        scannerHandler.scanQRCode()
    }

    @JavascriptInterface
    override fun selectQRCodeFromPhotos() {
        scannerHandler.selectQRCodeFromPhotos()
    }

    @JavascriptInterface
    override fun checkNetworkStatus() {
        deviceHandler.checkNetworkStatus()
    }

    @JavascriptInterface
    override fun shareText(text: String, subject: String?) {
        shareHandler.shareText(text, subject)
    }

    /**
     * argOne and argTwo are passed to PhotoPicker unchanged, and this class gives them no meaning.
     */
    @JavascriptInterface
    override fun selectFromPhotos(argOne: Int, argTwo: Int) {
        photoHandler.selectFromPhotos(argOne, argTwo)
    }

    @JavascriptInterface
    override fun takePhoto(argOne: Int, argTwo: Int) {
        photoHandler.takePhoto(argOne, argTwo)
    }

    @JavascriptInterface
    override fun printPhoto(htmlString: String, photoUrl: String?, cwd: String?) {
        shareHandler.printPhoto(htmlString, photoUrl, cwd)
    }

    @JavascriptInterface
    override fun sharePhoto(htmlString: String, photoUrl: String?, cwd: String?) {
        shareHandler.sharePhoto(htmlString, photoUrl, cwd)
    }

    @JavascriptInterface
    override fun dismissPopup() {
        popupHandler.dismissPopup()
    }

    @JavascriptInterface
    override fun fetchTag(tagName: String) {
        sessionHandler.fetchTag(tagName)
    }

    /**
     * Each sessionTimeout overload forwards to the FragmentBridge overload of the same shape, one
     * without a redirect URL and one with it.
     */
    @JavascriptInterface
    override fun sessionTimeout() {
        sessionHandler.sessionTimeout()
    }

    @JavascriptInterface
    override fun sessionTimeout(redirectURL: String) {
        sessionHandler.sessionTimeout(redirectURL)
    }
}
