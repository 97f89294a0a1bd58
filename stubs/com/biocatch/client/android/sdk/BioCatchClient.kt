// Stand-in for the behaviour-biometrics vendor SDK's client, which is not to be had here: it keeps the session's
// state (started, paused, stopped) and ids as the SDK would, and reports nothing anywhere.
package com.biocatch.client.android.sdk

import android.app.Activity
import android.app.Application
import com.biocatch.client.android.sdk.contract.ExtendedOptions
import com.biocatch.client.android.sdk.contract.State

object BioCatchClient {
    var state: State = State.STOPPED
        private set
    var sessionId: String? = null
        private set

    /** Starts a session; only allowed while stopped. */
    fun start(wupUrl: String, customerId: String, application: Application, sessionId: String,
              options: ExtendedOptions, activity: Activity) {
        check(state == State.STOPPED) { "start() while $state" }
        this.sessionId = sessionId
        state = State.STARTED
    }

    /** The part of the app the user is in, as the app last said (null until it says). */
    var context: String? = null
        private set

    fun changeContext(contextName: String) {
        context = contextName
    }

    fun pause() {
        if (state == State.STARTED) state = State.PAUSED
    }

    fun resume() {
        if (state == State.PAUSED) state = State.STARTED
    }

    fun stop() {
        state = State.STOPPED
        sessionId = null
    }
}
