package com.priverio.core.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Default implementation for the NetworkPolicy
 */
public class DefaultNetworkPolicy implements NetworkPolicy {
    private Context mContext;

    public DefaultNetworkPolicy(Context context){
        // Only the application context is kept, so holding this policy does not keep an Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Get the regular timeout, applied by default to client calls. Set to 10s
     *
     * @return The default timeout in the format: milliseconds
     */
    @Override
    public long getDefaultTimeout() {
        return TimeUnit.SECONDS.toMillis(10);
    }

    /**
     * The long timeout. Set to 20s
     *
     * @return The long timeout in the format: milliseconds
     */
    @Override
    public long getLongTimeout() {
        return TimeUnit.SECONDS.toMillis(20);
    }

    /**
     * The client timeout for long polling requests. Set to 15s
     *
     * @return The default timeout in the format: milliseconds
     */
    @Override
    public long getLongPollingTimeout() {
        return TimeUnit.SECONDS.toMillis(15);
    }

    /**
     * The server timeout for long polling requests. Set to 15s
     *
     * @return The Server timeout in the format: milliseconds
     */
    @Override
    public long getLongPollingServerTimeout() {
        return TimeUnit.SECONDS.toMillis(15);
    }

    /**
     * Rebuilt on every call. It throws a RuntimeException if the app's own package cannot be
     * looked up.
     */
    @Override
    public String getUserAgent() {
        final String buildConfigVersion = "2022.0.3";
        final String packageName = mContext.getPackageName();
        final int nApplicationSDKVersionCode;
        final String applicationSDKVersion;
        try {
            // Flags 0 are enough because only versionCode and versionName are read.
            final PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
            /** versionCode for the app. */
            nApplicationSDKVersionCode = pInfo.versionCode;
            /** versionName for the app. */
            applicationSDKVersion = pInfo.versionName;
        } catch (final PackageManager.NameNotFoundException noNameFoundException) {
            throw new RuntimeException("Unable to retrieve package information");
        }
        // A fixed locale keeps the %d fields in ASCII digits whatever the device locale is. Shape:
        // "<package>/SensibillSDK release (Linux, U; Android <release>; <device>; <sdk int>)
        // SbSdkVersion/2022.0.3(13595) AppVersion/<versionName>(<versionCode>)".
        return String.format(
                Locale.CANADA, "%s/SensibillSDK %s (Linux, U; Android %s; %s; %d) SbSdkVersion/%s(%d) AppVersion/%s(%d)",
                packageName, "release", Build.VERSION.RELEASE, Build.DEVICE, Build.VERSION.SDK_INT,
                buildConfigVersion, 13595, applicationSDKVersion, nApplicationSDKVersionCode);
    }
}
