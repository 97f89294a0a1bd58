package androidx.core.view;

/**
 * Keeps the app's one instance of each class it is asked for.
 */
public final class w_2 {
    private w_2() {
    }

    private static final java.util.Map<Class<?>, Object> SERVICES = new java.util.HashMap<>();

    /** The app's one instance of the class, made on first use. */
    public static synchronized Object v(Class<?> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            SERVICES.put(type, service);
        }
        return service;
    }
}
