package com.banking.bankinglibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.camera.core.e1_2;
import androidx.core.content.ContextCompat;
import androidx.core.view.c1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.LocalizationLabels;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import com.di.mobilesdk.exceptions.AppPropertyException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import session.AppSession;

/**
 * The banking app's shared helpers: the application context, resources and preference file names.
 */
public final class Utils {
    private static final String TAG = "Utils";

    /** Set by the application when it starts. */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /** On while a demo user is logged in: the network answers from the bundled simulated responses. */
    public static boolean demoMode;
    /** The feature last opened from a list, when AppSession.featureTrackingEnabled. */
    public static String currentFeatureId;

    private Utils() {
    }

    /** The app's event bus: dialogs post their events on it, screens subscribe. */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** The language the app shows. */
    /** The user's session ends: what the app kept for it is dropped. */
    public static void resetSession() {
        AppSession.getInstance().clear();
    }

    public static Locale getLocale() {
        return appContext.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return appContext.getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(appContext, resId);
    }

    public static int getInteger(int resId) {
        return appContext.getResources().getInteger(resId);
    }

    public static boolean getBoolean(int resId) {
        return appContext.getResources().getBoolean(resId);
    }

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * appContext.getResources().getDisplayMetrics().density);
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }

    /** The configuration's label with the id, or null. */
    public static LocalizationLabel getLocalizationLabel(String id) {
        LocalizationLabels labels = (LocalizationLabels) c1_2.institutionSection(LocalizationLabels.class);
        return labels == null ? null : labels.get(id);
    }

    /** The text of the configuration's label with the id in the current language, or the id when there is none. */
    public static String getLabel(String id) {
        LocalizationLabel label = getLocalizationLabel(id);
        String text = label == null ? null : label.getString();
        return text == null ? id : text;
    }

    public static boolean isEpoxyLoginEnabled() {
        return getBoolean(R.bool.epoxy_login_enabled);
    }

    public static boolean isLoginPageConfigEnabled() {
        return getBoolean(R.bool.login_page_config_enabled);
    }

    public static boolean isBioCatchEnabled() {
        return getBoolean(R.bool.biocatch_enabled);
    }

    public static boolean isUnlockUserEnabled() {
        return getBoolean(R.bool.unlock_user_enabled);
    }

    public static boolean isForgotLoginEnabled() {
        return getBoolean(R.bool.forgot_login_enabled);
    }

    public static boolean isLocationsEnabled() {
        return getBoolean(R.bool.locations_enabled);
    }

    public static boolean isCustomLocationsEnabled() {
        return getBoolean(R.bool.custom_locations_enabled);
    }

    public static boolean isBmaEnabled() {
        return getBoolean(R.bool.bma_enabled);
    }

    public static boolean isDemoModeAvailable() {
        return getBoolean(R.bool.demo_mode_available);
    }

    public static void setDemoMode(boolean on) {
        demoMode = on;
    }

    /** Whether the institution gave contact details to show in its messages. */
    public static boolean hasFiContactInfo() {
        return !TextUtils.isEmpty(getString(R.string.fi_contact_info));
    }

    public static String getForgotPasswordUrl() {
        return getString(R.string.forgot_password_url);
    }

    /** The log-in page's forgot-login link when it is configured, else the forgot-password page. */
    public static String getForgotLoginUrl(LoginPageConfiguration configuration) {
        return configuration != null && configuration.getForgotLoginData().link != null
                ? configuration.getForgotLoginData().link : getForgotPasswordUrl();
    }

    /**
     * The name of the shared-preferences file that belongs to a key (a user id or a store's name). The key itself
     * may hold characters that a file name can't, so the name is built from its digest.
     */
    public static String getPrefsFileName(String key) {
        return "prefs_" + e1_2.sha256Hex(key);
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    /** The value without surrounding blanks; "" for none. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    /** The amount (e.g. "1250.5") as the locale writes money (e.g. "$1,250.50"). */
    public static String formatAmount(String amount) {
        return NumberFormat.getCurrencyInstance(getLocale()).format(new BigDecimal(amount));
    }

    /** The symbol the locale writes money with (e.g. "$"). */
    public static String getCurrencySymbol() {
        return NumberFormat.getCurrencyInstance(getLocale()).getCurrency().getSymbol(getLocale());
    }

    /** Places a call to the number (the caller holds the CALL_PHONE permission). */
    public static void callPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /** The account number with all but its last four digits hidden (e.g. "****6789"). */
    public static String maskAccountNumber(String number) {
        return number == null || number.length() <= 4 ? number : "****" + number.substring(number.length() - 4);
    }

    public static boolean isNullOrEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /** Logs the method that called it. */
    public static void logTrace() {
        Log.v(TAG, caller());
    }

    /** Logs the method that called it, for debugging. */
    public static void logDebug() {
        Log.d(TAG, caller());
    }

    /** The headers of the app's web pages opened in the session: its token. */
    public static Map<String, String> getRequestHeaders() throws AppPropertyException {
        String token = AppSession.getInstance().accessToken;
        if (TextUtils.isEmpty(token)) {
            throw new AppPropertyException("no session token");
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    /** Logs that the method that called it failed. */
    public static void logError() {
        Log.e(TAG, "failed in " + caller());
    }

    /** Logs that the method that called it caught an exception it can go on from. */
    public static void handleException() {
        Log.w(TAG, "exception in " + caller());
    }

    /** Logs that the method that called it met a state it can't explain. */
    public static void reportError() {
        Log.e(TAG, "error in " + caller());
    }

    /** Sends the global log entry to the server; the listener hears how it went. */
    public static void sendGlobalLog(GlobalLogInfoObj log, NetworkEventListener listener) {
        AppSession session = AppSession.getInstance();
        session.addRequest(log, log.getRequestId());
        session.setRequestListener(log.getRequestId(), listener::onMessage);
        appContext.startService(new Intent(appContext, NetworkService.class).putExtra("requestId", log.getRequestId()));
    }

    private static String caller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 caller(), 2 the log method, 3 its caller
        return stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() : "";
    }

    /** The text colour of the unselected tabs on a bar of that colour: white on dark, black on light. */
    public static int getTabTextColors(int barColor) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(barColor) < 0.5
                ? getColor(R.color.white) : getColor(R.color.black);
    }

    /** Whether bill pay asks the user to accept its disclosures before enrolling (the institution's setting). */
    public static boolean isDisclosureRequired() {
        return getBoolean(R.bool.bp_disclosure_required);
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && android.webkit.URLUtil.isNetworkUrl(url)
                && android.util.Patterns.WEB_URL.matcher(url).matches();
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    /** Reports the feature the user switched on. */
    public static void trackFeature(String feature) {
        Log.i("Analytics", "feature " + feature);
    }

    /** Reports the screen the user opened. */
    public static void trackScreen(String screen) {
        Log.i("Analytics", "screen " + screen);
    }

    public static String getQuantityString(int resId, int quantity, Object... args) {
        return appContext.getResources().getQuantityString(resId, quantity, args);
    }

    public static void showSoftKeyboard(android.view.View view) {
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    /** The phone number written as the country of the app's locale writes it; one that can't be is left as it is. */
    public static String formatPhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        String formatted = android.telephony.PhoneNumberUtils.formatNumber(number, getLocale().getCountry());
        return formatted == null ? number : formatted;
    }

    /** The device's own IP address on its network (the request's origin), or null when it has none. */
    public static String getOriginatingIp() {
        try {
            for (java.net.NetworkInterface networkInterface
                    : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException e) {
            handleException();
        }
        return null;
    }

    /** A new transaction id, one per request. */
    public static String getTid() {
        return UUID.randomUUID().toString();
    }

    /** The user agent of the app's requests: the app, its version, the Android release and the device. */
    public static String getUserAgent(AppConstants.AppType appType) {
        String version = "";
        try {
            version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            handleException();
        }
        return app.launch.AppType.getAppName() + "/" + version + " (" + appType.name() + "; Android "
                + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL + ")";
    }

    /** The device's model name. */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /** The URL relative to the banking server's base URL (the base_url resource, or the host's banking.base_url). */
    public static String resolveUrl(String relativeUrl) {
        return Uri.parse(System.getProperty("banking.base_url", getString(R.string.base_url))).buildUpon()
                .appendEncodedPath(relativeUrl).build().toString();
    }

    /** The app's name as the gateway knows it; the watch's requests carry it with "Wear" after it. */
    public static String getAppName(AppConstants.AppType appType) {
        return app.launch.AppType.getAppName() + (appType == AppConstants.AppType.WEAR ? "Wear" : "");
    }

    /** Whether balances show the available balance first (the institution's setting). */
    public static boolean shouldAvailableBalanceEmphasized() {
        return getBoolean(R.bool.available_balance_emphasized);
    }

    /** The value encoded for a URL (UTF-8). */
    public static String urlEncode(String value) {
        return java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
    }
}
