package app.dispatch

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Stand-in for CameraX camera2's camera-open task (androidx.camera is not served): run on the [CameraOpenScope]'s
 * executor, it opens the camera and completes [completer]; there is no camera device here, so it completes at once.
 */
class DispatchRunnable(val kind: Int, val scope: CameraOpenScope, val completer: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() {
        completer.set(null)
    }
}
