package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for CameraX's OptionsBundle (androidx.camera is not served): options by their id, read only. */
public class s0_2 {
    final Map<String, Object> values = new LinkedHashMap<>();

    /** A read-only copy of the options. */
    public static s0_2 A(s0_2 options) {
        s0_2 copy = new s0_2();
        copy.values.putAll(options.values);
        return copy;
    }

    public Object get(b_2<?> option) {
        return values.get(option.id);
    }
}
