/*
 * Converts one JSON object into a CryptoUserAccountResponseModel.Result and back, using Moshi's
 * streaming reader and writer. fromJson reads the object key by key and matches each name against
 * the options table. It stores each decoded value in a local nullable slot and builds the Result
 * only after the whole object is consumed, so all seven properties must be present. toJson writes
 * the same seven keys in table order through two delegate adapters, one for text and one for
 * numbers.
 */
package com.banking.nydig.network.models.response.trading

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CryptoUserAccountResponseModel_ResultJsonAdapter(moshi: Moshi) : JsonAdapter<CryptoUserAccountResponseModel.Result>() {

    /**
     * Key order here fixes the index selectName returns, and each when branch below depends on it:
     * "id" is 0 and "assetName" is 6. Reordering the list without renumbering the branches would
     * put values into the wrong slots.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "created", "status", "balance", "quantity", "assetSymbol", "assetName"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Balance and quantity share this adapter, while the five text properties share stringAdapter.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "balance")

    override fun fromJson(reader: JsonReader): CryptoUserAccountResponseModel.Result {
        reader.beginObject()

        var id: String? = null
        var created: String? = null
        var status: String? = null
        var balance: Double? = null
        var quantity: Double? = null
        var assetSymbol: String? = null
        var assetName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here with unexpectedNull, while an absent
                    // key is caught only after the loop by missingProperty. A key that appears
                    // twice keeps its last value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                3 -> {
                    balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
                }
                4 -> {
                    quantity = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                }
                5 -> {
                    assetSymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetSymbol", "assetSymbol", reader)
                }
                6 -> {
                    assetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetName", "assetName", reader)
                }
            }
        }

        reader.endObject()

        // A slot still null here means its key never appeared; the first such property in argument
        // order is the one reported.
        return CryptoUserAccountResponseModel.Result(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            assetSymbol = assetSymbol ?: throw Util.missingProperty("assetSymbol", "assetSymbol", reader),
            assetName = assetName ?: throw Util.missingProperty("assetName", "assetName", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CryptoUserAccountResponseModel.Result?) {
        // A Result can't be written as null; a caller that needs a JSON null must go through
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("created")
        stringAdapter.toJson(writer, value_.created)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("balance")
        doubleAdapter.toJson(writer, value_.balance)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value_.quantity)
        writer.name("assetSymbol")
        stringAdapter.toJson(writer, value_.assetSymbol)
        writer.name("assetName")
        stringAdapter.toJson(writer, value_.assetName)
        writer.endObject()
    }

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(CryptoUserAccountResponseModel.Result)")
    }
}
