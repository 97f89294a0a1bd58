/*
 * Passes network loss and recovery from NetworkReachability to the listener, and tracks the page
 * with a timer on a main-looper Handler. startMonitoring arms a 15-second timeout, and each
 * heartbeat while monitoring re-arms it. When the timeout fires, the page is marked disconnected
 * and the listener told. Construction injects networkReachability and registers for its changes,
 * which release undoes.
 */
package com.priverio.web

import android.os.Handler
import android.os.Looper
import com.priverio.core.network.NetworkReachability
import com.priverio.web.dagger.WebDaggerWrapper

interface HealthChangedListener {
    fun onNetworkLost()
    fun onNetworkRecovered()
    fun onSpaConnected()
    fun onSpaDisconnected()
}

/**
 * Watches the network and the page's heartbeats: while monitoring, a page that sends no heartbeat for
 * [HEARTBEAT_TIMEOUT_MS] is reported disconnected, and its next heartbeat reports it connected again.
 */
class HealthMonitor : NetworkReachability.NetworkChangedListener {

    lateinit var networkReachability: NetworkReachability

    var healthChangedListener: HealthChangedListener? = null

    private val handler = Handler(Looper.getMainLooper())
    private var monitoring = false
    /**
     * Starts true, so heartbeats before any timeout report nothing. Only the first heartbeat after
     * a timeout calls onSpaConnected.
     */
    private var spaConnected = true
    private val heartbeatTimeout = Runnable {
        spaConnected = false
        healthChangedListener?.onSpaDisconnected()
    }

    init {
        // Must come before the next line, which reads the lateinit networkReachability. In the
        // other order, that read throws UninitializedPropertyAccessException.
        WebDaggerWrapper.getComponent().injectClass(this)
        networkReachability.addOnNetworkChangeListener(this, false)
    }

    fun isNetworkAvailable(): Boolean = networkReachability.hasValidNetwork()

    fun startMonitoring() {
        monitoring = true
        scheduleTimeout()
    }

    fun stopMonitoring() {
        monitoring = false
        handler.removeCallbacks(heartbeatTimeout)
    }

    /**
     * Reconnection is reported even when not monitoring. The timer is re-armed only while
     * monitoring, so heartbeats after stopMonitoring never start a new timeout.
     */
    fun onHeartbeat() {
        if (!spaConnected) {
            spaConnected = true
            healthChangedListener?.onSpaConnected()
        }
        if (monitoring) scheduleTimeout()
    }

    fun release() {
        stopMonitoring()
        networkReachability.removeOnNetworkChangeListener(this)
        // Cleared last, so a timeout or network callback that arrives later finds no listener to
        // call.
        healthChangedListener = null
    }

    override fun onNetworkLost() {
        healthChangedListener?.onNetworkLost()
    }

    override fun onNetworkRecovered() {
        healthChangedListener?.onNetworkRecovered()
    }

    private fun scheduleTimeout() {
        // Removing first keeps at most one timeout pending. A heartbeat 10 s after startMonitoring
        // moves the deadline from 15 s to 25 s instead of adding a second timer.
        handler.removeCallbacks(heartbeatTimeout)
        handler.postDelayed(heartbeatTimeout, HEARTBEAT_TIMEOUT_MS)
    }

    private companion object {
        const val HEARTBEAT_TIMEOUT_MS = 15_000L
    }
}
