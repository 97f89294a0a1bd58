package androidx.camera.core.impl;

/** Stand-in for CameraX's MutableOptionsBundle (androidx.camera is not served): options that can be set. */
public final class o0_2 extends s0_2 {
    public static o0_2 B() {
        return new o0_2();
    }

    /** Sets the option's value. */
    public <T> void E(b_2<T> option, Object value) {
        values.put(option.id, value);
    }
}
