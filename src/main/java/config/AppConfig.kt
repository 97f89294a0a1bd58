package config

import android.util.TypedValue
import com.banking.bankinglibrary.utils.Utils

/** The app's configuration values: each named by its key, with the app's resource as its default. */
object AppConfig {
    /** The value of the key as text, here its default resource's value (a bool, string or number); null when unset. */
    @JvmStatic
    fun getValue(defaultRes: Int, key: String): String? {
        val value = TypedValue()
        Utils.appContext.resources.getValue(defaultRes, value, true)
        return value.coerceToString()?.toString()
    }
}
