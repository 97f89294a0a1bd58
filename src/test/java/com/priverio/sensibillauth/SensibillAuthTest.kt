/*
 * Drives SensibillAuth's sign-in, registration, password, logout, token-replacement and
 * user-switching calls against a local ReceiptsServer, and checks each answer and each mapped
 * AuthError. Each callback-style call becomes a plain return value: a listener's await wraps the
 * callback, and wait runs that suspend block on a pool thread with a 20-second cap. setUp seeds
 * one client and two users, starts the server and points the "receipts.base_url" property at it
 * before building the SDK. tearDown stops the server and clears the property, so each test starts
 * from the seeded users.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OAuthSettings
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.sensibillauth.SensibillAuth.AuthError
import com.priverio.tokenprovider.TokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import receiptsserver.ReceiptsServer
import standin.keystore.AndroidKeyStoreProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The sign-in jobs, run as a host app runs them, against stubs/' receipts server. */
@RunWith(RobolectricTestRunner::class)
class SensibillAuthTest {
    /**
     * Port 0 lets the server take any free port; baseUrl is read only after start, once that port
     * is known.
     */
    private val server = ReceiptsServer(0)
    /**
     * Unconfined runs listener callbacks on whichever thread resumes them, so results arrive
     * without any looper being pumped.
     */
    private val callbacks = CoroutineScope(Dispatchers.Unconfined)
    private lateinit var auth: SensibillAuth

    @Before
    fun setUp() {
        // Installed before the SDK is built under Robolectric.
        AndroidKeyStoreProvider.install()
        server.addClient("key", "secret")
        server.addUser("ann", "Good-pass1", false, "ann@example.com")
        // The flag true on this user is what makes a sign-in as tim answer RESET_PASSWORD in the
        // first test, and lets resetTemporaryPassword accept "temp".
        server.addUser("tim", "temp", true, null)
        server.start()
        System.setProperty("receipts.base_url", server.baseUrl())
        // Built last, after the server is running and the property is set.
        auth = build("secret")
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("receipts.base_url")
    }

    /**
     * Takes the API secret as a parameter, so the userExists test can build a second SDK whose
     * client credentials the server refuses.
     */
    private fun build(apiSecret: String) = SensibillAuthBuilder(
        RuntimeEnvironment.getApplication(), DefaultEnvironment.SANDBOX,
        OAuthSettings("key", apiSecret, "username", "http://localhost/redirect")
    ).certificatePinning(false).build()

    /**
     * runBlocking is run on a common-pool thread rather than the test thread; get throws
     * TimeoutException after 20 seconds, so a listener that never answers fails the test instead
     * of hanging it.
     */
    private fun <T> wait(block: suspend () -> T): T =
        CompletableFuture.supplyAsync { runBlocking { block() } }.get(20, TimeUnit.SECONDS)

    /**
     * Returns the pair (session, error) that the tests destructure, where exactly one side is
     * expected to be set.
     */
    private fun signIn(accessId: String, password: String) =
        wait { SensibillAuth.SessionListener.await { auth.signIn(accessId, password, it, callbacks) } }

    private fun register(accessId: String, password: String) =
        wait { SensibillAuth.RegisterListener.await { auth.registerWithPassword(accessId, password, it, callbacks) } }

    @Test
    fun signInOpensASessionAndMapsRefusals() {
        val (session, error) = signIn("ann", "Good-pass1")
        assertNull(error)
        assertEquals("ann", auth.getCurrUserAccessId())
        // The session returned to the caller and the one cached under the access id carry the same
        // access token.
        assertEquals(session!!.accessToken, auth.getCachedUser("ann")!!.accessToken)

        assertEquals(AuthError.INVALID_CREDENTIALS, signIn("ann", "wrong").second)
        assertEquals(AuthError.RESET_PASSWORD, signIn("tim", "temp").second)
        // This is ann's second wrong password, and its answer is not checked; the third, on the
        // next line, already answers LOCKED_ACCOUNT, and the lock then holds even for the right
        // password.
        signIn("ann", "wrong")
        assertEquals(AuthError.LOCKED_ACCOUNT, signIn("ann", "wrong").second)
        assertEquals(AuthError.LOCKED_ACCOUNT, signIn("ann", "Good-pass1").second)
    }

    @Test
    fun registrationCreatesUsersAndRefusesATakenAccessId() {
        assertNotNull(register("bob", "Bob-pass1").first)
        val info = UserInfo("eve@example.com", null, "Eve", "Example", "Eve-pass1")
        // The password inside the UserInfo becomes the account password, as the sign-in on the
        // following lines shows.
        val (id, error) = wait { SensibillAuth.RegisterListener.await { auth.registerWithUserInfo("eve", info, it, callbacks) } }
        assertNull(error)
        assertNotNull(id)
        assertNull(signIn("eve", "Eve-pass1").second)

        // A taken access id gives no id at all, only EXISTING_USER.
        assertEquals(null to AuthError.EXISTING_USER, register("ann", "Other-pass1"))
    }

    @Test
    fun passwordStrengthIsRatedByTheServer() {
        // The !! turns a null result from the callback into a NullPointerException, which fails
        // the test at once.
        fun rate(password: String) =
            wait { RegistrationProvider.PasswordStrengthCallback.await { auth.checkPasswordStrength(password, it, callbacks) } }!!
        val strong = rate("Strong-pass1")
        // The server sends both the score and the threshold, so the test compares the two instead
        // of fixing a number.
        assertTrue(strong.strength >= strong.minStrength)
        val weak = rate("weak")
        assertTrue(weak.strength < weak.minStrength)
    }

    @Test
    fun userExistsTellsTakenFromFreeAndFailsWithoutAClientToken() {
        fun check(sdk: SensibillAuth, accessId: String) =
            wait { RegistrationProvider.AvailabilityCallback.await { sdk.userExists(accessId, it, callbacks) } }
        // The pair is (request succeeded, id is free): ann is taken, "nobody" is free, and with a
        // wrong secret the request fails and availability stays null.
        assertEquals(true to false, check(auth, "ann"))
        assertEquals(true to true, check(auth, "nobody"))
        assertEquals(false to null, check(build("wrong secret"), "ann"))
    }

    @Test
    fun temporaryPasswordIsReplacedOnlyByAStrongOne() {
        fun reset(newPassword: String) = wait {
            SensibillAuth.AuthListener.await { auth.resetTemporaryPassword("tim", "temp", newPassword, it, callbacks) }
        }
        // Only the error is returned, and it is null on success.
        assertEquals(AuthError.WEAK_PASSWORD, reset("short"))
        assertNull(reset("Tim-pass12"))
        assertNull(signIn("tim", "Tim-pass12").second)
    }

    @Test
    fun forgotPasswordAcceptsAKnownEmailOnly() {
        fun forgot(email: String) = wait { OAuthProvider.ForgetPasswordCallback.await { auth.forgotPassword(email, it, callbacks) } }
        assertNull(forgot("ann@example.com"))
        assertNotNull(forgot("stranger@example.com"))
    }

    @Test
    fun logoutEndsTheSessionOnce() {
        val token = signIn("ann", "Good-pass1").first!!.accessToken
        fun logout() = wait { SensibillAuth.AuthListener.await { auth.logout(token, "ann", it, callbacks) } }
        // The first logout succeeds, and it removes both ann's cached session and the current
        // user.
        assertNull(logout())
        assertFalse(auth.isSessionCached("ann"))
        assertNull(auth.getCurrUserAccessId())
        // Logging out a second time with the same token is answered with NETWORK_ERROR.
        assertEquals(AuthError.NETWORK_ERROR, logout())
    }

    @Test
    fun tokenProviderRefreshesTheCurrentUsersToken() {
        val old = signIn("ann", "Good-pass1").first!!.accessToken
        fun replace(token: String?, accessId: String) =
            wait { TokenProvider.OnTokenProviderListener.await { auth.getTokenProvider().provideTokenReplacement(token, accessId, it) } }
        // Replacing the token of the signed-in user yields a token different from the old one.
        val (fresh, error) = replace(old, "ann")
        assertNull(error)
        assertNotEquals(old, fresh)
        // With no old token, the current token is handed back unchanged.
        assertEquals(fresh, replace(null, "ann").first)
        // Asking for bob, who has no session, fails, and the listener receives UNKNOWN_ERROR's
        // shortDescription as its message.
        assertEquals(null to AuthError.UNKNOWN_ERROR.shortDescription, replace(fresh, "bob"))
    }

    @Test
    fun cachedUsersCanBeSwitchedBetween() {
        register("bob", "Bob-pass1")
        signIn("ann", "Good-pass1")
        // Signing bob in makes him the current user, while ann's session stays cached along with
        // her refresh-token expiry.
        signIn("bob", "Bob-pass1")
        assertEquals("bob", auth.getCurrUserAccessId())
        assertTrue(auth.isSessionCached("ann"))
        assertNotNull(auth.getCachedUser("ann")!!.mRefreshTokenExpiry)
        auth.switchUser("ann")
        assertEquals("ann", auth.getCurrUserAccessId())

        assertFalse(auth.isSessionCached("zed"))
        // Switching to an access id with no cached session throws IllegalStateException rather
        // than returning quietly.
        assertThrows(IllegalStateException::class.java) { auth.switchUser("zed") }
    }
}
