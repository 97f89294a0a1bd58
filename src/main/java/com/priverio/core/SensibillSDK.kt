/*
 * Provides a process-wide SensibillCore singleton that builds a Dagger object graph, gets the real
 * core from it and forwards calls to that core. initialize wraps the caller's TokenProvider in a
 * TokenManager, creates and registers the component, then initializes the core. start saves the
 * host name, pinning flag, access token and user identifier once the session is up, and restore
 * rebuilds an Initializer from that saved data when no core is running. Before initialize,
 * observer methods return false, state reports STOPPED and start fails with SDK_NOT_INITIALIZED.
 */
package com.priverio.core

import android.content.Context

import com.priverio.core.module.ContextModule
import com.priverio.core.module.NetworkModule
import com.priverio.core.tokenmanager.TokenManager
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.rest.network.SBEnvironment
import com.priverio.rest.network.SSLPinning
import com.priverio.tokenprovider.TokenProvider

import logging.AppLogger

object SensibillSDK : SensibillCore {
    /**
     * Null until initializeInternal runs; the forwarding members fall back to false, null or
     * STOPPED while it is null.
     */
    private var core : SensibillCore? = null
    /**
     * Holds the copy that carries the TokenManager; start reads it only when core is non-null, and
     * both are assigned together at the end of initializeInternal.
     */
    private lateinit var initializer: Initializer

    /**
     * Initialize the `Sensibill Core`  SDK
     * The SDK needs a [TokenProvider] to sync the user session.
     *
     * @param initializer [Initializer] params and/or dependencies needed to setup the Core SDK
     * @see TokenProvider
     */
    override fun initialize(initializer: Initializer) {
        initializeInternal(initializer)
    }

    @Throws(InterruptedException::class)
    override fun restore(context: Context): Boolean {
        // Null means a core is already running or no usable saved data exists, and restore then
        // returns false without touching the current state.
        val init = createInitializerForRestore(context)
        if(init == null) {
            return false
        }
        initialize(init)
        // The new core decides whether the saved session came back; a null core counts as false.
        val subscribed: Boolean = core?.restore(context) ?: false
        return subscribed
    }

    override fun initialize(initializer: Initializer, listener: SDKInitializeListener) {
        initializeInternal(initializer, listener)
    }

    private fun initialize(initializer: Initializer, component: CoreComponent) {
        initialize (initializer, component, null)
    }

    private fun initialize(initializer: Initializer, component: CoreComponent, listener: SDKInitializeListener? = null) {
        throw IllegalStateException("#initialize(initializer, daggerComponent) only for testing and in Debug Mode.")

    }

    /**
     * Mirrors the blocking restore: failing to build an Initializer or to initialize both end in
     * onRestoreFailed, and on success the new core reports to the listener.
     */
    override fun restore(context: Context, listener: SDKRestoreListener) {
        val init: Initializer? = createInitializerForRestore(context)
        if (init == null) {
            listener.onRestoreFailed()
            return
        }
        initialize(init, object : SDKInitializeListener {
            override fun onInitialized() {
                // restore returns Unit, so the elvis branch runs only when core is null, giving
                // the listener a failure instead of no callback.
                core?.restore(context, listener) ?: run {
                    listener.onRestoreFailed()
                }
            }

            override fun onInitializationFailed() {
                listener.onRestoreFailed()
            }
        })
    }

    private fun createCoreComponent(context: Context, environment: SBEnvironment, enableCertificatePinning: Boolean, manager: TokenManager?): CoreComponent {
        // Any SBEnvironment other than DefaultEnvironment throws before the graph is built.
        if(environment !is DefaultEnvironment) {
            throw IllegalStateException("Not valid environment class for release build, it must use:DefaultEnvironment")
        }
        // The TokenManager goes into NetworkModule, and the pinning flag is wrapped in SSLPinning
        // for it.
        val objectGraph = DaggerCoreComponent.builder()
                .contextModule(ContextModule(context))
                .networkModule(NetworkModule(environment, SSLPinning(enableCertificatePinning),manager))
                .build()
        return objectGraph
    }

    private fun createInitializerForRestore(context : Context): Initializer? {
        // A core that exists and is not STOPPED blocks restore, so a live session is not replaced;
        // with no core at all, restore proceeds.
        if(core != null && core?.state != CoreState.STOPPED) {
            return null
        }
        val requiredForRestore = RestorableInitializer.loadRestorableInitiliazer(context)
        if (requiredForRestore == null) {
            return null
        }
        // Saved data without an environment also yields null.
        val env : DefaultEnvironment = requiredForRestore.defaultEnvironment ?: return null
        // Only the environment and token provider come from saved data; pinning, configuration and
        // both listeners take the builder defaults.
        val initBuilder = InitializationBuilder(context, env)
                .authTokenProvider(requiredForRestore.tokenProvider)
                .build()
        return initBuilder
    }

    @JvmStatic
    fun getInstance() : SensibillSDK {
        return this
    }

    /*
    * Initialize the `Sensibill Core` SDK
    *
    * @param initializer [Initializer] params and/or dependencies needed to setup the Core SDK
    * @param listener [SDKInitializeListener] a user defined listener that will be call it when initialization finish
    */
    private fun initializeInternal(initializer: Initializer, listener: SDKInitializeListener? = null) {
        // A null TokenProvider leaves tokenManager null and the copy carries null; otherwise the
        // network module and the copied Initializer share this one TokenManager.
        val tokenManager = initializer.tokenProvider?.let { TokenManager(it) }
        val initializerTokenManager = initializer.copy(tokenProvider = tokenManager)

        val coreInstance = createCoreComponent(
            initializerTokenManager.context,
            initializerTokenManager.environment,
            initializerTokenManager.isCertificatePinningEnabled,
            tokenManager
        )
        // The component is registered with CoreDaggerWrapper before the core is read, so later
        // calls to CoreDaggerWrapper.getComponent(), as in start, reach this graph.
        val core = coreInstance.run {
            CoreDaggerWrapper.initComponent(this)
            sensibillCore()
        }

        core?.let {
            AppLogger.log(it.toString())
            // With a listener the core reports completion through it; without one the
            // single-argument initialize is used.
            listener?.run { it.initialize(initializerTokenManager, listener) } ?: run { it.initialize(initializerTokenManager) }
        }

        // Both fields are assigned only after the core's initialize call returns.
        this.core = core
        this.initializer = initializerTokenManager
    }

    /**
     * Add extra observers
     */
    override fun addTransactionDataObserver(transactionDataObserver: TransactionDataObserver):Boolean {
        // Each forwarding method returns false both when no core exists and when the core itself
        // declines.
        return core?.addTransactionDataObserver(transactionDataObserver) ?: false
    }
    override fun addReceiptDataObserver(receiptDataObserver: ReceiptDataObserver):Boolean {
        return core?.addReceiptDataObserver(receiptDataObserver) ?: false
    }
    override fun addSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver):Boolean {
        return core?.addSDKLifecycleObserver(sdkLifecycleObserver) ?: false
    }
    override fun addSDKErrorObserver(sdkErrorObserver: SDKErrorObserver):Boolean {
        return core?.addSDKErrorObserver(sdkErrorObserver) ?: false
    }


    /**
     * Remove a once registered listener
     */
    override fun removeTransactionDataObserver(transactionDataObserver: TransactionDataObserver):Boolean {
        return core?.removeTransactionDataObserver(transactionDataObserver) ?: false
    }
    override fun removeReceiptDataObserver(receiptDataObserver: ReceiptDataObserver):Boolean {
        return core?.removeReceiptDataObserver(receiptDataObserver) ?: false
    }
    override fun removeSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver):Boolean {
        return core?.removeSDKLifecycleObserver(sdkLifecycleObserver) ?: false
    }
    override fun removeSDKErrorObserver(sdkErrorObserver: SDKErrorObserver):Boolean {
        return core?.removeSDKErrorObserver(sdkErrorObserver) ?: false
    }


    /**
     * Start the session to the core SDK
     */
    override fun start(userIdentifier: String, callBack: SDKStartup) {
      // A local copy allows the smart cast and keeps one core for the whole call even if this.core
      // changes.
      val core = this.core
      if (core == null ) {
         callBack.onSDKFailed(LoginError.SDK_NOT_INITIALIZED, "SDK is not initialized")
      } else {
            // Wraps the caller's callback so the restore data is saved before the caller hears of
            // success.
            val internalCallback = object : SDKStartup {
                // The access token is read from the session store of the component that
                // initializeInternal registered; if saving throws, callBack.onSDKStarted is not
                // reached.
                override fun onSDKStarted() {
                    //After started session the components are created and ready to store, save a description to restore if
                    //SDK stopped
                    RestorableInitializer.saveRestorableInitiliazer(initializer.context, initializer.environment.hostName,
                            initializer.isCertificatePinningEnabled,
                            CoreDaggerWrapper.getComponent().sessionStore().getAccessToken(),
                            userIdentifier)
                    callBack.onSDKStarted()
                }
                override fun onSDKFailed(error: LoginError?, errorMessage: String?) {
                    callBack.onSDKFailed(error, errorMessage)
                }
            }

                // Only IllegalStateException is caught and reported as SDK_NOT_INITIALIZED with
                // its message; other exceptions reach the caller.
                try {
                    core.start(userIdentifier, internalCallback)
                } catch (e: IllegalStateException) {
                    callBack.onSDKFailed(LoginError.SDK_NOT_INITIALIZED, e.message)
                }
            }
    }


    /**
     * Return the user identifier of the Sensibill session
     */
    override val userIdentifier: String?
        get() = core?.userIdentifier

    /**
     * Returns the SDK session, which contains the token and the user session information
     */
    override val session: Session?
        get() = core?.session

    /**
     * Return the current state of the SDK
     */
    override val state: CoreState
        get() = core?.state ?: CoreState.STOPPED

    /**
     *  Release, stop the session associated and cleanup any resources
     */
    override fun release() {
        // CoreDaggerWrapper is released only when a core existed; this.core is not cleared here,
        // so state and forwarding calls still go to the released core.
        val core = this.core
        if (core != null) {
            core.release()
            CoreDaggerWrapper.release()
        }
    }

}
