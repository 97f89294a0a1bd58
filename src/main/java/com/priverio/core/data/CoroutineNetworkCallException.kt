/*
 * Exception that carries an optional SBError and the failing call's name, and reuses the error's
 * message.
 */
package com.priverio.core.data

import com.priverio.rest.SBError

class CoroutineNetworkCallException(val sbError: SBError?, val callName: String): Exception(sbError?.message)
