/*
 * Maps channel code strings to constants; unmatched codes fall back to UNKNOWN.
 */
package com.priverio.rest.model.receipt.data

enum class MerchantChannel(val code : String?) {
    ONLINE("online"),
    PHYSICAL("physical"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): MerchantChannel {
            MerchantChannel.values().forEach {
                // Exact, case-sensitive match; null matches UNKNOWN.
                if (it.code == code) return it
            }
            return MerchantChannel.UNKNOWN
        }
    }
}
