package app.bridge

import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the device's contacts, each with its phone numbers and e-mail addresses, and hands them to the page as a
 * JSON array; run off the main thread.
 */
class ContactsFetcher(private val fragment: BridgeFragment, private val callback: JsEvalCallback) : Runnable {

    override fun run() {
        val contacts = LinkedHashMap<Long, JSONObject>()
        val resolver = fragment.requireContext().contentResolver
        fun read(uri: android.net.Uri, valueColumn: String, listName: String) {
            resolver.query(uri, arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, valueColumn), null, null, Phone.DISPLAY_NAME)?.use {
                while (it.moveToNext()) {
                    val contact = contacts.getOrPut(it.getLong(0)) {
                        JSONObject().put("name", it.getString(1)).put("phoneNumbers", JSONArray()).put("emails", JSONArray())
                    }
                    contact.getJSONArray(listName).put(it.getString(2))
                }
            }
        }
        read(Phone.CONTENT_URI, Phone.NUMBER, "phoneNumbers")
        read(Email.CONTENT_URI, Email.ADDRESS, "emails")
        callback(JSONArray(contacts.values).toString())
    }
}
