package com.priverio.sensibillauth

import androidx.core.view.w_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.i0_2

/**
 * Each invoke calls w_2.e afresh; no scope is cached here.
 */
private object ScopeProvider : () -> CoroutineScope {

    // Builds the coroutine scope used for the auth requests
    override fun invoke(): CoroutineScope = w_2.e(i0_2.b)
}
