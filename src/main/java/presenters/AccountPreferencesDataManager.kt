package presenters

import android.os.Handler
import android.os.Looper
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.IOException
import java.util.concurrent.Executors
import models.AccountPreference
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import session.AppSession

/**
 * The user's account preferences, read from and saved to the banking server's user-account-preferences
 * endpoint (one endpoint: a body naming an account and one preference changes it, an empty body reads them),
 * with the session's token. Its listeners hear when a read has ended.
 */
class AccountPreferencesDataManager {
    fun interface Listener {
        fun onDataReady()
    }

    private val listeners = mutableListOf<Listener>()
    private val main = Handler(Looper.getMainLooper())
    private var ready = false

    /** The preferences read, in their order; empty until read. */
    var preferences: List<AccountPreference> = emptyList()
        private set
    /** Whether the user may change them. */
    var editable = false
        private set
    /** The read's error (code to message), or null. */
    var error: Pair<String, String>? = null
        private set

    fun isReady() = ready

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListeners() {
        listeners.clear()
    }

    /** Reads the preferences; the listeners hear of it on the main thread. */
    fun initialize() {
        WORKER.execute {
            val answer = call(JsonObject())
            main.post {
                if (answer.get("status")?.asString == "OK") {
                    error = null
                    editable = answer.get("editable")?.asBoolean ?: false
                    preferences = answer.getAsJsonArray("accountPreferences").map {
                        val item = it.asJsonObject
                        AccountPreference(item.get("accountId").asString, item.get("name").asString,
                            item.get("nickname")?.asString ?: "", item.get("visible").asBoolean,
                            item.get("sortOrder").asInt)
                    }.sortedBy { it.sortOrder }
                } else {
                    error = (answer.get("errorCode")?.asString ?: "") to (answer.get("errorMessage")?.asString ?: "")
                }
                ready = true
                listeners.toList().forEach { it.onDataReady() }
            }
        }
    }

    /**
     * Saves what changed from [before] to [after] (nickname, visibility, order), one change a request as the
     * endpoint takes them; [done] hears on the main thread whether the server took all of them.
     */
    fun save(before: List<AccountPreference>, after: List<AccountPreference>, done: (Boolean) -> Unit) {
        val bodies = mutableListOf<JsonObject>()
        for (preference in after) {
            val old = before.firstOrNull { it.accountId == preference.accountId } ?: continue
            if (old.nickname != preference.nickname) bodies += body(preference.accountId).apply { addProperty("nickname", preference.nickname) }
            if (old.visible != preference.visible) bodies += body(preference.accountId).apply { addProperty("visible", preference.visible) }
            if (old.sortOrder != preference.sortOrder) bodies += body(preference.accountId).apply { addProperty("sortOrder", preference.sortOrder) }
        }
        WORKER.execute {
            val saved = bodies.all { call(it).get("status")?.asString == "OK" }
            main.post {
                if (saved) preferences = after
                done(saved)
            }
        }
    }

    private fun body(accountId: String) = JsonObject().apply { addProperty("accountId", accountId) }

    private fun call(body: JsonObject): JsonObject {
        val request = Request.Builder()
            .url(System.getProperty("banking.base_url", Utils.getString(R.string.base_url)) + "request/user-account-preferences")
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        AppSession.getInstance().accessToken?.let { request.header("Authorization", "Bearer $it") }
        return try {
            CLIENT.newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        } catch (e: IOException) {
            JsonObject().apply { addProperty("status", "ERROR"); addProperty("errorCode", "NETWORK") }
        } catch (e: JsonParseException) {
            JsonObject().apply { addProperty("status", "ERROR"); addProperty("errorCode", "NETWORK") }
        } catch (e: IllegalStateException) {
            JsonObject().apply { addProperty("status", "ERROR"); addProperty("errorCode", "NETWORK") }
        }
    }

    companion object {
        private val CLIENT = OkHttpClient()
        private val WORKER = Executors.newSingleThreadExecutor()
    }
}
