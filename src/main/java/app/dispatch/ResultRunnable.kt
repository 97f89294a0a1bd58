/*
 * Runs one of several unrelated callbacks chosen by kind, casting target and arg to the types that
 * branch expects, so a mismatched pair fails with a ClassCastException. Kind 0 hands a capture
 * result to session listeners and drops those that report true. Kind 1 reacts to a camera state
 * update by starting a chain of futures or cancelling the one stored on the observer. Kind 2
 * enqueues a runnable on a dispatch queue, and kind 3 loads a trimmed URL into a WebView. Kind 4
 * packs a barcode scan into a result intent and may save the frame as a JPEG. Any other kind arms
 * a one-shot preview callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import android.webkit.WebView
import androidx.camera.core.impl.CameraInternal
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.DispatchQueue
import barcode.ScanResult
import camera.CameraSession
import camera.PreviewListener
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.zxing.ResultMetadataType
import com.journeyapps.barcodescanner.`a_2$a`
import futures.ChainedFuture
import futures.FutureHelpers
import previewstate.PreviewStartAsyncStep
import previewstate.PreviewStartCallback
import previewstate.PreviewStartResolver
import previewstate.PreviewStartStep
import routing.ActionRouter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Future

/**
 * kind picks the branch in run; target and arg are untyped, and what they must hold differs per
 * branch.
 */
class ResultRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sessionCallback = target as CaptureControl.SessionCallback
                val result = arg as TotalCaptureResult
                // Listeners that return true are gathered here and removed only after the loop, so
                // the listener set is not changed while it is being iterated; a listener returning
                // false stays registered for the next result.
                val hashSet = HashSet<CaptureControl.ResultListener>()
                val hashSet2 = sessionCallback.resultListeners
                for (listener in hashSet2) {
                    if (listener.onCaptureResult(result)) {
                        hashSet.add(listener)
                    }
                }
                if (!hashSet.isEmpty()) {
                    hashSet2.removeAll(hashSet)
                }
                return
            }
            1 -> {
                val observerWrapper = target as androidx.camera.core.impl.l0_2.a_2<*>
                val update = arg as androidx.camera.core.impl.l0_2.b_2
                // The update is ignored entirely unless the wrapper's a flag reads true.
                if (observerWrapper.a.get()) {
                    val b = update.b
                    // A null update.b sends control into the branch that reads update.a as a
                    // camera state; a non-null b takes the else branch, which cancels any stored
                    // chain and resets to IDLE.
                    val hasValue = b == null
                    val streamState = PreviewView.StreamState.IDLE
                    val b1 = observerWrapper.b
                    if (hasValue) {
                        if (b != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        val streamObserver = b1 as androidx.camera.view.a_2
                        val cameraState = update.a as CameraInternal.State
                        // Closing, closed, releasing and released all report IDLE; the stored
                        // chain is cancelled only if f shows one was started, and f is cleared so
                        // a later open can start a new chain.
                        if (cameraState == CameraInternal.State.CLOSING || cameraState == CameraInternal.State.CLOSED || cameraState == CameraInternal.State.RELEASING || cameraState == CameraInternal.State.RELEASED) {
                            streamObserver.a(streamState)
                            if (streamObserver.f) {
                                streamObserver.f = false
                                (streamObserver.e as Future<*>?)?.let {
                                    // cancel(false) does not interrupt a step that is already
                                    // running; e is cleared so the chain is not cancelled twice.
                                    it.cancel(false)
                                    streamObserver.e = null
                                }
                            }
                        } else if ((cameraState == CameraInternal.State.OPENING || cameraState == CameraInternal.State.OPEN || cameraState == CameraInternal.State.PENDING_OPEN) && !streamObserver.f) {
                            // Opening, open and pending-open start a chain only while f is false,
                            // so repeated open updates do not stack chains.
                            streamObserver.a(streamState)
                            // The same list is passed to the resolver and to the final callback,
                            // so both work on one shared list.
                            val arrayList = ArrayList<Any>()
                            val cameraInfo = streamObserver.a
                            // The resolver's future runs first, then PreviewStartAsyncStep, then
                            // PreviewStartStep, each given ActionRouter.directExecutor() as its
                            // executor.
                            val d = FutureHelpers.transform(
                                ChainedFuture.from(
                                    CallbackToFutureAdapter.getFuture(
                                        PreviewStartResolver(
                                            cameraInfo,
                                            streamObserver,
                                            arrayList
                                        )
                                    )
                                ).transformAsync(PreviewStartAsyncStep(streamObserver), ActionRouter.directExecutor()),
                                PreviewStartStep(streamObserver),
                                ActionRouter.directExecutor()
                            )
                            // The chain is stored in e and f is set to true, which is what lets
                            // the closing branch and the else branch find and cancel it.
                            streamObserver.e = d
                            FutureHelpers.addCallback(
                                d, PreviewStartCallback(
                                    cameraInfo,
                                    streamObserver,
                                    arrayList
                                ), ActionRouter.directExecutor()
                            )
                            streamObserver.f = true
                        }
                    } else {
                        val streamObserver = b1 as androidx.camera.view.a_2
                        (streamObserver.e as Future<*>?)?.let {
                            it.cancel(false)
                            streamObserver.e = null
                        }
                        streamObserver.a(streamState)
                    }
                }
                return
            }
            // Hands arg to dispatchAndEnqueue with an empty coroutine context, so no context
            // elements are supplied.
            2 -> {
                (target as DispatchQueue).dispatchAndEnqueue(kotlin.coroutines.EmptyCoroutineContext, arg as Runnable)
                return
            }
            3 -> {
                val webView = target as WebView
                val url = arg as String?
                BridgeFragment.Companion
                // A null url fails here with a NullPointerException from !!; surrounding
                // whitespace is dropped, so " page.html " loads as "page.html".
                webView.loadUrl(url!!.trim().toString())
                return
            }
            4 -> {
                val callback = target as `a_2$a`
                val scanResult = arg as ScanResult
                val manager = callback.`this$0`
                // manager.d decides whether the frame is saved; when it is false no image path
                // extra is added.
                val storeImage = manager.d
                val activity: Activity = manager.a
                var absolutePath: String? = null
                if (storeImage) {
                    val source = scanResult.source
                    val image = source.image
                    val rect = Rect(0, 0, image.width, image.height)
                    // The raw frame is wrapped as a YuvImage with the source's format and
                    // compressed to JPEG at quality 90 over the whole frame rectangle.
                    val yuvImage = YuvImage(image.data, source.format, image.width, image.height, null)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream)
                    val byteArray = byteArrayOutputStream.toByteArray()
                    val options = BitmapFactory.Options()
                    // inSampleSize 2 halves each dimension on decode, so a 1280x720 frame becomes
                    // a 640x360 bitmap with a quarter of the pixels.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
                    val rotation = source.rotation
                    // A new bitmap is made only for a nonzero rotation; at 90 degrees a 640x360
                    // bitmap becomes 360x640.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            false
                        )
                    }
                    try {
                        // The file is created in the activity's cache directory with a generated
                        // name between the given prefix and the .jpg suffix.
                        val createTempFile = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val fileOutputStream = FileOutputStream(createTempFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.close()
                        absolutePath = createTempFile.absolutePath
                    } catch (e: IOException) {
                        // After an IOException absolutePath stays null, so the intent is still
                        // sent, just without an image path.
                        Log.w("a", "Unable to create temporary file and store bitmap! $e")
                    }
                }
                // The intent uses the ZXing scan action and extra names, so a caller reading those
                // keys gets the result.
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.putExtra("SCAN_RESULT", scanResult.result.text)
                val result = scanResult.result
                intent.putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                val imageBytes = result.rawBytes
                // Raw bytes go in only when present and non-empty.
                if (imageBytes != null && imageBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", imageBytes)
                }
                val mutableMap = result.resultMetadata
                if (mutableMap != null) {
                    // Each metadata entry is added only when present; orientation is stored as an
                    // int and the error-correction level as a string.
                    if (mutableMap.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            mutableMap[ResultMetadataType.UPC_EAN_EXTENSION].toString()
                        )
                    }
                    val num2 = mutableMap[ResultMetadataType.ORIENTATION] as Number?
                    if (num2 != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", num2.toInt())
                    }
                    val str = mutableMap[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (str != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", str)
                    }
                    val iterable = mutableMap[ResultMetadataType.BYTE_SEGMENTS] as Iterable<*>?
                    if (iterable != null) {
                        // Byte segments get numbered keys starting at 0, so two segments give
                        // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        var i = 0
                        for (byteArray2 in iterable as Iterable<ByteArray>) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", byteArray2)
                            i++
                        }
                    }
                }
                if (absolutePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", absolutePath)
                }
                // The result is set before manager.a() runs.
                activity.setResult(Activity.RESULT_OK, intent)
                manager.a()
                return
            }
            else -> {
                val session = target as CameraSession
                val listener = arg as PreviewListener
                val controller = session.controller
                val camera: Camera? = controller.camera
                // The callback is armed only when a camera exists and previewing is true;
                // otherwise the listener is never called.
                if (camera != null && controller.previewing) {
                    val frameCallback = controller.frameCallback
                    // The listener is put on the shared frame callback before registration, so the
                    // single frame delivered goes to it; a later call replaces it.
                    frameCallback.callback = listener
                    camera.setOneShotPreviewCallback(frameCallback)
                }
                return
            }
        }
    }
}
