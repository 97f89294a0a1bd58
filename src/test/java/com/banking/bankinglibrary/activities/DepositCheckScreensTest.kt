package com.banking.bankinglibrary.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import bankingserver.BankingServer
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.CameraFragment
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** The menu's Deposit a check, then Get started: the deposit form, once the user's registration is in. */
    private fun form(): DepositCheckActivity {
        BankingHost.logIn("demo", "demo123")
        val screen = Robolectric.buildActivity(DepositCheckActivity::class.java, BankingHost.itemIntent("RDC")).setup().get()
        screen.requireViewById<View>(R.id.rdc_get_started).performClick()
        BankingHost.runServices { screen.findViewById<View>(R.id.rdc_continue)?.isShown == true }
        return screen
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
