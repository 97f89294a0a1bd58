/*
 * Runs one deferred action chosen by kind, casting target and payload to the types that action
 * expects. The actions are posting a lambda to a view while resumed and sending JSON text to a
 * contacts bridge's JavaScript evaluator. They also include removing an observer, reporting a
 * camera as unavailable, rewriting camera capture configs before they are submitted, and
 * forwarding a Firebase Messaging token task into a TaskCompletionSource.
 */
package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.view.View
import androidx.activity.n_2
import androidx.camera.core.n1_2
import androidx.camera.core.impl.b_2
import androidx.camera.core.impl.h0_2
import androidx.camera.core.impl.l0_2
import androidx.camera.core.impl.o0_2
import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.s_2
import androidx.core.view.c1_2
import app.bridge.ContactsBridge
import app.ui.CameraCallbacks
import com.priverio.internal.utils.extensions.postIfResumed
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject

/**
 * target and payload are untyped; a mismatch with kind shows up as ClassCastException inside run.
 */
class DispatchRunnable2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    // kind selects which deferred call this runnable performs on target and payload.
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // payload is cast unchecked to a no-argument lambda; postIfResumed on the view decides
            // when it runs.
            5 -> (target as View).postIfResumed(payload as () -> Unit)
            4 -> {
                val bridge = target as ContactsBridge
                val data = payload as JSONObject
                var factor = 2
                var divisor = 1
                var appendStep = 3
                val builder: StringBuilder?
                val step: Int
                val evaluator: ((String) -> Unit)?
                if (Integer.parseInt("0") != 0) {
                    builder = null
                    step = 15
                    evaluator = null
                } else {
                    builder = StringBuilder()
                    evaluator = bridge.jsEvaluator
                    step = 3
                }
                val seed: Int
                if (step != 0) {
                    seed = c1_2.C()
                } else {
                    factor = 1
                    seed = 1
                }
                // For any nonzero seed, 2 * seed % seed is 0, so prefix starts empty before the
                // next branch rewrites it.
                var prefix: String = if (factor * seed % seed == 0) "" else n_2.C0(59, "")
                var numberText: String
                if (Integer.parseInt("0") != 0) {
                    appendStep = 7
                    numberText = "0"
                } else {
                    prefix = c1_2.D(5, prefix)
                    numberText = "0"
                }
                // The message is the prefix, then the JSON object's text, then a suffix, and the
                // whole string reaches the evaluator in one call.
                if (appendStep != 0) {
                    builder!!.append(prefix)
                    builder.append(data)
                    numberText = "0"
                }
                val multiplier: Int
                if (Integer.parseInt(numberText) != 0) {
                    multiplier = 1
                } else {
                    divisor = c1_2.C()
                    multiplier = 4
                }
                // As with the prefix, 4 times a nonzero divisor leaves no remainder, so suffix
                // starts empty.
                val suffix: String = if (multiplier * divisor % divisor == 0) "" else c1_2.D(26, "")
                evaluator!!.invoke(
                    builder!!.append(if (Integer.parseInt("0") == 0) c1_2.D(6, suffix) else suffix).toString()
                )
            }
            // Removes the payload observer from the target's a field.
            3 -> (target as l0_2<Any?>).a.removeObserver(payload as l0_2.a_2<Any?>)
            // Passes the target's enclosing instance to the payload's a method.
            2 -> (payload as h0_2.a_2).a((target as n1_2.b).`this$0`)
            // payload is the camera id string handed to the wrapped callback's
            // onCameraUnavailable.
            1 -> (target as CameraCallbacks.CameraAvailabilityCallback).let { callback -> (payload as String).let(callback.callback::onCameraUnavailable) }
            0 -> (target as CameraOpenScope).let { scope ->
                val configs = payload as List<s_2>
                // Edits go into a copy, so the caller's list stays unchanged and configs that need
                // nothing keep their original entries.
                val updatedConfigs = ArrayList(configs)
                for (index in configs.indices) {
                    val config: s_2 = configs[index]
                    // -1 means no override. A recording template on non-LEGACY hardware forces
                    // TEMPLATE_VIDEO_SNAPSHOT for every config; otherwise a config whose c is -1
                    // gets TEMPLATE_STILL_CAPTURE. For example, TEMPLATE_RECORD on LEGACY with c
                    // of 5 yields -1.
                    val templateOverride: Int = when {
                        scope.template == CameraDevice.TEMPLATE_RECORD &&
                                (scope.characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?) != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> CameraDevice.TEMPLATE_VIDEO_SNAPSHOT
                        config.c == -1 -> CameraDevice.TEMPLATE_STILL_CAPTURE
                        else -> -1
                    }
                    // A config is skipped only when it needs no template change and the zslConfig
                    // check fails, that is, zslConfig is not both supported and enabled with
                    // captureMode 0.
                    if (templateOverride == -1 &&
                        !(scope.zslConfig.supported && scope.captureMode == 0 && scope.zslConfig.enabled)
                    ) {
                        continue
                    }
                    val builder = s_2.a_2(config)
                    if (templateOverride != -1) {
                        builder.c = templateOverride
                    }
                    // When that zslConfig check holds, CONTROL_AE_MODE_ON_ALWAYS_FLASH is added as
                    // an extra option on the rebuilt config, keyed by the request key's name.
                    if (scope.zslConfig.supported && scope.captureMode == 0 && scope.zslConfig.enabled) {
                        val options = o0_2.B()
                        val key = CaptureRequest.CONTROL_AE_MODE
                        // Static option of the config class, read but not used here.
                        q.a_2.w
                        options.E(
                            b_2<Any>("" + key.name, Any::class.java, key),
                            CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                        )
                        builder.c(q.a_2(s0_2.A(options)))
                    }
                    updatedConfigs[index] = builder.d()
                }
                // All configs, changed or not, are submitted together in their original order.
                scope.submitConfigs(updatedConfigs)
            }
            else -> (payload as TaskCompletionSource<String>).let { tcs -> (target as FirebaseMessaging).token.addOnCompleteListener { if (it.isSuccessful) tcs.setResult(it.result) else tcs.setException(it.exception!!) } }
        }
    }
}
