/*
 * Checks AuthManager's log-in, session restore and clearing against an encrypted user id built
 * before each test. A stored login is only fixed after restoreSession. A wrong password replaces
 * the vault, which the test proves by unlocking it with keys derived from each password.
 */
package app.launch

import android.content.Intent
import android.provider.Settings
import com.banking.bankinglibrary.utils.Utils
import crypto.CryptoFactory
import crypto.SecureSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private lateinit var userId: String

    @Before
    fun setUp() {
        // Set first because CryptoFactory.init below is given Utils.appContext.
        Utils.appContext = RuntimeEnvironment.getApplication()
        CryptoFactory.init(Utils.appContext)
        // The device's ANDROID_ID is the key that encrypts the user name, so userId is an
        // encrypted form of " Alice ".
        val deviceKey = Settings.Secure.getString(Utils.appContext.contentResolver, Settings.Secure.ANDROID_ID)
        userId = SecureStorage.encrypt(" Alice ", deviceKey)
    }

    @Test
    fun loginNamesTheUserAndRestoreSessionKeepsLoginAndSalt() {
        // The padded, capitalised name comes back trimmed and lower-cased.
        assertEquals("alice", SecureStorage.normalizeUserName(userId))
        AuthManager.login(Utils.appContext, userId, "secret")
        // No login is stored yet, so each call makes a new one.
        assertNotEquals(AuthManager.getStoredLogin(userId), AuthManager.getStoredLogin(userId))

        assertTrue(AuthManager.restoreSession(Intent(), userId, "secret"))
        val login = AuthManager.getStoredLogin(userId)
        // After restoreSession the login is stored, so repeated reads now agree.
        assertEquals(login, AuthManager.getStoredLogin(userId))

        // The vault holds no consumer key and secret yet: not valid, and left closed.
        assertFalse(AuthManager.isStoredCredentialValid(userId, "secret"))
        assertFalse(CryptoFactory.get(SecureSession::class.java).isOpen)

        // A password that doesn't open the vault replaces it with a new one for that password.
        assertTrue(AuthManager.restoreSession(Intent(), userId, "other"))
        val session = CryptoFactory.get(SecureSession::class.java)
        // Cleared before each unlock, so a key left by the previous unlock cannot make the next
        // check pass.
        session.sessionKey = null
        assertTrue(session.unlock(androidx.camera.core.e1_2.pbkdf2Hash("other", androidx.camera.core.e1_2.passwordSalt(userId)), login))
        session.sessionKey = null
        assertFalse(session.unlock(androidx.camera.core.e1_2.pbkdf2Hash("secret", androidx.camera.core.e1_2.passwordSalt(userId)), login))

        AuthManager.clearUserPrefs(Intent(), userId)
        // Clearing the user's preferences drops the stored login, so the next read makes a
        // different one.
        assertNotEquals(login, AuthManager.getStoredLogin(userId))
    }
}
