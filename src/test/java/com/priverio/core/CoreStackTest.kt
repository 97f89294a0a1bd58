/*
 * Builds the core's pieces by hand from DataStorageModule and the network classes against a local
 * receipts server, without starting the SDK. setUp registers a client and a user, starts the
 * server and publishes its base URL as a system property that tearDown clears. The key store
 * provider is installed before any encryptor is made. The token tests chain the interceptors,
 * TokenManager and a host TokenProvider that signs in through SensibillAuth, so a request sent
 * with a stale token ends with a 200.
 */
package com.priverio.core

import android.content.Context
import android.graphics.Bitmap
import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.AnalyticsTrackerImpl
import com.priverio.core.analytic.OnTrackEventListener
import com.priverio.core.analytic.ReceiptEvent
import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.core.module.DataStorageModule
import com.priverio.core.network.DefaultNetworkPolicy
import com.priverio.core.network.InterceptorsProviderImpl
import com.priverio.core.network.SBOkHttpImpl
import com.priverio.core.network.livedata.cache.CacheStateManager
import com.priverio.core.network.livedata.cache.ItemCache
import com.priverio.core.receipt.ReceiptImpl
import com.priverio.core.tokenmanager.TokenManager
import com.priverio.oauthclient.OAuthSettings
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.rest.network.SSLPinning
import com.priverio.sensibillauth.SensibillAuth
import com.priverio.sensibillauth.SensibillAuthBuilder
import com.priverio.tokenprovider.TokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.internal.io.FileSystem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import receiptsserver.ReceiptsServer
import standin.keystore.AndroidKeyStoreProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The core's stores, network stack, token management and analytics, joined as the SDK's modules join them. */
@RunWith(RobolectricTestRunner::class)
class CoreStackTest {
    private val server = ReceiptsServer(0)
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One module instance provides every store, cache and directory used in this class.
     */
    private val storage = DataStorageModule()

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        server.addClient("key", "secret")
        server.addUser("ann", "Good-pass1", false, "ann@example.com")
        server.start()
        System.setProperty("receipts.base_url", server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("receipts.base_url")
    }

    /**
     * Each call builds a new store over the same preferences, so a second call stands for the
     * store after a restart.
     */
    private fun sessionStore() = storage.providesSessionStore(
        context, storage.providesEncryptor(context, storage.providesStorageDirectories(context)))

    /** A host app's token provider: it signs the user in through the sign-in SDK. */
    private fun hostTokenProvider(calls: AtomicInteger) = object : TokenProvider {
        val auth: SensibillAuth = SensibillAuthBuilder(context, DefaultEnvironment.SANDBOX,
            OAuthSettings("key", "secret", "username", "http://localhost/redirect")).certificatePinning(false).build()

        override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener) {
            calls.incrementAndGet()
            // Sign-in runs on a pool thread and is awaited for at most 20 seconds, after which get
            // throws TimeoutException; only the session half of the result pair is used.
            val (session, _) = CompletableFuture.supplyAsync {
                runBlocking {
                    SensibillAuth.SessionListener.await { auth.signIn(userIdentifier, "Good-pass1", it, CoroutineScope(Dispatchers.Unconfined)) }
                }
            }.get(20, TimeUnit.SECONDS)
            // A null session is reported to the listener as a failure instead of throwing.
            session?.let { listener.onTokenProvided(it.accessToken) } ?: listener.onFailed("sign-in failed")
        }
    }

    @Test
    fun sessionStoreKeepsValuesEncryptedAcrossInstances() {
        val store = sessionStore()
        store.accessToken = "token-123"
        store.userIdentifier = "ann"
        store.sdkConfiguration = FunctionalConfiguration()

        val again = sessionStore()
        assertEquals("token-123", again.accessToken)
        assertEquals("ann", again.userIdentifier)
        assertTrue(again.sdkConfiguration.functionalConfiguration.enableNotes)
        // The secure store's raw preference values must not contain the token as plain text.
        val raw = context.getSharedPreferences(DataStorageModule.PREFSTORE_SECURE_STORE, Context.MODE_PRIVATE).all.values
        assertFalse(raw.any { it.toString().contains("token-123") })
    }

    @Test
    fun cachesAreClearedAtEveryLogOut() {
        val cache = ItemCache<String>()
        // Cleared first, so the cache starts from a known state whatever earlier tests left in the
        // shared manager.
        CacheStateManager.clearAll()
        cache.update("the first user's receipts")
        CacheStateManager.clearAll()
        // After the second clearAll the cache is dirty although it holds a value.
        assertTrue(cache.isDirty)
    }

    @Test
    fun receiptCacheSavesImagesAndPurgesThem() {
        val directories = storage.providesStorageDirectories(context)
        val cache = storage.providesPersistentReceiptCache(context, storage.providesTimeToFolderLife(), directories,
            storage.providesFileSystem(context))
        val url = "https://images.example.com/r1.png"
        // saveImage gives a non-null value on success, and the 4 by 3 bitmap comes back 4 wide.
        assertNotNull(cache.saveImage(url, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)))
        assertTrue(cache.existsInCache(url))
        assertEquals(4, cache.getImage(url).width)

        // After purgeAll both the existence check and the file lookup find nothing.
        cache.purgeAll()
        assertFalse(cache.existsInCache(url))
        assertNull(cache.getImageFile(url))
    }

    @Test
    fun privateClientRefreshesARejectedTokenThroughTheHostsProvider() {
        val store = sessionStore()
        store.userIdentifier = "ann"
        // The first request carries this stale token, and the server refuses it.
        store.accessToken = "stale"
        val calls = AtomicInteger()
        val environment = DefaultEnvironment.SANDBOX
        val policy = DefaultNetworkPolicy(context)
        val interceptors = InterceptorsProviderImpl(context, environment, store, policy, TokenManager(hostTokenProvider(calls)))
        val okHttp = SBOkHttpImpl(FileSystem.SYSTEM, policy, interceptors, environment, SSLPinning(false))

        val request = Request.Builder().url(environment.baseUrl + "tokenExpiry").build()
        okHttp.getPrivateOkHttpClient(context).newCall(request).execute().use { response ->
            assertEquals(200, response.code)
            // The header is read from the request that finally got the 200, so it carries the
            // refreshed token.
            assertTrue(response.request.header("Authorization")!!.startsWith("Bearer "))
        }
        // One refused request led to exactly one call to the host provider.
        assertEquals(1, calls.get())
        assertFalse(store.accessToken == "stale")

        // The public client sends no token, so the server refuses it.
        okHttp.getPublicOkHttpClient(context).newCall(request).execute().use { assertEquals(401, it.code) }
    }

    @Test
    fun tokenManagerSharesOneRequestAndRetriesFailures() {
        val calls = AtomicInteger()
        val pending = mutableListOf<TokenProvider.OnTokenProviderListener>()
        val provider = object : TokenProvider {
            override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener) {
                calls.incrementAndGet()
                pending += listener
            }
        }
        // A 60 second interval and 3 as the third argument; the counts below show 3 provider calls
        // per request before a failure is passed on.
        val manager = TokenManager(provider, 60_000L, 3)
        val answers = mutableListOf<String>()
        val listener = object : TokenProvider.OnTokenProviderListener {
            override fun onTokenProvided(accessToken: String) { answers += accessToken }
            override fun onFailed(errorMessage: String) { answers += "failed: $errorMessage" }
        }
        manager.provideTokenReplacement(null, "ann", listener)
        // The second request arrives while the first is pending and shares its call, so there is
        // one call so far.
        manager.provideTokenReplacement(null, "ann", listener)
        assertEquals(1, calls.get())
        // The failure is retried rather than passed on, making call 2; its success then answers
        // both waiting listeners with t1.
        pending.last().onFailed("offline")
        pending.last().onTokenProvided("t1")
        assertEquals(listOf("t1", "t1"), answers)
        assertEquals(2, calls.get())

        // Within the interval the last token is handed out again without asking the provider.
        manager.provideTokenReplacement("t1", "ann", listener)
        assertEquals(2, calls.get())
        assertEquals("t1", answers.last())

        // With interval 0 nothing is reused, so bob's request makes call 3 and two retries make
        // calls 4 and 5; the third failure reaches the listener.
        val failing = TokenManager(provider, 0L, 3)
        failing.provideTokenReplacement(null, "bob", listener)
        repeat(3) { pending.last().onFailed("refused") }
        assertEquals(5, calls.get())
        assertEquals("failed: refused", answers.last())
    }

    @Test
    fun analyticsTrackerHandsEventsToEachTrackerOnce() {
        val tracker = AnalyticsTrackerImpl(context)
        val seen = mutableListOf<Pair<String, Any?>>()
        val destroyed = CountDownLatch(1)
        val listener = object : OnTrackEventListener {
            override fun trackEvent(event: AnalyticsEvent, attributes: Map<String, Any>, superAttributes: Map<String, Any>) {
                seen += event.domainName to ReceiptEvent.getReceipt(attributes)?.id
                seen += "package" to superAttributes["packageName"]
            }

            override fun onDestroy() = destroyed.countDown()
        }
        tracker.addTracker(listener)
        tracker.addTracker(listener)
        tracker.addSuperProperty("baseUrl", "localhost")
        val event = ReceiptEvent("DELETION", ReceiptImpl("r1"))
        tracker.trackEvent(event, event.attributes)
        // Added twice, the listener still sees the event once; packageName arrives as a super
        // attribute although only baseUrl was added.
        assertEquals(listOf("com.priverio.receipt-DELETION" to "r1", "package" to context.packageName), seen)

        // Removing the tracker calls its onDestroy at once, and later events no longer reach it,
        // so seen stays at 2.
        tracker.removeTracker(listener)
        assertEquals(0, destroyed.count)
        tracker.trackEvent(event)
        assertEquals(2, seen.size)
    }
}
