/*
 * Maps string codes to delivery types, with UNKNOWN as the fallback.
 */
package com.priverio.rest.model.receipt.data

enum class DeliveryType(val code: String?) {
    DELIVERY("delivery"),
    PICKUP("pickup"),
    SHIPPING("shipping"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): DeliveryType {
            // Matching is case-sensitive, so "Pickup" gives UNKNOWN.
            return values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
