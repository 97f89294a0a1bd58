/*
 * Mutable, serializable model of a receipt being edited, with custom value equality. equals feeds
 * a chosen set of fields into an EqualsBuilder. Amount strings that both parse as floats are
 * compared by their float bits, so "5" and "5.00" count as equal. hashCode mirrors this through
 * amountHash so that such amounts hash alike. category, categoryIcon, currencyIcon and
 * receiptImage are left out of both equality and hashing.
 */
package com.priverio.core.data.model

import com.priverio.rest.model.Tax

import java.io.Serializable
import java.util.ArrayList

import org.apache.commons.lang3.builder.EqualsBuilder

data class SBReceiptEditDetail(
    var id: String? = "",
    var retailer: String? = null,
    var category: String? = null,
    var categoryCode: String? = "",
    var countryCode: String? = null,
    var categoryIcon: String? = null,
    var currency: String? = null,
    var currencyIcon: String? = null,
    var receiptImage: String? = null,
    var amount: String? = null,
    var subTotalAmount: String? = null,
    var netTotalAmount: String? = null,
    var tipAmount: String? = null,
    var taxAmount: String? = null,
    var taxes: ArrayList<Tax>? = null,
    var numExtractedTaxes: Int = 0,
    var expenseType: String? = "",
    var notes: String? = "",
    var folders: List<String> = ArrayList(),
    var returnsReminder: Boolean = false,
    var warrantyReminder: Boolean = false,
    private var date: String? = null
) : Serializable {

    /**
     * Reads as empty when the stored date is null or the literal text "null". Null or blank input
     * is stored as "", so callers always get a non-null string.
     */
    var safeDate: String
        get() = if (date != null && date != "null") date!! else ""
        set(date) {
            this.date = if (date == null || date.isBlank()) "" else date
        }

    /**
     * Adds one amount pair to the builder. If both strings parse, their floatToIntBits are
     * compared, so "5" and "5.00" both become 5.0f and match. Otherwise the raw strings are
     * compared, so null and "5" differ, and "abc" only equals "abc".
     */
    private fun appendAmount(otherAmount: String?,
                             myAmount: String?,
                             builder: EqualsBuilder) {
        var floatMyAmount: Float? = null
        if (myAmount != null) {
            try {
                floatMyAmount = myAmount.toFloatOrNull()
            } catch (e: NumberFormatException) {
                floatMyAmount = null
            }

        }

        var floatOtherAmount: Float? = null
        try {
            floatOtherAmount = otherAmount?.toFloatOrNull()
        } catch (e: NumberFormatException) {
            floatOtherAmount = null
        }

        if (floatMyAmount != null && floatOtherAmount != null) {
            if (builder.isEquals) {
                builder.append(java.lang.Float.floatToIntBits(floatMyAmount),
                    java.lang.Float.floatToIntBits(floatOtherAmount))
            }
        } else {
            builder.append(myAmount, otherAmount)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null) {
            return false
        }

        val that = other as SBReceiptEditDetail?
        val equals = EqualsBuilder()
        equals.append(id, that!!.id)
        // The raw date field is compared here, so null and "" are unequal even though safeDate
        // shows both as empty.
        equals.append(date, that!!.date)
        equals.append(retailer, that!!.retailer)
        equals.append(currency, that!!.currency)
        equals.append(categoryCode, that!!.categoryCode)
        equals.append(countryCode, that!!.countryCode)
        appendAmount(that!!.amount, amount, equals)
        appendAmount(that!!.subTotalAmount, subTotalAmount, equals)
        appendAmount(that!!.netTotalAmount, netTotalAmount, equals)
        appendAmount(that!!.taxAmount, taxAmount, equals)
        appendAmount(that!!.tipAmount, tipAmount, equals)
        // taxes and folders are compared with list equals, element by element, so the same items
        // in a different order do not match.
        equals.append(taxes, that!!.taxes)
        equals.append(numExtractedTaxes, that!!.numExtractedTaxes)
        equals.append(expenseType, that!!.expenseType)
        equals.append(notes, that!!.notes)
        equals.append(folders, that!!.folders)
        equals.append(returnsReminder, that.returnsReminder)
        equals.append(warrantyReminder, that.warrantyReminder)
        return equals.build()
    }

    /**
     * Hashes a parsable amount by its float bits, the same key appendAmount compares, so "5" and
     * "5.0" give the same hash. An unparsable string falls back to its own hashCode, and null
     * gives 0.
     */
    private fun amountHash(value: String?): Int {
        val parsed = value?.toFloatOrNull()
        return if (parsed != null) java.lang.Float.floatToIntBits(parsed) else value?.hashCode() ?: 0
    }

    /**
     * Folds the same fields that equals compares, using the 31 multiplier; the order of fields
     * here only affects the resulting number, not consistency with equals.
     */
    override fun hashCode(): Int {
        var result = if (id == null) 0 else id!!.hashCode()
        result = 31 * result + if (retailer == null) 0 else retailer!!.hashCode()
        result = 31 * result + if (categoryCode == null) 0 else categoryCode!!.hashCode()
        result = 31 * result + if (countryCode == null) 0 else countryCode!!.hashCode()
        result = 31 * result + if (currency == null) 0 else currency!!.hashCode()
        result = 31 * result + amountHash(amount)
        result = 31 * result + amountHash(subTotalAmount)
        result = 31 * result + amountHash(netTotalAmount)
        result = 31 * result + amountHash(tipAmount)
        result = 31 * result + amountHash(taxAmount)
        result = 31 * result + if (taxes == null) 0 else taxes!!.hashCode()
        result = 31 * result + Integer.hashCode(numExtractedTaxes)
        result = 31 * result + if (expenseType == null) 0 else expenseType!!.hashCode()
        result = 31 * result + if (notes == null) 0 else notes!!.hashCode()
        result = 31 * result + folders.hashCode()
        result = 31 * result + if (returnsReminder) 1 else 0
        result = 31 * result + if (warrantyReminder) 1 else 0
        result = 31 * result + if (date == null) 0 else date!!.hashCode()
        return result
    }

    /**
     * Prints every constructor property, including the private raw date rather than safeDate, so a
     * stored "null" string shows as it is.
     */
    override fun toString(): String {
        return "SBReceiptEditDetail(id=$id, retailer=$retailer, category=$category, categoryCode=$categoryCode, countryCode=$countryCode, categoryIcon=$categoryIcon, currency=$currency, currencyIcon=$currencyIcon, receiptImage=$receiptImage, amount=$amount, subTotalAmount=$subTotalAmount, netTotalAmount=$netTotalAmount, tipAmount=$tipAmount, taxAmount=$taxAmount, taxes=$taxes, numExtractedTaxes=$numExtractedTaxes, expenseType=$expenseType, notes=$notes, folders=$folders, returnsReminder=$returnsReminder, warrantyReminder=$warrantyReminder, date=$date)"
    }
}
