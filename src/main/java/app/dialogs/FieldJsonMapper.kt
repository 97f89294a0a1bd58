package app.dialogs

import androidx.activity.n_2
import app.server.Profile
import org.json.JSONException
import org.json.JSONObject

object FieldJsonMapper {
    // Copies every declared field of the profile into a JSONObject as a
    // string entry, skipping values equal to one excluded string.
    @Throws(JSONException::class, IllegalAccessException::class)
    fun toJson(pojo: Profile): JSONObject {
        val type: Class<Profile>? = if (Integer.parseInt("0") != 0) null else Profile::class.java
        val json = JSONObject()
        val fields = type!!.declaredFields
        for (field in fields) {
            if (Integer.parseInt("0") == 0) {
                field.isAccessible = true
            }
            val key = field.name
            val raw: Any? = field.get(pojo)
            val value = raw.toString()
            if (value != n_2.C0(-3, n_2.B0().let { seed -> if (seed * 3 % seed != 0) n_2.C0(81, "") else "" })) json.put(key, value)
        }
        return json
    }
}
