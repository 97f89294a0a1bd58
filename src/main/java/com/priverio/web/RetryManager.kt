package com.priverio.web

enum class ErrorType {
    STARTUP_ERROR,
    HEARTBEAT_ERROR
}

interface Retryable {
    fun retry()
    fun allAttemptsFailed()
}

/**
 * Retries a failed page up to [MAX_ATTEMPTS] times per kind of error; a retry asked for while the network is lost
 * waits for [checkForPendingRetries]. A success of the kind starts its count again.
 */
class RetryManager {

    var retryable: Retryable? = null

    private val attempts = mutableMapOf<ErrorType, Int>()
    private var pendingRetry = false

    fun retryRequired(errorType: ErrorType, isNetworkLost: Boolean) {
        val made = attempts[errorType] ?: 0
        if (made >= MAX_ATTEMPTS) {
            pendingRetry = false
            retryable?.allAttemptsFailed()
            return
        }
        attempts[errorType] = made + 1
        if (isNetworkLost) pendingRetry = true else retryable?.retry()
    }

    fun checkForPendingRetries() {
        if (pendingRetry) {
            pendingRetry = false
            retryable?.retry()
        }
    }

    fun onStartupSucceed() {
        attempts.remove(ErrorType.STARTUP_ERROR)
    }

    fun onHeartbeatReceived() {
        attempts.remove(ErrorType.HEARTBEAT_ERROR)
    }

    fun release() {
        retryable = null
        pendingRetry = false
    }

    private companion object {
        const val MAX_ATTEMPTS = 3
    }
}
