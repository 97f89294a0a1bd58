/*
 * Resolves expense type codes to constants, returning UNKNOWN when none match.
 */
package com.priverio.rest.model.receipt.data

enum class ReceiptExpenseType(val code : String?) {
    BUSINESS("business"),
    PERSONAL("personal"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): ReceiptExpenseType {
            ReceiptExpenseType.values().forEach {
                // Comparison is case-sensitive, so "Business" gives UNKNOWN.
                if (it.code == code) return it
            }
            return ReceiptExpenseType.UNKNOWN
        }
    }
}
