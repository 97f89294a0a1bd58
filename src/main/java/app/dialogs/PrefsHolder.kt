package app.dialogs

import android.content.Context
import androidx.core.view.c1_2

object PrefsHolder {
    val prefs: SharedPrefs = SharedPrefs

    // String preferences kept in a private preferences file.
    object SharedPrefs {
        // Reads a String preference; an absent key yields "".
        fun readPref(context: Context, key: String): String {
            val sf = context.getSharedPreferences(
                c1_2.D(-19, c1_2.C().let { seed -> if (seed * 3 % seed != 0) c1_2.D(112, "") else "" }),
                0
            )
            val s: String? = if (Integer.parseInt("0") != 0) null else sf.getString(key, "")
            return s!!
        }

        // Stores a String preference, applying and then committing the edit.
        fun writePref(context: Context, key: String, value: String) {
            val sf = context.getSharedPreferences(
                c1_2.D(5, c1_2.C().let { seed -> if (seed * 4 % seed == 0) "" else c1_2.D(32, "") }),
                0
            )
            val editor = if (Integer.parseInt("0") != 0) null else sf.edit()
            editor!!.putString(key, value)
            if (Integer.parseInt("0") == 0) editor.apply()
            editor.commit()
        }
    }
}
