package com.banking.bankinglibrary

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.Button
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bankingserver.BankingServer
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.PostLoginConditionsActivity
import com.banking.bankinglibrary.components.EditTextMasking
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.home.controllers.HomePageController
import crypto.CryptoFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import session.AppSession

/**
 * What the device does for the app under Robolectric: runs the services that the app starts (Robolectric only
 * records them) and lets the main looper run until the answers are in.
 */
object BankingHost {
    /**
     * Starts a stand-in banking server on a free port with [users] (id to password) and points the app at it; the
     * app's session starts empty, as on a fresh start (tests share one JVM), on a device with no fingerprint enrolled.
     */
    fun startServer(vararg users: Pair<String, String>): BankingServer {
        AppSession.getInstance().clear()
        Utils.appContext = RuntimeEnvironment.getApplication()
        // The device has no fingerprint enrolled, unless a test enrols one.
        Shadow.extract<ShadowBiometricManager>(Utils.appContext.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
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
     * once the screen has finished (the next screen on its way) or opened the next step (MFA).
     */
    fun logIn(userId: String, password: String): LoginActivity {
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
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

    /**
     * The home page that the finished log-in opens, after the post-login conditions when the user's configuration
     * asks for them (a prompt page that is not a web address ends them at once).
     */
    fun home(): HomePageController = homeController().get()

    /** [home], as the device drives it (paused when another screen covers it, then resumed). */
    fun homeController(): ActivityController<HomePageController> {
        var next = takeStarted(login)!!
        if (next.component!!.className == PostLoginConditionsActivity::class.java.name) {
            next = takeStarted(Robolectric.buildActivity(PostLoginConditionsActivity::class.java, next).setup().get())!!
        }
        return Robolectric.buildActivity(HomePageController::class.java, next).setup()
    }

    /** The log-in screen last used. */
    private lateinit var login: LoginActivity

    /** The next screen that the app has started, taken off both of Robolectric's lists of started screens. */
    private fun takeStarted(activity: Activity): Intent? = shadowOf(activity).run { nextStartedActivityForResult; nextStartedActivity }

    /** The user taps the row labelled [label] in the [list] (a menu), all of whose rows are laid out first. */
    fun tapRow(list: RecyclerView, label: String) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 480, list.measuredHeight)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.landing_page_row_label)?.text?.toString() == label }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user taps the navigation item [id] in the home page's menu. */
    fun tapItem(home: HomePageController, id: String) =
        tapRow(home.requireViewById(R.id.more_menu), NavigationManager.findItem(id)!!.fetchLabel())

    /** After the log-in, the user taps the navigation item [id] on the [home] page: the intent it starts. */
    fun itemIntent(id: String, home: HomePageController = home()): Intent {
        tapItem(home, id)
        return takeStarted(home)!!
    }
}
