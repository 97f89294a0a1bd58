package app.bridge

import org.json.JSONObject

/** Hands the device's answers to the page's script. */
class WebsiteHelperFunctions(private val callback: JsEvalCallback) {
    fun locationReceived(location: JSONObject) {
        callback(location.toString())
    }
}
