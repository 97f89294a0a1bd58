/*
 * Calls JsBridge methods directly, as the web page would, and reads each answer from the last
 * JavaScript the fragment's WebView evaluated. setUp starts and logs in to a local banking server,
 * opens the payments activity and fetches the bridge of its BridgeFragment. Tests then answer
 * permission requests and started activities through Robolectric shadows. pageResult is the shared
 * way to wait for an answer, and its seen field makes each script count only once.
 */
package app.bridge

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.MultiCallbackAdapter
import app.ui.dialog.PopupDialog
import bankingserver.BankingServer
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.activities.PridaliaZelleActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pridalia.dps.mobile.sdk.R
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.io.File
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.contacts.ContactsStandIn

/** The payments web page (Zelle, opened from the home page) calling the device through JsBridge; the answers reach its callback. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JsBridgeTest {
    /**
     * JUnit makes a new instance for each test, so setUp fills these afresh every time.
     */
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: BridgeFragment
    private lateinit var page: JsBridge

    private lateinit var server: BankingServer

    /** The user opens Zelle from the home page: the payments page, with its bridge, once the token is in. */
    @Before
    fun setUp() {
        // The server is started with the credential pair that the next line logs in with.
        server = BankingHost.startServer("demo" to "demo-pass")
        BankingHost.logIn("demo", "demo-pass")
        activity = Robolectric.buildActivity(PridaliaZelleActivity::class.java, BankingHost.itemIntent("Zelle")).setup().get()
        // The fragment is looked up only after runServices is given the condition that the content
        // container holds a BridgeFragment.
        BankingHost.runServices { (activity as PridaliaZelleActivity).findFragmentByContainer(com.banking.bankinglibrary.R.id.zelle_content) is BridgeFragment }
        fragment = (activity as PridaliaZelleActivity).findFragmentByContainer(com.banking.bankinglibrary.R.id.zelle_content) as BridgeFragment
        // This is the object registered with the WebView under JS_INTERFACE, so calls here reach
        // what the page's script would call.
        page = shadowOf(fragment.webView).getJavascriptInterface(BridgeFragment.JS_INTERFACE) as JsBridge
    }

    @After
    fun tearDown() = BankingHost.stopServer(server)

    /**
     * Grants on the application's shadow, so permission checks report these permissions as held.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** What the page's callback was given, once the bridge's delayed and background work is done. */
    private fun pageResult(): String? {
        // Up to 20 rounds of 200 ms of main-looper time (4 s simulated) plus a 10 ms real sleep
        // each, so background threads can post their answers.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val script = shadowOf(fragment.webView).lastEvaluatedJavascript
            // Only a script different from the last one returned counts, so a call whose answer is
            // identical to the previous answer reads as null.
            if (script != null && script != seen) {
                seen = script
                // Keeps only the callback's argument: callback({"a":1}) yields {"a":1}.
                return script.removePrefix(BridgeFragment.JS_CALLBACK + "(").removeSuffix(")")
            }
            Thread.sleep(10)
        }
        return null
    }
    /**
     * Starts null for each test instance.
     */
    private var seen: String? = null

    @Test
    fun contactsReadAndReturnedAsJsonOrPermissionAsked() {
        // Contact queries to the ContactsContract authority go to this provider; it is cleared
        // first, so only the contacts added here are read.
        Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        ContactsStandIn.clear()
        ContactsStandIn.add("Ann Lee", listOf("555-0100", "555-0101"), listOf("ann@example.com"))
        ContactsStandIn.add("Bo Chan", listOf("555-0200"), listOf())

        page.getContacts()
        // Without the permission, only READ_CONTACTS is asked for and the page gets nothing yet.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions.single())
        assertNull(pageResult())

        grant(Manifest.permission.READ_CONTACTS) // the user allows it: the contacts are read
        // The grant comes before the result is delivered, so any later permission check agrees
        // with the result.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val contacts = JSONArray(pageResult())
        assertEquals(2, contacts.length())
        assertEquals("Ann Lee", contacts.getJSONObject(0).getString("name"))
        // Phone numbers come back in the order they were added.
        assertEquals("[\"555-0100\",\"555-0101\"]", contacts.getJSONObject(0).getJSONArray("phoneNumbers").toString())
        assertEquals("ann@example.com", contacts.getJSONObject(0).getJSONArray("emails").getString(0))
        assertEquals("555-0200", contacts.getJSONObject(1).getJSONArray("phoneNumbers").getString(0))
        ContactsStandIn.add("Cy Dee", listOf("555-0300"), listOf())
        // A third contact shows up on the next call, so contacts are read again on every call.
        page.getContacts()
        assertEquals(3, JSONArray(pageResult()).length())
    }

    @Test
    fun oneContactPickedOnItsDetailScreenOrBackWithNoResult() {
        Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        ContactsStandIn.clear()
        val ann = ContactsStandIn.add("Ann Lee", listOf("555-0100"), listOf("ann@example.com"))
        page.getOneContact() // not allowed yet: asked for, and once the user allows it the picker opens
        val asked = shadowOf(activity).lastRequestedPermission
        grant(Manifest.permission.READ_CONTACTS)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(ContactsContract.Contacts.CONTENT_URI, shadowOf(activity).nextStartedActivityForResult.intent.data)
        pageResult() // the page was told first
        // Asks again now that the permission is held, answers the picker with ann's contact URI,
        // and builds the detail screen from the intent started next.
        fun openDetail(): Pair<Intent, ContactDetailActivity> {
            page.getOneContact()
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            val picked = Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, ann))
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked)
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            return intent to Robolectric.buildActivity(ContactDetailActivity::class.java, intent).setup().get()
        }

        val (intent, detail) = openDetail()
        assertEquals("Ann Lee", detail.requireViewById<TextView>(R.id.tv_contact_name).text.toString())
        val rows = detail.requireViewById<ListView>(R.id.rcv_contact_details)
        // One phone number and one email give two rows.
        assertEquals(2, rows.childCount)
        rows.getChildAt(0).requireViewById<TextView>(R.id.tv_mobile).performClick()
        val chosen = shadowOf(detail).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, chosen)
        // Whatever the key of the result's single extra, its value is what the page receives.
        assertEquals(chosen.extras!!.getString(chosen.extras!!.keySet().single()), pageResult())

        // A second round in which the user backs out: the result is cancelled with no extras, and
        // the page gets nothing.
        val (again, back) = openDetail()
        back.requireViewById<View>(R.id.back_press).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).resultCode)
        assertNull(shadowOf(back).resultIntent.extras)
        shadowOf(activity).receiveResult(again, Activity.RESULT_CANCELED, shadowOf(back).resultIntent)
        assertNull(pageResult())
    }

    @Test
    fun permissionsReportedGrantedAndDenied() {
        grant(Manifest.permission.CAMERA)
        // Only the camera was granted, so only camera reports true.
        page.checkPermissions()
        val permissions = JSONObject(pageResult()!!)
        assertEquals(true, permissions.getBoolean("camera"))
        assertEquals(false, permissions.getBoolean("contacts"))
        assertEquals(false, permissions.getBoolean("location"))
    }

    @Test
    fun rationaleShownBeforeAskingAgain() {
        // When a rationale is due, a dialog appears instead of a permission request; idling lets
        // the posted dialog show.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        page.scanQRCode()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    /**
     * Native graphics make the Bitmap pixels and the PNG encoding real, so the QR code can be
     * decoded from the saved image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun qrCodeScannedOrReadFromAPickedImageOrPermissionAsked() {
        page.scanQRCode()
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        grant(Manifest.permission.CAMERA)
        page.scanQRCode()
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ScanQRActivity::class.java.name, scan.component!!.className)
        // The scanner's text comes back in EXTRA_RESULT and reaches the page wrapped as status
        // success with its result.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(ScanQRActivity.EXTRA_RESULT, "PAY:42"))
        assertEquals("{\"status\":\"success\",\"result\":\"PAY:42\"}", pageResult())

        grant(Manifest.permission.READ_MEDIA_IMAGES)
        page.selectQRCodeFromPhotos()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // Encodes "PAY:43" as a 200×200 matrix and draws true cells black, indexing the matrix by
        // x then y.
        val matrix = QRCodeWriter().encode("PAY:43", BarcodeFormat.QR_CODE, 200, 200)
        val image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) image.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val file = File(activity.cacheDir, "qr.png")
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals("{\"status\":\"success\",\"result\":\"PAY:43\"}", pageResult())
        page.selectQRCodeFromPhotos()
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        // A missing file gives status error with an empty result.
        shadowOf(activity).receiveResult(again, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(activity.cacheDir, "none.png"))))
        assertEquals("{\"status\":\"error\",\"result\":\"\"}", pageResult())
    }

    @Test
    fun photoTakenOrPickedReturnedAsDataUrl() {
        grant(Manifest.permission.CAMERA)
        page.takePhoto(0, 0)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        val photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The camera answer carries a Bitmap in the "data" extra.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The answer is a quoted JSON string, so wrapping it in brackets parses it; even PNG input
        // comes back as JPEG.
        assertTrue(JSONArray("[" + pageResult() + "]").getString(0).startsWith("data:image/jpeg;base64,"))

        grant(Manifest.permission.READ_MEDIA_IMAGES)
        page.selectFromPhotos(0, 0)
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val file = File(activity.cacheDir, "picked.png")
        photo.eraseColor(Color.BLUE)
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(JSONArray("[" + pageResult() + "]").getString(0).startsWith("data:image/jpeg;base64,"))

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        page.selectFromPhotos(0, 0) // not allowed: asked; refused, the dialog; allowed, the gallery opens
        // A permission request shows up as a started activity; it is answered with the results
        // array under the platform's REQUEST_PERMISSIONS_RESULTS extra.
        fun answer(result: Int) = shadowOf(activity).nextStartedActivityForResult.intent.let { shadowOf(activity).receiveResult(it, Activity.RESULT_OK,
            Intent(it).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))) }
        answer(PackageManager.PERMISSION_DENIED)
        shadowOf(Looper.getMainLooper()).idle()
        // A refusal leads to the dialog; the next call, answered with a grant, opens the gallery.
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        page.selectFromPhotos(0, 0)
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        answer(PackageManager.PERMISSION_GRANTED)
        val gallery = shadowOf(activity).nextStartedActivityForResult.intent
        pageResult() // the page was told first
        photo.eraseColor(Color.GREEN)
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(JSONArray("[" + pageResult() + "]").getString(0).startsWith("data:image/jpeg;base64,"))
    }

    @Test
    fun locationReturnedOnceGranted() {
        page.getLocation()
        assertNull(pageResult())

        grant(Manifest.permission.ACCESS_FINE_LOCATION)
        page.getLocation()
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5; longitude = -73.6; time = 1L }
        // Delivers the fix to the location listeners; the page's answer then holds its longitude.
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(location)
        assertTrue(pageResult()!!.contains("-73.6"))
    }

    @Test
    fun locationPermissionGrantedGoesOnToTheCapture() {
        val second = BridgeFragment()
        val location = LocationJsHandler(second) {}
        // The second fragment is attached before the result arrives; the assertion checks that a
        // granted location permission given through the adapter starts an image capture.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, second).commitNow()
        grant(Manifest.permission.ACCESS_FINE_LOCATION)
        MultiCallbackAdapter(location, 4).onActivityResult(mapOf(Manifest.permission.ACCESS_FINE_LOCATION to true))
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun deviceAndNetworkReported() {
        // The device info names the platform "android", and the network status carries a connected
        // key.
        page.getDeviceInfo()
        assertEquals("android", JSONObject(pageResult()!!).getString("platform"))
        page.checkNetworkStatus()
        assertTrue(JSONObject(pageResult()!!).has("connected"))
    }

    @Test
    fun sessionTimeOutAlertClosesThePageAndPopupDismissed() {
        page.sessionTimeout()
        shadowOf(Looper.getMainLooper()).idle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The negative button closes the fragment; either removing or no longer added counts as
        // closed.
        assertTrue(fragment.isRemoving || !fragment.isAdded)

        // A PopupDialog's own bridge removes the dialog once dismissPopup runs and the looper
        // idles.
        val second = PopupDialog()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, second).commitNow()
        (shadowOf(second.webView).getJavascriptInterface(BridgeFragment.JS_INTERFACE) as JsBridge).dismissPopup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!second.isAdded)
    }
}
