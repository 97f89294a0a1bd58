package com.banking.bankinglibrary.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import bankingserver.BankingServer
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.CameraFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import standin.camera.CameraFrames
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DepositCheckScreensTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: BankingServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = BankingHost.startServer("demo" to "demo123")
    }

    @After
    fun tearDown() {
        CameraFrames.setImageFile(null)
        BankingHost.stopServer(server)
    }

    /** A picture of a check as the camera sees it: one colour all over. */
    private fun picture(color: Int): File {
        val file = folder.newFile()
        val bitmap = Bitmap.createBitmap(1200, 540, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Takes the picture of the side, has it processed, and opens the review the app opens then. */
    private fun capture(side: Int, color: Int): ReviewSnapActivity {
        CameraFrames.setImageFile(picture(color))
        val screen = Robolectric.buildActivity(DepositCheckActivity::class.java,
            Intent(app, DepositCheckActivity::class.java).putExtra("KEY_CHECK_SIDE", side)).setup().get()
        screen.requireViewById<TextView>(R.id.rdc_capture).performClick()
        // While the picture is processed, the back key is kept from leaving.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        BankingHost.runServices { screen.isFinishing }
        val review = shadowOf(app).nextStartedActivity
        assertEquals(ReviewSnapActivity::class.java.name, review.component!!.className)
        assertEquals(side, review.getIntExtra("KEY_CHECK_SIDE", 0))
        return Robolectric.buildActivity(ReviewSnapActivity::class.java, review).setup().get()
    }

    @Test
    fun frontAndBackPicturesProcessed_darkPictureRejected() {
        BankingHost.logIn("demo", "demo123")
        val front = capture(1001, Color.rgb(200, 200, 190))
        assertEquals("The picture of the check is clear.", front.requireViewById<TextView>(R.id.rdc_review_message).text)
        assertTrue(front.requireViewById<TextView>(R.id.rdc_use_image).isEnabled)

        val back = capture(1002, Color.rgb(30, 30, 30))
        assertArrayEquals(arrayOf("BackTooDark"), back.intent.getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR"))
        assertEquals("The picture of the back is too dark. Move to a brighter place.",
            back.requireViewById<TextView>(R.id.rdc_review_message).text)
        assertFalse(back.requireViewById<TextView>(R.id.rdc_use_image).isEnabled)

        // The camera's mode follows its switch: unchecked is manual (1).
        val screen = Robolectric.buildActivity(DepositCheckActivity::class.java, BankingHost.itemIntent("RDC")).setup().get()
        val camera = screen.supportFragmentManager.findFragmentById(R.id.deposit_fragment_id) as CameraFragment
        screen.requireViewById<SwitchCompat>(R.id.rdc_camera_mode).isChecked = false
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, camera.cameraView.cameraMode)
    }
}
