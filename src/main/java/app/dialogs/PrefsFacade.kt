package app.dialogs

import android.content.Context
import androidx.core.view.c1_2

object PrefsFacade {
    val delegate: PrefsDelegate = PrefsDelegate

    // Entry points over PrefsHolder that take a nullable context.
    object PrefsDelegate {
        fun readPref(context: Context?, key: String): String {
            val prefs = if (Integer.parseInt("0") != 0) null else PrefsHolder.prefs
            return prefs!!.readPref(context!!, key)
        }

        // An empty value is replaced by a fixed default before it is stored.
        fun writePref(context: Context?, key: String, value: String) {
            if ((if (Integer.parseInt("0") != 0) null else value)!!.length > 0) {
                PrefsHolder.prefs.writePref(context!!, key, value)
            } else {
                PrefsHolder.prefs.writePref(context!!, key, c1_2.D(-79, c1_2.C().let { seed -> if (seed * 3 % seed == 0) "" else c1_2.D(23, "") }))
            }
        }
    }
}
