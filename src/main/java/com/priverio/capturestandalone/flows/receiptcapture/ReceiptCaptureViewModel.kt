/*
 * Runs the receipt capture screen: it takes live camera frames, runs receipt detection on them,
 * and feeds the results to the UI through LiveData. When a capture or gallery import arrives, it
 * sends the image to the normal, long-part-2 or gallery processor and posts a preview bitmap, then
 * a final state. captureState is the shared hub: performLiveAnalysis moves it from IDLE or
 * DETECTING to CAPTURE_QUEUED, handleImageCaptured sets Processing and then COMPLETE or ERROR, and
 * reset returns it to IDLE. Work runs on three IO scopes (auto-capture, manual, detection). The
 * auto-capture and detection scopes are cancelled when auto-capture is disabled and rebuilt by
 * onAutoCaptureEnabled.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.app.Application
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.util.Size
import androidx.camera.core.ImageProxy
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.priverio.capturestandalone.debug.logStep
import com.priverio.capturestandalone.debug.DetectionStepTestObserver
import com.priverio.capturestandalone.debug.StepInfo
import com.priverio.capturestandalone.exif.CapturedImageExifProvider
import com.priverio.capturestandalone.exif.SensibillUserCommentGenerator
import com.priverio.capturestandalone.models.CaptureConfig
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.receiptdetection.operations.GenericPointTransformer
import com.priverio.capturestandalone.receiptdetection.processors.GalleryImportCaptureProcessor
import com.priverio.capturestandalone.receiptdetection.processors.LiveImageProcessor
import com.priverio.capturestandalone.receiptdetection.processors.LongReceiptCaptureProcessor
import com.priverio.capturestandalone.receiptdetection.processors.NormalReceiptCaptureProcessor
import com.priverio.internal.utils.classes.MediatorSingleLiveEvent
import com.priverio.internal.utils.extensions.rotate
import com.priverio.internal.utils.extensions.toUnit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger

/** ViewModel for handling image capturing and processing. */
internal class ReceiptCaptureViewModel(app: Application) : AndroidViewModel(app) {

    internal var lastAutoCaptureEnabledState: Boolean? = null

    internal var lastKnownAnnouncedStyleable: Int? = null

    /**
     * These configuration flags start from CaptureConfig.defaultConfig. The methods here never
     * read them; they are held on the ViewModel so callers can set them and read them back.
     */
    internal var tipsEnabled = CaptureConfig.defaultConfig.enableCaptureTips

    internal var flashToggleable = CaptureConfig.defaultConfig.allowFlashToggling

    internal var autoCaptureEnabled = CaptureConfig.defaultConfig.enableAutoCapture

    internal var enableLongReceiptPageToast = CaptureConfig.defaultConfig.enableLongReceiptPageToast

    internal var galleryImportEnabled = CaptureConfig.defaultConfig.enableGalleryImport

    internal var enableCaptureProgressFeedback = CaptureConfig.defaultConfig.enableCaptureProgressFeedback

    /** if true, the button to toggle between normal and long receipt mode should be displayed */
    internal val canDisplayCaptureModeSelector = MediatorLiveData<Boolean>()

    /**
     * Holds the device orientation in degrees. Live analysis reduces it to 0 or 90, and completed
     * captures store it as a Float in capturedAtRotation.
     */
    internal val currentOrientation = MediatorLiveData<Int>()

    /**
     * Written by live analysis with the preview-space outline, or null when nothing should be
     * drawn; cleared by reset and onAutoCaptureDisabled.
     */
    private val _receiptOutline = MutableLiveData<Array<PointF>?>()

    /**
     * The getter re-reads the global observer on every access, so an observer installed or removed
     * later takes effect at once; when it is null, the benchmark steps are skipped.
     */
    private val captureBenchmarker: DetectionStepTestObserver? get() = DetectionStepTestObserver.observer

    internal val receiptOutline: LiveData<Array<PointF>?>
        get() = _receiptOutline

    /**
     * a sealed class representing the current state of capture.
     */
    sealed class CaptureState {
        object IDLE : CaptureState()
        class DETECTING(internal val confidence: Float) : CaptureState()
        /**
         * lastFoundObject pairs the detected corners, in rotated full-image coordinates, with the
         * rotated full-image size they refer to.
         */
        class CAPTURE_QUEUED(internal val manuallyTriggered: Boolean, internal val captureMode: CaptureMode, internal val lastFoundObject: Pair<Quadrilateral, Size>?) : CaptureState()
        object CAPTURING : CaptureState()

        /**
         * once image processing is complete, the state moves on to COMPLETE or ERROR
         * as appropriate
         *
         * @param shouldPlayShutterSound indicates whether to play the shutter release sound effect
         */
        class Processing(val shouldPlayShutterSound: Boolean = true) : CaptureState()

        class COMPLETE(internal val receiptData: List<CapturedReceiptData>) : CaptureState()
        class ERROR(internal val errorType: CaptureError) : CaptureState()

        companion object {
            /**
             * Live analysis uses these defaults, so auto-queued captures are never marked manual
             * and always use NORMAL mode.
             */
            internal fun captureQueued(manuallyTriggered: Boolean = false, captureMode: CaptureMode = CaptureMode.NORMAL, lastFoundObject: Pair<Quadrilateral, Size>? = null)
                = CAPTURE_QUEUED(manuallyTriggered, captureMode, lastFoundObject)
            internal fun detecting(confidence: Float) = DETECTING(confidence)
            /**
             * A single result is wrapped in a list so COMPLETE always carries a list; the
             * long-receipt path posts two entries.
             */
            internal fun complete(receiptData: CapturedReceiptData) = COMPLETE(listOf(receiptData))
            internal fun complete(receiptData: List<CapturedReceiptData>) = COMPLETE(receiptData)
            internal fun error(errorType: CaptureError) = ERROR(errorType)
        }
        sealed class CaptureError {
            object IMAGE_PROCESSING_ERROR : CaptureError()
            object IMAGE_CAPTURING_ERROR : CaptureError()
        }
    }

    /**
     * Every state change cancels any pending notification timer; a new timer starts only on
     * entering Processing, so leaving Processing stops the repeated notifications.
     */
    private fun onCaptureStateChanged(state: CaptureState) {
        longProcessingNotificationJob?.run { cancel() }
        longProcessingNotificationJob = when(state) {
            is CaptureState.Processing -> queueLongProcessingNotification()
            else -> null
        }
    }

    /**
     * postValue sets IDLE only after a main-thread dispatch, so value is null briefly; live
     * analysis treats null like IDLE and still detects.
     */
    internal val captureState = MutableLiveData<CaptureState>().apply { postValue(CaptureState.IDLE) }

    internal val flashMode: MutableLiveData<Int> =
            MutableLiveData()

    internal val autoCaptureMode = MutableLiveData<Boolean>()

    sealed class CaptureMode {
        object NORMAL: CaptureMode()
        object LONG: CaptureMode()
        // firstPart is the already-captured first section; handleImageCaptured passes it to the
        // long processor as part1.
        class LONG_PART_2(internal val firstPart: CapturedReceiptData): CaptureMode()
        companion object {
            internal fun longPart2(firstSection: CapturedReceiptData) = LONG_PART_2(firstSection)
        }
    }

    internal val captureMode = MutableLiveData<CaptureMode>().apply { postValue(CaptureMode.NORMAL) }

    internal val lastCapturedInfo = MutableLiveData<Pair<CapturedReceiptData, Int>?>()

    internal val longProcessingNotification = MediatorSingleLiveEvent<Boolean>()

    private var longProcessingNotificationJob: Job? = null

    /**
     * The processors are created lazily, on the first capture of each kind.
     */
    private val normalReceiptCaptureProcessor: NormalReceiptCaptureProcessor by lazy {
        NormalReceiptCaptureProcessor()
    }

    private val longReceiptCaptureProcessor: LongReceiptCaptureProcessor by lazy {
        LongReceiptCaptureProcessor()
    }

    private val galleryImportCaptureProcessor: GalleryImportCaptureProcessor by lazy {
        GalleryImportCaptureProcessor()
    }

    /**
     * requiredRotation defaults to 0; only gallery previews set preserveAspectRatio to true.
     */
    data class CapturedImagePreviewInfo(val image: Bitmap, val requiredRotation: Int = 0, val preserveAspectRatio: Boolean = false)
    internal val capturedImageBitmap = MutableLiveData<CapturedImagePreviewInfo?>()

    private val liveImageProcessor: LiveImageProcessor by lazy {
        LiveImageProcessor()
    }

    // scope for processing captures triggered by auto-capture
    private var autoCaptureJob = Job()
    /**
     * Declared var because onAutoCaptureEnabled replaces this scope after it has been cancelled.
     */
    private var autoCaptureScope = CoroutineScope(Dispatchers.IO + autoCaptureJob)
    // manual captures are processed on a separate coroutine scope so as to not cancel these jobs
    // when autoCapture backs-out
    private val manualCaptureJob = Job()
    private val manualCaptureScope = CoroutineScope(Dispatchers.IO + manualCaptureJob)
    /**
     * Runs live-frame detection; handleImageFailure and onAutoCaptureEnabled replace this job and
     * scope after cancellation.
     */
    private var autoCaptureDetectionJob = Job()
    private var autoCaptureDetectionScope =  CoroutineScope(Dispatchers.IO + autoCaptureDetectionJob)

    init {
        // MediatorLiveData observes a source only while it has active observers, so notification
        // timers are scheduled only while the UI observes longProcessingNotification.
        longProcessingNotification.addSource(captureState) { state -> onCaptureStateChanged(state) }
    }

    /**
     * Resets the UI state back to it's initial state.
     */
    internal fun reset(preserveCaptureMode: Boolean = true) {
        liveImageProcessor.resetTracker()
        _receiptOutline.value = null
        captureState.value = CaptureState.IDLE

        // With preserveCaptureMode true, both LONG and LONG_PART_2 become LONG, so an unfinished
        // second part restarts from the first section; otherwise the mode returns to NORMAL.
        captureMode.value = if (preserveCaptureMode && captureMode.value !is CaptureMode.NORMAL) {
            CaptureMode.LONG
        } else {
            CaptureMode.NORMAL
        }

        lastCapturedInfo.value = null
        // The old preview bitmap is recycled before the reference is dropped, because afterwards
        // nothing here can reach it.
        capturedImageBitmap.value?.image?.recycle()
        capturedImageBitmap.value = null
    }

    /**
     * Runs on the given scope and returns the Job; the outcome reaches callers only through
     * captureState.
     */
    private fun handleImageCapturedInternal(scope: CoroutineScope, imageProxy: ImageProxy, saveInfo: CapturedReceiptData, manuallyTriggered: Boolean, captureMode: CaptureMode, lastFoundObject: Pair<Quadrilateral, Size>?): Job {
        return scope.launch {
            captureBenchmarker?.logStep("Start Processing New Method")

            // Storage is prepared before the processor writes the cropped image into saveInfo.
            saveInfo.initializeStorage()

            val input = NormalReceiptCaptureProcessor.Input(imageProxy, saveInfo, manuallyTriggered, lastFoundObject)

            // The processor may call this from an IO thread, hence postValue.
            val onImageCaptured = { image: Bitmap, requiredRotation: Int ->
                capturedImageBitmap.postValue(CapturedImagePreviewInfo(image, requiredRotation))
            }

            val processSuccess = normalReceiptCaptureProcessor.processNormalReceiptImage(this, input, onImageCaptured)

            // On failure, handleImageFailure resets detection and posts ERROR, then the partly
            // written storage is cleaned up, and COMPLETE is never posted.
            if (!processSuccess) {
                AppLogger.e("failed to process a normal captured receipt")
                handleImageFailure(CaptureState.CaptureError.IMAGE_PROCESSING_ERROR)
                saveInfo.cleanup()
                return@launch
            }

            saveInfo.capturedAtRotation = currentOrientation.value?.toFloat()

            // record the capture details in the exif user comment
            (saveInfo.exifProvider as? CapturedImageExifProvider)?.let {
                // The single-image path marks the user comment with 1; the long final image uses
                // 2.
                saveInfo.exifProvider = it.copy(userComment = SensibillUserCommentGenerator.generate(1))
            }

            // Only LONG sets this flag; NORMAL captures leave it false.
            saveInfo.isLongReceiptPart = captureMode is CaptureMode.LONG

            captureBenchmarker?.logStep("End Processing New Method")

            captureState.postValue(CaptureState.complete(saveInfo))
        }
    }

    private fun handleLongReceiptPart2ImageCapturedInternal(scope: CoroutineScope, imageProxy: ImageProxy, part1SaveInfo: CapturedReceiptData, part2SaveInfo: CapturedReceiptData, finalSaveInfo: CapturedReceiptData): Job {
        return scope.launch {
            part2SaveInfo.initializeStorage()
            finalSaveInfo.initializeStorage()

            val input = LongReceiptCaptureProcessor.Input(imageProxy, part1SaveInfo, part2SaveInfo, finalSaveInfo)

            val onImageCaptured = { image: Bitmap, requiredRotation: Int ->
                capturedImageBitmap.postValue(CapturedImagePreviewInfo(image, requiredRotation))
            }

            longReceiptCaptureProcessor.processLongReceiptImage(scope = this, input = input, previewListener = onImageCaptured)

            // Part 2 is always flagged as a long-receipt part, and the stitched final image
            // inherits part 2's rotation.
            part2SaveInfo.isLongReceiptPart = true
            part2SaveInfo.capturedAtRotation = currentOrientation.value?.toFloat()
            (finalSaveInfo.exifProvider as? CapturedImageExifProvider)?.let {
                finalSaveInfo.exifProvider = it.copy(userComment = SensibillUserCommentGenerator.generate(2))
            }
            finalSaveInfo.capturedAtRotation = part2SaveInfo.capturedAtRotation
            // The list order is part 2 first, then the final combined image.
            captureState.postValue(CaptureState.complete(listOf(part2SaveInfo, finalSaveInfo)))
        }
    }

    /**
     * If the state is still Processing after 7000 ms, posts true and schedules itself again, so
     * notifications fire at 7000, 14000, … ms. Storing the new job lets onCaptureStateChanged
     * cancel the newest timer.
     */
    private fun queueLongProcessingNotification(): Job = viewModelScope.launch(Dispatchers.IO) {
        delay(LONG_PROCESSING_NOTIFICATION_DELAY_MILLIS)
        if (captureState.value is CaptureState.Processing) {
            longProcessingNotification.postValue(true)
            longProcessingNotificationJob = queueLongProcessingNotification()
        }
    }

    /**
     * when an image is successfully captured, status is updated to `COMPLETE` with EXIF data added
     * to the image
     *
     * @param imageProxy a proxy reference to the raw image data
     * @param saveInfo destination to save the cropped image
     * @param manuallyTriggered indicates whether the capture was initiated by the user
     * @param captureMode current capture mode : normal or long
     * @param lastFoundObject most recent receipt edges detected
     */
    internal fun handleImageCaptured(imageProxy: ImageProxy, saveInfo: List<CapturedReceiptData>, manuallyTriggered: Boolean, captureMode: CaptureMode, lastFoundObject: Pair<Quadrilateral, Size>?) {
        // Processing is posted first so that live analysis stops detecting and no second capture
        // is queued while this one runs.
        captureState.postValue(CaptureState.Processing())
        // a separate scope is used for manual captures so that when auto-capture is disabled
        // those ongoing processing jobs are not killed
        val scope = if (manuallyTriggered) manualCaptureScope else autoCaptureScope
        // Two destinations plus LONG_PART_2 take the long path. Any other case requires exactly
        // one destination; for example, two entries with LONG makes single() throw.
        if (saveInfo.size == 2 && captureMode is CaptureMode.LONG_PART_2) {
            handleLongReceiptPart2ImageCapturedInternal(scope = scope, imageProxy = imageProxy,
                part1SaveInfo = captureMode.firstPart, part2SaveInfo = saveInfo[0], finalSaveInfo = saveInfo[1])
        } else {
            handleImageCapturedInternal(scope = scope, imageProxy = imageProxy, saveInfo = saveInfo.single(),
                manuallyTriggered = manuallyTriggered, captureMode = captureMode, lastFoundObject = lastFoundObject)
        }
    }

    /**
     * when an image fails to be processed, status is updated to `ERROR`
     *
     * @param errorType describes what type of error occurred
     */
    internal fun handleImageFailure(errorType: CaptureState.CaptureError) {
        // cancel any detection jobs that may still be running and start with a fresh detection scope
        autoCaptureDetectionJob.cancel(CancellationException("reset"))
        // A fresh job is needed because launching on a scope with a cancelled job does not run the
        // coroutine, which would stop live analysis for good.
        autoCaptureDetectionJob = Job()
        autoCaptureDetectionScope = CoroutineScope(Dispatchers.IO + autoCaptureDetectionJob)
        captureState.postValue(CaptureState.ERROR(errorType))
        // Resetting the tracker makes detection start fresh after the error.
        liveImageProcessor.resetTracker()
        // Clears the frozen preview so the live camera view shows again.
        capturedImageBitmap.postValue(null)
    }

    /**
     * when an image is successfully selected from an external source, status is updated to `COMPLETE`
     * with EXIF data added to the image
     *
     * @param uri a reference to the saved location of the image
     * @param saveInfos the information used to save the image
     */
    internal fun handleImageFromGallery(uri: Uri, saveInfos: List<CapturedReceiptData>) {
        // Uses the manual scope so that disabling auto-capture does not cancel an import.
        manualCaptureScope.launch {
            // Passing false means no shutter sound is played for an import.
            captureState.postValue(CaptureState.Processing(false))
            // single() requires exactly one destination for a gallery import.
            val destination = saveInfos.single()
            destination.initializeStorage()
            val input = GalleryImportCaptureProcessor.Input(uri, getApplication(), destination)
            // The rotation from the processor is not used; the preview keeps its aspect ratio
            // instead.
            val onImageProcessed = { image: Bitmap, requiredRotation: Int ->
                capturedImageBitmap.postValue(CapturedImagePreviewInfo(image, preserveAspectRatio = true))
            }
            val success = galleryImportCaptureProcessor.processGalleryImage(this, input, onImageProcessed)
            if (success) {
                captureState.postValue(CaptureState.complete(destination))
            } else {
                captureState.postValue(CaptureState.error(CaptureState.CaptureError.IMAGE_PROCESSING_ERROR))
                capturedImageBitmap.postValue(null)
            }
        }.toUnit()
    }

    /**
     * Each cancel runs as a coroutine launched on the scope it cancels, so cancellation happens
     * asynchronously on IO; the manual scope is untouched.
     */
    internal fun onAutoCaptureDisabled() {
        autoCaptureScope.launch {
            autoCaptureJob.cancel()
        }
        autoCaptureDetectionScope.launch {
            autoCaptureDetectionJob.cancel()
        }

        captureState.postValue(CaptureState.IDLE)
        _receiptOutline.postValue(null)
        liveImageProcessor.resetTracker()
    }

    /**
     * Scopes are rebuilt only if cancelled, so live jobs on a still-active scope keep running.
     */
    internal fun onAutoCaptureEnabled() {
        if (autoCaptureJob.isCancelled) {
            autoCaptureJob = Job()
            autoCaptureScope = CoroutineScope(Dispatchers.IO + autoCaptureJob)
        }

        if (autoCaptureDetectionJob.isCancelled) {
            autoCaptureDetectionJob = Job()
            autoCaptureDetectionScope =  CoroutineScope(Dispatchers.IO + autoCaptureDetectionJob)
        }
    }

    /**
     * Cancels the auto-capture and manual processing scopes when the ViewModel is discarded.
     */
    public override fun onCleared() {
        super.onCleared()
        autoCaptureScope.launch {
            autoCaptureJob.cancel()
        }
        manualCaptureScope.launch {
            manualCaptureJob.cancel()
        }
    }

    /**
     * Performs Live Image Analysis on the `image` passed in. If a receipt is found,
     * with confidence 1.0, then capture is initiated.
     *
     * @param image - a forwarded reference to the live image frames being displayed by the camera preview
     * @param cameraSize - the resolution of the device's camera
     * @param viewFinderSize - the current on-screen dimensions (representing the aspect ratio) of the preview space
     */
    internal fun performLiveAnalysis(image: ImageProxy, cameraSize: Size, viewFinderSize: Size): DisposableHandle {
        // Each frame launches its own coroutine on the detection scope; the returned handle lets
        // the caller react to its completion.
        val disposableHandle = autoCaptureDetectionScope.launch {
            // the orientation is reduced to either 0 or 90
            val orientation = currentOrientation.value?.let { orientation ->
                if (orientation % 180 == 0) 0 else 90
            } ?: 0

            // live frame detection is not performed while a capture is queued, capturing or processing
            val shouldDetect = when(captureState.value) {
                is CaptureState.CAPTURE_QUEUED,
                is CaptureState.CAPTURING,
                is CaptureState.Processing ->
                    false
                else ->
                    true
            }

            val input = LiveImageProcessor.Input(image, cameraSize,
                viewFinderSize, orientation, shouldDetect)

            // The frame is still processed when shouldDetect is false; the flag tells the
            // processor whether detection should run.
            val output = liveImageProcessor.processLiveImage(autoCaptureDetectionScope, input)

            val confidence = output.confidence
            val previewReceiptOutline = output.previewOutline
            val fullImageSize = output.fullImageSize
                .rotate(output.imageRotation)
            // The detected corners are mapped from sensor coordinates into the rotated full-image
            // frame, matching fullImageSize, so the pair in CAPTURE_QUEUED shares one coordinate
            // space.
            val receiptCorners = output.fullImageOutline?.let {
                GenericPointTransformer.Builder(output.fullImageSize)
                    .addRotation(output.imageRotation)
                    .build(fullImageSize).transformHandlingPointRotation(it)
                    .let { points -> Quadrilateral(*points) }
            }
            // An outline is drawn only when confidence is above zero.
            val previewOutlineToDraw = previewReceiptOutline.takeIf { confidence > 0 }

            _receiptOutline.postValue(previewOutlineToDraw)

            // If auto-capture was disabled during processing, the state is left alone so the IDLE
            // posted by onAutoCaptureDisabled is not replaced.
            if (autoCaptureDetectionJob.isCancelled) {
                return@launch
            }

            // States advance only from IDLE or DETECTING, so ERROR, COMPLETE or an ongoing capture
            // are never overwritten. For example, confidence 0.6 gives DETECTING(0.6), while 1.0
            // queues a capture with the corners if both corners and size are known.
            if (captureState.value is CaptureState.IDLE
                || captureState.value is CaptureState.DETECTING) {
                captureBenchmarker?.run {
                    onStep(StepInfo("LiveImageAnalyzed", mapOf(
                        "receiptFound" to (previewReceiptOutline != null),
                        "confidence" to confidence
                    )))
                }

                if (confidence < 1) {
                    captureState.postValue(CaptureState.detecting(confidence))
                } else {
                    captureState.postValue(
                        CaptureState.captureQueued(
                            lastFoundObject = when {
                                receiptCorners != null && fullImageSize != null ->
                                    Pair(receiptCorners, fullImageSize)
                                else -> null
                            }
                        )
                    )
                }
            }
        }

        // The frame is closed here only when the coroutine ends with a cancellation or exception;
        // on normal completion this handler leaves it open.
        return disposableHandle.invokeOnCompletion {
            if (it != null)
                image.close()
        }
    }

    companion object {
        /**
         * The interval between long-processing notifications, and also the delay before the first
         * one.
         */
        private const val LONG_PROCESSING_NOTIFICATION_DELAY_MILLIS = 7000L
    }
}
