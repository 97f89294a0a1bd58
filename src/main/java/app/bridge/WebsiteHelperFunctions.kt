package app.bridge

import org.json.JSONObject

/** Hands the device's answers to the page's script. */
class WebsiteHelperFunctions(val callback: JsEvalCallback) {
    fun locationReceived(location: JSONObject) {
        callback(location.toString())
    }
}
