package com.priverio.core

/**
 * An error of the SDK outside a call's own result, handed to the [SDKErrorObserver]s.
 */
class SDKErrorEvent(val error: SDKError, val message: String) {
    enum class SDKError {
        FAILED_TO_REFRESH
    }
}
