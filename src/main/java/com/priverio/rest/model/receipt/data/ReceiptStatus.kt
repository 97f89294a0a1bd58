/*
 * Converts status codes to constants; codes outside the four named ones give UNKNOWN.
 */
package com.priverio.rest.model.receipt.data

enum class ReceiptStatus(val code : String?) {
    ACTIVE("active"),
    PENDING_VALIDATION("pending_validation"),
    DELETED("deleted"),
    ARCHIVED("archived"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): ReceiptStatus {
            ReceiptStatus.values().forEach {
                // values() builds a fresh array on each call.
                if (it.code == code) return it
            }
            return ReceiptStatus.UNKNOWN
        }
    }
}
