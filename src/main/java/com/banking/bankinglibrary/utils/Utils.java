package com.banking.bankinglibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.camera.core.e1_2;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;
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

    /** The app's event bus: dialogs post their events on it, screens subscribe. */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** The language the app shows. */
    public static Locale getLocale() {
        return appContext.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    /**
     * The name of the shared-preferences file that belongs to a key (a user id or a store's name). The key itself
     * may hold characters that a file name can't, so the name is built from its digest.
     */
    public static String getPrefsFileName(String key) {
        return "prefs_" + e1_2.j0(key);
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static boolean isNullOrEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /** Logs the method that called it. */
    public static void logTrace() {
        Log.v(TAG, caller());
    }

    /** Logs that the method that called it failed. */
    public static void logError() {
        Log.e(TAG, "failed in " + caller());
    }

    private static String caller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 caller(), 2 the log method, 3 its caller
        return stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() : "";
    }
}
