/*
 * Maps the two camera capture modes to lowercase strings and back.
 */
package com.priverio.rest.model.clientInfo

enum class FrontendCameraCaptureDefaultField(val mode:String) {
    MANUAL("manual"),
    AUTO("auto");

    override fun toString(): String {
        return mode
    }

    companion object {
        /**
         * The match is case-sensitive and returns null for any unknown mode, so "Auto" gives null.
         */
        fun fromMode(mode: String) =
                values().firstOrNull {
                    it.mode == mode
                }
    }
}
