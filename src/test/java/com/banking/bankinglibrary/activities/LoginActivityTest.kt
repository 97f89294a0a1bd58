package com.banking.bankinglibrary.activities

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.launch.AppPreferences
import app.launch.LoginMessageDialog
import bankingserver.BankingServer
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.EditTextMasking
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.home.controllers.HomePageController
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import session.AppSession

/** The program's start (the manifest's LAUNCHER activity) and its log-in, against the stand-in banking server. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var server: BankingServer

    @Before
    fun setUp() {
        server = BankingHost.startServer("demo" to "demo123")
        server.addUser("temp", "temp123", true, false)
        server.addUser("mfa", "mfa123", false, true)
    }

    @After
    fun tearDown() = BankingHost.stopServer(server)

    private fun start(): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /** The user types the id and password and taps Log In, as on the device. */
    private fun logIn(userId: String, password: String, activity: LoginActivity = start()): LoginActivity =
        activity.also { BankingHost.typeAndTapLogIn(it, userId, password) }

    private fun alert(): String? =
        (ShadowAlertDialog.getLatestDialog() as AlertDialog?)?.let { shadowOf(it).message?.toString() }

    @Test
    fun logsInSavesTheUserIdAndGoesToMfaWhenTheServerAsks() {
        val first = start()
        first.requireViewById<SwitchMaterial>(R.id.login_save_userid_switch).isChecked = true
        logIn("demo", "demo123", first)
        BankingHost.runServices { first.isFinishing }
        assertTrue(AppSession.getInstance().isLoggedIn)
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        assertEquals(HomePageController::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        // The next start shows the saved user id.
        assertEquals("demo", start().requireViewById<EditTextMasking>(R.id.Edt_UserId).unmaskedText)

        val mfa = logIn("mfa", "mfa123")
        BankingHost.runServices { shadowOf(mfa).peekNextStartedActivity() != null }
        assertEquals(MFAConfirmIdActivity::class.java.name, shadowOf(mfa).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPasswordLockOutAndTemporaryPasswordShowTheCodesMessages() {
        val activity = logIn("demo", "nope")
        BankingHost.runServices { alert() != null }
        assertEquals("The user ID or password is not correct.", alert())
        logIn("demo", "nope", activity)
        logIn("demo", "nope", activity)
        BankingHost.runServices { alert() == Utils.getString(R.string.locked_user_alert_message_generic) }
        logIn("temp", "temp123", activity)
        BankingHost.runServices { alert() == Utils.getString(R.string.temporary_password_alert_message_generic) }
        assertFalse(activity.isFinishing)
        assertFalse(AppSession.getInstance().isLoggedIn)
    }

    @Test
    fun anEmptyFieldGetsTheFocusAndNothingIsSent() {
        val activity = logIn("demo", "")
        assertTrue(activity.requireViewById<View>(R.id.Edt_Password).hasFocus())
        logIn("", "demo123", activity)
        assertTrue(activity.requireViewById<View>(R.id.Edt_UserId).hasFocus())
        assertTrue(activity.requireViewById<Button>(R.id.Btn_Login).isEnabled)
        assertNull(shadowOf(activity.application).nextStartedService)
    }

    @Test
    fun depositInsuranceFooterAndRootedDeviceScreen() {
        assertEquals(Utils.getString(R.string.deposit_insurance_systems_text_FDIC) + " ",
            start().requireViewById<TextView>(R.id.deposit_insurance_systems_textview).text.toString())
        System.setProperty("device.rooted", "true")
        try {
            val rooted = start()
            assertEquals(View.GONE, rooted.requireViewById<View>(R.id.login_box_layout).visibility)
            assertEquals(View.VISIBLE, rooted.requireViewById<View>(R.id.rooted_device_error_screen).visibility)
        } finally {
            System.clearProperty("device.rooted")
        }
    }

    @Test
    fun flingOpensQuickBalanceLinksOpenTheirScreensAndTheMessageOfTheDayShows() {
        // Back at the log-in screen after a log-in (the navigation, with its More page, came with it).
        BankingHost.logIn("demo", "demo123")
        val activity = start()
        shadowOf(activity).clearNextStartedActivities()
        fun opened() = shadowOf(activity).nextStartedActivity?.component?.className
        fun flingDown() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
            .forEachIndexed { i, action ->
                activity.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, 150f, 150f + i * 100, 0))
            }
        AppPreferences.putBoolean("is_quickbalance_on", false) // quick balance off (the app's store outlives tests)
        flingDown()
        assertNull(opened())
        // Quick balance turned on for the user, as its setting saves it.
        AppPreferences.putBoolean("is_quickbalance_on", true)
        QuickBalanceManager.saveEnabledGuid()
        flingDown()
        assertEquals(QuickBalanceActivity::class.java.name, opened())
        AppPreferences.putBoolean("is_quickbalance_on", false)

        for ((link, screen) in listOf(R.id.more_link to MoreOptionsActivity::class.java,
            R.id.locations_link to LocationActivity::class.java, R.id.sign_up_link to RegistrationActivity::class.java)) {
            activity.requireViewById<View>(link).also { assertTrue(it.isShown) }.performClick()
            assertEquals(screen.name, opened())
        }

        // The configuration's message of the day: the log-in box's extension set off in white; the message with its link.
        assertEquals(activity.whiteColor, (activity.loginExtensionView!!.background as ColorDrawable).color)
        LoginMessageDialog.showLoginMessageDialog(activity, null)
        val message = shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).message as Spanned
        assertEquals("Branches close at noon on Friday. See our hours", message.toString())
        assertEquals(listOf("https://www.example.com/hours"),
            message.getSpans(0, message.length, URLSpan::class.java).map { it.url })
    }
}
