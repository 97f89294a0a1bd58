package com.priverio.web.data.events

import com.google.gson.annotations.SerializedName as b_2

abstract class SblEvent {
    /**
     * Every subclass carries this fixed scope alongside its own message.
     */
    @b_2("scope")
    private val scope: String = SCOPE

    companion object {
        private const val SCOPE = "sbsdk"
    }
}
