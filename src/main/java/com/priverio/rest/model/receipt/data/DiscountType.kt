/*
 * Maps string codes to discount kinds, falling back to UNKNOWN.
 */
package com.priverio.rest.model.receipt.data

enum class DiscountType(val code: String?) {
    COUPON("coupon"),
    GENERAL("general"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): DiscountType {
            // A null code also yields UNKNOWN.
            return values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
