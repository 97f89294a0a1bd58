package q;

import androidx.camera.core.impl.b_2;
import androidx.camera.core.impl.s0_2;

/** Stand-in for CameraX camera2's Camera2ImplConfig (androidx.camera is not served): camera2 capture-request options. */
public final class a_2 {
    /** The option naming the template type. */
    public static final b_2<Integer> w = new b_2<>("camera2.captureRequest.templateType", Integer.class, null);

    public final s0_2 options;

    public a_2(s0_2 options) {
        this.options = options;
    }
}
