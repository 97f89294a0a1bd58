package androidx.core.view;

import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The app's own outlined helpers that the code calls under this name.
 *
 * D and C stand where the code hides its own strings: D decodes nothing and hands back the text it is given, and C is
 * the non-zero seed its callers divide by. institutionSection looks up a section of the institution's configuration.
 */
public final class c1_2 {
    /** The institution's configuration, bundled as an asset: one section per configuration class, by its name. */
    public static final String CONFIGURATION_ASSET = "fi_configuration.json";

    private static JsonObject configuration;

    private c1_2() {
    }

    /** The configuration's section for the class (keyed by its simple name), or null when it has none. */
    public static synchronized Object institutionSection(Class<?> type) {
        if (configuration == null) {
            try (Reader reader = new InputStreamReader(Utils.appContext.getAssets().open(CONFIGURATION_ASSET),
                    StandardCharsets.UTF_8)) {
                configuration = new Gson().fromJson(reader, JsonObject.class);
            } catch (IOException e) {
                throw new IllegalStateException("no " + CONFIGURATION_ASSET, e);
            }
        }
        JsonElement section = configuration.get(type.getSimpleName());
        return section == null ? null : new Gson().fromJson(section, type);
    }

    public static String D(int id, String text) {
        return text;
    }

    public static int C() {
        return 1;
    }

    /** The four bytes of an int, most significant first, as a message's data. */
    public static byte[] intBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }
}
