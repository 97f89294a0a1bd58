/*
 * Declares a callback that receives an SDK CoreState, which may be null.
 */
package com.priverio.core

interface SDKLifecycleObserver {
    
    fun notify(state: CoreState?)
    
}
