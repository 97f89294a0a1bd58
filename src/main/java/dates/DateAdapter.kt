/*
 * Converts dates to and from JSON strings in UTC. It reads either of two patterns, chosen by the
 * text's length, and always writes the timestamp pattern; a null date is written as null.
 */
package dates

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The API's dates: ISO 8601 in UTC ("2026-12-15T10:30:00.000Z"), or a plain day ("2026-12-15"). */
class DateAdapter : JsonAdapter<Date>() {
    override fun fromJson(reader: JsonReader): Date? {
        val text = reader.nextString()
        // "2026-12-15" is exactly 10 characters, so it parses as that day at midnight UTC; any
        // longer text is read as a timestamp.
        return format(if (text.length > 10) TIMESTAMP else DAY).parse(text)
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        writer.value(value?.let { format(TIMESTAMP).format(it) })
    }

    /**
     * A new formatter on each call means no SimpleDateFormat instance, which is not thread-safe,
     * is ever shared.
     */
    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private companion object {
        const val TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss.SSSX"
        const val DAY = "yyyy-MM-dd"
    }
}
