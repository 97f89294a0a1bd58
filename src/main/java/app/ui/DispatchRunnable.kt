/*
 * Runs one of three tasks selected by kind, using four untyped arguments. Kind 0 forwards a
 * partial camera capture result to the held capture callback. Kind 1 loads a URL built from a
 * bridge fragment's configuration and two integer anchors into a WebView, then tints and shows the
 * fragment's loading spinner if its layout has one. Every other kind looks up a service factory by
 * the request's service name, creates the service with the given context and dispatches it through
 * the handler's dispatcher. That last task logs a warning instead of failing when no factory
 * matches or a step throws.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.n_2
import androidx.appcompat.widget.t0_2
import app.bridge2.DispatchAction
import app.handler.RequestHandler
import app.service.RequestContext
import app.service.RequestSpec
import com.pridalia.dps.mobile.sdk.R
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.util.logging.Logger
import kotlin.jvm.internal.Ref

/** Runnable that performs one of several tasks selected by [kind]. */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = first as CameraCallbacks.CaptureCallbackHolder
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val partial = fourth as CaptureResult
                holder.callback.onCaptureProgressed(session, request, partial)
                return
            }
            1 -> {
                // Loads the page with both anchors appended, then shows the tinted progress bar.
                val webView = first as WebView
                val fragment = second as BridgeFragment
                val xAnchor = third as Ref.IntRef
                val yAnchor = fourth as Ref.IntRef
                var urlPath = ""
                // The URL is joined as the configuration url, the n_2.C0(651, ...) text, the x
                // anchor, the n_2.C0(2115, ...) text and the y anchor. Both inner conditions pass
                // an empty string for any nonzero seed whose multiple does not overflow.
                urlPath += fragment.configuration().url +
                    n_2.B0().let { seed -> n_2.C0(651, if (seed * 2 % seed == 0) "" else n_2.C0(30, "")) } +
                    xAnchor.element +
                    n_2.B0().let { seed -> n_2.C0(2115, if (seed * 5 % seed != 0) n_2.C0(20, "") else "") } +
                    yAnchor.element
                // Trimming strips only leading and trailing whitespace, so whitespace between the
                // joined pieces stays in the URL.
                urlPath = urlPath.trim()
                webView.loadUrl(urlPath)

                // The spinner is optional; if the fragment has no view or no view with this id,
                // the page still loads and nothing else happens.
                if (fragment.view?.findViewById<View>(R.id.progress_loading) != null) {
                    var processColor = 0
                    val serverConfig = fragment.configuration()
                    // The test is always false, so the color comes from the loader color string;
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // and that is caught nowhere here.
                    if ("0".toInt() != 0) processColor = 1 else processColor = Color.parseColor(serverConfig.loaderColor())
                    fragment.view?.findViewById<ProgressBar>(R.id.progress_loading)!!.indeterminateTintList =
                        ColorStateList.valueOf(processColor)
                    fragment.view?.findViewById<ProgressBar>(R.id.progress_loading)!!.visibility = View.VISIBLE
                }
                return
            }
            else -> {
                val handler = first as RequestHandler
                val request = second as RequestSpec
                val continuation = third as t0_2
                val context = fourth as RequestContext
                val logger: Logger = RequestHandler.logger
                try {
                    val serviceName = request.serviceName()
                    // factories is keyed by service name; a name with no entry takes the branch
                    // below and nothing is dispatched.
                    val factory = handler.factories[serviceName]
                    if (factory == null) {
                        val msg = String.format("", serviceName)
                        logger.warning(msg)
                        IllegalArgumentException(msg)
                        return
                    }
                    // Any exception from create or dispatch is caught below and reduced to a
                    // warning with its message, so the caller sees no failure.
                    val service = factory.create(context)
                    handler.dispatcher.dispatch(DispatchAction(handler, request, service))
                } catch (ex: Exception) {
                    logger.warning("" + ex.message)
                    return
                }
                return
            }
        }
    }
}
