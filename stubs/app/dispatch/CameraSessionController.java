// Stand-in for CameraX's Camera2CameraControlImpl (androidx.camera is not served), under the name the app's merged lambdas give it:
// the set of repeating capture callbacks, each with the executor it runs on, its use count, and the executor its own
// work runs on.
package app.dispatch;

import androidx.camera.core.impl.g_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class CameraSessionController {
    /** The executor the control's camera work runs on. */
    public Executor executor = Runnable::run;

    public final CaptureCallbackSet captureCallbacks = new CaptureCallbackSet();
    /** How many callers hold the control in use. */
    public int useCount;

    /** Ends one caller's use of the control. */
    public void decrementUseCount() {
        if (useCount == 0) {
            throw new IllegalStateException("Decrementing use count occurs more times than incrementing");
        }
        useCount--;
    }

    /** CameraX's CameraCaptureCallbackSet: the callbacks and the executor each is called on. */
    public static final class CaptureCallbackSet {
        public final Set<g_2> callbacks = new HashSet<>();
        public final Map<g_2, Executor> callbackExecutors = new HashMap<>();
    }
}
