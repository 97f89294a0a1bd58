package app.bridge

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.webkit.JavascriptInterface
import androidx.activity.n_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.c1_2
import androidx.activity.result.contract.ActivityResultContracts
import app.dialogs.DateFormatter
import app.dialogs.PrefsHolder.SharedPrefs
import app.dispatch.CallbackDispatcher
import app.dispatch.ResultCallback
import app.permission.PermissionHelper
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Bridges JavaScript calls from a web view to the device contacts and sends answers back as script
 * strings through jsEvaluator, which runs on the main thread on the delayed paths.
 */
class ContactsBridge(
    val fragment: BridgeFragment,
    val jsEvaluator: (String) -> Unit
) : ContactsBridgeInterface {

    /**
     * Both permission callbacks write the grant flag into this object under the same key, so the
     * latest answer overwrites the earlier one.
     */
    private val result = JSONObject()

    private val pickContactLauncher: ActivityResultLauncher<Intent>
    private val getContentLauncher: ActivityResultLauncher<Intent>
    private val contactPermissionLauncher: ActivityResultLauncher<String>
    private val requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Public, so code outside this class can start a screen whose result reaches
     * handleSettingsResult.
     */
    val settingsLauncher: ActivityResultLauncher<Intent>
    private val editContactLauncher: ActivityResultLauncher<Intent>


    /**
     * registerForActivityResult must be called before the fragment is started, so the bridge has
     * to be built early; later launches deliver their results to the handlers below.
     */
    init {
        // Initialize ActivityResultLaunchers
        pickContactLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handlePickContactResult(result) }

        getContentLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleGetContentResult(result) }

        contactPermissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted -> handleContactPermissionResult(isGranted) }

        requestPermissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted -> handleCameraPermissionResult(isGranted) }

        settingsLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleSettingsResult(result) }

        editContactLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleEditContactResult(result) }
    }

    private fun handlePickContactResult(result: ActivityResult) {
        // A returned contact URI becomes the data of an intent for ContactDetailActivity, launched
        // through editContactLauncher; a cancelled pick with no data launches nothing.
        result.data?.data?.let { editContactLauncher.launch(Intent(fragment.requireContext(), ContactDetailActivity::class.java).setData(it)) }
    }

    private fun handleGetContentResult(result: ActivityResult) {

    }

    private fun handleContactPermissionResult(granted: Boolean) {
        result.put("granted", granted)
        // The answer goes to a CallbackDispatcher built with this bridge and 3, the same code
        // getOneContact passes when it asks for the permission.
        CallbackDispatcher(this, 3).onActivityResult(granted)
    }

    /**
     * Receives the answer to the request made in getContacts; a grant starts the same background
     * fetch used when the permission is already held, and a denial only stores the flag.
     */
    private fun handleCameraPermissionResult(granted: Boolean) {
        result.put("granted", granted)
        if (granted) fetchContactsAsync()
    }

    private fun handleSettingsResult(result: ActivityResult) {

    }

    private fun handleEditContactResult(result: ActivityResult) {
        // The detail screen's result is handed to a ResultCallback built with this bridge and 5.
        ResultCallback(this, 5).b(result)
    }

    // JavaScript Interface
    @JavascriptInterface
    @Throws(ParseException::class, JSONException::class)
    override fun getContacts() {
        var mCallback = ""
        // An empty value means no stored date, which sends the call straight to a fresh fetch.
        val lastActivePermissionDate = SharedPrefs.readPref(
            fragment.requireContext(),
            n_2.C0(81, "")
        )
        val checkPermission = PermissionHelper.isContactPermissionGranted(fragment.requireContext())
        if (checkPermission) {


            if (lastActivePermissionDate.isNotEmpty()) {
                // Move the stored date forward by 24 hours
                val dateFormat = SimpleDateFormat(c1_2.D(715, ""))
                val calendar = Calendar.getInstance()
                // A ParseException from an unreadable stored date leaves getContacts, as its
                // Throws annotation declares.
                calendar.time = dateFormat.parse(lastActivePermissionDate)!!
                calendar.add(Calendar.HOUR, 24)
                // The shifted date is written back out with the same pattern and then read again
                // below with a second pattern.
                val convertedDate = dateFormat.format(calendar.time)

                // Hours and minutes (beyond whole days) from now until the shifted date
                val currentDateTime = DateFormatter.formatNow()
                val deltaFormat = SimpleDateFormat(c1_2.D(189, ""))
                try {
                    // If either parse throws, the trace is printed and the subtraction below uses
                    // whatever endDate and startDate held before.
                    DateFormatter.endDate = deltaFormat.parse(convertedDate)!!
                    DateFormatter.startDate = deltaFormat.parse(currentDateTime)!!
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val difference = DateFormatter.endDate.time - DateFormatter.startDate.time
                // The gap is split into whole days, leftover hours and leftover minutes:
                // 90,000,000 ms gives 1 day, 1 hour and 0 minutes. Days are then dropped, and
                // negative parts, from a shifted date already past, are clamped to 0.
                val days = difference / 86400000L
                val hours = (difference - days * 86400000L) / 3600000L
                val minutes = (difference - days * 86400000L - hours * 3600000L).toInt() / 60000L
                val deltaDate = arrayOf(
                    if (hours < 0L) 0L else hours,
                    if (minutes < 0L) 0L else minutes
                )

                // A positive leftover hour or minute selects the stored answer; a zero or past gap
                // falls through to a live fetch.
                if (deltaDate[0] > 0 || deltaDate[1] > 0) {
                    mCallback =
                        SharedPrefs.readPref(
                            fragment.requireContext(),
                            c1_2.D(363, "")
                        )
                    // The stored preference must hold JSON array text, or the JSONArray
                    // constructor throws JSONException; the array is wrapped between a prefix
                    // string and a semicolon to form one script statement.
                    mCallback = c1_2.D(6, "").plus(JSONArray(mCallback).toString()).plus(";")
                    // This script and the result object below are both posted with a one second
                    // delay, so they run in that order on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed({
                        jsEvaluator(mCallback)
                    }, 1000)

                    // This local object shadows the result field, so the field is left untouched
                    // on this path.
                    val result = JSONObject().apply {
                        put(c1_2.D(5, ""), true)
                    }

                    sendResultDelayed(result)
                } else {
                    fetchContactsAsync()
                }
            } else {
                fetchContactsAsync()
            }
        } else {
            // When the configured dialog texts contain the checked key, two of their values are
            // passed to PermissionHelper; otherwise empty strings take their place. In both cases
            // the answer arrives in handleCameraPermissionResult.
            val permissioNJsonObject = fragment.configuration().dialogTexts()
            if(permissioNJsonObject.containsKey(n_2.C0(645, ""))) {
                val contactPermission = fragment.configuration().dialogTexts()[n_2.C0(41, "")]!!
                PermissionHelper.requestPermission(
                    fragment, contactPermission[n_2.C0(101, "")].toString(), contactPermission[n_2.C0(225, "")].toString(), n_2.C0(3, ""), n_2.C0(55, ""), 3, launcher = requestPermissionLauncher
                )
            } else PermissionHelper.requestPermission(fragment, "", "", n_2.C0(15, ""), n_2.C0(-12, ""), 3, launcher = requestPermissionLauncher)

        }
    }

    private fun fetchContactsAsync() {
        // Each call starts a new thread running ContactsFetcher with jsEvaluator; nothing here
        // waits for it or limits how many fetches run at once.
        val fetchContactContactJob = ContactsFetcher(fragment, jsEvaluator)
        val fetchContactThread = Thread(fetchContactContactJob)
        fetchContactThread.start()
    }

    private fun sendResultDelayed(result: JSONObject) {
        // Posting to the main looper makes jsEvaluator run on the UI thread one second later,
        // whatever thread called this.
        Handler(Looper.getMainLooper()).postDelayed({
            jsEvaluator(result.toString())
        }, 1000)
    }

    /**
     * With the permission held, the picker opens at once; otherwise the request goes through
     * contactPermissionLauncher, whose callback dispatches the answer rather than opening the
     * picker itself.
     */
    @JavascriptInterface
    override fun getOneContact() {

        if (PermissionHelper.isContactPermissionGranted(
                fragment.requireContext()
            )
        )
            openContactsPicker()
        else {
            val permissioNJsonObject = fragment.configuration().dialogTexts()
            if(permissioNJsonObject.containsKey(c1_2.D(6, ""))) {
                val contactPermission = fragment.configuration().dialogTexts()[c1_2.D(1855, "")]!!
                PermissionHelper.requestPermission(
                    fragment, contactPermission[c1_2.D(103, "")].toString(), contactPermission[c1_2.D(29, "")].toString(), c1_2.D(305, ""), c1_2.D(116, ""), 3, launcher = contactPermissionLauncher
                )
            } else PermissionHelper.requestPermission(fragment, "", "", c1_2.D(5, ""), c1_2.D(3135, ""), 3, launcher = contactPermissionLauncher)
        }

    }



    /**
     * Starts the pick flow, which continues in handlePickContactResult and then the detail screen.
     */
    fun openContactsPicker() {
        val intent = Intent(n_2.C0(4, ""), ContactsContract.Contacts.CONTENT_URI)
        pickContactLauncher.launch(intent)
    }

}
