/*
 * Runs one of seven tasks selected by kind, first casting the two untyped arguments to the types
 * that task expects. Kinds 0 and 1 forward camera events to held callbacks: a session closing and
 * a device opening. Kind 2 binds a future completer to a search task. Kinds 3 and 4 pass a value
 * to AndroidX listener objects. Kind 5 builds a string around a JSON object for a bridge callback.
 * Any other kind delivers a string list to a data provider callback.
 */
package app.ui

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import androidx.activity.n_2
import androidx.camera.core.i1_2
import androidx.camera.core.impl.h0_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.c1_2
import app.bridge.WebsiteHelperFunctions
import app.bridge3.SearchTaskHolder
import com.priverio.core.data.DataProviderCallback
import org.json.JSONObject

/** Runnable that performs one of several tasks selected by [kind]. */
class CallbackRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = first as CameraCallbacks.SessionStateCallbackHolder
                val session = second as CameraCaptureSession
                holder.callback.onClosed(session)
                return
            }
            1 -> {
                val holder = first as DeviceCallbacks.StateCallbackHolder
                val device = second as CameraDevice
                holder.callback.onOpened(device)
                return
            }
            2 -> {
                val searchHolder = first as SearchTaskHolder
                // This generic cast is unchecked at runtime, so a completer with another type
                // parameter fails only when it is used.
                val completer = second as CallbackToFutureAdapter.Completer<Any?>
                searchHolder.bindCompleter(completer)
                return
            }
            3 -> {
                val useCase = first as i1_2
                val listener = second as h0_2.a_2
                listener.a(useCase)
                return
            }
            4 -> {
                val listenerHolder = first as androidx.window.layout.i_2.b_2
                val info = second as androidx.window.layout.n_2
                listenerHolder.c.accept(info)
                return
            }
            5 -> {
                // Wraps the JSON in decoded prefix and suffix text and hands it to the bridge callback.
                val bridge = first as WebsiteHelperFunctions
                val obj = second as JSONObject
                val builder: StringBuilder?
                val step: Int
                val callback: ((String) -> Unit)?
                if ("0".toInt() != 0) {
                    builder = null
                    step = 5
                    callback = null
                } else {
                    builder = StringBuilder()
                    callback = bridge.callback
                    step = 6
                }
                var multiplier = 2
                var divisor = 1
                val seed: Int
                val factor: Int
                // step is 6, so seed comes from c1_2.C() and factor is 2.
                if (step != 0) {
                    seed = c1_2.C()
                    factor = 2
                } else {
                    seed = 1
                    factor = 1
                }
                // For a nonzero seed whose doubling does not overflow, the remainder is 0 and
                // prefix starts empty; a seed of 0 throws ArithmeticException on the modulo.
                var prefix = if (factor * seed % seed == 0) "" else c1_2.D(79, "")
                val phase: Int
                var marker: String
                if ("0".toInt() != 0) {
                    phase = 14
                    marker = "0"
                } else {
                    // The else branch always runs, so prefix becomes c1_2.D(23, prefix) and phase
                    // is 4, which lets the append block below run.
                    prefix = c1_2.D(23, prefix)
                    phase = 4
                    marker = "0"
                }
                if (phase != 0) {
                    // The output order is prefix, then the JSON object's toString() text, then the
                    // suffix appended in the final call.
                    builder!!.append(prefix)
                    builder.append(obj)
                    marker = "0"
                }
                if (marker.toInt() != 0) {
                    multiplier = 1
                } else {
                    // marker is "0", so divisor comes from c1_2.C(); the same zero and overflow
                    // cases as the seed check decide whether suffix starts empty.
                    divisor = c1_2.C()
                }
                val suffix = if (multiplier * divisor % divisor == 0) "" else n_2.C0(74, "")
                // The condition is always true, so the suffix passed through c1_2.D(3, ...) is
                // appended before the whole string goes to the callback.
                callback!!.invoke(builder!!.append(if ("0".toInt() == 0) c1_2.D(3, suffix) else suffix).toString())
                return
            }
            else -> (first as DataProviderCallback<List<String>>).onRetrieved(second as ArrayList<String>)
        }
    }
}
