package app.bridge

/** Hands a result to the page's script. */
typealias JsEvalCallback = (String) -> Unit

/** The bridge calls a page's script can make, by group. */
interface DeviceBridgeInterface {
    fun getDeviceInfo()
    fun checkNetworkStatus()
}

interface PermissionsBridgeInterface {
    fun checkPermissions()
}

interface ContactsBridgeInterface {
    fun getContacts()
    fun getOneContact()
}

interface LocationBridgeInterface {
    fun getLocation()
}

/** The QR-code calls. */
interface EventRegistry {
    fun scanQRCode()
    fun selectQRCodeFromPhotos()
}

interface ShareBridgeInterface {
    fun shareText(text: String, subject: String?)
    fun printPhoto(htmlString: String, photoUrl: String?, cwd: String?)
    fun sharePhoto(htmlString: String, photoUrl: String?, cwd: String?)
}

interface PhotoBridgeInterface {
    fun selectFromPhotos(argOne: Int, argTwo: Int)
    fun takePhoto(argOne: Int, argTwo: Int)
}

typealias PhotoHandler = PhotoBridgeInterface

interface PopupBridgeInterface {
    fun dismissPopup()
}

/** The session calls: tags and the session time-out. */
interface BridgeCallback {
    fun fetchTag(data: String)
    fun sessionTimeout()
    fun sessionTimeout(data: String)
}
