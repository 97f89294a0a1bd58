/*
 * Runs one deferred action chosen by kind. Each branch casts target and arg to the types it needs
 * and acts on them once per run() call. Kinds 0 to 5 release a Surface pair or forward camera
 * session, capture and surface-request events. Kinds 7 and 8 push text to a web view or to a
 * string callback. Every other kind, 6 included, reports an IOException as a failure. A target or
 * arg of the wrong type for the kind fails with ClassCastException at the first cast.
 */
package app.dispatch

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import app.bridge.LocationJsHandler
import app.capture.SessionStateCallbacks
import app.bridge2.SurfaceReleaseListener
import com.banking.bankinglibrary.webinterface.PopIOWebInterface
import com.priverio.core.data.DataProviderCallback
import com.priverio.rest.SBError
import java.io.IOException
import org.json.JSONObject

/**
 * kind picks the branch in run(), and target and arg are checked only by the casts in that branch,
 * so all three must be chosen to match when the runnable is built.
 */
class CleanupRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val surface = target as Surface
                val surfaceTexture = arg as SurfaceTexture
                // After this branch neither the Surface nor the SurfaceTexture passed as arg may
                // be used again.
                surface.release()
                surfaceTexture.release()
            }
            1 -> {
                val host = target as SessionStateCallbacks.CaptureSessionCallbacks
                host.delegate.onConfigureFailed(arg as CameraCaptureSession)
            }
            2 -> {
                val useCase = target as androidx.camera.core.c_2
                val errorConsumer = arg as androidx.camera.core.impl.h0_2.a_2
                errorConsumer.a(useCase)
            }
            3 -> {
                val imageCapture = target as ImageCapture
                val callback = arg as ImageCapture.OnImageCapturedCallback
                // The exception carries error code 4 and a message that is only the ImageCapture's
                // toString(), with no cause attached.
                callback.onError(ImageCaptureException(4, "" + imageCapture + "", null))
            }
            4 -> {
                val surfaceProvider = target as androidx.camera.core.l1_2.d_2
                val surfaceRequest = arg as SurfaceRequest
                surfaceProvider.a(surfaceRequest)
            }
            5 -> {
                val previewView = target as androidx.camera.view.e_2
                val surfaceRequest = arg as SurfaceRequest
                val currentRequest = previewView.h
                // Identity comparison: h and g are cleared only when h still holds this exact
                // request object, so a different request stored there later is left alone.
                if (currentRequest != null && currentRequest === surfaceRequest) {
                    previewView.h = null
                    previewView.g = null
                }
                // This part runs whether or not the request matched, and l is nulled right after
                // the call, so a second run finds null and the listener fires at most once.
                val releaseListener = previewView.l
                if (releaseListener != null) {
                    (releaseListener as SurfaceReleaseListener).a()
                    previewView.l = null
                }
            }
            7 -> {
                val webInterface = target as PopIOWebInterface
                val function = arg as String
                // WebView requires this call on its own thread, so this runnable must be run
                // there; the null callback discards the script's result.
                webInterface.webView.evaluateJavascript(function, null)
            }
            8 -> {
                val handler = target as LocationJsHandler
                val detectedCodes = arg as JSONObject
                // Assembles the decoded prefix, the JSON and the decoded suffix.
                var factor = 4
                var builder: StringBuilder? = null
                val step: Int
                var callback: ((String) -> Unit)?
                if (Integer.parseInt("0") != 0) {
                    step = 7
                    callback = null
                } else {
                    builder = StringBuilder()
                    callback = handler.callback
                    step = 10
                }
                var divisor = 1
                val prefixDivisor: Int
                val prefixFactor: Int
                if (step != 0) {
                    prefixDivisor = androidx.core.view.c1_2.C()
                    prefixFactor = 5
                } else {
                    prefixDivisor = 1
                    prefixFactor = 1
                }
                var prefix: String
                // For a divisor d where 5*d does not overflow, the remainder is zero, so prefix
                // starts empty; for example d = 3 gives 15 % 3 = 0. A zero from C() would throw
                // ArithmeticException.
                if (prefixFactor * prefixDivisor % prefixDivisor == 0) {
                    prefix = ""
                } else {
                    prefix = androidx.activity.n_2.C0(100, "")
                }
                val appendStep: Int
                var suffixKey: String
                if (Integer.parseInt("0") != 0) {
                    appendStep = 11
                    suffixKey = "0"
                } else {
                    prefix = androidx.core.view.c1_2.D(-39, prefix)
                    appendStep = 2
                    suffixKey = "0"
                }
                // appendStep is 2 here, so the prefix from D and then the JSON's string form are
                // appended in that order.
                if (appendStep != 0) {
                    builder!!.append(prefix)
                    builder.append(detectedCodes)
                    suffixKey = "0"
                }
                if (Integer.parseInt(suffixKey) != 0) {
                    factor = 1
                } else {
                    divisor = androidx.core.view.c1_2.C()
                }
                val suffix: String
                // This follows the same remainder test with factor 4: d = 3 gives 12 % 3 = 0, so
                // D(117, …) receives an empty suffix.
                if (factor * divisor % divisor == 0) {
                    suffix = ""
                } else {
                    suffix = androidx.activity.n_2.C0(21, "")
                }
                // callback!! throws NullPointerException if the handler's callback is null, and
                // that happens only after the string has been built.
                callback!!.invoke(builder!!.append(
                    if (Integer.parseInt("0") == 0) androidx.core.view.c1_2.D(117, suffix) else suffix
                ).toString())
            }
            else -> {
                (target as DataProviderCallback<String>).onFailed(SBError(9005L, (arg as IOException).message))
            }
        }
    }
}
