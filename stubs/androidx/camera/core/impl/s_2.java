package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for CameraX's CaptureConfig (androidx.camera is not served): one capture request's template c (-1: unset)
 * and its implementation options; a_2: its builder.
 */
public final class s_2 {
    public final int c;
    public final Map<String, Object> options;

    s_2(int template, Map<String, Object> options) {
        this.c = template;
        this.options = options;
    }

    public static final class a_2 {
        public int c;
        private final Map<String, Object> options;

        /** A builder starting from config's template and options. */
        public a_2(s_2 config) {
            c = config.c;
            options = new LinkedHashMap<>(config.options);
        }

        /** Adds the camera2 options to the request's options. */
        public void c(q.a_2 config) {
            options.putAll(config.options.values);
        }

        public s_2 d() {
            return new s_2(c, options);
        }
    }
}
