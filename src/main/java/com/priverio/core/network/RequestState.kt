/*
 * Models a request's lifecycle as a sealed hierarchy: NOT_STARTED and RUNNING are plain States,
 * while SUCCESS and Error are Results, a subtype of State, so observers can test for completion
 * with `is Result`.
 */
package com.priverio.core.network

import com.priverio.rest.SBError

sealed class RequestState {

    open class State: RequestState()

    open class Result: State()

    object NOT_STARTED: State()

    object RUNNING: State()

    open class Error(val error: SBError): Result()

    object SUCCESS: Result()

    companion object {

        /**
         * A null error is replaced with SBError(9001, "Unknown Error"), so every Error carries a
         * non-null SBError.
         */
        fun error(error: SBError?): RequestState {
            return Error(
                error ?: SBError(
                    9001L,
                    "Unknown Error"
                )
            )
        }
    }
}
