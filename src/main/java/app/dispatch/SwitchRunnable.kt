/*
 * Runs one deferred action chosen by kind. The actions are: updating use cases with a guaranteed
 * decrementUseCount, forwarding a session's onActive, calling a() on one or two results in order,
 * tagging views, confirming a numeric visitor code, and sending a JSON string to a callback. Each
 * branch casts target and arg to its own types, so a mismatch throws ClassCastException. Any kind
 * above 5 delivers arg as a String to a data callback's onRetrieved.
 */
package app.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.view.View
import android.widget.TextView
import androidx.camera.camera2.internal.Camera2CameraImpl
import app.bridge.QrScanBridge
import app.capture.SessionStateCallbacks
import app.visitor.VisitorCodeCallback
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.GliaVisitorCodeActivity
import com.priverio.core.data.DataProviderCallback
import org.json.JSONObject

/**
 * target and arg carry no type of their own; the branch selected by kind decides what they must
 * be.
 */
class SwitchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val impl = target as Camera2CameraImpl
                @Suppress("UNCHECKED_CAST")
                val attachedUseCases = arg as List<Nothing>
                val cameraControl = impl.q
                try {
                    impl.D(attachedUseCases)
                } finally {
                    // Being in finally, decrementUseCount runs even when D throws, and the
                    // exception still propagates afterwards.
                    cameraControl.decrementUseCount()
                }
            }
            1 -> {
                val host = target as SessionStateCallbacks.CaptureSessionCallbacks
                host.delegate.onActive(arg as CameraCaptureSession)
            }
            2 -> {
                val resultToConsume = target as androidx.camera.core.s1_2
                val resultToPropagate = arg as androidx.camera.core.s1_2?
                resultToConsume.a()
                resultToPropagate?.a()
            }
            3 -> {
                val viewTransition = target as androidx.constraintlayout.motion.widget.c_2
                val additionalViews = arg as Array<View>
                // -1 skips a pass; otherwise every view gets the current System.nanoTime() under
                // tag key p, and then has the tag under key q cleared.
                if (viewTransition.p != -1) {
                    for (view in additionalViews) {
                        view.setTag(viewTransition.p, System.nanoTime())
                    }
                }
                if (viewTransition.q != -1) {
                    for (view in additionalViews) {
                        view.setTag(viewTransition.q, null)
                    }
                }
            }
            4 -> {
                val activity = target as GliaVisitorCodeActivity
                val callback = arg as VisitorCodeCallback
                // A code that is not numeric (or none) is not passed on.
                activity.findViewById<TextView>(R.id.visitor_code)!!.text.toString().toIntOrNull() ?: return
                // Reached only when the text parses as an Int: "12345" gets here, while "", "12a"
                // or "99999999999" (beyond Int range) return early. The parsed number is not
                // passed on, and a missing view throws at the !!.
                callback.onCodeEntered()
            }
            5 -> {
                val bridge = target as QrScanBridge
                val detectedCode = arg as JSONObject
                // Assembles the decoded prefix, the JSON and the decoded suffix.
                var builder: StringBuilder? = null
                var suffixKey = "0"
                var factor = 4
                var prefixShift = 3
                val firstFlag = Integer.parseInt("0")
                var pendingKey = "0"
                var prefixKey: String
                val step: Int
                var callback: ((String) -> Unit)?
                if (firstFlag != 0) {
                    prefixKey = "0"
                    step = 9
                    callback = null
                } else {
                    builder = StringBuilder()
                    callback = bridge.evalCallback
                    step = 7
                    prefixKey = "0"
                }
                var divisor = 1
                if (step != 0) {
                    prefixKey = "0"
                } else {
                    prefixShift = 1
                }
                val prefixDivisor: Int
                val prefixFactor: Int
                if (Integer.parseInt(prefixKey) != 0) {
                    prefixDivisor = 1
                    prefixFactor = 1
                } else {
                    prefixDivisor = androidx.activity.n_2.B0()
                    prefixFactor = 2
                }
                // For a divisor d where 2*d does not overflow, 2*d % d is zero (d = 5 gives 10 % 5
                // = 0), so C0 gets shift 3 and an empty string. A zero from B0() throws
                // ArithmeticException.
                val prefix = androidx.activity.n_2.C0(prefixShift,
                    if (prefixFactor * prefixDivisor % prefixDivisor == 0) ""
                    else androidx.activity.n_2.C0(90, ""))
                val appendStep: Int
                if (Integer.parseInt("0") != 0) {
                    appendStep = 12
                    pendingKey = "0"
                } else {
                    builder!!.append(prefix)
                    builder.append(detectedCode)
                    appendStep = 8
                }
                val suffixShift: Int
                // appendStep is 8 after the prefix and JSON are appended, so the suffix uses shift
                // 16.
                if (appendStep != 0) {
                    suffixShift = 16
                } else {
                    suffixKey = pendingKey
                    suffixShift = 1
                }
                if (Integer.parseInt(suffixKey) != 0) {
                    factor = 1
                } else {
                    divisor = androidx.activity.n_2.B0()
                }
                // The suffix test repeats with factor 4 and a fresh B0() call; the callback then
                // gets prefix, JSON and suffix as one string, and a null evalCallback throws at
                // the !!.
                callback!!.invoke(builder!!.append(androidx.activity.n_2.C0(suffixShift,
                    if (factor * divisor % divisor == 0) ""
                    else androidx.core.view.c1_2.D(83, ""))).toString())
            }
            else -> {
                (target as DataProviderCallback<String>).onRetrieved(arg as String)
            }
        }
    }
}
