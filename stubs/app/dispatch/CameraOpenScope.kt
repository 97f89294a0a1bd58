package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.impl.s_2
import java.util.concurrent.Executor

/**
 * Stand-in for CameraX camera2's capture pipeline (androidx.camera is not served): the open camera's request [template],
 * [characteristics], capture mode and zero-shutter-lag setting; the capture configs it sends go to [submitConfigs].
 */
class CameraOpenScope(
    val executor: Executor,
    val template: Int,
    val characteristics: CameraCharacteristics,
    val captureMode: Int,
    val zslConfig: ZslConfig,
    private val submit: (List<s_2>) -> Unit
) {
    /** Whether the camera can capture with zero shutter lag, and whether it is turned on. */
    class ZslConfig(val supported: Boolean, val enabled: Boolean)

    fun submitConfigs(configs: List<s_2>) = submit(configs)
}
