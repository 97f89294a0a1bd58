/*
 * Gives every event subclass a serialized scope field fixed to sbsdk.
 */
package com.priverio.web.data.events

import com.google.gson.annotations.SerializedName

abstract class SblEvent {
    @SerializedName("scope")
    private val scope: String = SCOPE

    companion object {
        private const val SCOPE = "sbsdk"
    }
}
