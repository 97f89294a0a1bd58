package androidx.activity;

import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;

import kotlin.Pair;
import session.AppSession;

/**
 * The app's own outlined helpers that the code calls under this name.
 *
 * C0 and B0 stand where the code hides its own strings: C0 decodes nothing and hands back the text it is given, and
 * B0 is the non-zero seed its callers divide by. M0 pairs two values. The key getters name preference and vault
 * entries; each returns a fixed key of its own, not the hidden text.
 */
public final class n_2 {
    private n_2() {
    }

    public static String C0(int id, String text) {
        return text;
    }

    public static int B0() {
        return 1;
    }

    /** The pair of the two values. */
    public static <A, B> Pair<A, B> M0(A first, B second) {
        return new Pair<>(first, second);
    }

    /** The client token entry. */
    public static String clientTokenKey() {
        return "U";
    }

    /** The client secret entry. */
    public static String clientSecretKey() {
        return "W";
    }

    /** The remember-user-id flag. */
    public static String rememberUserIdKey() {
        return "h0";
    }

    /** The saved user id. */
    public static String savedUserIdKey() {
        return "k0";
    }

    /** The login method last used ("username_login" or "fingerprint_login"). */
    public static String loginMethodKey() {
        return "a0";
    }

    /** The fingerprint login key. */
    public static String fingerprintLoginKey() {
        return "d0";
    }

    /** The saved user of the business (true) or consumer (false) app. */
    public static String savedUserKey(boolean business) {
        return business ? "l0.business" : "l0.consumer";
    }

    /** The switch-user flags, business (true) and consumer (false). */
    public static String switchUserKey(boolean business) {
        return business ? "i0.business" : "i0.consumer";
    }

    /**
     * The configuration of that class: the one the server sent for the user, kept in the session, else the user
     * configuration's section of that class, else the institution's section (c1_2.institutionSection), else an empty one.
     */
    public static synchronized Object configurationOf(Class<?> type) {
        Object configuration = AppSession.getInstance().getDataContainer(type.getName());
        if (configuration == null) {
            UserConfigurationDataContainer user = (UserConfigurationDataContainer) AppSession.getInstance()
                    .getDataContainer(UserConfigurationDataContainer.class.getName());
            configuration = user == null ? null : user.getSection(type);
        }
        if (configuration == null) {
            configuration = androidx.core.view.c1_2.institutionSection(type);
            if (configuration == null) {
                try {
                    configuration = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return configuration;
    }
}
