package com.banking.bankinglibrary

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.launch.AuthManager
import app.launch.SecureStorage
import bankingserver.BankingServer
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.Utils
import crypto.CryptoFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSession

/**
 * What the device does for the app under Robolectric: runs the services that the app starts (Robolectric only
 * records them) and lets the main looper run until the answers are in.
 */
object BankingHost {
    /**
     * Starts a stand-in banking server on a free port with [users] (id to password) and points the app at it; the
     * app's session starts empty, as on a fresh start (tests share one JVM).
     */
    fun startServer(vararg users: Pair<String, String>): BankingServer {
        AppSession.getInstance().clear()
        Utils.appContext = RuntimeEnvironment.getApplication()
        CryptoFactory.init(Utils.appContext)
        val server = BankingServer(0)
        users.forEach { server.addUser(it.first, it.second, false, false) }
        server.start()
        System.setProperty("banking.base_url", server.baseUrl())
        return server
    }

    fun stopServer(server: BankingServer) {
        server.stop()
        System.clearProperty("banking.base_url")
    }

    /** Runs each service the app has started, then the main looper until [done] holds (or 5 s pass). */
    fun runServices(done: () -> Boolean) {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        for (i in 0 until 100) {
            var started: Intent? = application.nextStartedService
            while (started != null) {
                val type = Class.forName(started.component!!.className).asSubclass(android.app.Service::class.java)
                Robolectric.buildService(type, started).create().startCommand(0, 1)
                started = application.nextStartedService
            }
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("the app's requests got no answer")
    }

    /** Logs [userId] in as the log-in screen does (requests 1025, then 1028 with the user's vault open). */
    fun logIn(userId: String, password: String) {
        val encrypted = SecureStorage.encrypt(userId,
            Settings.Secure.getString(Utils.appContext.contentResolver, Settings.Secure.ANDROID_ID))
        send(AuthManager.login(Utils.appContext, encrypted, password))
        check(AuthManager.restoreSession(Intent(), encrypted, password))
        send(ClientCredentialInfoObj())
        AppSession.getInstance().setLoggedIn(true)
    }

    private fun send(request: com.banking.bankinglibrary.model.request.beans.BaseInfoObj) {
        val session = AppSession.getInstance()
        var outcome = 0
        session.addRequest(request, request.requestId)
        session.setRequestListener(request.requestId) { outcome = it.arg1 }
        RuntimeEnvironment.getApplication().startService(
            Intent(Utils.appContext, NetworkService::class.java).putExtra("requestId", request.requestId))
        runServices { outcome != 0 }
        check(outcome == NetworkService.ANSWERED) { "request ${request.requestType} refused: $outcome" }
    }
}
