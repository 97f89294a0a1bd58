package com.priverio.core

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.priverio.oauthclient.OAuthSettings
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.sensibillauth.SensibillAuth
import com.priverio.sensibillauth.SensibillAuthBuilder
import com.priverio.tokenprovider.TokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import receiptsserver.ReceiptsServer
import standin.keystore.AndroidKeyStoreProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The SDK's life cycle as a host app drives it: initialise, start a user's session, release, restore. */
@RunWith(RobolectricTestRunner::class)
class SensibillSdkTest {
    private val server = ReceiptsServer(0)
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        server.addClient("key", "secret")
        server.addUser("ann", "Good-pass1", false, "ann@example.com")
        server.start()
        System.setProperty("receipts.base_url", server.baseUrl())
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("receipts.base_url")
    }

    /** The host's token provider: it signs the user in through the sign-in SDK. */
    private fun hostTokenProvider() = object : TokenProvider {
        val auth: SensibillAuth = SensibillAuthBuilder(context, DefaultEnvironment.SANDBOX,
            OAuthSettings("key", "secret", "username", "http://localhost/redirect")).certificatePinning(false).build()

        override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener) {
            val (session, _) = CompletableFuture.supplyAsync {
                runBlocking { SensibillAuth.SessionListener.await { auth.signIn(userIdentifier, "Good-pass1", it, CoroutineScope(Dispatchers.Unconfined)) } }
            }.get(20, TimeUnit.SECONDS)
            session?.let { listener.onTokenProvided(it.accessToken) } ?: listener.onFailed("sign-in failed")
        }
    }

    /** Waits for the SDK's answer, which comes on the main thread. */
    private fun <T> answer(call: (CompletableFuture<T>) -> Unit): T {
        val future = CompletableFuture<T>()
        call(future)
        val end = System.currentTimeMillis() + 30_000
        while (!future.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return future.get(1, TimeUnit.SECONDS)
    }

    private fun initialize(provider: TokenProvider) = answer<Boolean> { done ->
        SensibillSDK.initialize(InitializationBuilder(context, DefaultEnvironment.SANDBOX).authTokenProvider(provider)
            .certificatePinning(false).build(), object : SDKInitializeListener {
            override fun onInitialized() { done.complete(true) }
            override fun onInitializationFailed() { done.complete(false) }
        })
    }

    private fun start(userId: String) = answer<String> { done ->
        SensibillSDK.start(userId, object : SDKStartup {
            override fun onSDKStarted() { done.complete("started") }
            override fun onSDKFailed(error: LoginError?, errorMessage: String?) { done.complete("failed: $error") }
        })
    }

    @Test
    fun hostInitialisesStartsReleasesAndRestoresTheSdk() {
        val states = mutableListOf<CoreState?>()
        val errors = mutableListOf<SDKErrorEvent.SDKError>()
        assertTrue(initialize(hostTokenProvider()))
        assertEquals(CoreState.INITIALIZED, SensibillSDK.state)
        SensibillSDK.addSDKLifecycleObserver(object : SDKLifecycleObserver { override fun notify(state: CoreState?) { states += state } })
        SensibillSDK.addSDKErrorObserver(object : SDKErrorObserver { override fun notify(event: SDKErrorEvent) { errors += event.error } })

        assertEquals("started", start("ann"))
        assertEquals(CoreState.STARTED, SensibillSDK.state)
        assertEquals("ann", SensibillSDK.userIdentifier)
        assertEquals("ann", SensibillSDK.session!!.userIdentifier)
        val store = CoreDaggerWrapper.getComponent().sessionStore()
        assertEquals("key", store.clientInformation!!.clientID)
        assertTrue(store.accessToken!!.isNotEmpty())

        answer<CoreState?> { done ->
            SensibillSDK.addSDKLifecycleObserver(object : SDKLifecycleObserver { override fun notify(state: CoreState?) { done.complete(state) } })
            SensibillSDK.release()
        }
        assertEquals(CoreState.STOPPED, SensibillSDK.state)
        assertNull(SensibillSDK.userIdentifier)
        assertEquals(listOf(CoreState.STARTED, CoreState.STOPPED), states)

        // After the process was killed: restore starts the last user's session with the token kept at start.
        assertTrue(answer { done ->
            SensibillSDK.restore(context, object : SDKRestoreListener {
                override fun onRestored() { done.complete(true) }
                override fun onRestoreFailed() { done.complete(false) }
            })
        })
        assertEquals(CoreState.STARTED, SensibillSDK.state)
        assertEquals("ann", SensibillSDK.userIdentifier)

        // A host whose token provider fails: the start fails and error observers hear of it.
        val failing = object : TokenProvider {
            override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener) =
                listener.onFailed("no token")
        }
        assertTrue(initialize(failing))
        SensibillSDK.addSDKErrorObserver(object : SDKErrorObserver { override fun notify(event: SDKErrorEvent) { errors += event.error } })
        assertEquals("failed: INVALID_SESSION_TOKEN", start("ann"))
        assertEquals(listOf(SDKErrorEvent.SDKError.FAILED_TO_REFRESH), errors)
    }
}
