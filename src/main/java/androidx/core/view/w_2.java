package androidx.core.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The app's file helpers.
 */
public final class w_2 {
    private w_2() {
    }

    /** Reads the whole file. */
    public static byte[] M(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /** Writes bytes as the file's whole content, replacing what it held. */
    public static void f0(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Whether the text is neither null nor empty. */
    public static boolean c0(String text) {
        return text != null && !text.isEmpty();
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
