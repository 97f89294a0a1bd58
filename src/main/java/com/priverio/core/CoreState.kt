package com.priverio.core

/**
 * The life-cycle state of the SDK: STOPPED until initialized, INITIALIZED until a user session
 * starts, STARTED while a session is open.
 */
enum class CoreState {
    STOPPED,
    INITIALIZED,
    STARTED
}
