package androidx.camera.core.impl;

/** Stand-in for CameraX's Config.Option (androidx.camera is not served): an option's id, value type and token. */
public final class b_2<T> {
    public final String id;
    public final Class<T> valueClass;
    public final Object token;

    public b_2(String id, Class<T> valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }
}
