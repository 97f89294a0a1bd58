/*
 * Runs the receipt capture flow in one container view, swapping among permission, live-capture,
 * preview, crop and camera-error fragments, and serves as the listener that each of those
 * fragments calls back into. CaptureStandaloneViewModel holds the shared capture state.
 * setupViewModels wires its LiveData into the per-screen view models as mediator sources, so
 * orientation, receipts, selected tab and mode flow one way, from the master to the screens.
 * Capture, permission and camera-error screens replace the container without a back-stack entry,
 * while preview and crop are pushed, so popping the whole stack lands back on capture. The
 * activity ends with a result when the master emits finalCapturedReceipts, or without one after
 * cleanupFiles on a user exit or an error back-out.
 */
package com.priverio.capturestandalone

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MediatorLiveData
import com.priverio.capturestandalone.databinding.SbCaptureActivityCaptureStandaloneBinding
import com.priverio.capturestandalone.debug.DetectionStepTestObserver
import com.priverio.capturestandalone.exif.BestLocationFinder
import com.priverio.capturestandalone.exif.CapturedImageExifProvider
import com.priverio.capturestandalone.flows.cameraerror.CameraErrorFragment
import com.priverio.capturestandalone.flows.crop.ReceiptCroppingFragment
import com.priverio.capturestandalone.flows.crop.ReceiptCroppingViewModel
import com.priverio.capturestandalone.flows.crop.boundariesview.CropCornersValidator
import com.priverio.capturestandalone.flows.permissions.CapturePermissionsFragment
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewViewModel
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureFragment
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureViewModel
import com.priverio.capturestandalone.flows.tooltips.CaptureTipsActivity
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.capturestandalone.models.CaptureConfig
import com.priverio.capturestandalone.models.CaptureTipData
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.receiptdetection.processors.ProcessorGeneralConfig
import com.priverio.capturestandalone.util.BackHandler
import com.priverio.capturestandalone.util.OpenGLUtils
import com.priverio.capturestandalone.util.orientationRotation
import com.priverio.internal.baseui.activity.SbBaseActivity
import com.priverio.internal.baseui.alertdialog.showInternal
import com.priverio.internal.utils.extensions.fromNested
import com.priverio.internal.utils.extensions.hasPermission
import com.priverio.internal.utils.extensions.observeNonNulls
import com.priverio.internal.utils.extensions.popEntireBackStack
import com.priverio.internal.utils.extensions.postIfDifferent
import com.priverio.internal.utils.extensions.setSecureFlags
import com.priverio.internal.utils.extensions.setViewFullScreen
import com.priverio.internal.utils.extensions.setVisibility
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import logging.AppLogger
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements every fragment listener plus ReceiptFileCreator, so fragments drive navigation and
 * file naming through this activity instead of talking to each other.
 */
@SuppressLint("RestrictedApi")
internal class CaptureStandaloneActivity :
    SbBaseActivity(),
    ReceiptCaptureFragment.Listener,
    ReceiptPreviewFragment.Listener,
    ReceiptCaptureFragment.ReceiptFileCreator,
    ReceiptCroppingFragment.Listener,
    CapturePermissionsFragment.Listener,
    CameraErrorFragment.Listener {

    /**
     * Holds the fragment tags, the storage folder names and two replaceable hooks that control
     * which tips are shown and how the tips screen is launched.
     */
    companion object {
        /**
         * The caller passes a Serializable CaptureConfig under this key; a missing value, or one
         * of another type, falls back to CaptureConfig.defaultConfig.
         */
        const val EXTRA_CAPTURE_CONFIG = "EXTRA_CAPTURE_CONFIG"
        /**
         * Result key holding the array of BareCapturedReceiptData; finishWithReceiptImages stores
         * null here instead of an empty array.
         */
        const val EXTRA_CAPTURED_RECEIPTS = "EXTRA_CAPTURED_RECEIPTS"

        /**
         * Each tag is used with findFragmentByTag to reuse an existing instance; preview and crop
         * also use their tag as the back-stack entry name.
         */
        private const val TAG_FRAGMENT_CAPTURE = "TAG_FRAGMENT_CAPTURE"
        private const val TAG_FRAGMENT_PREVIEW = "TAG_FRAGMENT_PREVIEW"
        private const val TAG_FRAGMENT_CROP = "TAG_FRAGMENT_CROP"
        private const val TAG_FRAGMENT_PERMISSIONS = "TAG_FRAGMENT_PERMISSIONS"
        private const val TAG_FRAGMENT_CAMERA_ERROR = "TAG_FRAGMENT_CAMERA_ERROR"

        /**
         * Receipts are stored as filesDir/sb/receiptImages/<timestamp>/original.jpg and
         * cropped.jpg, one folder per image.
         */
        private const val SB_STORAGE_FOLDERNAME = "sb"
        private const val RECEIPTS_FOLDERNAME = "receiptImages"
        private const val RAW_RECEIPT_FILENAME = "original.jpg"
        private const val CROPPED_RECEIPT_FILENAME = "cropped.jpg"

        /**
         * Sets the value synchronously rather than posting it, so it must run on the main thread;
         * a null index is passed through unchanged.
         */
        @JvmStatic
        fun setDataFromSecondInteger(mediator: MediatorLiveData<Int>, receiptIndex: Int?) {
            mediator.value = receiptIndex
        }

        /**
         * Function for modifying the tips shown. By default, they will consist of the usuals.
         * You can replace this implementation with your own to customize the data fed to the tips
         * activity.
         */
        var tipsConfigCreator: (CaptureConfig) -> ArrayList<CaptureTipData> = {
            arrayListOf(
                CaptureTipData(
                    R.drawable.sb__tips_ic_flatten,
                    null,
                    R.string.sb__tips_title_flattenreceipt,
                    R.string.sb__tips_description_flattenreceipt
                ),
                CaptureTipData(
                    R.drawable.sb__tips_ic_steady,
                    null,
                    R.string.sb__tips_title_holdsteady,
                    R.string.sb__tips_description_holdsteady
                ),
                CaptureTipData(
                    R.drawable.sb__tips_ic_bright,
                    null,
                    R.string.sb__tips_title_makeitbright,
                    R.string.sb__tips_description_makeitbright
                )
            ).apply {
                // The long-receipt tip is appended last and only when long capture is enabled, so
                // the list holds three or four entries.
                if (it.enableLongCapture) {
                    add(
                        CaptureTipData(
                            R.drawable.sb__tips_ic_longreceipt,
                            null,
                            R.string.sb__tips_title_longreceipt,
                            R.string.sb__tips_description_longreceipt
                        )
                    )
                }
            }
        }

        /**
         * Function for launching the tips activity.
         * You can replace this implementation with your own to customize the Activity launched.
         */
        var launchTips = { launchActivity: CaptureStandaloneActivity, captureConfig: CaptureConfig ->
            val tipsActivityIntent = Intent(launchActivity, CaptureTipsActivity::class.java)
            tipsActivityIntent.putParcelableArrayListExtra(
                "CAPTURE_TIPS_DATA_EXTRA",
                tipsConfigCreator(captureConfig)
            )
            launchActivity.startActivity(tipsActivityIntent)
        }

        /**
         * Produces 17 digits, from year down to milliseconds, for folder names; the fixed locale
         * keeps the digits the same whatever the device locale is.
         */
        private val timestampDateFormat: DateFormat by lazy {
            SimpleDateFormat(
                "yyyyMMddHHmmssSSS",
                Locale.CANADA
            )
        }
    }

    /**
     * Assigned in onCreate before any observer or listener touches it; an access before that
     * throws.
     */
    private lateinit var binding: SbCaptureActivityCaptureStandaloneBinding
    /**
     * Enabled in onResume, disabled in onPause and cleared in onDestroy; the safe calls make each
     * of these a no-op while it is null.
     */
    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Read lazily from the launching intent on first use, then cached for the life of this
     * instance.
     */
    private val config: CaptureConfig by lazy {
        intent.getSerializableExtra(EXTRA_CAPTURE_CONFIG) as? CaptureConfig ?: CaptureConfig.defaultConfig
    }

    /**
     * Activity-scoped, so these view models outlive configuration changes together with the
     * mediator sources attached in setupViewModels.
     */
    private val masterViewModel: CaptureStandaloneViewModel by viewModels()
    private val captureViewModel: ReceiptCaptureViewModel by viewModels()
    private val previewViewModel: ReceiptPreviewViewModel by viewModels()
    private val cropViewModel: ReceiptCroppingViewModel by viewModels()

    /**
     * Created lazily, so no finder is built unless shouldRecordLocation is true on a fresh launch.
     */
    private val locationFinder by lazy { BestLocationFinder(this) }

    /**
     * The same instance is handed to every CapturedReceiptData, so a location set later by the
     * finder is visible through all receipts that hold it.
     */
    private val defaultExifProvider = CapturedImageExifProvider()

    /**
     * The crop view model receives this limit in setupViewModels.
     */
    private fun determineMaxImageViewImageSize() = OpenGLUtils.determineMaxOpenGLTextureSize()

    /**
     * Committing after the state has been saved would throw, so the navigation is dropped rather
     * than deferred; the existing fragment is reused if one is found.
     */
    private fun launchCameraError() {
        // Fragment not recreated if it already exists
        if (supportFragmentManager.isStateSaved) {
            return
        }

        val targetFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_CAMERA_ERROR) as? CameraErrorFragment
            ?: CameraErrorFragment::class.java.newInstance()

        // Clear out back stack
        supportFragmentManager.popEntireBackStack()

        // The back stack is popped first, so pressing back from the error screen cannot land on a
        // preview or crop left beneath it.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                targetFragment,
                TAG_FRAGMENT_CAMERA_ERROR
            )
            .commit()
    }

    /**
     * Pushed onto the back stack so that onBackFromCrop and onCropDone can return to preview with
     * a single popBackStack.
     */
    private fun launchCrop() {
        // Fragment not recreated if it already exists
        if (supportFragmentManager.isStateSaved) {
            return
        }

        val targetFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_CROP) as? ReceiptCroppingFragment
            ?: ReceiptCroppingFragment::class.java.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                targetFragment,
                TAG_FRAGMENT_CROP
            )
            .addToBackStack(TAG_FRAGMENT_CROP)
            .commit()
    }

    /**
     * Not added to the back stack, so the capture fragment becomes the root that every full pop
     * returns to.
     */
    private fun launchLiveCapture() {
        // Fragment not recreated if it already exists
        if (supportFragmentManager.isStateSaved) {
            return
        }

        val targetFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_CAPTURE) as? ReceiptCaptureFragment
            ?: ReceiptCaptureFragment::class.java.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                targetFragment,
                TAG_FRAGMENT_CAPTURE
            )
            .commit()
    }

    /**
     * Replaces the container without a back-stack entry; onBackPressed routes back presses from
     * here to the user-exit path.
     */
    private fun launchPermissionRequest() {
        // Fragment not recreated if it already exists
        if (supportFragmentManager.isStateSaved) {
            return
        }

        val targetFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_PERMISSIONS) as? CapturePermissionsFragment
            ?: CapturePermissionsFragment::class.java.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                targetFragment,
                TAG_FRAGMENT_PERMISSIONS
            )
            .commit()
    }

    /**
     * Pushed with its tag as the entry name; it is reached from capture after an image is taken,
     * from a thumbnail tap, and from backing out of long-receipt part two.
     */
    private fun launchPreview() {
        // Fragment not recreated if it already exists
        if (supportFragmentManager.isStateSaved) {
            return
        }

        val targetFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_PREVIEW) as? ReceiptPreviewFragment
            ?: ReceiptPreviewFragment::class.java.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                targetFragment,
                TAG_FRAGMENT_PREVIEW
            )
            .addToBackStack(TAG_FRAGMENT_PREVIEW)
            .commit()
    }

    /**
     * popBackStack with a null name and the inclusive flag removes every entry, leaving the root
     * capture fragment. The capture view model is then reset and given the master's last-captured
     * info by postValue, so that info arrives on a later main-thread pass.
     */
    private fun navigateBackToAndPrepareCapture() {
        // Pop backstack until preview fragment is popped
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        captureViewModel.reset()
        captureViewModel.lastCapturedInfo.postValue(masterViewModel.getLastCapturedInfo())
    }

    /**
     * An empty array becomes a null extra, so callers must treat a missing extra as "no receipts".
     * If no benchmarker is registered, the summary is logged as the text "null".
     */
    private fun finishWithReceiptImages(finalReceiptImages: Array<BareCapturedReceiptData>) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_CAPTURED_RECEIPTS, finalReceiptImages.ifEmpty { null })
        }
        setResult(Activity.RESULT_OK, resultIntent)

        AppLogger.logger.log("Capture Analytics:::\n${captureBenchmarker?.createSummary()}")

        finish()
    }

    /**
     * The progress overlay follows isPreparingFinalImages. Once the final receipts are handled,
     * finalCapturedReceipts is posted back to null, so LiveData does not redeliver the old array
     * to an observer added later; observeNonNulls ignores that null.
     */
    private fun observeViewModels() {
        masterViewModel.isPreparingFinalImages.observe(this) { isPreparing ->
            binding.progressOverlay.root.setVisibility(isPreparing)
        }

        masterViewModel.finalCapturedReceipts.observeNonNulls(this) {
            finishWithReceiptImages(it)
            masterViewModel.finalCapturedReceipts.postValue(null)
        }
    }

    /**
     * With no receipts captured, the activity exits at once. Otherwise a confirmation dialog
     * appears, its wording pluralised by the count. Auto-capture is suspended while the dialog
     * shows and resumed in the dismiss listener, which runs after either button or any other
     * dismissal; full screen is reapplied there as well.
     */
    private fun onUserRequestedExit(fragment: ReceiptCaptureFragment? = null) {
        // A null receipt list counts as zero, which skips the dialog.
        val numCapturedReceipts = masterViewModel.capturedReceipts.value?.size ?: 0

        // Files are deleted before finishing and no result is set, so the caller receives the
        // default cancelled result.
        val performExit: () -> Unit = {
            masterViewModel.cleanupFiles()
            finish()
        }

        if (numCapturedReceipts > 0) {
            fragment?.suspendAutoCapture()

            MaterialAlertDialogBuilder(this).apply {
                setTitle(
                    resources.getQuantityString(
                        R.plurals.sb__preview_exit_dialog_title,
                        numCapturedReceipts
                    )
                )
                setMessage(
                    resources.getQuantityString(
                        R.plurals.sb__preview_exit_dialog_message,
                        numCapturedReceipts
                    )
                )
                setPositiveButton(R.string.sb__preview_exit_dialog_button_positive) { dialog, _ ->
                    dialog.dismiss()
                    performExit()
                }
                setNegativeButton(
                    resources.getQuantityString(
                        R.plurals.sb__preview_exit_dialog_button_negative,
                        numCapturedReceipts
                    )
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                setOnDismissListener {
                    fragment?.resumeAutoCapture()
                    this@CaptureStandaloneActivity.setViewFullScreen(binding.root)
                }
            }.showInternal()
        } else {
            performExit()
        }
    }

    /**
     * Each addSource forwards a master value into a screen's mediator, and a mediator only
     * receives values while it has an active observer. onCreate runs this only when no retained
     * instance exists, because re-adding a source with a new observer throws.
     */
    private fun setupViewModels() {
        previewViewModel.previewReceipts.apply {
            addSource(masterViewModel.displayCapturedReceipts) { capturedReceipts ->
                value = capturedReceipts
            }
        }
        previewViewModel.selectedTab.apply {
            // selectedTab is fed through a ForwardingObserver instead of an inline lambda.
            addSource(masterViewModel.displayCurrentReceiptIndex, ForwardingObserver(this, 0))
        }
        previewViewModel.isLongReceiptCaptureMode.apply {
            addSource(masterViewModel.isLongReceiptCaptureMode) { isLongMode ->
                value = isLongMode
            }
        }
        previewViewModel.blurryReceiptDetected.apply {
            addSource(masterViewModel.blurryReceiptDetected) { isBlurry ->
                value = isBlurry
            }
        }

        // The mode selector is only shown when long capture is enabled in the config
        captureViewModel.canDisplayCaptureModeSelector.apply {
            // For example, the master may report true while config disables long capture; the
            // selector then stays hidden because true && false is false.
            addSource(masterViewModel.canDisplayCaptureModeSelector) { canDisplay ->
                value = canDisplay && config.enableLongCapture
            }
        }

        // The same master orientation is fanned out to the capture, crop and preview screens.
        captureViewModel.currentOrientation.apply {
            addSource(masterViewModel.currentOrientation) { orientation ->
                value = orientation
            }
        }
        cropViewModel.currentOrientation.apply {
            addSource(masterViewModel.currentOrientation) { orientation ->
                value = orientation
            }
        }
        previewViewModel.currentOrientation.apply {
            addSource(masterViewModel.currentOrientation) { orientation ->
                value = orientation
            }
        }

        // Config values are copied once. Auto-capture starts in initialAutoCaptureState only when
        // it is enabled; with enableAutoCapture false, the mode is false whatever the initial
        // state says.
        captureViewModel.apply {
            flashToggleable = config.allowFlashToggling
            flashMode.postValue(config.cameraXFlashMode)
            autoCaptureEnabled = config.enableAutoCapture
            autoCaptureMode.postValue(if (config.enableAutoCapture) config.initialAutoCaptureState else false)
            enableLongReceiptPageToast = config.enableLongReceiptPageToast
            galleryImportEnabled = config.enableGalleryImport
            enableCaptureProgressFeedback = config.enableCaptureProgressFeedback
        }

        previewViewModel.apply {
            maxImages = config.maxImages
            cropEnabled = config.enableCrop
        }

        // The texture limit is computed once per view-model setup, not on every crop.
        cropViewModel.maxImageViewImageSize = determineMaxImageViewImageSize()
    }

    /**
     * All images in one call share a single timestamp. The first folder uses the bare timestamp
     * and each later one appends _i; for three images the folders are T, T_2 and T_3. A count of
     * zero or less makes 1..n empty and returns an empty list.
     */
    override fun determineReceiptFilenames(numReceiptImages: Int): List<CapturedReceiptData> {
        val timestamp = timestampDateFormat.format(Date())
        val receipts = mutableListOf<CapturedReceiptData>()

        for (i in 1..numReceiptImages) {
            val filenameTimestamp = if (i == 1) {
                timestamp
            } else {
                "${timestamp}_$i"
            }

            val receiptFolder =
                filesDir.fromNested(SB_STORAGE_FOLDERNAME, RECEIPTS_FOLDERNAME, filenameTimestamp)
            val rawReceiptFile = File(receiptFolder, RAW_RECEIPT_FILENAME)
            val cropReceiptFile = File(receiptFolder, CROPPED_RECEIPT_FILENAME)

            receipts.add(CapturedReceiptData(rawReceiptFile, cropReceiptFile, receiptFolder, defaultExifProvider))
        }

        return receipts
    }

    /**
     * Returns to capture before the master prepares to add a receipt, so capture starts from a
     * reset state.
     */
    override fun onAddPageClicked() {
        navigateBackToAndPrepareCapture()

        masterViewModel.prepareToAddNewReceipt()
    }

    /**
     * Cleans up temporary files and finishes without a result, just like a back press from the
     * permission screen.
     */
    override fun onBackFromCameraError() {
        masterViewModel.cleanupFiles()
        finish()
    }

    /**
     * Pops only the crop entry, so the user lands on preview; the crop view model is reset so the
     * next crop starts clean.
     */
    override fun onBackFromCrop() {
        supportFragmentManager.popBackStack()

        cropViewModel.reset()
    }

    /**
     * Selects the last receipt and pushes preview again, which returns the user to the first part
     * of the long receipt.
     */
    override fun onBackFromLongReceiptPart2Clicked() {
        masterViewModel.selectLastReceipt()
        launchPreview()
    }

    override fun onBackFromPermissions() {
        masterViewModel.cleanupFiles()
        finish()
    }

    /**
     * Unlike navigateBackToAndPrepareCapture, this also resets the master view model and posts no
     * last-captured info.
     */
    override fun onBackFromPreview() {
        // Pop backstack until preview fragment is popped
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        captureViewModel.reset()
        masterViewModel.reset()
    }

    /**
     * Back presses are checked in this order: a permissions entry on top finishes the activity; a
     * BackHandler fragment on the stack decides whether to pop; at the root, long-receipt part two
     * returns to preview, and any other case asks to exit; otherwise the default behaviour
     * applies.
     */
    override fun onBackPressed() {
        val topBackStackEntry = supportFragmentManager.getTopBackStackEntryOrNull()

        // Special Case
        if (topBackStackEntry?.name == TAG_FRAGMENT_PERMISSIONS) {
            onBackFromPermissions()
            return
        }

        val backStackCount = supportFragmentManager.backStackEntryCount
        val topFragment = currentFragment

        // When onBackRequested returns false, nothing is popped and no other handling runs; the
        // fragment has consumed the press.
        if (backStackCount > 0 && topFragment is BackHandler) {
            if (topFragment.onBackRequested()) {
                supportFragmentManager.popBackStack()
            }

            return
        }

        if (backStackCount == 0) {
            if (captureViewModel.captureMode.value is ReceiptCaptureViewModel.CaptureMode.LONG_PART_2) {
                onBackFromLongReceiptPart2Clicked()
                return
            }

            // captureFragment is null when the root is not the capture screen, and then
            // auto-capture is neither suspended nor resumed around the dialog.
            onUserRequestedExit(captureFragment)
            return
        }

        super.onBackPressed()
    }

    override fun onCameraNotFound() {
        launchCameraError()
    }

    /**
     * Posting defers the transaction until the current callback returns; launchLiveCapture still
     * drops it if the state was saved in the meantime.
     */
    override fun onCameraPermissionGranted() {
        binding.container.post {
            launchLiveCapture()
        }
    }

    override fun onCloseClicked(requestingFragment: ReceiptCaptureFragment) {
        onUserRequestedExit(requestingFragment)
    }

    /**
     * Exactly one captured receipt that is a long-receipt part means part two is still to be
     * taken. Any other case asks the master to prepare the result, which later emits
     * finalCapturedReceipts to the observer that finishes the activity.
     */
    override fun onContinueClickedFromPreview() {
        val capturedReceipts = masterViewModel.capturedReceipts.value

        if (capturedReceipts != null && capturedReceipts.size == 1 && capturedReceipts.first().isLongReceiptPart) {
            // Continue capturing long receipt

            val firstPartReceipt = capturedReceipts!!.first()

            // Navigate to capture and set image captured as part 1 of long receipt
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            captureViewModel.reset()
            // Assigned directly, not posted, and after reset(), so it is the last write to
            // captureMode before capture shows.
            captureViewModel.captureMode.value = ReceiptCaptureViewModel.CaptureMode.longPart2(firstPartReceipt)

            masterViewModel.prepareToAddNewReceipt()
        } else {
            // Finish capturing
            masterViewModel.prepareCaptureResultData(config.compressForSensibillApi)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receipt detector and the crop validator are initialised before any fragment that may
        // use them is created.
        ProcessorGeneralConfig.initializeReceiptDetector(this)

        // The benchmarker is reset only on a fresh launch, so its statistics survive recreation.
        if (savedInstanceState == null) {
            captureBenchmarker?.reset()
        }

        window.attributes.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS

        CropCornersValidator.initialize(this)

        // The secure flags are set before the content view is attached.
        if (config.enableSecureWindow) {
            setSecureFlags()
        }

        binding = SbCaptureActivityCaptureStandaloneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // View models outlive configuration changes but not process death, so sources and settings
        // are attached whenever no retained instance exists. A second addSource of the same source
        // with a new observer throws.
        if (lastNonConfigurationInstance == null) {
            setupViewModels()
        }

        // After recreation, FragmentManager restores the fragments itself, so the first screen and
        // the location lookup are chosen only on a fresh launch.
        if (savedInstanceState == null) {
            if (cameraPermissionGranted) {
                onCameraPermissionGranted()
            } else {
                launchPermissionRequest()
            }

            if (shouldRecordLocation) {
                locationFinder.findLocation(this) { location ->
                    defaultExifProvider.location = location
                }
            }
        }

        // Observers are tied to this activity instance, so they are registered on every creation,
        // unlike the view-model sources.
        observeViewModels()

        // The orientation is posted only if it differs, which avoids re-notifying every screen
        // after a recreation with the same rotation.
        masterViewModel.currentOrientation.postIfDifferent(orientationRotation)
    }

    /**
     * When the master does not find the receipt, setReceiptIndexByReceipt returns false and no
     * crop screen opens.
     */
    override fun onCropClicked(selectedReceipt: CapturedReceiptData) {
        if (masterViewModel.setReceiptIndexByReceipt(selectedReceipt)) {
            cropViewModel.receiptToCrop.postValue(selectedReceipt)

            launchCrop()
        }
    }

    /**
     * The corners are changed in place on the receipt at the current index; an out-of-range index
     * makes getOrNull return null and nothing changes. The list is still reposted, so observers
     * are notified of the change.
     */
    override fun onCropDone(newCropCorners: Quadrilateral) {
        val receipts = masterViewModel.capturedReceipts.value
        if (receipts != null) {
            val index = masterViewModel.currentReceiptIndexDirect
            receipts.getOrNull(index)?.receiptCorners = newCropCorners
        }
        masterViewModel.capturedReceipts.postValue(receipts)

        supportFragmentManager.popBackStack()

        cropViewModel.reset()
    }

    /**
     * Only the reference is cleared here; disabling already happened in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()

        orientationEventListener = null
    }

    override fun onDiscardClicked(selectedReceipt: CapturedReceiptData) {
        masterViewModel.discardImage(selectedReceipt)
    }

    /**
     * The master records the capture first, so preview reads the new receipts when it is pushed.
     */
    override fun onImageCaptured(receiptData: List<CapturedReceiptData>) {
        masterViewModel.onReceiptCaptured(receiptData)
        launchPreview()
    }

    override fun onPause() {
        super.onPause()

        orientationEventListener?.disable()
    }

    /**
     * Tries the app's own details page, then the app settings list, then general settings, and
     * starts the first one that resolves in a new task. If none resolves, nothing happens.
     */
    override fun onPermissionSettingsSelected() {
        val intentsToTry = arrayOf(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:" + packageName)
            },
            Intent(Settings.ACTION_APPLICATION_SETTINGS),
            Intent(Settings.ACTION_SETTINGS)
        )

        for (intentAttempt in intentsToTry) {
            if (intentAttempt.resolveActivity(packageManager) != null) {
                intentAttempt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intentAttempt)
                break
            }
        }
    }

    /**
     * Full screen is reapplied on every resume, since a dialog or another activity may have
     * changed the system UI.
     */
    override fun onResume() {
        super.onResume()

        orientationEventListener?.enable()

        setViewFullScreen(binding.root)

        // Explicitly reveal action bar.
        supportActionBar?.show()
    }

    /**
     * In long-receipt mode the whole master state is reset instead of marking one receipt for
     * replacement.
     */
    override fun onRetakeClicked(selectedReceipt: CapturedReceiptData) {
        // Mark image as for retake
        if (masterViewModel.isLongReceiptCaptureMode.value == true) {
            masterViewModel.reset()
        } else {
            masterViewModel.prepareToReplaceReceipt(selectedReceipt)
        }

        navigateBackToAndPrepareCapture()

        // Both values are posted, and LiveData dispatches only the latest pending value, so
        // capture sees null rather than the info posted by navigateBackToAndPrepareCapture.
        captureViewModel.lastCapturedInfo.postValue(null)
    }

    /**
     * Covers a return from system settings with the camera now granted while the permission screen
     * is still showing: capture is launched.
     */
    override fun onStart() {
        super.onStart()

        if (cameraPermissionGranted) {
            val topFragment = currentFragment

            if (topFragment?.tag == TAG_FRAGMENT_PERMISSIONS) {
                onCameraPermissionGranted()
            }
        }
    }

    override fun onThumbnailSelected() {
        launchPreview()
    }

    override fun onTipsClicked() {
        launchTips(this, config)
    }

    /**
     * Checked again on each read, so a grant made in settings is seen on the next onStart.
     */
    private val cameraPermissionGranted: Boolean
        get() = hasPermission(Manifest.permission.CAMERA)

    /**
     * Null unless a DetectionStepTestObserver has been registered, and every use goes through a
     * safe call.
     */
    private val captureBenchmarker: DetectionStepTestObserver?
        get() = DetectionStepTestObserver.observer

    private val captureFragment: ReceiptCaptureFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_CAPTURE) as? ReceiptCaptureFragment

    /**
     * The fragment currently in the container, which may be a fragment that is not on the back
     * stack, such as capture.
     */
    private val currentFragment: androidx.fragment.app.Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Location is recorded only when config asks for it and fine-location permission is already
     * held; no permission is requested here.
     */
    private val shouldRecordLocation: Boolean
        get() = config.attachLocationData && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Returns the newest back-stack entry, or null when the stack is empty.
     */
    private fun androidx.fragment.app.FragmentManager.getTopBackStackEntryOrNull(): androidx.fragment.app.FragmentManager.BackStackEntry? {
        val count = backStackEntryCount

        return if (count > 0) {
            getBackStackEntryAt(count - 1)
        } else {
            null
        }
    }
}
