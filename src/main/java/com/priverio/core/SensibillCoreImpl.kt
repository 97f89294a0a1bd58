/*
 * Runs the SDK core lifecycle: initialize, restore, start and release, moving a single state
 * through STOPPED, INITIALIZED and STARTED. Each public entry point queues its work on one
 * single-threaded coroutine scope, so these operations run one at a time in the order they were
 * called and never interleave. Initialization wipes stored data when the encryptor changes, checks
 * the receipts database, and wires analytics trackers that turn tracked events into observer
 * callbacks. Start and restore obtain an access token from the initializer's token provider and
 * then log in. Results are reported through listener callbacks on a chosen context and through
 * four observer queues.
 */
package com.priverio.core

import android.content.Context
import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.OnTrackEventListener
import com.priverio.core.analytic.ReceiptEvent
import com.priverio.core.analytic.Transaction
import com.priverio.core.data.CoroutineNetworkCallException
import com.priverio.core.data.CoroutineNetworkCallResult
import com.priverio.core.data.DataInitializer
import com.priverio.core.data.awaitCallback
import com.priverio.core.data.provider.ProviderSource
import com.priverio.core.data.provider.UserDataProvider
import com.priverio.core.network.SBOkHttp
import com.priverio.core.network.livedata.cache.CacheStateManager
import com.priverio.core.persistence.DatabasePasswordProvider
import com.priverio.core.persistence.PersistentReceiptCache
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.persistence.session.SessionStore
import com.priverio.core.receipt.Receipt
import com.priverio.core.receipt.upload.ReceiptUploadWorker
import com.priverio.encryptor.Encryptor
import com.priverio.internal.utils.toplevelfunctions.allNotNull
import com.priverio.ormsqlcipher.SQLCipherUtility
import com.priverio.rest.model.SBUser
import com.priverio.rest.model.clientInfo.ClientInformation
import com.priverio.tokenprovider.TokenProvider.OnTokenProviderListener
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import net.sqlcipher.database.SQLiteDatabase
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Holds the core state and the four observer lists; every field other than the observer queues is
 * read and written on the core thread or inside listener coroutines launched from it.
 */
internal class SensibillCoreImpl(
    private val mContext: Context,
    private val mAnalyticsTracker: AnalyticsTracker,
    private val mSessionStore: SessionStore,
    private val mDataInitializer: DataInitializer,
    private val mOkHttpClient: SBOkHttp,
    private val mUserDataProvider: UserDataProvider,
    private val mEncryptor: Encryptor,
    private val mPersistentReceiptCache: PersistentReceiptCache,
) : SensibillCore {
    /**
     * Concurrent queues let callers add or remove observers from any thread while the core thread
     * iterates. add always returns true, so one observer added twice is notified twice, and each
     * remove takes out one instance.
     */
    private val mTransactionDataObservers = ConcurrentLinkedQueue<TransactionDataObserver>()
    private val mReceiptDataObservers = ConcurrentLinkedQueue<ReceiptDataObserver>()
    private val mSDKErrorObservers = ConcurrentLinkedQueue<SDKErrorObserver>()
    private val mSDKLifecycleObservers = ConcurrentLinkedQueue<SDKLifecycleObserver>()

    /**
     * A single-thread executor is what serializes all queued lifecycle work.
     */
    private val singleThreadContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val coreScope = CoroutineScope(singleThreadContext)
    private var mDraftReceiptController: DraftReceiptController? = null
    private var mSession: Session? = null

    /**
     * Every assignment notifies lifecycle observers, even when the new value equals the old one,
     * and it happens on whichever thread assigns.
     */
    private var mCoreState: CoreState = CoreState.STOPPED
        set(value) {
            field = value
            notifySDKLifecycleObservers(state = value)
        }

    override val session: Session?
        get() = mSession
    override val state: CoreState
        get() = mCoreState
    /**
     * Returns the stored identifier only while STARTED; for STOPPED and INITIALIZED it returns
     * null even if one is stored.
     */
    override val userIdentifier: String?
        get() = when (mCoreState) {
            CoreState.STARTED -> {
                mSessionStore.userIdentifier
            }
            else -> null
        }
    private lateinit var mInitializer: Initializer

    override fun initialize(initializer: Initializer) {
        initializeAsync(initializer = initializer)
    }

    override fun restore(context: Context): Boolean {
        // Blocks the calling thread until the restore listener fires. The listener runs on
        // Dispatchers.Default rather than Main, so the resume can still happen when the caller is
        // the main thread.
        return runBlocking {
            suspendCancellableCoroutine<Boolean> { cont ->
                val listener = object : SDKRestoreListener {
                    override fun onRestoreFailed() {
                        cont.resume(false)
                    }

                    override fun onRestored() {
                        cont.resume(true)
                    }
                }

                restoreAsync(listenerContext = Dispatchers.Default, listener = listener)
            }
        }
    }

    override fun initialize(
        initializer: Initializer,
        listener: SDKInitializeListener
    ) {
        initializeAsync(
            initializer = initializer,
            listener = listener
        )
    }

    override fun restore(
        context: Context,
        listener: SDKRestoreListener
    ) {
        restoreAsync(listener = listener)
    }

    override fun start(
        userIdentifier: String,
        callBack: SDKStartup
    ) {
        startAsync(
            userIdentifier = userIdentifier,
            callBack = callBack
        )
    }

    override fun release() {
        // Release is queued like the other operations, so it runs only after any queued
        // initialize, start or restore has finished.
        launchBlockingInCoreScope {
            releaseInternal()
        }
    }

    override fun addTransactionDataObserver(transactionDataObserver: TransactionDataObserver): Boolean {
        return mTransactionDataObservers.add(transactionDataObserver)
    }

    override fun removeTransactionDataObserver(transactionDataObserver: TransactionDataObserver): Boolean {
        return mTransactionDataObservers.remove(transactionDataObserver)
    }

    override fun addReceiptDataObserver(receiptDataObserver: ReceiptDataObserver): Boolean {
        return mReceiptDataObservers.add(receiptDataObserver)
    }

    override fun removeReceiptDataObserver(receiptDataObserver: ReceiptDataObserver): Boolean {
        return mReceiptDataObservers.remove(receiptDataObserver)
    }

    override fun addSDKErrorObserver(sdkErrorObserver: SDKErrorObserver): Boolean {
        return mSDKErrorObservers.add(sdkErrorObserver)
    }

    override fun removeSDKErrorObserver(sdkErrorObserver: SDKErrorObserver): Boolean {
        return mSDKErrorObservers.remove(sdkErrorObserver)
    }

    override fun addSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver): Boolean {
        return mSDKLifecycleObservers.add(sdkLifecycleObserver)
    }

    override fun removeSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver): Boolean {
        return mSDKLifecycleObservers.remove(sdkLifecycleObserver)
    }

    /**
     * apply() writes the cleared stores asynchronously, so the clearing may not be on disk yet
     * when this returns.
     */
    private fun clearSharedPreferenceStores(context: Context, vararg storeNames: String) {
        storeNames.forEach { storeName ->
            context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().clear().apply()
        }
    }

    /**
     * Children are deleted depth-first. Their results are ignored, so the method's result is only
     * the top-level delete, which fails if any child was left behind.
     */
    private fun deleteRecursive(fileOrDirectory: File): Boolean {
        if (fileOrDirectory.isDirectory) {
            // listFiles() returns null on an I/O error, which is treated here as having no
            // children.
            for (child in fileOrDirectory.listFiles() ?: emptyArray()) {
                deleteRecursive(child)
            }
        }

        return fileOrDirectory.delete()
    }

    private fun initAnalytics(initializer: Initializer) {
        // baseUrl is attached as a super property so it is sent with every tracked event.
        mAnalyticsTracker.addSuperProperty("baseUrl", initializer.environment.hostName);
        initializer.onTrackEventListener?.let {
            mAnalyticsTracker.addTracker(it)
        }
    }

    private fun initReceiptDataObserver() {
        // Converts tracked receipt-deletion events into STATUS_DELETED notifications for receipt
        // data observers. Events for which ReceiptEvent cannot produce a receipt are dropped.
        mAnalyticsTracker.addTracker(object : OnTrackEventListener {
            override fun onDestroy() = mAnalyticsTracker.removeTracker(this)

            override fun trackEvent(
                event: AnalyticsEvent,
                attributes: Map<String, Any>,
                superAttributes: Map<String, Any>
            ) {
                if (event.feature == "receipt" && event.eventName == "DELETION") {
                    val receipt = ReceiptEvent.getReceipt(attributes)
                    if (null != receipt) {
                        notifyReceiptDataObservers(DataEventType.STATUS_DELETED, receipt)
                    }
                }
            }
        });
    }

    private fun initTransactionDataObserver() {
        mAnalyticsTracker.addTracker(object : OnTrackEventListener {
            override fun onDestroy() {
            }

            override fun trackEvent(
                eventName: AnalyticsEvent,
                attributes: Map<String, Any>,
                superAttributes: Map<String, Any>
            ) {
                if (eventName.eventName == "transaction-event") {
                    // The safe cast drops the event when the "draft-receipt" attribute is missing
                    // or is not a Transaction.
                    val transaction = attributes["draft-receipt"] as? Transaction
                    if (null != transaction) {
                        notifyTransactionDataObservers(transaction)
                    }
                }
            }
        })
    }

    private fun initializeAsync(
        listenerContext: CoroutineContext = Dispatchers.Main,
        initializer: Initializer,
        listener: SDKInitializeListener? = null
    ) = launchBlockingInCoreScope {
        // Re-initializing a started core releases it first, which ends the current session and
        // sets STOPPED before the new setup.
        if (mCoreState == CoreState.STARTED) {
            releaseInternal()
        }

        // An invalid initializer throws IllegalStateException here on the core thread, after
        // initialize() has already returned to its caller.
        check(InitializationBuilder.isValid(initializer)) {
            "$initializer not valid, please use : ${InitializationBuilder::class.java.canonicalName}"
        }
        mInitializer = initializer

        val encryptorValidator = EncryptorValidatorImpl(mContext, mEncryptor)
        // When the encryptor differs from the saved one, data written under the old one is wiped:
        // three preference stores, the persistent receipt cache and the "sensibill" cache
        // directory.
        if (encryptorValidator.isNewEncryptor) {
            clearSharedPreferenceStores(
                mContext,
                "Sensibill_Config",
                "Sensibill_Secure_Store",
                "Sensibill_User_Store"
            )

            mPersistentReceiptCache.purgeAll()

            val cacheDirectory = File(mContext.cacheDir, "sensibill")
            (cacheDirectory.takeIf { it.exists() })?.let {
                AppLogger.info(if (deleteRecursive(it)) "the cache has been deleted." else "failed to delete the cache.")
            }
            // The encryptor is saved only after the wipe. If the process stops before this line,
            // the next initialize wipes again.
            encryptorValidator.saveEncryptor()
        }

        val databasePasswordProvider = DatabasePasswordProvider(mContext, "LocalReceipts.db")

        // delete the local receipts database if it can't be read with the current password
        if (!SQLCipherUtility.isDatabaseReadable(mContext, mContext.getDatabasePath("LocalReceipts.db"), databasePasswordProvider.password)) {
            AppLogger.error("Deleting database because is not readable")
            databasePasswordProvider.deleteDatabase()
        }

        initAnalytics(initializer)
        // Each initialize registers another pair of trackers on the analytics tracker.
        initTransactionDataObserver()
        initReceiptDataObserver()

        SBSessionLocalStore.init(mSessionStore)

        val configuration = initializer.configuration;

        mSessionStore.setSdkConfiguration(configuration)
        // INITIALIZED is set only after all setup succeeds, so restore and start see it only when
        // the initializer and configuration are in place.
        mCoreState = CoreState.INITIALIZED
        listener?.let {
            // The listener is launched as a child of the blocking scope, so the core thread stays
            // busy until onInitialized returns on the listener context.
            launch(context = listenerContext) {
                it.onInitialized()
            }
        }
    }

    // Runs the block on the single-threaded core scope and blocks that thread until the block completes
    private fun launchBlockingInCoreScope(
        block: suspend CoroutineScope.() -> Unit
    ) = coreScope.launch {
        runBlocking {
            block()
        }
    }

    private fun notifyReceiptDataObservers(type: DataEventType, receipt: Receipt) {
        mReceiptDataObservers.forEach { observer ->
            observer.notify(type, receipt)
        }
    }

    private fun notifySDKErrorObservers(event: SDKErrorEvent) {
        mSDKErrorObservers.forEach { observer ->
            observer.notify(event)
        }
    }

    private fun notifySDKLifecycleObservers(state: CoreState) {
        mSDKLifecycleObservers.forEach { observer ->
            observer.notify(state)
        }
    }

    /**
     * Reports the startup outcome on listenerContext. A non-null loginError calls onSDKFailed and
     * leaves mSession unchanged. Otherwise a new Session is created from the initializer before
     * onSDKStarted, so the session exists when the callback runs.
     */
    private fun notifyStartup(
        coroutineScope: CoroutineScope,
        listenerContext: CoroutineContext,
        userIdentifier: String,
        loginError: LoginError?,
        errorMessage: String?,
        startup: SDKStartup
    ) {
        coroutineScope.launch(context = listenerContext) {
            loginError?.let {
                startup.onSDKFailed(it, errorMessage)
                return@launch
            }

            mSession = Session(userIdentifier, mInitializer.environment, mInitializer.tokenProvider)
            startup.onSDKStarted()
        }
    }

    private fun notifyTransactionDataObservers(transaction: Transaction) {
        mTransactionDataObservers.forEach { observer ->
            observer.notify(transaction)
        }
    }

    /**
     * The token is stored before essential data is loaded, and STARTED is set only after that.
     * Lifecycle observers therefore see STARTED once the token and data are in place, and the
     * draft receipt session and pending uploads start after it.
     */
    private fun proceedToLogin(accessToken: String, userIdentifier: String) {
        mDataInitializer.pruneUserData(userIdentifier)
        mSessionStore.accessToken = accessToken
        mDataInitializer.loadEssentialData()

        mCoreState = CoreState.STARTED

        mDraftReceiptController = CoreDaggerWrapper.getComponent().draftReceiptController()
        mDraftReceiptController?.openSession()

        ReceiptUploadWorker.startPendingDraftReceiptsUpload(mInitializer.context)
    }

    /**
     * Cancels requests and closes the draft session before blanking the token and setting STOPPED.
     * Lifecycle observers are therefore told STOPPED after outstanding work has been cancelled.
     */
    private fun releaseInternal() {

        mAnalyticsTracker.clear()
        mOkHttpClient.cancelAllRequests()

        mDraftReceiptController?.closeSession()

        SQLiteDatabase.releaseMemory()

        CacheStateManager.clearAll()

        mSessionStore.accessToken = ""

        mCoreState = CoreState.STOPPED
        mSession = null
    }

    private fun restoreAsync(
        listenerContext: CoroutineContext = Dispatchers.Main,
        listener: SDKRestoreListener? = null
    ) = launchBlockingInCoreScope {
        // Restore needs exactly INITIALIZED, so a core that is STOPPED or already STARTED reports
        // onRestoreFailed.
        if (mCoreState != CoreState.INITIALIZED) {
            //SDK is still not initialized
            launch(listenerContext) {
                listener?.onRestoreFailed()
            }
            return@launchBlockingInCoreScope
        }

        val userIdentifier = mSessionStore.userIdentifier

        // An existing session is reused; otherwise one is built from the stored identifier and the
        // initializer.
        if (mSession == null) {
            mSession = Session(
                userIdentifier,
                mInitializer.environment,
                mInitializer.tokenProvider
            )
        }

        // The token request runs on Dispatchers.Default while the core thread waits on await(). A
        // missing token provider is reported through onFailed so that the wait ends.
        val refreshToken = async(Dispatchers.Default) {
            OnTokenProviderListener.await {
                mSession?.tokenProvider?.provideTokenReplacement(
                    null,
                    userIdentifier,
                    it
                ) ?: it.onFailed("Token provider was null")
            }
        }.await()

        // Only null counts as failure here. Any non-null token, including an empty one, goes on to
        // login.
        if (refreshToken.first == null) {
            notifySDKErrorObservers(
                SDKErrorEvent(
                    SDKErrorEvent.SDKError.FAILED_TO_REFRESH, "Failed to refresh token"
                )
            )

            launch(listenerContext) {
                listener?.onRestoreFailed()
            }
        } else {
            proceedToLogin(refreshToken.first!!, userIdentifier)

            launch(listenerContext) {
                listener?.onRestored()
            }
        }
    }

    private fun startAsync(
        listenerContext: CoroutineContext = Dispatchers.Main,
        userIdentifier: String,
        callBack: SDKStartup
    ) = launchBlockingInCoreScope {
        // INITIALIZED and STARTED both go ahead; a STARTED core logs in again without being
        // released first.
        if (mCoreState == CoreState.STOPPED) {
            listenerContext.let {
                launch(it) {
                    callBack.onSDKFailed(
                        LoginError.SDK_NOT_INITIALIZED,
                        "SDK is in STOPPED state, you must call first #initialize."
                    )
                }
            }
            return@launchBlockingInCoreScope
        }

        CacheStateManager.clearAll()

        // Unlike restoreAsync, this calls the initializer's token provider directly on the core
        // thread.
        val tokenProviderResult =
            OnTokenProviderListener.await {
                mInitializer.tokenProvider?.provideTokenReplacement(null, userIdentifier, it)
            }

        // Error observers are notified only when the token is null. An empty or blank token skips
        // this but still fails just below.
        tokenProviderResult.first?.let {
            AppLogger.error("token has been provided")
        } ?: run {
            AppLogger.error("failed to provide token")
            notifySDKErrorObservers(
                SDKErrorEvent(
                    SDKErrorEvent.SDKError.FAILED_TO_REFRESH,
                    "Failed to refresh token"
                )
            )
        }

        // The token decides the outcome, for example: null or "  " gives INVALID_SESSION_TOKEN and
        // no login, while "abc" logs in and yields null to null.
        val (sessionTokenError, errorMsg) = when (tokenProviderResult.first.isNullOrBlank()) {
            true -> LoginError.INVALID_SESSION_TOKEN to "Invalid session token."
            false -> {
                proceedToLogin(tokenProviderResult.first!!, userIdentifier)
                null to null
            }
        }

        val isFirstInit = allNotNull(
            mSessionStore.clientInformation,
            mSessionStore.accessId
        )

        // Skip fetching data if there are errors or the client information and access id are already stored
        val areErrorsPresent = sessionTokenError != null
        // With a token error, or with both values already stored, startup is reported at once
        // without network calls.
        if (areErrorsPresent || isFirstInit) {
            notifyStartup(this, listenerContext, userIdentifier, sessionTokenError, errorMsg, callBack)
            return@launchBlockingInCoreScope
        }

        // Client information and the current user are fetched in parallel on Dispatchers.Default,
        // and the core thread waits for both.
        val clientInformationDeferred: kotlinx.coroutines.Deferred<CoroutineNetworkCallResult<ClientInformation>> = async(Dispatchers.Default) {
            awaitCallback("fetch client information") { responseListener ->
                mUserDataProvider.getClientInformation(ProviderSource.API_CACHE_FALLBACK, responseListener)
            }
        }
        val userDeferred: kotlinx.coroutines.Deferred<CoroutineNetworkCallResult<SBUser>> = async(Dispatchers.Default) {
            awaitCallback("fetch user information") { responseListener ->
                mUserDataProvider.getCurrentUser(responseListener)
            }
        }

        val clientInformationError = clientInformationDeferred.await().error as? CoroutineNetworkCallException
        val userError = userDeferred.await().error as? CoroutineNetworkCallException
        // A client-information failure takes precedence over a user failure, for example "Failed
        // to fetch client information: timeout". An error of any other type leaves message null,
        // and startup is reported as successful.
        val message = when {
            clientInformationError != null ->
                "Failed to ${clientInformationError.callName}: ${clientInformationError.message}"
            userError != null ->
                "Failed to ${userError.callName}: ${userError.message}"
            else -> null
        }
        // Any message turns into FIRST_INITIALIZATION_FAILURE, so onSDKFailed is called even
        // though login already set STARTED.
        notifyStartup(
            this,
            listenerContext,
            userIdentifier,
            if (message != null) LoginError.FIRST_INITIALIZATION_FAILURE else null,
            message,
            callBack
        )
    }
}
