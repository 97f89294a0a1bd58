/*
 * Describes a partial receipt edit for Gson serialization: every field except the id defaults to
 * null, so a caller fills in only the sections it changes. The receipt id is marked transient, so
 * Gson's default settings leave it out of the serialized body. Nested classes group shared
 * metadata, user-entered values and a linked transaction id, and ofMetadata builds an update that
 * carries metadata alone.
 */
package com.priverio.rest.model.receipt

import com.priverio.internal.utils.toplevelfunctions.any

import com.google.gson.annotations.SerializedName

data class ReceiptUpdate(
    @Transient val receiptId: String,
    @SerializedName("sharedMetaData")
    val sharedMetaData: SharedMetaData? = null,
    @SerializedName("userSubmittedData")
    val userSubmittedData: UserSubmittedData? = null,
    @SerializedName("accountTransactionData")
    val accountTransactionData: AccountTransactionData? = null,
    @SerializedName("flagType")
    val flagType: String? = null,
    @SerializedName("flagInfo")
    val flagInfo: String? = null,
    @SerializedName("recentlyAdded")
    val recentlyAdded: String? = null,
    @SerializedName("editTime")
    val editTime: String? = null
) {
    data class SharedMetaData(
        @SerializedName("folders")
        val folders: List<String>? = null,
        @SerializedName("expenseType")
        val expenseType: String? = null,
        @SerializedName("note")
        val note: String? = null
    )

    data class UserSubmittedData(
        @SerializedName("grandTotal")
        val grandTotal: String? = null,
        @SerializedName("receiptDate")
        val receiptDate: String? = null,
        @SerializedName("merchantName")
        val merchantName: String? = null,
        @SerializedName("receiptCategory")
        val receiptCategory: String? = null,
        @SerializedName("currencyCode")
        val currencyCode: String? = null
    )

    data class AccountTransactionData(
        @SerializedName("id")
        val id: String? = null
    )

    @Retention(AnnotationRetention.SOURCE)
    annotation class ExpenseType {
        companion object{
            /**
             * Returns the input unchanged only when it exactly matches "business" or "personal",
             * otherwise null; the check is case-sensitive, so "Business" gives null, and null also
             * gives null.
             */
            fun expenseTypeOrNull(hopefulExpenseType: String?): String? = hopefulExpenseType?.takeIf{
                arrayOf(EXPENSE_TYPE_BUSINESS, EXPENSE_TYPE_PERSONAL).any { exp ->
                    it == exp
                }
            }
        }
    }

    companion object{
        /**
         * Builds an update whose only non-null section is the given metadata.
         */
        fun ofMetadata(receiptId: String, sharedMetadata: SharedMetaData) =
            ReceiptUpdate(receiptId= receiptId, sharedMetaData = sharedMetadata)

        /**
         * The values that expenseTypeOrNull accepts; the comparison is exact, so the casing must
         * match.
         */
        const val EXPENSE_TYPE_PERSONAL = "personal"
        const val EXPENSE_TYPE_BUSINESS = "business"
    }

}
