package com.banking.bankinglibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * The banking app's shared helpers: the application context, resources and preference file names.
 */
public final class Utils {
    private static final String TAG = "Utils";

    /** Set by the application when it starts. */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    private Utils() {
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    /**
     * The name of the shared-preferences file that belongs to a key (a user id or a store's name). The key itself
     * may hold characters that a file name can't, so the name is built from its SHA-256 digest.
     */
    public static String getPrefsFileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder("prefs_");
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static boolean isNullOrEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /** Logs the method that called it. */
    public static void logTrace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length > 3) {
            Log.v(TAG, stack[3].getClassName() + "." + stack[3].getMethodName());
        }
    }
}
