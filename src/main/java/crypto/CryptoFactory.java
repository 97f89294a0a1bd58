package crypto;

import android.content.Context;

import com.intuit.security.VaultFiles;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's one instance of each crypto service (the secure session).
 */
public final class CryptoFactory {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();
    private CryptoFactory() {
    }

    /** The vaults are kept in the app's files directory. */
    public static synchronized void init(Context context) {
        VaultFiles.directory = new File(context.getFilesDir(), "vaults");
    }

    public static synchronized <T> T get(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(type, instance);
        }
        return type.cast(instance);
    }
}
