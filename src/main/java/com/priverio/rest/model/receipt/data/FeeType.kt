/*
 * Maps fee code strings to fee kinds, falling back to UNKNOWN.
 */
package com.priverio.rest.model.receipt.data

enum class FeeType(
    val code: String?
) {
    DONATION("donation"),
    DUTIES("duties"),
    GENERAL("general"),
    SHIPPING("shipping"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): FeeType {
            // An exact, case-sensitive match, so "Donation" or a null code yields UNKNOWN.
            return values().find {
                it.code == code
            } ?: UNKNOWN
        }
    }
}
