/*
 * Translates format codes into constants by scanning constants in declaration order.
 */
package com.priverio.rest.model.receipt.data

enum class OriginalFormat(val code : String?) {
    HTML("html"),
    IMAGE("image"),
    PDF("pdf"),
    TEXT("text"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): OriginalFormat {
            OriginalFormat.values().forEach {
                // Null input matches UNKNOWN, whose code is null.
                if (it.code == code) return it
            }
            return OriginalFormat.UNKNOWN
        }
    }
}
