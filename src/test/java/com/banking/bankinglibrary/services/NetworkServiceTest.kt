/*
 * Drives NetworkService through the same request flow the app uses, against an in-process
 * BankingServer whose base URL is passed in a system property. send registers a request and its
 * listener in the AppSession singleton and starts the service with the request's id. It then pumps
 * the main looper until the listener's message arrives; that message's arg1 gives the outcome. The
 * log-in test follows the log-in screen's order: log in, restore the session vault, then fetch
 * client credentials. The error test repeats log-ins to reach the server's and the app's error
 * codes.
 */
package com.banking.bankinglibrary.services

import android.content.Intent
import android.os.Looper
import android.os.Message
import android.provider.Settings
import app.launch.AuthManager
import app.launch.SecureStorage
import bankingserver.BankingServer
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj
import com.banking.bankinglibrary.utils.Utils
import crypto.CryptoFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSession
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetworkServiceTest {
    private val server = BankingServer(0)
    /**
     * AppSession is a singleton, so the requests, listeners and error data it holds are shared by
     * every send in a test.
     */
    private val session = AppSession.getInstance()

    @Before
    fun setUp() {
        // Utils.appContext must point to the application before encrypted() or any request reads
        // it.
        Utils.appContext = RuntimeEnvironment.getApplication()
        server.addUser("alice", "secret", false, false)
        server.addUser("temp", "temp1", true, false)
        // temp is added with its third flag true, alice with it false; the error test expects
        // temp's log-in to be refused with the expired-temporary-password code.
        server.start()
        // Points the client at this server; tearDown clears it after stopping the server.
        System.setProperty("banking.base_url", server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("banking.base_url")
    }

    /**
     * User ids are encrypted with the device's ANDROID_ID before they are sent.
     */
    private fun encrypted(userId: String): String = SecureStorage.encrypt(
        userId, Settings.Secure.getString(Utils.appContext.contentResolver, Settings.Secure.ANDROID_ID))

    /** Sends the request through the service as the app does, and waits for the message it hands back. */
    private fun send(request: BaseInfoObj): Message {
        // A blocking queue lets the listener hand its message to the polling loop below.
        val answers = LinkedBlockingQueue<Message>()
        session.addRequest(request, request.requestId)
        // Message.obtain copies the message, so later reuse of the original does not change what
        // the test reads.
        session.setRequestListener(request.requestId) { answers.add(Message.obtain(it)) }
        val intent = Intent(Utils.appContext, NetworkService::class.java).putExtra("requestId", request.requestId)
        // startCommand(0, 1) means no flags and start id 1; the request id travels in the intent's
        // extra.
        Robolectric.buildService(NetworkService::class.java, intent).create().startCommand(0, 1)
        // Up to 100 rounds of idling the looper and waiting 50 ms each, about five seconds in all
        // before giving up.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            answers.poll(50, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no answer")
    }

    @Test
    fun logInThenClientCredentialsFillTheUsersVault() {
        // The id is encrypted from "Alice" while the server's user is "alice", and the log-in is
        // still expected to be answered.
        val userId = encrypted("Alice")
        val answer = send(AuthManager.login(Utils.appContext, userId, "secret"))
        assertEquals(NetworkService.ANSWERED, answer.arg1)
        // The log-in leaves 1025 as the session's current request; the error test reads error data
        // under the same id.
        assertEquals(1025, session.currentRequest)
        val mfa = session.getDataContainer(MFADataContainer::class.java.name) as MFADataContainer
        assertEquals("NONE", mfa.mfaType)

        // As the log-in screen goes on: the vault is made, then the client credentials fill it.
        assertTrue(AuthManager.restoreSession(Intent(), userId, "secret"))
        // After restoreSession the credentials request succeeds; the vault then accepts the right
        // password and refuses a wrong one.
        assertEquals(NetworkService.ANSWERED, send(ClientCredentialInfoObj()).arg1)
        assertTrue(AuthManager.isStoredCredentialValid(userId, "secret"))
        assertFalse(AuthManager.isStoredCredentialValid(userId, "wrong"))
    }

    @Test
    fun refusedLogInsCarryTheServersErrorCode() {
        CryptoFactory.init(Utils.appContext)
        val wrong = send(AuthManager.login(Utils.appContext, encrypted("alice"), "nope"))
        assertEquals(NetworkService.SERVER_ERROR, wrong.arg1)
        // The first refusal carries the server's own error code.
        assertEquals(BankingServer.WRONG_CREDENTIALS, session.getErrorData(1025).errorCode)

        // Together with the first attempt, this makes three wrong passwords in all.
        send(AuthManager.login(Utils.appContext, encrypted("alice"), "nope"))
        send(AuthManager.login(Utils.appContext, encrypted("alice"), "nope"))
        // Even the right password is now refused, with the app's multiple-invalid-attempts string
        // as the error code.
        send(AuthManager.login(Utils.appContext, encrypted("alice"), "secret"))
        assertEquals(Utils.getString(com.banking.bankinglibrary.R.string.multiple_invalid_login_attempts),
            session.getErrorData(1025).errorCode)

        // temp's correct password is refused with the app's expired-temporary-password string.
        send(AuthManager.login(Utils.appContext, encrypted("temp"), "temp1"))
        assertEquals(Utils.getString(com.banking.bankinglibrary.R.string.temporary_password_expired_error_code),
            session.getErrorData(1025).errorCode)
    }
}
