package app.config

import android.content.Context
import androidx.appcompat.widget.k_2
import com.banking.core.models.response.ErrorResponse
import org.json.JSONObject

/**
 * Resolves `|key]` placeholders within a template string using feature and
 * agreements configuration values stored in shared preferences.
 */
abstract class ConfigTextResolver(val context: Context) {

    val defaultErrorResponse = ErrorResponse(0, "Empty response", "")

    /**
     * Replaces config placeholders in [template] with values from stored feature/agreements configs.
     */
    fun replacePlaceholders(template: String): String {
        var result = template
        val placeholderList = ArrayList<String>()

        // Lazy match from '|' to the first ']': "Call |help#] now" yields "|help#]" and the key
        // "help#".
        val pattern = "\\|(.*?)]".toRegex()

        for (matchResult in pattern.findAll(result)) {
            placeholderList.add(matchResult.value)
        }

        for (placeholder in placeholderList) {
            //Remove delimiters and find the replacement key
            var replacementKey = placeholder.substring(1, placeholder.length - 1)
            var isPhoneNumber = false
            if (replacementKey.contains("#")) {
                //If it's a phone number, remove it from the "placeholder" value as well
                result = result.replace("#", "")
                replacementKey = replacementKey.replace("#", "")
                isPhoneNumber = true
            }
            val sharedPref = context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)
            val configuration = sharedPref.getString("feature_configs", null)
            val regTransparency = sharedPref.getString("agreements_configs", null)

            // feature_configs is tried first, and agreements_configs only when that gives nothing.
            // Missing prefs, bad JSON or an absent key all yield "".
            var replacementString = if (configuration != null) {
                val dictionaryValue = try {
                    // Converting the received string into JSONObject and parsing the value of the key
                    JSONObject(configuration).getString(replacementKey)
                } catch (e: Exception) {
                    null
                }

                dictionaryValue ?: ""
            } else {
                ""
            }

            if(replacementString.isEmpty()){
                replacementString = if (regTransparency != null) {
                    val dictionaryValue = try {
                        // Converting the received string into JSONObject and parsing the value of the key
                        JSONObject(regTransparency).getString(replacementKey)
                    } catch (e: Exception) {
                        null
                    }

                    dictionaryValue ?: ""
                } else {
                    ""
                }
            }

            if (isPhoneNumber) {
                replacementString = "tel:$replacementString"
            }

            // Only the key text is replaced, ignoring case and at every place it appears; the '|'
            // and ']' around it stay.
            result = result.replace(replacementKey, replacementString, ignoreCase = true)

        }

        // k_2.genericSupportText holds the trade widget's genericSupportText (the fields below are set the same
        // way). The inserted text is resolved on its own, so what is filled already is not resolved again.
        if (result.contains("[genericSupportText]")) {
            result = result.replace(
                "[genericSupportText]",
                replacePlaceholders(k_2.genericSupportText),
            )
        }
        if (result.contains("[regSupportText]")) {
            result = result.replace("[regSupportText]", replacePlaceholders(k_2.regSupportText))
        }
        if (result.contains("[sellAllCutOffPercentage]")) {
            result = result.replace(
                "[sellAllCutOffPercentage]",
                replacePlaceholders(k_2.sellAllCutOffPercentage),
            )
        }
        if (result.contains("[fiName]")) {
            result = result.replace("[fiName]", replacePlaceholders(k_2.fiName))
        }

        return result
    }
}
