package com.priverio.core

import android.content.Context

/**
 * Implemented both by SensibillSDK, the public entry point, and by the core instance that
 * SensibillSDK forwards to.
 */
interface SensibillCore {

    /**
    * Initialize the `Sensibill Core`  SDK
    * The SDK needs a [TokenProvider] to sync the user session.
    *
    * @param initializer [Initializer] params and/or dependencies needed to setup the Core SDK
    * @see TokenProvider
    */
    fun initialize(initializer: Initializer)

    /*
    * Initialize the `Sensibill Core` SDK
    *
    * @param initializer [Initializer] params and/or dependencies needed to setup the Core SDK
    * @param listener [SDKInitializeListener] a user defined listener that will be call it when initialization finish
    */
    fun initialize(initializer: Initializer, listener: SDKInitializeListener)

    /**
     * Start the session to the core SDK
     */
    fun start(userIdentifier: String, callBack: SDKStartup)

    /**
     * Return the user identifier of the Sensibill session
     */
    val userIdentifier: String?

    /**
     * Returns the SDK session, which contains the token and the user session information
     */
    val session: Session?

    /**
     * Return the current state of the SDK
     */
    val state: CoreState

    /**
     * Release, destroy the session associated and cleanup any resources
     */
    fun release()

    /**
     * Intended to be called when the SDK was terminated or the application process killed.
     * No user identifier needed for this call.
     */
    @Throws(InterruptedException::class)
    fun restore(context: Context): Boolean

    /**
     * Asynchronous form of restore. The outcome arrives through the listener rather than a return
     * value.
     */
    fun restore(context : Context, listener: SDKRestoreListener)

    /**
     * Add extra observers
     */
    fun addTransactionDataObserver(transactionDataObserver: TransactionDataObserver): Boolean
    /**
     * Each add/remove returns whether it took effect. In SensibillSDK, false also results when no
     * core has been initialized yet.
     */
    fun addReceiptDataObserver(receiptDataObserver: ReceiptDataObserver): Boolean
    fun addSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver): Boolean
    fun addSDKErrorObserver(sdkErrorObserver: SDKErrorObserver): Boolean

    /**
     * Remove a once registered listener
     */
    fun removeTransactionDataObserver(transactionDataObserver: TransactionDataObserver): Boolean
    fun removeReceiptDataObserver(receiptDataObserver: ReceiptDataObserver): Boolean
    fun removeSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver): Boolean
    fun removeSDKErrorObserver(sdkErrorObserver: SDKErrorObserver): Boolean


    companion object {
        const val RESULT_CODE_LIBRARY_NOT_STARTED = 1
    }
}
