/*
 * Connects a web page shown by a WebUI to the native side: the page's JSON messages are parsed
 * with Gson into typed events, and outgoing events are turned back into JSON and posted to the
 * page. Startup runs from startOnReadyTimer to onReady, or to onPageLoadFailed or the timer
 * running out. Failures go to the RetryManager, and retries reload the page. Outgoing events wait
 * in pendingEvents until the page is both loaded and active. Some wait longer, in heldEvents,
 * until an EventHold is lifted. Token refreshes from the TokenManager are pushed to the page as
 * token events.
 */
package com.priverio.web

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.ReceiptEvent
import com.priverio.core.analytic.Transaction
import com.priverio.core.persistence.session.SessionStore
import com.priverio.core.receipt.ReceiptImpl
import com.priverio.core.tokenmanager.TokenManager
import com.priverio.core.tokenmanager.TokenUpdateListener
import com.priverio.internal.utils.extensions.toUnit
import com.priverio.internal.utils.propertydelegates.WeakReferenceDelegate
import com.priverio.rest.SBError
import com.priverio.rest.model.receipt.ReceiptUpdate
import com.priverio.tokenprovider.TokenProvider
import com.priverio.web.analytics.WebAnalytics
import com.priverio.web.dagger.WebDaggerWrapper
import com.priverio.web.data.UiFinishReason
import com.priverio.web.data.configuration.WebTheme
import com.priverio.web.data.events.ReceiptUpdateEventType
import com.priverio.web.data.events.SblCaptureCancelledEvent
import com.priverio.web.data.events.SblCaptureCompleteEvent
import com.priverio.web.data.events.SblDownloadCompleteEvent
import com.priverio.web.data.events.SblDownloadFailedEvent
import com.priverio.web.data.events.SblDownloadRequestEvent
import com.priverio.web.data.events.SblErrorEvent
import com.priverio.web.data.events.SblEvent
import com.priverio.web.data.events.SblGetReceiptUploadStatusesEvent
import com.priverio.web.data.events.SblInitEvent
import com.priverio.web.data.events.SblMessageEvent
import com.priverio.web.data.events.SblNavigateEvent
import com.priverio.web.data.events.SblOnReceiptEvent
import com.priverio.web.data.events.SblReceiptUploadStatusesEvent
import com.priverio.web.data.events.SblSaveMetadataEvent
import com.priverio.web.data.events.SblSaveToClipboardEvent
import com.priverio.web.data.events.SblTokenEvent
import com.priverio.web.data.events.SblTransactionUpdateEvent
import com.priverio.web.data.models.DownloadRequest
import com.priverio.web.data.models.LogError
import com.priverio.web.data.models.Navigation
import com.priverio.web.data.payloads.SblDownloadRequestPayload
import com.priverio.web.data.payloads.SblGetReceiptUploadStatusesPayload
import com.priverio.web.data.payloads.SblLogErrorPayload
import com.priverio.web.data.payloads.SblLogMessagePayload
import com.priverio.web.data.payloads.SblNavigatePayload
import com.priverio.web.data.payloads.SblReceiptUpdateEventPayload
import com.priverio.web.data.payloads.SblSaveMetadataPayload
import com.priverio.web.data.payloads.SblSaveToClipboardPayload
import com.priverio.web.download.DownloadRepository
import com.priverio.web.download.DownloadRepositoryCallback
import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import okhttp3.MediaType

/**
 * Construct a new [WebAppMessageHandler] with a given [WebUI] and [HealthMonitor]
 * @param webUi the ui to communicate with. This should not be stored, hence it being a weak reference
 * @param healthMonitor The [HealthMonitor] used to check if the UI is ready/responsive
 */
internal class WebAppMessageHandler constructor(
    webUi: WebUI,
    private val healthMonitor: HealthMonitor,
    private val downloadRepository: DownloadRepository,
    private val webLoggingEnabled: Boolean = false,
    private val webTheme: WebTheme? = null,
    savedNavigationState: Navigation? = null
) : Retryable, HealthChangedListener, TokenUpdateListener, LifecycleObserver, DownloadRepositoryCallback {

    /**
     * One Gson instance is shared by every handler and created on first use.
     */
    private companion object {
        /**
         * Lazy load an instance of Gson for parsing the messages sent from the page
         */
        private val gson by lazy {
            Gson()
        }
    }

    /**
     * Set to true on ON_START and false on ON_STOP. Together with loadingState being LOADED, it
     * decides whether events are posted now and whether health monitoring runs.
     */
    private var isPageActive = false

    /**
     * The setter logs only non-null values to WebAnalytics; assigning null stores it without
     * logging. The value is sent in the init event so the page can restore where it was.
     */
    internal var navigation: Navigation? = null
        private set(value) {
            field = value
            value?.let {
                WebAnalytics.logNavigation(value)
            }
        }

    /**
     * Filled in by the first init block; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Nullable. When it is null, no token listener is registered and updateToken throws.
     */
    @Inject
    @JvmField
    protected var tokenManager: TokenManager? = null

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var retryManager: RetryManager

    /**
     * Held through a weak reference so the handler never keeps the UI alive
     */
    private val webUi: WebUI? by WeakReferenceDelegate(webUi)

    // Tracks whether the page has finished loading
    enum class LoadingState {
        // NOT_LOADED at start and after each retry, LOADED once onReady runs on the UI thread, and
        // FAILED on load failure or when the ready timer expires.
        NOT_LOADED,
        LOADED,
        FAILED
    }

    /**
     * Kotlin runs initializers in the order they are written, so injection must come before the
     * properties below that read sessionStore; otherwise those reads throw.
     */
    init {
        WebDaggerWrapper.getComponent().injectClass(this)
        this.navigation = savedNavigationState
        AppLogger.logger.debug("savedNavigationState $savedNavigationState")
    }

    private var loadingState = LoadingState.NOT_LOADED

    /**
     * Read once at construction and used as the key both to register and to remove the token
     * listener.
     */
    private val userIdentifier = sessionStore.userIdentifier

    /**
     * Starts as the stored session token and is replaced on each setSblToken. The current value
     * goes into the init event, downloads and token replacement requests.
     */
    private var lastProvidedToken = sessionStore.accessToken

    /**
     * Keeps a list of events that need to be forwarded after the web app has notified us that it has initialized
     */
    private val pendingEvents = mutableListOf<SblEvent>()

    /**
     * A set of data-class values, so adding an equal hold twice stores it only once.
     */
    private val eventHolds = mutableSetOf<EventHold>()

    /**
     * Held events keep their arrival order and are posted in that order once released.
     */
    private val heldEvents = mutableListOf<SblEvent>()

    /**
     * Ten-second countdown; ticks are ignored. If neither onReady nor onPageLoadFailed cancels it
     * in time, startup is marked FAILED and a retry is requested.
     */
    private val onReadyTimer = object : CountDownTimer(10_000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            loadingState = LoadingState.FAILED
            onRecoverableError(ErrorType.STARTUP_ERROR)
        }

    }


    /**
     * Prevent tokens from updating multiple times at once
     */
    private var tokenIsUpdated = false

    /**
     * Runs after the injected fields and the properties above are set, so retryManager and
     * tokenManager are ready to register this handler.
     */
    init {
        tokenManager?.addTokenUpdateListener(userIdentifier, this)
        retryManager.retryable = this
        healthMonitor.healthChangedListener = this
    }

    /**
     * Parses a navigate message and casts its payload to SblNavigatePayload; any other payload
     * type throws ClassCastException.
     */
    private fun extractNavigationState(
            message: String
    ): Navigation {
        val navigationEvent = gson.fromJson(message, SblNavigateEvent::class.java)
        val message = navigationEvent.message
        val navigatePayload = message.payload as SblNavigatePayload
        return navigatePayload.navigation
    }

    /**
     * An event whose exact class equals typeToHold is queued instead of posted, until an event of
     * class holdUntilEvent is posted or the hold is released. Subclasses do not match.
     */
    data class EventHold(val typeToHold: Class<*>, val holdUntilEvent: Class<*>) {

        companion object {

            /**
             * Each read builds a new instance, but data-class equality lets a fresh instance
             * remove one that was added earlier.
             */
            val holdTransactionsUntilCaptureComplete: EventHold
                get() = EventHold(SblTransactionUpdateEvent::class.java, SblCaptureCompleteEvent::class.java)

        }

    }

    private fun hasHold(event: SblEvent): Boolean {
        return eventHolds.any {
            it.typeToHold == event.javaClass
        }
    }

    /**
     * When something happens in the web app that requires the shutdown to initiate
     */
    private fun onCriticalError() {
        AppLogger.logger.debug("onCriticalError: DESTROYING")
        onDestroy(UiFinishReason.UNABLE_TO_LOAD_SPA)
    }

    /**
     * Examples: 404 closes the UI, while 408, 500 and 302 all go to a retry.
     */
    private fun onHttpLoadingError(errorCode: Int) {
        when (errorCode) {
            in 400..499 -> if (errorCode != 408) {
                onCriticalError()
            } else {
                onRecoverableError(ErrorType.STARTUP_ERROR)
            }
            else -> onRecoverableError(ErrorType.STARTUP_ERROR)
        }
    }

    /**
     * Tells the retry manager whether the network is down right now, along with the error type.
     */
    private fun onRecoverableError(errorType: ErrorType) {
        val isNetworkLost = !healthMonitor.isNetworkAvailable()
        AppLogger.logger.debug("onRecoverableError: network is available  = ${!isNetworkLost}, errorType = $errorType")
        retryManager.retryRequired(errorType, isNetworkLost)
    }

    /**
     * Three steps: queue the event if its type is held; otherwise post it, but only if the UI is
     * still referenced; then lift every hold this event's class ends and flush what they released.
     * Example: with holdTransactionsUntilCaptureComplete active, transaction updates are queued;
     * onCaptureComplete posts its event, lifts the hold, and the queued updates follow it.
     */
    private fun postMessageInternal(event: SblEvent) {

        if (hasHold(event)) {
            heldEvents.add(event)
            return
        }

        webUi?.let {
            val json = gson.toJson(event)

            it.postMessage(json)
        }

        val correspondingHolds = eventHolds.filter { it.holdUntilEvent == event.javaClass }
        if (correspondingHolds.isNotEmpty()) {
            eventHolds.removeAll(correspondingHolds)
        }

        postReleasedEvents()

    }

    /**
     * Each pending event goes through postMessageInternal, so holds still apply. The list is
     * cleared only after the loop.
     */
    private fun postPendingEvents() {
        pendingEvents.forEach { message ->
            postMessageInternal(message)
        }
        pendingEvents.clear()
    }

    /**
     * Released events are posted directly, not through postMessageInternal, so they cannot lift
     * further holds. Events whose type is still held stay queued.
     */
    private fun postReleasedEvents() {
        val releasedEvents = heldEvents.filterNot { heldEvent ->
            eventHolds.any { it.typeToHold == heldEvent.javaClass }
        }

        heldEvents.removeAll(releasedEvents)

        releasedEvents.forEach {
            webUi?.postMessage(gson.toJson(it))
        }

    }

    /**
     * The init event carries the current token, the active theme, the logging flag, the saved
     * navigation and the web theme.
     */
    private fun setSblInit() {
        // We intentionally run these in sequence, If we cant get an active theme then we cant initialise the page
        webUi?.let { webUi ->
            webUi.activeTheme?.let {  xmlTheme ->
                val sblInitEvent = SblInitEvent(
                    this.lastProvidedToken,
                    xmlTheme,
                    this.webLoggingEnabled,
                    this.navigation,
                    this.webTheme
                )
                val jsonBody = gson.toJson(sblInitEvent)
                webUi.postMessage(jsonBody)
            }

        }

    }

    /**
     * Stores the token before posting it, so later init events and requests use it.
     */
    private fun setSblToken(newToken: String) {
        this.lastProvidedToken = newToken
        val tokenEvent = SblTokenEvent(lastProvidedToken)
        webUi?.postMessage(gson.toJson(tokenEvent))
    }

    /**
     * Called from both onActive and onReady, so monitoring starts at whichever of the two happens
     * second.
     */
    private fun startMonitoringIfNeeded() {
        AppLogger.logger.debug("startMonitoringIdNeeded: loadingState = $loadingState, isActive = $isPageActive")
        if (loadingState == LoadingState.LOADED && isPageActive) {
            healthMonitor.startMonitoring()
        }
    }

    /**
     * Both listener outcomes reset tokenIsUpdated so a later request can run. A failed replacement
     * closes the UI with UNABLE_TO_UPDATE_TOKEN.
     */
    private fun updateToken() {
        val listener = object : TokenProvider.OnTokenProviderListener {
            override fun onFailed(errorMessage: String) {
                AppLogger.logger.debug("Token replacement error: $errorMessage")
                tokenIsUpdated = false
                // The token could not be replaced, so the session is closed
                onDestroy(UiFinishReason.UNABLE_TO_UPDATE_TOKEN)
            }

            override fun onTokenProvided(accessToken: String) {
                tokenIsUpdated = false
                this@WebAppMessageHandler.setSblToken(accessToken)
            }
        }

        val tokenManager = this.tokenManager
            ?: throw IllegalArgumentException("Cannot retrieve TokenProvider, are you sure the SDK is started?")
        tokenManager.provideTokenReplacement(this.lastProvidedToken, this.userIdentifier, listener)
    }


    /**
     * Called by the retry manager once it stops retrying; the UI is finished as a critical error.
     */
    override fun allAttemptsFailed() {
        onCriticalError()
    }

    /**
     * Called from the page of [WebUI] when a [Navigation] event has happened within the page
     * @param message the [SblNavigateEvent] message
     */
    internal fun didNavigate(message: String) {
        // Stores the page's reported navigation, which logs it through the setter.
        this.navigation = extractNavigationState(message)
        AppLogger.logger.debug("didNavigate navigation = $navigation")
    }

    /**
     * Called from the page of [WebUI] when it requests a file download
     * @param message the [SblDownloadRequestEvent] message
     */
    internal fun downloadFile(message: String) {
        // Casts the payload to SblDownloadRequestPayload and downloads with the current token.
        // Results come back through the DownloadRepositoryCallback methods on this handler.
        val sblDownloadRequestEvent = gson.fromJson(message, SblDownloadRequestEvent::class.java)

        val downloadRequest = (sblDownloadRequestEvent.message.payload as SblDownloadRequestPayload).downloadRequest

        downloadRepository.downloadFile(lastProvidedToken, downloadRequest, this)

    }

    /**
     * Gson returns null for empty input, so such messages are logged and dropped. If the UI is
     * gone, no reply is sent.
     */
    internal fun getReceiptUploadStatuses(message: String) {
        val event = gson.fromJson(message, SblGetReceiptUploadStatusesEvent::class.java)
        if(event == null) {
            AppLogger.logger.debug("Unable to parse message to object: $message")
            return
        }
        val payload = event.message.payload as SblGetReceiptUploadStatusesPayload

        val correspondingTransactions = webUi?.findTransactionsFromLocalIds(payload.localIds) ?: return

        postMessageInternal(
                SblReceiptUploadStatusesEvent(
                        correspondingTransactions
                )
        )
    }

    /**
     * Called when the page sends a heartbeat
     */
    internal fun heartbeat() {
        // The heartbeat reaches the health monitor on the UI thread.
        webUi?.runOnUiThread {
            healthMonitor.onHeartbeat()
        }
    }

    /**
     * Adding a hold does not affect events already posted; only later matching events are queued.
     */
    internal fun holdEvents(hold: EventHold) {
        eventHolds.add(hold)
    }

    internal fun launchCaptureFlow() {
        webUi?.launchCapture()
    }

    /**
     * Pending events are flushed here only if the page has loaded; otherwise onReady flushes them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onActive() {
        AppLogger.logger.debug("onActive loadingState = $loadingState")
        isPageActive = true
        startMonitoringIfNeeded()
        if (loadingState == LoadingState.LOADED) {
            postPendingEvents()
        }
    }

    internal fun onCaptureCancelled() {
        postMessageInternal(SblCaptureCancelledEvent())
    }

    internal fun onCaptureComplete(localIds: List<String>) {
        postMessageInternal(SblCaptureCompleteEvent(localIds))
    }

    /**
     * Only asks the UI to finish; listeners and timers are undone separately in release.
     */
    internal fun onDestroy(uiFinishReason: UiFinishReason) {
        webUi?.finishUi(uiFinishReason)
    }

    fun onDownloadComplete(downloadRequest: DownloadRequest) {
        postMessageInternal(SblDownloadCompleteEvent(downloadRequest))
    }

    /**
     * The failure goes to the page as a LogError built from the error code as text, an empty
     * string, the error message and false.
     */
    override fun onDownloadFailed(downloadRequest: DownloadRequest, error: SBError) {
        AppLogger.logger.debug("File failed to download")

        postMessageInternal(
                SblDownloadFailedEvent(
                        downloadRequest,
                        LogError(
                                error.code.toString(),
                                "",
                                error.message,
                                false
                        )
                )
        )
    }

    /**
     * Hands the bytes and media type to the UI. An IOException from there propagates to the
     * caller.
     */
    @Throws(IOException::class)
    override fun onDownloadRetrieved(downloadRequest: DownloadRequest, response: ByteArray, httpResponse: MediaType?) {
        webUi?.onDownload(downloadRequest, response, httpResponse)
    }

    /**
     * Stops monitoring. Because isPageActive is now false, later events posted through
     * postEventAfterPageStartup are queued.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onInactive() {
        AppLogger.logger.debug("onInactive")
        isPageActive = false
        healthMonitor.stopMonitoring()
    }

    /**
     * Losing the network closes the UI right away with UNABLE_TO_LOAD_SPA.
     */
    override fun onNetworkLost() {
        AppLogger.logger.debug("onNetworkLost")
        webUi?.finishUi(UiFinishReason.UNABLE_TO_LOAD_SPA)
    }

    /**
     * Lets the retry manager run any pending retries now that the network is back. toUnit drops
     * the result of runOnUiThread.
     */
    override fun onNetworkRecovered() {
        webUi?.runOnUiThread {
            AppLogger.logger.debug("onNetworkRecovered")
            retryManager.checkForPendingRetries()
        }.toUnit()
    }

    /**
     * A token equal to the last one sent is not posted again.
     */
    override fun onNewTokenAvailable(accessToken: String) {
        if (accessToken != this.lastProvidedToken) {
            this.setSblToken(accessToken)
        }
    }

    /**
     * Called when the page fails to load. HTTP client errors other than 408 are critical, anything else is retried
     */
    internal fun onPageLoadFailed(error: LoadingError) {
        // Cancelling first keeps the timer's onFinish from requesting a second retry for the same
        // failure.
        onReadyTimer.cancel()
        loadingState = LoadingState.FAILED
        when (error) {
            is LoadingError.HttpError -> onHttpLoadingError(error.errorCode)
            else -> onRecoverableError(ErrorType.STARTUP_ERROR)
        }
    }

    /**
     * The init event is posted at once on the calling thread; the state change and flush run later
     * on the UI thread. Events posted before that block runs are still queued, so the page
     * receives the init event before them.
     */
    internal fun onReady() {
        onReadyTimer.cancel()
        setSblInit()
        webUi?.runOnUiThread {
            loadingState = LoadingState.LOADED
            retryManager.onStartupSucceed()
            startMonitoringIfNeeded()
            postPendingEvents()
        }
    }

    /**
     * Casts the payload to SblReceiptUpdateEventPayload. Only DELETED events are tracked in
     * analytics, as a DELETION event for that receipt id; other types are ignored.
     */
    internal fun onReceiptEvent(message: String) {
        val onReceiptEvent = gson.fromJson(message, SblOnReceiptEvent::class.java)
        val receiptUpdateEvent = (onReceiptEvent.message.payload as SblReceiptUpdateEventPayload).receiptUpdateEvent
        val receiptId = receiptUpdateEvent.receiptId
        val eventType = onReceiptEvent.eventType

        if (eventType == ReceiptUpdateEventType.DELETED) {
            val receipt = ReceiptEvent("DELETION", ReceiptImpl(receiptId))
            analytics.trackEvent(receipt, receipt.attributes)
        }
    }

    /**
     * Each connection signal is reported to the retry manager as a received heartbeat.
     */
    override fun onSpaConnected() {
        webUi?.runOnUiThread {
            AppLogger.logger.debug("onSpaConnected")
            retryManager.onHeartbeatReceived()
        }.toUnit()
    }

    /**
     * A lost connection is handled as a recoverable HEARTBEAT_ERROR on the UI thread.
     */
    override fun onSpaDisconnected() {
        webUi?.runOnUiThread {
            AppLogger.logger.debug("onSpaDisconnected")
            onRecoverableError(ErrorType.HEARTBEAT_ERROR)
        }.toUnit()
    }

    internal fun onTransactionUpdate(transaction: Transaction) {
        postMessageInternal(SblTransactionUpdateEvent(transaction))
    }

    /**
     * Posts now only when the page is both active and loaded; otherwise queues the event for
     * onActive or onReady to flush.
     */
    internal fun postEventAfterPageStartup(event: SblEvent) {
        if (isPageActive && loadingState == LoadingState.LOADED) {
            postMessageInternal(event)
        } else {
            pendingEvents.add(event)
        }
    }

    /**
     * Undoes the registrations made in init and stops the ready timer.
     */
    internal fun release() {
        tokenManager?.removeTokenUpdateListener(this.userIdentifier, this)
        retryManager.release()
        healthMonitor.release()
        onReadyTimer.cancel()
    }

    /**
     * Removes one hold and flushes the events it released; events whose type is still held stay
     * queued.
     */
    internal fun releaseHold(hold: EventHold) {
        eventHolds.remove(hold)
        postReleasedEvents()
    }

    /**
     * Called by the retry manager. The page stays NOT_LOADED until onReady runs after the reload.
     */
    override fun retry() {
        // Don't monitor the UI whilst its loading
        healthMonitor.stopMonitoring()
        // Mark the page as not loaded until it reports ready again
        loadingState = LoadingState.NOT_LOADED
        webUi?.reload()
    }

    internal fun saveMetaData(message: String) {
        val metaDataEvent = gson.fromJson(message, SblSaveMetadataEvent::class.java)
        // Casts the payload to SblSaveMetadataPayload. Its folders, expense type and note are
        // combined into one SharedMetaData, which is applied to every local id listed.
        val payload = metaDataEvent.message.payload as SblSaveMetadataPayload
        val expenseType = ReceiptUpdate.ExpenseType.expenseTypeOrNull(payload.expenseType)
        val sharedMetaData = ReceiptUpdate.SharedMetaData(
                payload.folders,
                expenseType,
                payload.note
        )
        webUi?.saveReceiptMetadata(payload.localIds, sharedMetaData)
    }

    internal fun saveToClipboard(message: String) {
        // Casts the payload to SblSaveToClipboardPayload and copies its content only if the UI is
        // still referenced.
        val sblSaveToClipboardEvent = gson.fromJson(message, SblSaveToClipboardEvent::class.java)
        val textToCopy = (sblSaveToClipboardEvent.message.payload as SblSaveToClipboardPayload).content
        webUi?.copyTextToClipboard(textToCopy)
    }

    internal fun spaError(message: String) {
        // Every page error is logged, but only fatal ones are sent to analytics and close the UI
        // with FATAL_SPA_ERROR.
        val logError = gson.fromJson(message, SblErrorEvent::class.java)
        val log = (logError.logError.payload as SblLogErrorPayload).log
        AppLogger.logger.error("From SPA: $log")
        if(log.isFatal) {
            WebAnalytics.logSpaError(log)
            webUi?.finishUi(UiFinishReason.FATAL_SPA_ERROR)
        }
    }

    internal fun spaMessage(message: String) {
        // The page's log text is written at debug level only.
        val logMessageEvent = gson.fromJson(message, SblMessageEvent::class.java)
        val payload = logMessageEvent.logMessage.payload as SblLogMessagePayload
        AppLogger.logger.debug(payload.message)
    }

    /**
     * Should be called when loading starts. onReady or onPageLoadFailed cancels it; otherwise it
     * fails startup after ten seconds.
     */
    internal fun startOnReadyTimer() {
        onReadyTimer.start()
    }

    internal fun startTokenUpdatingIfNeeded() {
        // The flag keeps requests from overlapping. If two calls come in a row, the second returns
        // until the listener resets the flag. The replacement runs in the UI's lifecycle scope.
        if (!tokenIsUpdated) {
            tokenIsUpdated = true
            webUi?.uiLifecycleScope?.launch {
                updateToken()
            }
        }
    }

    internal fun willNavigate(message: String) {
        // Same handling as didNavigate: the navigation is stored and logged through the setter.
        this.navigation = extractNavigationState(message)
        AppLogger.logger.debug("willNavigate navigation = $navigation")
    }

}
