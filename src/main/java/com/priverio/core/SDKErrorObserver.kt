/*
 * Lets a listener receive SDK errors that no single call's own result reports.
 */
package com.priverio.core

interface SDKErrorObserver {

    /**
     * Receives one event, such as a failed refresh, together with its message.
     */
    fun notify(event: SDKErrorEvent)

}
