package app.launch;

import android.provider.Settings;
import android.util.Base64;

import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.SecurityException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts user ids and small secrets with a key of the device's (its ANDROID_ID) or a given one. The same text
 * always gives the same cipher text, so an encrypted user id can name the user's files and vaults.
 */
public final class SecureStorage {
    private static PreferenceStore store;

    private SecureStorage() {
    }

    public static String encrypt(String text, String key) throws SecurityException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyFor(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("encrypt", e);
        }
    }

    /** The text encrypted with the key, or null when it can't be decrypted with it. */
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyFor(key));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP | Base64.URL_SAFE)),
                    StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /** Decrypts with the device's key. */
    public static String decrypt(String text) {
        return decrypt(text, deviceKey());
    }

    /** The user id that an id encrypted with the device's key stands for, trimmed and in lower case. */
    public static String normalizeUserName(String encryptedUserName) {
        String userName = decrypt(encryptedUserName);
        return userName == null ? null : userName.trim().toLowerCase(Locale.ROOT);
    }

    /** The value stored under the key, or null. */
    public static String getString(String key) {
        String stored = store().getString(key);
        return stored == null ? null : decrypt(stored);
    }

    /** Stores the value encrypted with the device's key; null removes the key. */
    public static void putString(String key, String value) {
        if (value == null) {
            store().remove(key);
            return;
        }
        try {
            store().putString(key, encrypt(value, deviceKey()));
        } catch (SecurityException e) {
            store().remove(key);
        }
    }

    private static synchronized PreferenceStore store() {
        if (store == null) {
            store = new PreferenceStore("secureStorage");
        }
        return store;
    }

    private static String deviceKey() {
        return Settings.Secure.getString(Utils.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static SecretKeySpec keyFor(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
