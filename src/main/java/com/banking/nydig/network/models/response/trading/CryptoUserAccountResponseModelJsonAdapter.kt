/*
 * Reads and writes CryptoUserAccountResponseModel as JSON by hand. Only the "results" key is
 * recognized, and the list itself is handed to Moshi's adapter for a List of Result.
 */
package com.banking.nydig.network.models.response.trading

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CryptoUserAccountResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<CryptoUserAccountResponseModel>() {
    /**
     * selectName matches names against these options and returns this option's index, 0, for
     * "results", and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results")
    private val resultsAdapter: JsonAdapter<List<CryptoUserAccountResponseModel.Result>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CryptoUserAccountResponseModel.Result::class.java))

    override fun fromJson(reader: JsonReader): CryptoUserAccountResponseModel {
        var results: List<CryptoUserAccountResponseModel.Result>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "results" key overwrites the earlier value, and a missing key leaves
                // results null.
                0 -> results = resultsAdapter.fromJson(reader)
                else -> {
                    // An unknown key is skipped along with its value, so the reader is left at the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CryptoUserAccountResponseModel(results)
    }

    override fun toJson(writer: JsonWriter, value_: CryptoUserAccountResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
