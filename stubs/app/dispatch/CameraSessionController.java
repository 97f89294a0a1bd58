// Stand-in for CameraX's Camera2CameraControlImpl (androidx.camera is not served), under the name the app's merged lambdas give it:
// the set of repeating capture callbacks, each with the executor it runs on, and the executor its own work runs on.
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

    /** CameraX's CameraCaptureCallbackSet: the callbacks and the executor each is called on. */
    public static final class CaptureCallbackSet {
        public final Set<g_2> callbacks = new HashSet<>();
        public final Map<g_2, Executor> callbackExecutors = new HashMap<>();
    }
}
