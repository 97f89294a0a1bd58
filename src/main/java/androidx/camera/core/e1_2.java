package androidx.camera.core;

import android.content.Context;

import com.banking.bankinglibrary.utils.Utils;

import session.AppSession;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The app's own outlined helpers that the code calls under this name: the hashes and salts behind the per-user
 * vaults.
 */
public final class e1_2 {
    /** Demo mode's simulated answers are loaded (the HTTP simulator answers the REST client). */
    public static boolean demoResponsesLoaded;

    private e1_2() {
    }

    /** The SHA-256 digest of the text, in hex: names derived from a user id. */
    public static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's stored password salt, or a new random one until it is stored ("salt_for_hash"). */
    public static String passwordSalt(String username) {
        String salt = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(username), Context.MODE_PRIVATE)
                .getString("salt_for_hash", null);
        if (salt == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = hex(bytes);
        }
        return salt;
    }

    /** The password's PBKDF2 hash with the salt, in hex. */
    public static String pbkdf2Hash(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 1000, 256);
            return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key of the logged-in user's own stores (the user's id); "" when no user is logging in. */
    public static String currentUserKey() {
        String userName = AppSession.getInstance().userName;
        return userName == null ? "" : userName;
    }

    /** The name of the session's vault, which holds the app's secrets for the logged-in user. */
    public static String sessionVaultName() {
        return crypto.CryptoFactory.get(crypto.SecureSession.class).vaultName;
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /** The drawable tinted with the colour (both resources). */
    public static android.graphics.drawable.Drawable tintedDrawable(android.content.res.Resources resources, android.content.Context context,
            int drawableRes, int colorRes) {
        android.graphics.drawable.Drawable drawable = resources.getDrawable(drawableRes, context.getTheme()).mutate();
        drawable.setTint(resources.getColor(colorRes, context.getTheme()));
        return drawable;
    }

    /** An account as one line: its name, then its number. */
    public static String accountLine(String name, String number) {
        return name + " " + number;
    }
}
