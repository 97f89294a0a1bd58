/*
 * Builds a new Gson on each call, with SBDateAdapter.FACTORY registered before create().
 */
package com.priverio.core.storage

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object SBGsonFactory {

    fun gson(): Gson = with(GsonBuilder()) {
        registerTypeAdapterFactory(SBDateAdapter.FACTORY)
        create()
    }

}
