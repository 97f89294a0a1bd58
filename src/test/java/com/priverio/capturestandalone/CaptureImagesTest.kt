/*
 * Drives the capture activity end to end under Robolectric. Each test sets the image the camera
 * shows, launches the activity through the contract's intent, clicks through screens as they
 * appear and reads the result back through the same contract. awaitOn is the single wait: it
 * alternates idling the main looper with short sleeps so the camera and processing threads can
 * post their work, and returns the first non-null view or value. finishedResult waits until the
 * activity is finishing before parsing, so it must follow the click that ends the flow.
 */
package com.priverio.capturestandalone

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.exifinterface.media.ExifInterface
import com.google.android.material.tabs.TabLayout
import org.robolectric.RuntimeEnvironment
import com.priverio.capturestandalone.contract.CaptureImages
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.capturestandalone.models.CaptureConfig
import com.priverio.capturestandalone.tflite.TFLiteModelManager
import com.priverio.capturestandalone.tflite.model.TFLiteModelManagerConfig
import com.priverio.capturestandalone.views.MultiStateImageButton
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.camera.CameraFrames

/** The capture screens launched through the CaptureImages contract, the camera showing a receipt image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35])
class CaptureImagesTest {

    /**
     * A fresh folder per test; receiptImage always names its file receipt.png, so it can be called
     * only once per test, because newFile fails on an existing name.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Set before launch, so the model manager has updates off from the activity's first use of
        // it.
        TFLiteModelManager.modelManagerConfig = TFLiteModelManagerConfig(disableUpdates = true)
        // The capture screens read the activity's display, which only an activity context has.
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    /** A light receipt on a dark table. */
    private fun receiptImage(): File = folder.newFile("receipt.png").also { file ->
        val image = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply {
            // The rectangle spans x 150 to 450 and y 100 to 700, so the receipt is 300 by 600
            // inside the 600 by 800 image, near white on dark grey.
            eraseColor(Color.rgb(30, 30, 30))
            Canvas(this).drawRect(150f, 100f, 450f, 700f, Paint().apply { color = Color.rgb(240, 240, 235) })
        }
        // PNG is lossless and ignores the quality argument, so the file keeps the exact colours
        // drawn.
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun launch(config: CaptureConfig, cameraGranted: Boolean = true): ActivityController<CaptureStandaloneActivity> {
        // The grant must come before setup, since setup runs create, start and resume; with
        // cameraGranted false nothing is granted and the permission screen is expected.
        if (cameraGranted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(CaptureStandaloneActivity::class.java, CaptureImages().createIntent(app, config)).setup()
    }

    /** Runs the main looper until [what] gives a value, letting the camera and processing threads work in between. */
    private fun <T> awaitOn(activity: Activity, what: (Activity) -> T?): T {
        // At most 300 rounds with a 50 ms sleep each, roughly 15 seconds plus idling time, before
        // the AssertionError.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns from awaitOn as soon as the probe yields a value; a null keeps the loop
            // going.
            what(activity)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * isShown needs the view and every ancestor visible, so a button inside a hidden screen does
     * not end a wait.
     */
    private fun Activity.shown(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

    private fun finishedResult(activity: Activity): Array<BareCapturedReceiptData>? {
        // Maps false to null, since awaitOn stops on any non-null value and a false would
        // otherwise end the wait at once.
        awaitOn(activity) { it.isFinishing.takeIf { f -> f } }
        val shadow = shadowOf(activity)
        return CaptureImages().parseResult(shadow.resultCode, shadow.resultIntent)
    }

    private fun assertJpeg(file: File): Int {
        // With inJustDecodeBounds only the header is read, filling MIME type and size without
        // allocating pixels; the file name is the assertion message.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        assertEquals(file.name, "image/jpeg", bounds.outMimeType)
        return bounds.outWidth
    }

    @Test
    fun autoCaptureOfAReceiptReturnsTheCroppedAndOriginalJpegs() {
        CameraFrames.setImageFile(receiptImage())
        val activity = launch(CaptureConfig(enableLongCapture = false)).get()

        // Nothing is clicked before continueButton appears, so the capture here comes from auto
        // capture alone.
        awaitOn(activity) { it.shown(R.id.continueButton) }.performClick()

        val receipt = finishedResult(activity)!!.single()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The raw image is stored under the app's files directory in sb/receiptImages.
        assertTrue(receipt.rawReceiptFile.path.startsWith(File(app.filesDir, "sb/receiptImages").path))
        // The cropped image holds only the receipt, half the camera image's width.
        assertTrue(assertJpeg(receipt.croppedReceiptFile) < assertJpeg(receipt.rawReceiptFile))
    }

    @Test
    fun theCropScreenOpensFromThePreviewAndReturnsToIt() {
        CameraFrames.setImageFile(receiptImage())
        val activity = launch(CaptureConfig(enableLongCapture = false)).get()

        // Crop opens from the preview, done returns to it and continue ends the flow; each wait
        // also proves the screen switched.
        awaitOn(activity) { it.shown(R.id.cropButton) }.performClick()
        awaitOn(activity) { it.shown(R.id.doneButton) }.performClick()
        awaitOn(activity) { it.shown(R.id.continueButton) }.performClick()

        assertJpeg(finishedResult(activity)!!.single().croppedReceiptFile)
    }

    @Test
    fun closingThePermissionScreenWithoutTheCameraPermissionReturnsNoReceipts() {
        CameraFrames.setImageFile(receiptImage())
        val activity = launch(CaptureConfig(), cameraGranted = false).get()

        // Waiting for allowButton makes sure the permission screen is up before closeButton is
        // clicked directly.
        awaitOn(activity) { it.shown(R.id.allowButton) }
        activity.findViewById<View>(R.id.closeButton)!!.performClick()

        assertNull(finishedResult(activity))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aDeviceWithoutACameraShowsTheCameraErrorScreen() {
        CameraFrames.setImageFile(null)
        val activity = launch(CaptureConfig()).get()

        awaitOn(activity) { it.shown(R.id.cameraErrorTitle) }
        activity.findViewById<View>(R.id.closeButton)!!.performClick()

        assertNull(finishedResult(activity))
    }

    private fun captureOnceTheCameraShows(activity: Activity) {
        // The preview's bitmap stays null until frames arrive, so the capture waits until the
        // viewfinder shows one.
        awaitOn(activity) { it.findViewById<PreviewView>(R.id.viewFinder)?.bitmap }
        activity.findViewById<View>(R.id.captureButton)!!.performClick()
    }

    @Test
    fun aLongReceiptIsCapturedInTwoPartsAndReturnedStitched() {
        CameraFrames.setImageFile(receiptImage())
        // initialAutoCaptureState false stops the camera capturing by itself, so every capture
        // here comes from the capture button.
        val activity = launch(CaptureConfig(initialAutoCaptureState = false)).get()

        // Tab 1 switches to long capture; unlike the first test, enableLongCapture is not set to
        // false here.
        awaitOn(activity) { it.shown(R.id.captureModeTabs) as? TabLayout }.getTabAt(1)!!.select()
        captureOnceTheCameraShows(activity)
        awaitOn(activity) { it.shown(R.id.continueButton) }.performClick()
        // previousSectionHint shows the first part was kept and the second is awaited.
        awaitOn(activity) { it.shown(R.id.previousSectionHint) }
        captureOnceTheCameraShows(activity)
        awaitOn(activity) { it.shown(R.id.continueButton) }.performClick()

        val receipt = finishedResult(activity)!!.single()
        val stitched = BitmapFactory.decodeFile(receipt.getReceiptFile().path)
        // One 300 by 600 part has a height of exactly twice its width; two parts stacked at one
        // width give 1200 against 300, which passes.
        assertTrue(stitched.height > 2 * stitched.width)
    }

    @Test
    fun newStatesOfTheFlashToggleShowAtOnce() {
        CameraFrames.setImageFile(receiptImage())
        val activity = launch(CaptureConfig(initialAutoCaptureState = false)).get()

        val flash = awaitOn(activity) { it.shown(R.id.flashToggle) as? MultiStateImageButton }
        // No looper idling between the assignment and the check, so the content description must
        // follow the new states synchronously.
        flash.states = listOf(MultiStateImageButton.StateInfo(contentDescription = "Flash"))
        assertEquals("Flash", flash.contentDescription)
    }

    @Test
    fun aReceiptImportedFromTheGalleryIsReturned() {
        val image = receiptImage()
        CameraFrames.setImageFile(image)
        val activity = launch(CaptureConfig(initialAutoCaptureState = false)).get()

        awaitOn(activity) { it.shown(R.id.galleryButton) }.performClick()
        // The picker request is taken back from the shadow instead of running a picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Hands the file's Uri back as the picker's answer, matched to the request by its intent.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        awaitOn(activity) { it.shown(R.id.continueButton) }.performClick()

        assertJpeg(finishedResult(activity)!!.single().getReceiptFile())
    }

    @Test
    fun aPageAddedFromThePreviewShowsTheThumbnailAndBothReceiptsAreReturned() {
        CameraFrames.setImageFile(receiptImage())
        val activity = launch(CaptureConfig(initialAutoCaptureState = false, maxImages = 2)).get()

        captureOnceTheCameraShows(activity)
        awaitOn(activity) { it.shown(R.id.addPageButton) }.performClick()
        val badge = awaitOn(activity) { it.shown(R.id.receiptThumbnailBadge) as? TextView }
        // After one capture added as a page, the badge reads 1; maxImages 2 leaves room for the
        // second capture.
        assertEquals("1", badge.text.toString())
        captureOnceTheCameraShows(activity)
        awaitOn(activity) { it.shown(R.id.continueButton) }.performClick()

        assertEquals(2, finishedResult(activity)!!.size)
    }

    @Test
    fun aReceiptCapturedWithLocationDataCarriesTheMostAccurateProvidersLocation() {
        CameraFrames.setImageFile(receiptImage())
        // Fine location is granted before launch, so it is already held when the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = launch(CaptureConfig(initialAutoCaptureState = false, attachLocationData = true)).get()
        val locationManager = activity.getSystemService(LocationManager::class.java)!!
        // Each enabled provider answers once; the smallest accuracy radius wins.
        for (provider in locationManager.getProviders(true)) {
            // GPS gets a 5 m radius at 43.65, -79.38 and each other enabled provider 50 m at 40,
            // -70, so only the GPS coordinates can win.
            val accurate = provider == LocationManager.GPS_PROVIDER
            shadowOf(locationManager).simulateLocation(Location(provider).apply {
                latitude = if (accurate) 43.65 else 40.0
                longitude = if (accurate) -79.38 else -70.0
                accuracy = if (accurate) 5f else 50f
            })
        }

        captureOnceTheCameraShows(activity)
        awaitOn(activity) { it.shown(R.id.continueButton) }.performClick()

        // Read back from the returned file's EXIF; the 0.001 tolerance allows for EXIF storing
        // coordinates as degree, minute and second rationals.
        val latLong = ExifInterface(finishedResult(activity)!!.single().getReceiptFile()).latLong!!
        assertEquals(43.65, latLong[0], 0.001)
        assertEquals(-79.38, latLong[1], 0.001)
    }
}
