/*
 * Turns Date values into JSON strings in the API's pattern and back, writing and reading JSON null
 * for null. Registering FACTORY with Gson applies the adapter to every field of type Date and
 * leaves all other types to Gson's remaining adapters.
 */
package com.priverio.core.storage

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.priverio.core.helper.SBDateHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads and writes dates in the API's form ([SBDateHelper.DATE_FORMAT_FROM_API]).
 */
internal class SBDateAdapter : TypeAdapter<Date>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
        } else {
            // format() builds a fresh SimpleDateFormat on each call because that class is not
            // thread-safe, so one adapter can serve several threads.
            out.value(format().format(value))
        }
    }

    override fun read(reader: JsonReader): Date? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return format().parse(reader.nextString())
    }

    /**
     * Locale.US keeps the formatted text the same whatever the device's locale.
     */
    private fun format() = SimpleDateFormat(SBDateHelper.DATE_FORMAT_FROM_API, Locale.US)

    companion object {
        val FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
            @Suppress("UNCHECKED_CAST")
            override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
                if (type.rawType == Date::class.java) SBDateAdapter() as TypeAdapter<T> else null
        }
    }
}
