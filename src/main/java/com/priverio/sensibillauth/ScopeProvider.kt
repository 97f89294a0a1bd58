package com.priverio.sensibillauth

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.CoroutineScope

/**
 * Each invoke builds a new scope; no scope is cached here.
 */
private object ScopeProvider : () -> CoroutineScope {

    // Builds the coroutine scope used for the auth requests
    override fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.IO)
}
