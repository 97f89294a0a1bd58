/*
 * Resolves receipt type codes to constants; unmatched or null codes yield UNKNOWN.
 */
package com.priverio.rest.model.receipt.data

enum class ReceiptType(val code : String?) {
    ITEM_RECEIPT("item_receipt"),
    PAYMENT_RECEIPT("payment_receipt"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): ReceiptType {
            ReceiptType.values().forEach {
                if (it.code == code) return it
            }
            // Reached only for non-null codes matching no constant.
            return ReceiptType.UNKNOWN
        }
    }
}
