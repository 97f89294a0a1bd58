package com.banking.bankinglibrary.activities

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.launch.DeviceUtils
import app.launch.PermissionHelper
import androidx.appcompat.widget.SwitchCompat
import bankingserver.BankingServer
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.CameraFragment
import com.banking.home.controllers.HomePageController
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.camera.CameraFrames

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DepositCheckScreensTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: BankingServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val light = Color.rgb(200, 200, 190)

    @Before
    fun setUp() {
        server = BankingHost.startServer("demo" to "demo123")
    }

    @After
    fun tearDown() {
        CameraFrames.setImageFile(null)
        BankingHost.stopServer(server)
    }

    /** The menu's Deposit a check on the [home] page: its start, once the user's registration is in. */
    private fun start(home: HomePageController): DepositCheckActivity {
        val screen = Robolectric.buildActivity(DepositCheckActivity::class.java, BankingHost.itemIntent("RDC", home)).setup().get()
        BankingHost.runServices { screen.requireViewById<View>(R.id.rdc_get_started).isShown || screen.requireViewById<View>(R.id.rdc_terms).isShown }
        return screen
    }

    /** Taps [button] ([R.id.rdc_get_started], or [R.id.rdc_accept] for the terms) on the start: the deposit form. */
    private fun goOn(screen: DepositCheckActivity, button: Int): DepositCheckActivity {
        screen.requireViewById<View>(button).performClick()
        BankingHost.runServices { screen.findViewById<View>(R.id.rdc_continue)?.isShown == true }
        return screen
    }

    /** The user logs in and opens Deposit a check, where the terms are offered first: Accept, then the form. */
    private fun form(): DepositCheckActivity {
        BankingHost.logIn("demo", "demo123")
        return goOn(start(BankingHost.home()), R.id.rdc_accept)
    }

    /**
     * On the form, the user taps the side's picture [button] and, in the camera screen it opens ([inCamera] first),
     * takes the picture (the check one colour all over) and uses it in the review; the review's result comes back to
     * the form, as the system forwards it. Returns the review's message.
     */
    private fun takePicture(screen: DepositCheckActivity, button: Int, color: Int, inCamera: (DepositCheckActivity) -> Unit = {}): String {
        val file = folder.newFile()
        file.outputStream().use {
            Bitmap.createBitmap(1200, 540, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        CameraFrames.setImageFile(file)
        screen.requireViewById<View>(button).performClick()
        val opened = shadowOf(screen).nextStartedActivityForResult.intent.also { shadowOf(screen).nextStartedActivity }
        val camera = Robolectric.buildActivity(DepositCheckActivity::class.java, opened).setup().get()
        inCamera(camera)
        camera.requireViewById<View>(R.id.rdc_capture).performClick()
        // While the picture is processed, the back key is kept from leaving.
        assertTrue(camera.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        BankingHost.runServices { camera.isFinishing }
        val opensReview = shadowOf(app).nextStartedActivity
        assertTrue(opensReview.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
        val review = Robolectric.buildActivity(ReviewSnapActivity::class.java, opensReview).setup().get()
        review.requireViewById<View>(R.id.rdc_use_image).apply { assertTrue(isEnabled) }.performClick()
        shadowOf(screen).receiveResult(opened, shadowOf(review).resultCode, shadowOf(review).resultIntent)
        return review.requireViewById<TextView>(R.id.rdc_review_message).text.toString()
    }

    /** Types the amount and taps Continue: the message of the alert it shows, or of the deposit's review. */
    private fun proceed(screen: DepositCheckActivity, amount: String): String {
        screen.requireViewById<TextView>(R.id.rdc_amount).text = amount
        screen.requireViewById<View>(R.id.rdc_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message()
    }

    private fun message() = ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text.toString()

    private fun button(which: Int) = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which)

    /** Taps the start dialog's button [which]; the dialog hands the tap on through the main looper. */
    private fun tap(which: Int) {
        button(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun termsAcceptedOnce_thenGetStartedAsBefore() {
        BankingHost.logIn("demo", "demo123")
        val home = BankingHost.home()
        val first = start(home)
        assertFalse(first.requireViewById<View>(R.id.rdc_get_started).isShown)
        // Accept sends the registration's RDC session id, which the server takes: the form opens.
        goOn(first, R.id.rdc_accept)
        // From then on the registration says the terms are accepted: the next deposit starts with Get started.
        val next = start(home)
        assertFalse(next.requireViewById<View>(R.id.rdc_terms).isShown)
        goOn(next, R.id.rdc_get_started)
    }

    @Test
    fun refusedAcceptanceShowsTheServersMessage_withHelp_call_close() {
        // As on a fresh start: no permission asked yet, the device's telephony not yet looked at; the device has it.
        PermissionHelper.permissionRequested = false
        DeviceUtils.telephonyAvailable = null
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        BankingHost.logIn("demo", "demo123")
        val screen = start(BankingHost.home())
        // The user opens check deposit on another device: this screen's RDC session has ended.
        server.answer("1069", JsonObject(), "demo")
        val refused = {
            screen.requireViewById<View>(R.id.rdc_accept).performClick()
            BankingHost.runServices { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals("This check deposit session has ended. Open Deposit a check again.", message())
        }
        refused()
        assertEquals(listOf("Call us", "Help", "Close"), listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
            DialogInterface.BUTTON_NEGATIVE).map { button(it).text.toString() })
        // Help: the screen's dialog 115.
        val dialog = ShadowDialog.getLatestDialog()
        tap(DialogInterface.BUTTON_NEUTRAL)
        assertFalse(dialog.isShowing)
        assertEquals("Check deposit could not start. Open Deposit a check again, or call us.", message())
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Call: the permission asked for first; once granted, the institution's number is called.
        refused()
        tap(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // Not granted: Call again places no call.
        shadowOf(app).nextStartedActivity // the permission's request
        refused()
        tap(DialogInterface.BUTTON_POSITIVE)
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        refused()
        tap(DialogInterface.BUTTON_POSITIVE)
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:18005550100", call.action to call.dataString)
        // Close: the dialog goes, the terms stay.
        refused()
        val closed = ShadowDialog.getLatestDialog()
        tap(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(closed.isShowing)
        assertTrue(screen.requireViewById<View>(R.id.rdc_terms).isShown)
    }

    @Test
    fun checkDepositedFromTheMenuThroughBothPictures() {
        val screen = form()
        assertEquals("The picture of the check is clear.", takePicture(screen, R.id.rdc_front, light))
        takePicture(screen, R.id.rdc_back, light)
        assertEquals("Deposit $125.00?", proceed(screen, "125.00"))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(-1).performClick()
        BankingHost.runServices { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("$125.00 deposited into Checking. Confirmation RDC000001. Balance $1,625.00.", message())
        // The account's balance, as the accounts request answers it.
        assertEquals("1625.00", server.answer("1050", JsonObject(), "demo").getAsJsonArray("accounts")[0]
            .asJsonObject["availableBalance"].asString)
    }

    @Test
    fun continueRefusesNoAmount_anAmountOverTheMaximum_aDarkBackPicture() {
        val screen = form()
        assertEquals("Enter the check's amount.", proceed(screen, ""))
        assertEquals("The amount can be at most $2,500.00.", proceed(screen, "2500.01"))
        assertEquals("Take pictures of the front and the back of the check.", proceed(screen, "100"))
        takePicture(screen, R.id.rdc_front, light)
        // The camera's mode follows its switch: unchecked is manual (1).
        val back = takePicture(screen, R.id.rdc_back, Color.rgb(30, 30, 30)) { camera ->
            camera.requireViewById<SwitchCompat>(R.id.rdc_camera_mode).isChecked = false
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, (camera.supportFragmentManager.findFragmentById(R.id.deposit_fragment_id) as CameraFragment).cameraView.cameraMode)
        }
        assertEquals("The picture of the back is too dark. Move to a brighter place.", back)
        assertEquals(back, proceed(screen, "100"))
    }
}
