/*
 * Hosts the web app in a WebView and bridges it to the native SDK in both directions.
 * onViewCreated checks SDK state, injects dependencies, reads the base URL and network status,
 * registers observers, then builds a WebAppMessageHandler. It wires that handler into the WebView
 * as a JavaScript interface and loads the URL with query parameters. The handler calls back
 * through the WebUI methods to launch capture, post messages, copy text, reload or finish. Capture
 * results, downloads and transaction updates flow back into the handler, and every exit is
 * reported to the host's Listener, which is held only between onAttach and onDetach.
 */
package com.priverio.web.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.priverio.capturestandalone.CaptureStandaloneActivity
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.core.CoreState
import com.priverio.core.SDKLifecycleObserver
import com.priverio.core.SensibillSDK
import com.priverio.core.TransactionDataObserver
import com.priverio.core.analytic.Transaction
import com.priverio.core.analytic.TransactionImpl
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.helper.SBLocaleUtil
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.persistence.session.SessionStore
import com.priverio.internal.baseui.fragment.SbBaseFragment
import com.priverio.internal.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.internal.utils.extensions.toUnit
import com.priverio.internal.utils.networking.QueryParams
import com.priverio.rest.model.receipt.ReceiptUpdate
import com.priverio.rest.network.SBEnvironment
import com.priverio.web.HealthMonitor
import com.priverio.web.LoadingError
import com.priverio.web.LoadingErrorListener
import com.priverio.web.LoadingWebViewClient
import com.priverio.web.R
import com.priverio.web.ReceiptProcessor
import com.priverio.web.WebAppInterface
import com.priverio.web.WebAppMessageHandler
import com.priverio.web.WebUI
import com.priverio.web.dagger.WebDaggerWrapper
import com.priverio.web.data.UiFinishReason
import com.priverio.web.data.configuration.NavigationIntent
import com.priverio.web.data.configuration.WebTheme
import com.priverio.web.data.models.DownloadRequest
import com.priverio.web.data.models.Navigation
import com.priverio.web.databinding.FragmentWebUiBinding
import com.priverio.web.download.DownloadRepository
import com.priverio.web.download.DownloadRepositoryImpl
import com.priverio.web.download.DownloadService
import com.priverio.web.utilities.BackPressedGuard
import com.priverio.web.utilities.DebugMessageMonitor
import com.priverio.web.utilities.UploadingReceiptMetadataApplicator
import com.priverio.web.utilities.extensions.postMessage
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import logging.AppLogger
import java.io.File

class WebUiFragment : SbBaseFragment(), WebUI, SDKLifecycleObserver,
    TransactionDataObserver, BackPressedGuard {

    @Keep
    companion object {
        /**
         * Global name under which WebAppInterface is exposed to page JavaScript; the same tag must
         * be used when removing the interface in onDestroyView and testLoadCustom.
         */
        private const val JS_INTERFACE_TAG = "sbsdk"
        /**
         * Matched in onActivityResult to route capture results; other request codes fall through
         * to the superclass.
         */
        private const val REQUEST_CODE_CAPTURE_RECEIPT = 0x01
        /**
         * Bundle key for the handler's Navigation, written in onSaveInstanceState and read back in
         * onViewCreated.
         */
        private const val SAVE_WEB_NAVIGATION_STATE = "SAVE_WEB_NAVIGATION_STATE"
        /**
         * Sent as the value of the source query parameter on every page load.
         */
        private const val SPA_URL_PARAM_SOURCE = "mobile-sdk"

        // QueryParams for the webUI:
        private const val QUERY_PARAM_LOCALE = "locale"
        private const val QUERY_PARAM_CLIENT_ID = "clientID"
        private const val QUERY_PARAM_SDK_VERSION = "sdkVersion"
        private const val QUERY_PARAM_SOURCE = "source"
        private const val QUERY_PARAM_ENVIRONMENT = "environment"

        //Arg Keys:
        const val ARG_MANUAL_URL_OVERRIDE = "ARG_MANUAL_URL_OVERRIDE"
        /**
         * Argument keys read lazily by the properties below; ARG_SHOULD_OBSERVE_TRANSACTIONS
         * defaults to true when absent or when there are no arguments at all.
         */
        const val ARG_NAVIGATION_OVERRIDE = "ARG_NAVIGATION_OVERRIDE"
        const val ARG_WEB_THEME_OVERRIDE = "ARG_WEB_THEME_OVERRIDE"
        const val ARG_SHOULD_OBSERVE_TRANSACTIONS = "ARG_SHOULD_OBSERVE_TRANSACTIONS"

        /**
         * Debugging Documentation for messages sent TO the SPA FROM the SDK:
         * SDK -> SPA
         */
        private fun WebUiFragment.dispatchPostMessage(message: String) {
            // Each outgoing message is recorded in the debug monitor before it reaches the
            // WebView, so the log also includes messages the page never handles.
            DebugMessageMonitor.addMessage(
                DebugMessageMonitor.MessageInfo(
                    DebugMessageMonitor.MessageDirection.SDK_TO_SPA,
                    message
                )
            )
            binding.webView.postMessage(message)
        }
    }

    /**
     * Assigned in onCreateView.
     */
    private var binding: FragmentWebUiBinding by clearBindingOnViewDestroyedProperty()

    /**
     * Injected by injectFragment in onViewCreated; reading any of these before injection throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var downloadService: DownloadService
    protected lateinit var sbEnvironment: SBEnvironment
    protected lateinit var receiptDataProvider: ReceiptDataProvider
    protected lateinit var draftReceiptController: DraftReceiptController
    protected lateinit var sessionStore: SessionStore
    /**
     * Built in onViewCreated from downloadService, and reused when testLoadCustom recreates the
     * handler.
     */
    private lateinit var downloadRepository : DownloadRepository
    /**
     * Created in onViewCreated before the network check; finishUi depends on it for the network
     * error flag.
     */
    private lateinit var healthMonitor : HealthMonitor

    /**
     * Created late in onViewCreated; the early exits there leave it unset, so onDestroyView and
     * onSaveInstanceState check isInitialized first.
     */
    internal lateinit var webAppMessageHandler: WebAppMessageHandler
    /**
     * Non-null only while attached to a host that implements Listener; otherwise exits and error
     * requests are silently dropped.
     */
    private var listener: Listener? = null
    /**
     * Taken from client information in onViewCreated; when it is missing the fragment exits
     * instead of setting it.
     */
    private lateinit var baseUrl: String

    /**
     * Related to processing receipts from capture module and pushing data back to the web app.
     */
    private val receiptProcessor: ReceiptProcessor by lazy { ReceiptProcessor() }
    /**
     * Lazy values read the arguments once, so later changes to the arguments are not seen.
     */
    private val overriddenUrl : String? by lazy { arguments?.getString(ARG_MANUAL_URL_OVERRIDE) }
    private val navigationOverride : NavigationIntent? by lazy { arguments?.getParcelable(
        ARG_NAVIGATION_OVERRIDE)
    }
    private val webTheme : WebTheme? by lazy { arguments?.getParcelable(ARG_WEB_THEME_OVERRIDE) }
    private val shouldObserveTransactions : Boolean by lazy { arguments?.getBoolean(ARG_SHOULD_OBSERVE_TRANSACTIONS, true) ?:true }

    /**
     * Related to appending custom metadata to uploaded receipts for SpA consumption.
     */
    internal lateinit var receiptMetadataApplicator : UploadingReceiptMetadataApplicator
    /**
     * Copied from client information and passed to the handler at creation.
     */
    private var webLoggingEnabled = false
    /**
     * Set once by initializeUrlIfRequired so reloads reuse the same address; testLoadCustom can
     * overwrite it.
     */
    private lateinit var activeUrl : String

    /**
     * The clientID parameter is an empty string when no client ID is stored. The result is
     * concatenated directly onto the base URL. Environment is the first host label, e.g. host
     * "sandbox.example.com" gives "sandbox".
     */
    private fun createQueryString() : String {
        return QueryParams.Builder()
            .addParam(QUERY_PARAM_CLIENT_ID, sessionStore.clientInformation.clientID ?: "")
            .addParam(QUERY_PARAM_LOCALE , SBLocaleUtil.getUserLocale(resources).toString())
            .addParam(QUERY_PARAM_SOURCE , SPA_URL_PARAM_SOURCE)
            .addParam(QUERY_PARAM_SDK_VERSION , "2022.0.3")
            .addParam(
                QUERY_PARAM_ENVIRONMENT,
                extractFirstSubDomain(sbEnvironment.hostName)
            ).build().toString()
    }

    /**
     * Sole exit point from the WebUiFragment class.  All exits from the WebUI should flow through this function
     */
    private fun exit(reason : UiFinishReason){
        // When no listener is attached nothing happens, so callers still return on their own after
        // calling this.
        listener?.onRequestFinish(reason)
    }

    /**
     * split always yields at least one element, so only an empty first label throws. For example
     * ".example.com" throws IllegalArgumentException, while "localhost" returns "localhost".
     */
    private fun extractFirstSubDomain(input: String): String {
        return input.split('.')
            .firstOrNull()
            ?.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("Provided hostname $input is invalid!")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(): WebView {
        // Configures the bound WebView in place. It must run after webAppMessageHandler exists,
        // because both the interface and the client capture it.
        return binding.webView.apply {

            /**
             * Required setting for our web app
             */
            settings.javaScriptEnabled = true
            /**
             * Helpful for keeping the websites local storage for next session
             */
            settings.domStorageEnabled = true

            /**
             * This is needed for indicating zoom is supported in the device settings.
             */
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false

            /**
             * This is required to enable receipt capture or any number of other supported functions on the Spa Level
             */

            addJavascriptInterface(WebAppInterface(webAppMessageHandler), JS_INTERFACE_TAG)
            // Page load failures reported by the client are forwarded to the handler's
            // onPageLoadFailed.
            webViewClient = LoadingWebViewClient(object : LoadingErrorListener {
                override fun onError(error: LoadingError) {
                    webAppMessageHandler.onPageLoadFailed(error)
                }
            })
        }
    }

    private fun initializeUrlIfRequired() {
        // Once set, the URL is kept, so reload() loads the same address and query string.
        if (this::activeUrl.isInitialized) return
        // A manual override from the arguments takes precedence over the base URL from client
        // information.
        val customUrl = overriddenUrl?:baseUrl
        activeUrl = customUrl + createQueryString()
    }

    /**
     * Builds the active URL if it hasn't been set yet, then loads it in the web view and
     * starts the on-ready timer.
     */
    private fun loadWebPage(){
        initializeUrlIfRequired()
        AppLogger.logger.log("Loading WebView URL: $activeUrl")
        binding.webView.loadUrl(activeUrl)
        // The on-ready timer starts only after loadUrl is issued for the current activeUrl.
        webAppMessageHandler.startOnReadyTimer()
    }

    private fun transferReceiptsForProcessing(data: Intent): List<String>? {
        // Returns null when the extra is missing or not an array of BareCapturedReceiptData;
        // onActivityResult treats null as a cancelled capture.
        val capturedReceipts = data.getSerializableExtra("EXTRA_CAPTURED_RECEIPTS")
                as? Array<BareCapturedReceiptData> ?: return null
        return receiptProcessor.startReceiptProcessing(capturedReceipts, requireContext())
    }

    // WebUI interface methods
    override fun copyTextToClipboard(text: String) {
        // If the clipboard service is unavailable, the copy is skipped without error.
        requireContext().getSystemService(ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText("text/plain", text))
    }

    override fun finishUi(reason: UiFinishReason) {
        // These three load or fatal errors do not exit. They ask the listener to show a network
        // error, passing true when no network is available. Every other reason exits.
        when (reason) {
            UiFinishReason.FATAL_SPA_ERROR,
            UiFinishReason.UNABLE_TO_LOAD_SPA,
            UiFinishReason.UNABLE_TO_UPDATE_TOKEN -> {
                listener?.onDisplayNetworkError(!healthMonitor.isNetworkAvailable())
            }
            else -> exit(reason)
        }
    }

    override val activeTheme: Resources.Theme
        get() = requireContext().theme

    /**
     * Each id first looks for the latest transaction recorded by the applicator. Failing that, it
     * is parsed as a Long and its draft receipt wrapped with NO_ERROR. For example ["12","abc"]
     * with only draft 12 stored yields one transaction, because "abc" has no numeric form and null
     * results are filtered out.
     */
    override fun findTransactionsFromLocalIds(localIds: List<String>): List<Transaction> =
        localIds.map { localId ->
            localId.let {
                receiptMetadataApplicator.localIdsToLatestTransactions[it]
                    ?: localId.toLongOrNull()?.let { localIdLong ->
                        draftReceiptController.getDraftReceipt(localIdLong)?.let {
                            TransactionImpl(it, Transaction.Error.NO_ERROR)
                        }
                    }
            }
        }.filterNotNull()

    override fun reload() {
        AppLogger.logger.log("RESTARTING: trying to reload page")
        loadWebPage()
    }

    override val uiLifecycleScope: CoroutineScope
        get() = lifecycleScope

    /**
     * The activity is started through runOnUiThread so this can be called from off the main
     * thread.
     */
    override fun launchCapture() {
        val intent = Intent(requireContext(), CaptureStandaloneActivity::class.java)
        runOnUiThread {
            //Push the intent to be launched on the UI thread
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_RECEIPT)
        }
    }

    override fun runOnUiThread(block: () -> Unit) {
        // requireActivity throws when the fragment is not attached.
        requireActivity().runOnUiThread { block.invoke() }
    }

    override fun postMessage(message: String) {
        // When the fragment has no activity the message is dropped; toUnit discards the result of
        // the call chain.
        activity?.runOnUiThread { dispatchPostMessage(message) }.toUnit()
    }

    override fun saveReceiptMetadata(localIds : List<String>, sharedMetaData: ReceiptUpdate.SharedMetaData) {
        receiptMetadataApplicator.applyMetadata(localIds, sharedMetaData)
    }

    /**
     * Listener for receipt transaction data
     */
    override fun notify(transaction: Transaction) {
        // The applicator is updated before the handler, so lookups made during the handler's
        // processing see the applicator's updated state.
        receiptMetadataApplicator.onTransactionUpdate(transaction)
        webAppMessageHandler.onTransactionUpdate(transaction)
        AppLogger.logger.log("WebFragment Transaction Status received: ${transaction.localId}:${transaction.transactionId}:${transaction.status}")
    }

    // Fragment lifecycle functions
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is safe-typed; a host that does not implement Listener leaves listener null.
        listener = context as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentWebUiBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        // Finds the WebView through the view, removes the JavaScript bridge, then reloads it.
        view?.findViewById<WebView>(R.id.webView)?.apply {
            removeJavascriptInterface(JS_INTERFACE_TAG)
            reload()
        }
        // Observers are removed even when onViewCreated exited before adding them.
        SensibillSDK.removeSDKLifecycleObserver(this)
        SensibillSDK.removeTransactionDataObserver(this)
        if(this::webAppMessageHandler.isInitialized) {
            webAppMessageHandler.release()
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugMessageMonitor.reset()
        // This check runs before injection. Exiting here leaves all lateinit fields unset for the
        // rest of the view's life.
        if (SensibillSDK.state != CoreState.STARTED) {
            AppLogger.logger.log("SDK not started when trying to launch webUi.  Requesting exit")
            exit(UiFinishReason.SDK_NOT_STARTED)
            return
        }

        // Injection must come before super.onViewCreated and before any injected field is used
        // below.
        WebDaggerWrapper.getComponent().injectFragment(this)

        super.onViewCreated(view, savedInstanceState)

        /**
         * Create our note pad for storing metadata associated with transactions
         */
        receiptMetadataApplicator = UploadingReceiptMetadataApplicator(
            draftReceiptController,
            receiptDataProvider
        )

        // On first creation savedInstanceState is null, so only a recreated fragment gets its
        // metadata back.
        receiptMetadataApplicator.restoreState(savedInstanceState)

        webLoggingEnabled = sessionStore.clientInformation.webViewDebug
        val webViewBaseUrl = sessionStore.clientInformation.webViewBaseUrl
        if (webViewBaseUrl != null) {
            baseUrl = webViewBaseUrl
        } else {
            AppLogger.logger.log("BaseURL not found in client information when launching WebUI.  Requesting exit")
            exit(UiFinishReason.INVALID_ENVIRONMENT_CONFIG)
            return
        }

        healthMonitor = HealthMonitor()

        // This goes through finishUi rather than exit, so the listener shows a network error with
        // true instead of closing.
        if (!healthMonitor.isNetworkAvailable()){
            AppLogger.logger.log("Not connected to an active network when launching WebUI. Requesting exit")
            finishUi(UiFinishReason.UNABLE_TO_LOAD_SPA)
            return
        }

        // Observers are registered only after every early-exit check has passed.
        SensibillSDK.addSDKLifecycleObserver(this)
        if (this.shouldObserveTransactions) {
            SensibillSDK.addTransactionDataObserver(this)
        }

        downloadRepository = DownloadRepositoryImpl(downloadService)

        val savedNavigationState: Navigation? = savedInstanceState?.getParcelable(SAVE_WEB_NAVIGATION_STATE)
        // Saved navigation wins over the argument override, so the override applies only on first
        // creation.
        val navigation = savedNavigationState?: navigationOverride?.createNavigation()
        webAppMessageHandler = WebAppMessageHandler(
            this,
            healthMonitor,
            downloadRepository,
            webLoggingEnabled,
            webTheme,
            savedNavigationState = navigation)
        // The handler follows the view lifecycle, not the fragment lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(webAppMessageHandler)
        initWebView()

        loadWebPage()
    }

    /**
     * To be used for testing external sites that require model <-> JS communication
     * @param url : Is set as the activeUrl before calling the base [loadWebPage] function
     * @param includeQuery : Appends the sdk created queryParams to the url provided
     * @param theme : replaces the existing theme configuration for this session.
     */
    private fun testLoadCustom(url:String? = null, includeQuery : Boolean = true, theme: WebTheme? = null) {
        // With a null url the current activeUrl is kept and just reloaded.
        if (url != null) {
            activeUrl = url + (
                if (includeQuery) {
                    createQueryString()
                } else {
                    ""
                }
            )
        }
        // Swaps in a fresh handler: unregister and release the old one, create the new one, and
        // clear the old bridge before re-adding everything. The new handler gets default values
        // for the logging flag and saved navigation.
        viewLifecycleOwner.lifecycle.removeObserver(webAppMessageHandler)
        webAppMessageHandler.release()
        val webTheme1 = theme?:webTheme
        webAppMessageHandler = WebAppMessageHandler(this, healthMonitor, downloadRepository, webTheme = webTheme1)
        binding.webView.removeJavascriptInterface(JS_INTERFACE_TAG)
        binding.webView.reload()
        viewLifecycleOwner.lifecycle.addObserver(webAppMessageHandler)
        initWebView()
        loadWebPage()
    }

    private fun testDownloadFile(src: String) {
        webAppMessageHandler.downloadFile(src)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CAPTURE_RECEIPT -> {
                // Transaction events are held while the capture result is handled, then released
                // after either completion or cancellation is reported.
                webAppMessageHandler.holdEvents(WebAppMessageHandler.EventHold.holdTransactionsUntilCaptureComplete)
                // A non-null receipt list goes to onCaptureComplete. A failed result, missing data
                // or a missing extra all produce null and end in onCaptureCancelled.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    transferReceiptsForProcessing(data)
                } else {
                    null
                }?.also {
                    webAppMessageHandler.onCaptureComplete(it)
                }?:webAppMessageHandler.onCaptureCancelled()
                webAppMessageHandler.releaseHold(WebAppMessageHandler.EventHold.holdTransactionsUntilCaptureComplete)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDownload(downloadRequest: DownloadRequest, response: ByteArray, mediaType: MediaType?) {
        // A detached fragment drops the download.
        val fileContext = context ?: return
        // Writes the bytes to an app-private file named by the request, replacing any earlier file
        // of that name.
        fileContext.openFileOutput(downloadRequest.filename, Context.MODE_PRIVATE).use {
            it.write(response)
        }
        // The local path replaces downloadUrl before the handler is told the download finished,
        // and then the file is offered for sharing.
        fileContext.getFileStreamPath(downloadRequest.filename)?.also { file ->
            downloadRequest.downloadUrl = file.path
            webAppMessageHandler.onDownloadComplete(downloadRequest)
            shareFile(file, mediaType)
        }
    }

    private fun shareFile(file: File, mediaType: MediaType?) {
        val context = context ?: return
        // The authority is built from the application package name. getUriForFile throws
        // IllegalArgumentException unless a FileProvider with this authority covers the file.
        val uri: Uri = FileProvider.getUriForFile(context, "${activity?.application?.packageName}.sensibill.web.fileprovider", file)
        val intent = Intent()
            .setAction(Intent.ACTION_SEND)
            .setType(mediaType.toString())
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // The chooser is started only when some activity can handle it, so devices with no share
        // target do nothing.
        Intent.createChooser(intent, "").also {
            if (it.resolveActivity(context.packageManager) != null) {
                context.startActivity(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Either object may be unset if onViewCreated exited early, so each is saved only when
        // initialized.
        if (this::webAppMessageHandler.isInitialized) {
            outState.putParcelable(SAVE_WEB_NAVIGATION_STATE, webAppMessageHandler.navigation)
        }
        if (this::receiptMetadataApplicator.isInitialized) {
            receiptMetadataApplicator.saveState(outState)
        }
    }

    /**
     * [SDKLifecycleObserver] Functions
     */
    override fun notify(state : CoreState?) {
        // Only STOPPED causes an exit; every other state, including null, is ignored.
        if (state == CoreState.STOPPED){
            AppLogger.logger.log("SDK stopped, while webUi active.  Requesting exit")
            exit(UiFinishReason.SDK_NOT_STARTED)
        }
    }

    override fun shouldNavigateBack(): Boolean {
        // Returns false after stepping back in web history, meaning the back press was consumed.
        // Returning true lets the host handle it.
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            false
        } else {
            true
        }
    }

    /**
     * Implemented by the host context and picked up in onAttach.
     */
    interface Listener {
        fun onRequestFinish(reason: UiFinishReason)
        fun onDisplayNetworkError(showError: Boolean)
    }
}
