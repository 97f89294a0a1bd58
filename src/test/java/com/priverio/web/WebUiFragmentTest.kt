/*
 * Starts SensibillSDK against a shared local ReceiptsServer, using a token provider that signs in
 * through SensibillAuth, then opens WebUiFragment inside a Host activity. The tests drive the page
 * through the JavaScript object the web view exposes as "sbsdk". What the SDK sends back to the
 * page is read from DebugMessageMonitor and parsed as JSON. Because the web view, the network and
 * WorkManager work off the main thread, await keeps idling the main looper until a wanted value
 * appears. The server and the token provider live in the companion, so every test uses them. setUp
 * sets the properties, WorkManager and the model config before startSdk signs ann in.
 */
package com.priverio.web

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.priverio.capturestandalone.CaptureStandaloneActivity
import com.priverio.capturestandalone.tflite.TFLiteModelManager
import com.priverio.capturestandalone.tflite.model.TFLiteModelManagerConfig
import com.priverio.core.InitializationBuilder
import com.priverio.core.LoginError
import com.priverio.core.SDKInitializeListener
import com.priverio.core.SDKStartup
import com.priverio.core.SensibillSDK
import com.priverio.core.receipt.upload.ReceiptUploadWorker
import com.priverio.oauthclient.OAuthSettings
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.sensibillauth.SensibillAuth
import com.priverio.sensibillauth.SensibillAuthBuilder
import com.priverio.tokenprovider.TokenProvider
import com.priverio.web.dagger.WebDaggerWrapper
import com.priverio.web.data.UiFinishReason
import com.priverio.web.databinding.ActivityWebUiBinding
import com.priverio.web.ui.WebUiFragment
import com.priverio.web.utilities.DebugMessageMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import receiptsserver.ReceiptsServer
import standin.camera.CameraFrames
import standin.keystore.AndroidKeyStoreProvider
import java.io.File
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The receipts web UI in the host its package's activity_web_ui layout describes, the SDK started against the stand-in receipts server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebUiFragmentTest {
    /**
     * Host records every finish reason and every network-error flag in call order, so tests can
     * compare the full list.
     */
    class Host : FragmentActivity(), WebUiFragment.Listener {
        val finishes = mutableListOf<UiFinishReason>()
        val networkErrors = mutableListOf<Boolean>()
        /**
         * The fragment is found by the "web" tag given at commit time; the cast throws if no
         * fragment is there.
         */
        val fragment get() = supportFragmentManager.findFragmentByTag("web") as WebUiFragment
        val webView: WebView get() = findViewById<WebView>(R.id.webView)!!

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(ActivityWebUiBinding.inflate(layoutInflater).root)
            // commitNow attaches the fragment synchronously, so the fragment and its web view
            // exist by the time Robolectric's setup() returns.
            supportFragmentManager.beginTransaction().replace(R.id.container, WebUiFragment(), "web").commitNow()
        }

        override fun onRequestFinish(reason: UiFinishReason) { finishes += reason }
        override fun onDisplayNetworkError(showError: Boolean) { networkErrors += showError }
    }

    @get:Rule
    val folder = TemporaryFolder()
    private val app: Context = RuntimeEnvironment.getApplication()

    /** One stand-in server for the class: the web graph, built once, keeps the first start's stores and token provider. */
    companion object {
        // Built and started once when the companion is first used, and never stopped.
        private val server = ReceiptsServer(0).apply {
            addClient("key", "secret")
            addUser("ann", "Good-pass1", false, "ann@example.com")
            start()
        }

        /** The host app's token provider: it signs the user in through the sign-in SDK. */
        private val tokenProvider = object : TokenProvider {
            // lazy defers building the auth SDK until the first token request, instead of building
            // it when the companion is initialised.
            val auth: SensibillAuth by lazy { SensibillAuthBuilder(RuntimeEnvironment.getApplication(), DefaultEnvironment.SANDBOX,
                OAuthSettings("key", "secret", "username", "http://localhost/redirect")).certificatePinning(false).build() }

            // The old token is ignored: each request signs in again with the fixed password,
            // blocking for up to 20 seconds on a pool thread, and any AuthError is dropped in
            // favour of a fixed message.
            override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener) {
                val (session, _) = CompletableFuture.supplyAsync {
                    runBlocking { SensibillAuth.SessionListener.await { auth.signIn(userIdentifier, "Good-pass1", it, CoroutineScope(Dispatchers.Unconfined)) } }
                }.get(20, TimeUnit.SECONDS)
                session?.let { listener.onTokenProvided(it.accessToken) } ?: listener.onFailed("sign-in failed")
            }
        }
    }

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        System.setProperty("receipts.base_url", server.baseUrl())
        System.setProperty("robolectric.createActivityContexts", "true")
        // WorkManager is set up once for all tests.
        runCatching { WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()) }
        // Model updates are turned off before startSdk, so the capture model is not refreshed
        // during the tests.
        TFLiteModelManager.modelManagerConfig = TFLiteModelManagerConfig(disableUpdates = true)
        startSdk()
    }

    @After
    fun tearDown() {
        System.clearProperty("receipts.base_url")
    }

    /** Runs the main looper until [what] gives a value, letting the network and worker threads work in between. */
    private fun <T> await(what: () -> T?): T {
        // 600 rounds with a 50 ms sleep each give at least 30 seconds before "timed out" is
        // thrown.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            // The return leaves await itself, not just the repeat lambda, as soon as the value is
            // not null.
            what()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun startSdk() {
        val done = CompletableFuture<String>()
        // Start is only called from onInitialized; each outcome completes the future with a
        // distinct string, so a failed assertion shows which step went wrong.
        SensibillSDK.initialize(InitializationBuilder(app, DefaultEnvironment.SANDBOX).authTokenProvider(tokenProvider)
            .certificatePinning(false).build(), object : SDKInitializeListener {
            override fun onInitialized() = SensibillSDK.start("ann", object : SDKStartup {
                override fun onSDKStarted() { done.complete("started") }
                override fun onSDKFailed(error: LoginError?, errorMessage: String?) { done.complete("failed: $error") }
            })
            override fun onInitializationFailed() { done.complete("not initialised") }
        })
        // getNow(null) stays null until completion, which keeps await polling and the main looper
        // running.
        assertEquals("started", await { done.getNow(null) })
    }

    /**
     * setup() takes the activity through create, start and resume, so the fragment's page is
     * already requested when open returns.
     */
    private fun open(): Host = Robolectric.buildActivity(Host::class.java).setup().get()

    /** The object the page calls as "sbsdk", as the web view holds it. */
    private fun Host.page() = shadowOf(webView).getJavascriptInterface("sbsdk") as WebAppInterface

    /**
     * The whole message log is parsed again on every call.
     */
    private fun posted(): List<JsonObject> = DebugMessageMonitor.messages.map { JsonParser.parseString(it.message).asJsonObject }
    private fun JsonObject.type() = getAsJsonObject("message")["type"].asString
    /**
     * Returns the most recent message of that type posted so far, which is polled until one
     * exists.
     */
    private fun awaitPosted(type: String) = await { posted().lastOrNull { it.type() == type } }

    /**
     * Wraps a payload in the envelope the page sends, with scope "sbsdk"; the inner type is not
     * checked by these calls.
     */
    private fun message(payload: String) = """{"scope":"sbsdk","message":{"type":"x","payload":$payload}}"""
    /**
     * The relative URL "web/files/<name>" points at files registered through server.web.addFile.
     */
    private fun download(file: String) = message("""{"downloadRequest":{"downloadUrl":"web/files/$file","filename":"$file"}}""")

    @Test
    fun theClientsPageLoadsAndItsMessagesAreAnswered() {
        val host = open()
        val url = shadowOf(host.webView).lastLoadedUrl
        // The URL is also the assertion's message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith("http://localhost:") && url.contains("/web/?clientID=key&"))

        val page = host.page()
        page.onReady()
        val init = awaitPosted("setSblInit").getAsJsonObject("message").getAsJsonObject("payload")
        assertTrue(init.has("authentication") && init.has("brand"))
        // A token the page finds expired is replaced through the host's token provider.
        page.tokenExpired()
        awaitPosted("setSblToken")

        page.willNavigate(message("""{"intent":{"screen":"RECEIPT_LIST","parameters":{}}}"""))
        // The requested screen is kept on the fragment's message handler.
        assertEquals("RECEIPT_LIST", host.fragment.webAppMessageHandler.navigation!!.screen)

        page.saveToClipboard(message("""{"content":"R-1 total 12.50"}"""))
        assertEquals("R-1 total 12.50", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        server.web.addFile("export.csv", "text/csv", "date,total\n2026-12-01,12.50\n".toByteArray())
        page.downloadFile(download("export.csv"))
        awaitPosted("onDownloadComplete")
        assertEquals("date,total\n2026-12-01,12.50\n", File(app.filesDir, "export.csv").readText())
        page.downloadFile(download("missing.csv"))
        // The failure code is read from the JSON text with a regex; a file never added to the
        // server answers 404.
        assertEquals("404", awaitPosted("onDownloadFailed").toString().let { Regex("\"code\":\"(\\d+)\"").find(it)!!.groupValues[1] })
    }

    /**
     * Fakes a main-frame HTTP error for the web page by calling the web view client's
     * onReceivedHttpError directly, without any real request.
     */
    private fun failLoading(host: Host, status: Int) {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(server.baseUrl() + "web/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(host.webView).webViewClient.onReceivedHttpError(host.webView, request,
            WebResourceResponse("text/html", "utf-8", status, "Failed", emptyMap(), null))
    }

    @Test
    fun failuresShowTheNetworkErrorOrEndTheUi() {
        // A page the server refuses is not retried; a server error is retried three times.
        val refused = open()
        failLoading(refused, 404)
        assertEquals(listOf(false), refused.networkErrors)
        val failing = open()
        repeat(3) { failLoading(failing, 500) }
        assertEquals(emptyList<Boolean>(), failing.networkErrors)
        // The fourth 500 is past the three retries, so the network error is reported once, with
        // false.
        failLoading(failing, 500)
        assertEquals(listOf(false), failing.networkErrors)

        // The page's fatal errors end it; others are only logged. A request for statuses with no message is refused.
        val host = open()
        host.page().logError(message("""{"error":{"code":"1","title":"t","message":"m","isFatal":false}}"""))
        // An empty message is refused before anything is posted, which the size check below
        // confirms.
        host.page().getReceiptUploadStatuses("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Boolean>(), host.networkErrors)
        assertEquals(0, DebugMessageMonitor.messages.size)
        host.page().logError(message("""{"error":{"code":"1","title":"t","message":"m","isFatal":true}}"""))
        assertEquals(listOf(false), host.networkErrors)

        // A page whose heartbeats stop is reloaded; when it is not ready again after three tries, the network error shows.
        val silent = open()
        silent.page().onReady()
        // Ten seconds after onReady, a heartbeat arrives, and ten more seconds pass, all without
        // an error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        silent.page().heartbeat()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(emptyList<Boolean>(), silent.networkErrors)
        // Sixty seconds with no heartbeat cover the reloads, and the error is then reported once,
        // with false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(listOf(false), silent.networkErrors)

        // Without a network the page is not loaded.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The active network is saved first, so the tests and opens after this one have a network
        // again.
        val network = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        assertEquals(listOf(true), open().networkErrors)
        connectivity.setActiveNetworkInfo(network)

        // The SDK stopped: the open UI asks to finish, and a new one finishes at once.
        SensibillSDK.release()
        // The finish is sent to the open host asynchronously, so it is polled for rather than read
        // at once.
        await { host.finishes.firstOrNull() }
        assertEquals(listOf(UiFinishReason.SDK_NOT_STARTED), host.finishes)
        assertEquals(listOf(UiFinishReason.SDK_NOT_STARTED), open().finishes)
    }

    /**
     * A light rectangle on a dark ground is written as a PNG, for which the quality value 100 is
     * ignored.
     */
    private fun receiptImage(): File = folder.newFile("receipt.png").also { file ->
        val image = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(30, 30, 30))
            Canvas(this).drawRect(150f, 100f, 450f, 700f, Paint().apply { color = Color.rgb(240, 240, 235) })
        }
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun aReceiptCapturedFromThePageBecomesADraftAndIsUploaded() {
        val host = open()
        host.page().onReady()
        host.page().launchCapture()
        shadowOf(Looper.getMainLooper()).idle()
        // Capture is launched for a result; cancelling it posts onCaptureCancelled to the page.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(CaptureStandaloneActivity::class.java.name, started.intent.component!!.className)
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        awaitPosted("onCaptureCancelled")

        host.page().launchCapture()
        shadowOf(Looper.getMainLooper()).idle()
        val again = shadowOf(host).nextStartedActivityForResult
        // The image file and the camera permission are set before the capture activity is built,
        // since the capture screen reads frames from that file.
        CameraFrames.setImageFile(receiptImage())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val capture = Robolectric.buildActivity(CaptureStandaloneActivity::class.java, again.intent).setup().get()
        // Polls until the continue button is shown, then clicks it; await returns the view itself.
        await { capture.findViewById<View>(com.priverio.capturestandalone.R.id.continueButton)?.takeIf { it.isShown } }.performClick()
        await { capture.isFinishing.takeIf { it } }
        // The capture activity's own result code and intent are handed back to the host as its
        // activity result.
        shadowOf(host).receiveResult(again.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)

        // The local id of the new draft is read from the onCaptureComplete message's localIds
        // array.
        val localId = awaitPosted("onCaptureComplete").toString().let { Regex("\"localIds\":\\[\"(\\d+)\"]").find(it)!!.groupValues[1] }
        val draft = WebDaggerWrapper.getComponent().getCoreComponent().draftReceiptController().getDraftReceipt(localId.toLong())!!
        assertTrue(File(draft.imagePath!!).exists())
        // The capture has enqueued upload work under the receipt-upload tag.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(ReceiptUploadWorker.RECEIPT_UPLOAD_WORK_TAG).get().isNotEmpty())
        // The page asks after the upload: the draft's transaction is answered.
        host.page().getReceiptUploadStatuses(message("""{"localIds":["$localId"]}"""))
        // The answer names the draft's local id.
        assertTrue(awaitPosted("receiptUploadStatuses").toString().contains("\"localId\":\"$localId\""))
    }
}
