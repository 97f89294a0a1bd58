/*
 * Runs the receipt camera screen with CameraX. onViewCreated wires the buttons and toggles to the
 * activity-scoped ReceiptCaptureViewModel, observes its live data and asks for the camera
 * provider. Once the provider is ready, a preview, a frame analyzer and an image capture are bound
 * to the view's lifecycle. Capture moves through the view model's captureState: a queued capture
 * triggers takePicture, which sets CAPTURING and hands the image to the view model. The later
 * states drive the shutter sound, the screen flash and completion. Host callbacks go through
 * Listener and ReceiptFileCreator, both taken from the context in onAttach.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.media.MediaActionSound
import android.os.Bundle
import android.util.Size
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.createViewModelLazy

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbCaptureFragmentReceiptCaptureBinding
import com.priverio.capturestandalone.databinding.SbCaptureFragmentReceiptCaptureReverseBinding
import com.priverio.capturestandalone.databinding.SbCaptureTabCapturemodeBinding
import com.priverio.capturestandalone.debug.DetectionStepTestObserver
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.util.isLandscape
import com.priverio.capturestandalone.util.isReverseLayout
import com.priverio.capturestandalone.util.selectTabByTag
import com.priverio.internal.baseui.fragment.SbBaseFragment
import com.priverio.internal.utils.extensions.setVisibility
import com.google.android.material.tabs.TabLayout
import com.google.common.util.concurrent.ListenableFuture
import logging.AppLogger

import java.io.File
import java.util.concurrent.ExecutorService

/**
 * The live capture screen: camera preview, receipt detection with auto-capture, flash, normal and long
 * capture modes, gallery import, the last capture's thumbnail and tips.
 */
internal class ReceiptCaptureFragment : SbBaseFragment() {

    /**
     * Each callback is made through a nullable listener, so a host that doesn't implement this
     * interface receives none of them.
     */
    interface Listener {
        fun onBackFromLongReceiptPart2Clicked()
        fun onCameraNotFound()
        fun onCloseClicked(requestingFragment: ReceiptCaptureFragment)
        fun onImageCaptured(receiptData: List<CapturedReceiptData>)
        fun onThumbnailSelected()
        fun onTipsClicked()
    }

    /**
     * Supplies the files that captured images are saved to, one entry per image; for example, the
     * second part of a long receipt asks for two.
     */
    interface ReceiptFileCreator {
        fun determineReceiptFilenames(numReceiptImages: Int): List<CapturedReceiptData>
    }

    /**
     * The screen's own record of the current mode; setupCaptureModeTabs reads it to pick the
     * starting tab.
     */
    enum class CurrentUiMode {
        NORMAL,
        LONG,
        LONG_PART_2
    }

    /**
     * The camera's use cases once bound; auto-capture is the analyzer feeding live frames to the view model.
     */
    internal inner class CameraXProperties(
        internal val analysis: ImageAnalysis,
        internal val capture: ImageCapture
    ) {
        /**
         * The view model is told first and the analyzer is set after, so the first frames reach a
         * view model that is already in auto-capture.
         */
        internal fun enableAutoCapture() {
            viewModel.onAutoCaptureEnabled()
            analysis.setAnalyzer(analyzerExecutor, ImageAnalysis.Analyzer(::analyzeFrame))
        }

        /**
         * This is the reverse of enabling: frames stop before the view model is told that
         * auto-capture is off.
         */
        internal fun disableAutoCapture() {
            analysis.clearAnalyzer()
            viewModel.onAutoCaptureDisabled()
        }
    }

    /**
     * Scoped to the activity, which sets it up from the capture config and resets it between captures.
     */
    internal val viewModel: ReceiptCaptureViewModel by createViewModelLazy(
        ReceiptCaptureViewModel::class,
        ActivityViewModelStoreProvider(this),
        factoryProducer = ActivityViewModelFactoryProvider(this)
    )

    internal var listener: Listener? = null
    private var fileCreator: ReceiptFileCreator? = null

    private var bindingUtil: ReceiptCaptureBindingUtil? = null

    /**
     * Null until the camera is bound, and null again after onDestroyView; takePicture returns
     * early while it is null.
     */
    internal var cameraXProperties: CameraXProperties? = null

    /**
     * Read again on every access, so it follows whichever observer is set at that moment.
     */
    internal val captureBenchmarker: DetectionStepTestObserver? get() = DetectionStepTestObserver.observer

    internal var longReceiptToast: Toast? = null

    internal var currentUiMode = CurrentUiMode.NORMAL

    /**
     * Set through setTakingPicture when the state is CAPTURING or IDLE. While it is true,
     * takePicture does nothing, so a second queued capture can't start another shot.
     */
    private var isTakingPicture = false

    /**
     * Two separate executors, one for frame analysis and one for still-capture callbacks.
     */
    private val analyzerExecutor: ExecutorService by lazy { AnalyzerExecutorFactory() }
    private val captureExecutor: ExecutorService by lazy { AnalyzerExecutorFactory() }

    private val shutterSound by lazy { MediaActionSound() }

    private val galleryImport = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // Null when the user backs out of the picker.
        val saveInfos = fileCreator?.determineReceiptFilenames(1)
        // Nothing is imported unless there is both a picked image and a save location.
        if (uri != null && saveInfos != null) {
            viewModel.handleImageFromGallery(uri, saveInfos)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host does not implement them, and the callbacks are then skipped.
        listener = context as? Listener
        fileCreator = context as? ReceiptFileCreator
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        fileCreator = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The reverse layout inflates a different binding. ReceiptCaptureBindingUtil wraps either
        // one, so the rest of the code uses a single set of views.
        val isReverse = requireActivity().isReverseLayout
        val binding = if (isReverse) {
            SbCaptureFragmentReceiptCaptureReverseBinding.inflate(inflater, container, false)
        } else {
            SbCaptureFragmentReceiptCaptureBinding.inflate(inflater, container, false)
        }
        return ReceiptCaptureBindingUtil(binding, isReverse).also { bindingUtil = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        longReceiptToast?.cancel()
        // Clearing the analyzer stops frames from reaching analyzeFrame once the view is gone.
        // Nulling cameraXProperties and bindingUtil makes later calls return early.
        cameraXProperties?.analysis?.clearAnalyzer()
        cameraXProperties = null
        bindingUtil = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns without wiring anything if onCreateView left no binding.
        val bindingUtil = bindingUtil ?: return

        with(bindingUtil) {
            closeButton.setOnClickListener { onCloseClicked(this@ReceiptCaptureFragment, it) }
            backButton.setOnClickListener { onBackFromLongReceiptPart2Clicked(this@ReceiptCaptureFragment, it) }
            tipsButton.setOnClickListener { onTipsClicked(this@ReceiptCaptureFragment, it) }
            receiptThumbnailContainer.setOnClickListener { onThumbnailClicked(this@ReceiptCaptureFragment, it) }
            galleryButton.setOnClickListener { onGalleryClicked(this@ReceiptCaptureFragment, it) }
            // A manual press doesn't take the picture here. It queues a capture in the view model,
            // and the captureState observer then calls takePicture. The mode falls back to NORMAL
            // when none is set.
            captureButton.setOnClickListener {
                viewModel.captureState.value = ReceiptCaptureViewModel.CaptureState.captureQueued(
                    manuallyTriggered = true,
                    captureMode = viewModel.captureMode.value ?: ReceiptCaptureViewModel.CaptureMode.NORMAL
                )
            }

            // The toggles' states are the flash modes (auto, on, off) and auto-capture on (0) or off (1).
            flashToggle.setOnStateChangedListener { state -> viewModel.flashMode.value = state }
            // State 0 maps to auto-capture on; any other state maps to off.
            autoCaptureToggle.setOnStateChangedListener { state -> viewModel.autoCaptureMode.value = state == 0 }

            tipsButton.setVisibility(viewModel.tipsEnabled)
            flashToggle.setVisibility(viewModel.flashToggleable)
            autoCaptureToggle.setVisibility(viewModel.autoCaptureEnabled)
        }

        observeViewModel(bindingUtil)
        // Auto-capture's current value is read here and passed to the provider callback.
        startCamera()
    }

    private fun observeViewModel(bindingUtil: ReceiptCaptureBindingUtil) {
        val owner = viewLifecycleOwner
        viewModel.captureState.observe(owner) { state -> state?.let { onCaptureStateChanged(bindingUtil, it) } }
        viewModel.captureMode.observe(owner) { mode -> mode?.let { onCaptureModeChanged(bindingUtil, it) } }
        viewModel.capturedImageBitmap.observe(owner, ReceiptCaptureObserver(0, bindingUtil, this))
        viewModel.lastCapturedInfo.observe(owner) { onLastCapturedInfoChanged(bindingUtil, it) }
        // A null outline clears the drawn frame; otherwise the outline's values are spread into
        // updateFrame.
        viewModel.receiptOutline.observe(owner) { outline ->
            if (outline == null) bindingUtil.receiptOutlineView.reset() else bindingUtil.receiptOutlineView.updateFrame(*outline)
        }
        viewModel.longProcessingNotification.observe(owner) { bindingUtil.progressHintText.setVisibility(it) }
        viewModel.flashMode.observe(owner, FlashModeObserver(bindingUtil, this))
        viewModel.autoCaptureMode.observe(owner, AutoCaptureObserver(bindingUtil, this))
        viewModel.canDisplayCaptureModeSelector.observe(owner, CaptureModeTabsObserver(bindingUtil, this))
        viewModel.currentOrientation.observe(owner, ReceiptOutlineResetObserver(bindingUtil))
    }

    private fun onCaptureStateChanged(bindingUtil: ReceiptCaptureBindingUtil, state: ReceiptCaptureViewModel.CaptureState) {
        // The progress ring shows only while detecting, and only when capture-progress feedback is
        // enabled. The long-processing hint is hidden in every state except Processing.
        bindingUtil.captureProgressView.setVisibility(
            viewModel.enableCaptureProgressFeedback && state is ReceiptCaptureViewModel.CaptureState.DETECTING
        )
        if (state !is ReceiptCaptureViewModel.CaptureState.Processing) {
            bindingUtil.progressHintText.setVisibility(false)
        }

        // DETECTING scales its confidence to the progress view with truncation; for example, 0.427
        // gives 42. IDLE and CAPTURING enable and disable the buttons through setTakingPicture.
        when (state) {
            is ReceiptCaptureViewModel.CaptureState.IDLE -> setTakingPicture(false)
            is ReceiptCaptureViewModel.CaptureState.DETECTING ->
                bindingUtil.captureProgressView.progress = (state.confidence * 100).toInt()
            is ReceiptCaptureViewModel.CaptureState.CAPTURE_QUEUED -> takePicture(state)
            is ReceiptCaptureViewModel.CaptureState.CAPTURING -> setTakingPicture(true)
            is ReceiptCaptureViewModel.CaptureState.Processing -> {
                // The shutter sound plays only when the state asks for it, while the screen flash
                // runs on every Processing state.
                if (state.shouldPlayShutterSound) {
                    shutterSound.play(MediaActionSound.SHUTTER_CLICK)
                }
                flashScreen(bindingUtil.screenFlashAnimationView)
            }
            is ReceiptCaptureViewModel.CaptureState.COMPLETE -> CaptureCompletedAction(this, state).invoke()
            is ReceiptCaptureViewModel.CaptureState.ERROR -> {
                AppLogger.e("capture failed: ${state.errorType}")
                // An error is logged and the view model is reset; nothing is shown to the user.
                viewModel.reset()
            }
        }
    }

    private fun onCaptureModeChanged(bindingUtil: ReceiptCaptureBindingUtil, mode: ReceiptCaptureViewModel.CaptureMode) {
        // Any long-receipt toast left from the previous mode is dismissed on every mode change.
        longReceiptToast?.cancel()
        when (mode) {
            is ReceiptCaptureViewModel.CaptureMode.NORMAL -> with(bindingUtil) {
                // The tab is synced only when the mode selector may be shown.
                if (viewModel.canDisplayCaptureModeSelector.value == true) {
                    captureModeTabs.selectTabByTag(TAB_NORMAL)
                }
                previousSectionHint.setVisibility(false)
                closeButton.setVisibility(true)
                backButton.setVisibility(false)
                // In normal mode, the gallery button follows galleryImportEnabled.
                galleryButton.setVisibility(viewModel.galleryImportEnabled)
                currentUiMode = CurrentUiMode.NORMAL
            }
            is ReceiptCaptureViewModel.CaptureMode.LONG -> LongCaptureModeAction(bindingUtil, this).invoke()
            is ReceiptCaptureViewModel.CaptureMode.LONG_PART_2 -> {
                LongPart2CaptureModeAction(bindingUtil, mode, this).invoke()
                currentUiMode = CurrentUiMode.LONG_PART_2
            }
        }
    }

    /**
     * The thumbnail shows the last captured receipt with the number of receipts captured so far.
     */
    private fun onLastCapturedInfoChanged(bindingUtil: ReceiptCaptureBindingUtil, info: Pair<CapturedReceiptData, Int>?) {
        bindingUtil.receiptThumbnailContainer.setVisibility(info != null)
        bindingUtil.receiptThumbnailBadge.setVisibility(info != null)
        // With no capture, both views are hidden and nothing else changes. Otherwise the thumbnail
        // loads from the receipt's file and the badge shows the count, for example 3 after three
        // receipts.
        info ?: return
        val (receipt, count) = info
        bindingUtil.receiptThumbnail.setImage(ImageSource.uri(android.net.Uri.fromFile(receipt.getReceiptFile())))
        bindingUtil.receiptThumbnailBadge.text = count.toString()
    }

    private fun flashScreen(flashView: View) {
        flashView.setVisibility(true)
        // Fades the view's alpha from 1 to 0 over SCREEN_FLASH_DURATION_MILLIS, which is 300 ms.
        flashView.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = SCREEN_FLASH_DURATION_MILLIS
            setAnimationListener(ShutterRestoreAnimationListener(flashView))
        })
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        // The provider callback runs on the main thread, which CameraX's bindToLifecycle requires.
        providerFuture.addListener(
            ReceiptCaptureRunnable(this, providerFuture, viewModel.autoCaptureMode.value == true),
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun onCameraProviderReady(provider: ProcessCameraProvider, autoCaptureOn: Boolean) {
        // Returns if the view is already gone by the time the provider is ready.
        val bindingUtil = bindingUtil ?: return
        // Without a back camera, nothing is bound and the host is told instead.
        if (!provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) {
            listener?.onCameraNotFound()
            return
        }

        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(bindingUtil.viewFinder.surfaceProvider)
        // Keep-only-latest drops frames while the analyzer is busy, so detection always works on
        // the newest frame rather than a backlog.
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        val capture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(viewModel.flashMode.value ?: ImageCapture.FLASH_MODE_OFF)
            .build()

        // Unbinding first clears any use cases from an earlier binding, such as one made before
        // the view was recreated. The three use cases are then bound to the view's lifecycle.
        provider.unbindAll()
        provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis, capture)

        cameraXProperties = CameraXProperties(analysis, capture).apply {
            if (autoCaptureOn) enableAutoCapture()
        }
    }

    private fun analyzeFrame(image: ImageProxy) {
        val viewFinder = bindingUtil?.viewFinder
        // A frame that arrives with no view finder is closed here, because an ImageProxy left open
        // holds back the frames that follow. Otherwise the frame is passed on with its own size
        // and the view finder's size.
        if (viewFinder == null) {
            image.close()
            return
        }
        viewModel.performLiveAnalysis(image, Size(image.width, image.height), Size(viewFinder.width, viewFinder.height))
    }

    private fun takePicture(queued: ReceiptCaptureViewModel.CaptureState.CAPTURE_QUEUED) {
        val capture = cameraXProperties?.capture ?: return
        // Returns if no capture is bound or a picture is already being taken.
        if (isTakingPicture) return
        viewModel.captureState.value = ReceiptCaptureViewModel.CaptureState.CAPTURING

        val captureMode = viewModel.captureMode.value ?: ReceiptCaptureViewModel.CaptureMode.NORMAL
        // The second part of a long receipt saves the part itself and the stitched receipt.
        val numImages = if (captureMode is ReceiptCaptureViewModel.CaptureMode.LONG_PART_2) 2 else 1
        // LONG_PART_2 asks for two file entries and every other mode asks for one; without a file
        // creator, no picture is taken.
        val saveInfo = fileCreator?.determineReceiptFilenames(numImages) ?: return

        captureBenchmarker?.isCapturing = true
        // The result callbacks run on captureExecutor, and both success and failure are passed to
        // the view model.
        capture.takePicture(captureExecutor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                viewModel.handleImageCaptured(image, saveInfo, queued.manuallyTriggered, captureMode, queued.lastFoundObject)
            }

            override fun onError(exception: ImageCaptureException) {
                AppLogger.error(exception, "Failed to capture image")
                viewModel.handleImageFailure(ReceiptCaptureViewModel.CaptureState.CaptureError.IMAGE_CAPTURING_ERROR)
            }
        })
    }

    internal fun setTakingPicture(takingPicture: Boolean) {
        isTakingPicture = takingPicture
        // Both buttons are disabled while a picture is taken, so neither a second capture nor an
        // import can start.
        bindingUtil?.captureButton?.isEnabled = !takingPicture
        bindingUtil?.galleryButton?.isEnabled = !takingPicture
    }

    /**
     * Adds the normal and long tabs; selecting one switches the capture mode, and swipes over the screen move
     * between them.
     */
    internal fun setupCaptureModeTabs() {
        val bindingUtil = bindingUtil ?: return
        val tabs = bindingUtil.captureModeTabs
        // Existing tabs are removed first, so a repeat call doesn't add duplicates.
        tabs.removeAllTabs()
        for ((tag, text) in listOf(TAB_NORMAL to R.string.sb__capture_tab_normal, TAB_LONG to R.string.sb__capture_tab_long)) {
            val tabView = SbCaptureTabCapturemodeBinding.inflate(layoutInflater, tabs, false).root
            tabView.setText(text)
            // The tabs are added unselected so the selection below picks the starting tab. The
            // listener is attached only after that, so the initial selection doesn't change the
            // capture mode.
            tabs.addTab(tabs.newTab().setCustomView(tabView).setTag(tag), false)
        }
        tabs.selectTabByTag(if (currentUiMode == CurrentUiMode.LONG) TAB_LONG else TAB_NORMAL)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val mode = if (tab.tag == TAB_LONG) ReceiptCaptureViewModel.CaptureMode.LONG else ReceiptCaptureViewModel.CaptureMode.NORMAL
                // During the second part of a long receipt, tab changes are ignored, so the mode
                // can't leave LONG_PART_2 through a tab.
                if (viewModel.captureMode.value !is ReceiptCaptureViewModel.CaptureMode.LONG_PART_2) {
                    viewModel.captureMode.value = mode
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        val swipeDetector = CaptureModeSwipeDetector(requireActivity().isLandscape, tabs, requireContext())
        val scrollBlocker = GestureDetectorCompat(requireContext(), GestureDetector.SimpleOnGestureListener())
        val touchHandler = TabTouchHandler(swipeDetector, scrollBlocker)
        // Touches pass through the swipe detector and the scroll blocker; a null event is not
        // intercepted.
        bindingUtil.touchInterceptor.setInterceptor { event -> event != null && touchHandler(event) }

        // Marks the tabs as set up in a view tag that other code can read.
        tabs.setTag(R.id.sb__capture_tag_tabs_are_setup, true)
    }

    /**
     * Shows the bottom of the image, where the previous section of a long receipt ends.
     */
    internal fun bottomAlignImage(file: File, imageView: SubsamplingScaleImageView) {
        // Only the image's bounds are decoded, with no pixels, to learn its size.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
        imageView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onReady() {
                // Once the image is ready, the view centers on its bottom middle at the minimum
                // scale. For example, a 1000 by 4000 image is centered at (500, 4000), and
                // center-crop then shows its bottom edge.
                imageView.setScaleAndCenter(imageView.minScale, PointF(bounds.outWidth / 2f, bounds.outHeight.toFloat()))
            }
        })
    }

    /**
     * Pauses auto-capture, e.g. while a dialog covers the screen.
     */
    internal fun suspendAutoCapture() {
        // The current auto-capture mode is stored so that resumeAutoCapture can restore it.
        viewModel.lastAutoCaptureEnabledState = viewModel.autoCaptureMode.value
        cameraXProperties?.disableAutoCapture()
    }

    internal fun resumeAutoCapture() {
        // Auto-capture is re-enabled only if it was on when suspended. The stored value is then
        // cleared, so a second resume without a suspend in between does nothing.
        if (viewModel.lastAutoCaptureEnabledState == true) {
            cameraXProperties?.enableAutoCapture()
        }
        viewModel.lastAutoCaptureEnabledState = null
    }

    companion object {
        /** The close button's click, for the shared click classes (FragmentClickDispatcher kind 8). */
        @JvmStatic
        fun onCloseClicked(fragment: ReceiptCaptureFragment, view: View) {
            fragment.listener?.onCloseClicked(fragment)
        }

        /** The long receipt's back button (DispatchingClickListener's last kind). */
        @JvmStatic
        fun onBackFromLongReceiptPart2Clicked(fragment: ReceiptCaptureFragment, view: View) {
            fragment.listener?.onBackFromLongReceiptPart2Clicked()
        }

        /** The tips button (NavigationClickListener kind 7). */
        @JvmStatic
        fun onTipsClicked(fragment: ReceiptCaptureFragment, view: View) {
            fragment.listener?.onTipsClicked()
        }

        /** The receipt thumbnail's click (ActivityClickDispatcher's last kind). */
        @JvmStatic
        fun onThumbnailClicked(fragment: ReceiptCaptureFragment, view: View) {
            fragment.listener?.onThumbnailSelected()
        }

        /** The gallery button: a picture is picked to import (ClickActionDispatcher). */
        @JvmStatic
        fun onGalleryClicked(fragment: ReceiptCaptureFragment, view: View) {
            // Opens the system content picker for any image type; the result arrives in
            // galleryImport.
            fragment.galleryImport.launch("image/*")
        }

        /**
         * A null preview clears and hides the captured image. Otherwise the image is rotated by
         * the required rotation, then fit whole when the aspect ratio must be kept, or cropped to
         * fill the view otherwise.
         */
        @JvmStatic
        fun onCapturedImagePreviewChanged(
            bindingUtil: ReceiptCaptureBindingUtil,
            fragment: ReceiptCaptureFragment,
            previewInfo: ReceiptCaptureViewModel.CapturedImagePreviewInfo?
        ) {
            with(bindingUtil.capturedImageView) {
                if (previewInfo == null) {
                    setImageBitmap(null)
                    setVisibility(false)
                } else {
                    scaleType = if (previewInfo.preserveAspectRatio) android.widget.ImageView.ScaleType.FIT_CENTER
                    else android.widget.ImageView.ScaleType.CENTER_CROP
                    rotation = previewInfo.requiredRotation.toFloat()
                    setImageBitmap(previewInfo.image)
                    setVisibility(true)
                }
            }
        }

        /**
         * Binds the camera once its provider is ready, unless the view is gone by then; auto-capture starts as it
         * was when the camera was asked for.
         */
        @JvmStatic
        fun onCameraProviderReady(fragment: ReceiptCaptureFragment, providerFuture: ListenableFuture<ProcessCameraProvider>, autoCaptureOn: Boolean) {
            if (fragment.view != null) fragment.onCameraProviderReady(providerFuture.get(), autoCaptureOn)
        }

        /**
         * The tags the capture-mode tabs carry; onCaptureModeChanged and the tab listener match on
         * them.
         */
        private const val TAB_NORMAL = "NORMAL"
        private const val TAB_LONG = "LONG"
        private const val SCREEN_FLASH_DURATION_MILLIS = 300L
    }
}
