/*
 * Names the three receipt update kinds and the JSON key that each one is matched by.
 */
package com.priverio.web.data.events

internal enum class ReceiptUpdateEventType(val jsonKey: String) {
    CREATED("CREATED"), DELETED("DELETED"), UPDATED("UPDATED");

    companion object {

        /**
         * The scan is linear, and any unknown or differently cased key returns null.
         */
        internal fun fromJsonKey(key: String): ReceiptUpdateEventType? {
            for (enum in values()) {
                if (enum.jsonKey == key) {
                    return enum
                }
            }
            return null
        }
    }
}
