package com.banking.bankinglibrary.activities

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.launch.AppPreferences
import bankingserver.BankingServer
import biometric.FingerPrintPromptManager
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.EditTextMasking
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.home.controllers.HomePageController
import com.google.android.material.switchmaterial.SwitchMaterial
import fingerprint.FingerPrintManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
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
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = logIn("demo", "nope", screen.get())
        BankingHost.runServices { alert() != null }
        assertEquals("The user ID or password is not correct.", alert())
        logIn("demo", "nope", activity)
        logIn("demo", "nope", activity)
        BankingHost.runServices { alert() == Utils.getString(R.string.locked_user_alert_message_generic) }
        logIn("temp", "temp123", activity)
        BankingHost.runServices { alert() == Utils.getString(R.string.temporary_password_alert_message_generic) }
        assertFalse(activity.isFinishing)
        assertFalse(AppSession.getInstance().isLoggedIn)
        // The alert stays over the screen made again (e.g. turned).
        screen.recreate()
        assertEquals(Utils.getString(R.string.temporary_password_alert_message_generic), alert())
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

        // The configuration's message of the day shows below the log-in box, set off in white; a tap shows it with its link.
        assertEquals(activity.whiteColor, (activity.loginExtensionView!!.background as ColorDrawable).color)
        assertEquals("Branches close at noon on Friday. See our hours", (activity.loginExtensionView as TextView).text.toString())
        activity.loginExtensionView!!.performClick()
        val message = shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).message as Spanned
        assertEquals("Branches close at noon on Friday. See our hours", message.toString())
        assertEquals(listOf("https://www.example.com/hours"),
            message.getSpans(0, message.length, URLSpan::class.java).map { it.url })
    }

    /** The home page's offer to switch fingerprint log-in on, if it is showing. */
    private fun offer(): AlertDialog? = (ShadowAlertDialog.getLatestDialog() as AlertDialog?)?.takeIf {
        it.isShowing && shadowOf(it).message?.toString() == Utils.getString(R.string.fingerprint_prompt_message)
    }

    @Test
    fun fingerprintLogInOfferedAfterAPasswordLogInOrTurnedOnInTheSettingsLogsInWithTheKeptCredentials() {
        val biometrics = Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
        try {
            // A device without fingerprints gets no offer to switch fingerprint log-in on.
            biometrics.setCanAuthenticate(false)
            BankingHost.logIn("demo", "demo123")
            BankingHost.home()
            assertNull(offer())
            // The device has a fingerprint enrolled.
            biometrics.setCanAuthenticate(true)
            biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)

            // After a password log-in the home page offers fingerprint log-in; declined, it is not offered again.
            BankingHost.logIn("demo", "demo123")
            BankingHost.home()
            offer()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            ShadowLooper.idleMainLooper()
            BankingHost.logIn("demo", "demo123")
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, BankingHost.itemIntent("Settings")).setup().get()
            assertNull(offer())
            settings.requireViewById<View>(R.id.fingerprint_settings_switch).performClick()

            // The next start has the fingerprint page; its button asks for the fingerprint. A refused one shows the
            // sensor's error, and its OK goes back to the password page.
            val activity = start()
            fun askForTheFingerprint() {
                activity.loginPager!!.currentItem = 1
                activity.requireViewById<View>(R.id.fingerprint_login_button).performClick()
                ShadowLooper.idleMainLooper()
            }
            askForTheFingerprint()
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts.")
            ShadowLooper.idleMainLooper()
            assertEquals("Too many attempts.", alert())
            // Its OK forgets the answer to the offer as well.
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(0, activity.loginPager!!.currentItem)
            assertFalse(AppSession.getInstance().isLoggedIn)

            // A matching fingerprint logs in with the credentials kept, as a password log-in: the home page opens.
            askForTheFingerprint()
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            BankingHost.runServices { activity.isFinishing }
            assertTrue(AppSession.getInstance().isLoggedIn)
            val home = Robolectric.buildActivity(HomePageController::class.java, shadowOf(activity).nextStartedActivity).setup().get()

            // Turned off in the Settings (confirmed), it ends the session that it started.
            val again = Robolectric.buildActivity(SettingsActivity::class.java, BankingHost.itemIntent("Settings", home)).setup().get()
            again.requireViewById<View>(R.id.fingerprint_settings_switch).performClick()
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(FingerPrintManager.getInstance().enabled || AppSession.getInstance().isLoggedIn)

            // The answer forgotten, a password log-in offers it again; yes switches it on with the log-in's user id
            // and password, as the Settings do: the next start has the fingerprint page, and the offer is not made again.
            BankingHost.logIn("demo", "demo123")
            BankingHost.home()
            offer()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(FingerPrintManager.getInstance().enabled)
            assertEquals(2, start().pageAdapter.count)
            BankingHost.logIn("demo", "demo123")
            BankingHost.home()
            assertNull(offer())
        } finally {
            FingerPrintManager.disable()
            FingerPrintPromptManager.resetPrompt()
        }
    }

    @Test
    fun aDemoUserIdLogsInToTheRecordedAnswersAndAnotherToTheServer() {
        // No stand-in server user matches the demo pattern: the log-in and its accounts come from the recorded answers.
        BankingHost.logIn("demo-visitor", "any password")
        val accounts = BankingHost.home().accountsWidget!!
        assertEquals(listOf("Demo Checking 2450.00", "Demo Savings 10200.00"),
            (1 until accounts.childCount).map { (accounts.getChildAt(it) as TextView).text.toString() })
        assertTrue(Utils.demoMode)

        // Another user id is the server's again: a wrong password is refused there.
        logIn("demo", "nope")
        BankingHost.runServices { alert() != null }
        assertEquals("The user ID or password is not correct.", alert())
        assertFalse(Utils.demoMode)
    }
}
