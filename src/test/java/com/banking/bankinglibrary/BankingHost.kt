package com.banking.bankinglibrary

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import bankingserver.BankingServer
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.components.EditTextMasking
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.NavigationManager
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

    /**
     * The program's start: the log-in screen, where the user types [userId] and [password] and taps Log In. Returns
     * once the screen has finished with its result (as its host takes it) or opened the next step (MFA).
     */
    fun logIn(userId: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        typeAndTapLogIn(login, userId, password)
        runServices { login.isFinishing || shadowOf(login).peekNextStartedActivity() != null }
        return login
    }

    /** The user types the id and password on the log-in screen and taps Log In, as on the device. */
    fun typeAndTapLogIn(login: LoginActivity, userId: String, password: String) {
        login.requireViewById<EditTextMasking>(R.id.Edt_UserId).setMaskedText(userId)
        login.requireViewById<EditText>(R.id.Edt_Password).setText(password)
        login.requireViewById<Button>(R.id.Btn_Login).performClick()
    }

    /** After log-in, the menu opens the navigation item [id]: the intent it starts the item's screen with. */
    fun itemIntent(id: String): Intent {
        val menu = Robolectric.buildActivity(IFSActivityController::class.java).setup().get()
        NavigationManager.navigateTo(menu, NavigationManager.findItem(id), true)
        return shadowOf(menu).run { nextStartedActivityForResult; nextStartedActivity }
    }
}
