/*
 * Loads optional plug-ins by class name from the application manifest's meta-data, and falls back
 * to stub objects when they are absent or fail to load. The barcode extension feeds the barcode
 * cache. The analytics plug-in is used only when its meta-data key is present and the session
 * store reports metrics as enabled. Each stub reports isStub() as true, so callers can tell a real
 * plug-in from a stub.
 */
package com.priverio.core.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.priverio.core.CoreScope;
import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.extensions.BarcodeType;
import com.priverio.core.extensions.SBExtension;
import com.priverio.core.extensions.analytics.SensibillAnalitycs;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BarcodeCache;
import com.priverio.core.utility.BitmapMemoryCacheImpl;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Extension module that provides optional plugins: {@link BarcodeExtension} and {@link SensibillAnalitycs}
 */
public class ExtensionModule {

    /**
     * Reads one string from the application's manifest meta-data. It returns null when the package
     * lookup fails, when there is no meta-data bundle, or when the key is absent.
     */
    private static String getExtensionPackageName(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle != null ? bundle.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }

        return null;
    }

    @CoreScope
    public BarcodeCache providesBarcodeCache(@CoreScope Context context, BarcodeExtension barcodeExtension, SessionStore sessionStore) {
        // The cache is built with the barcode extension, which may be the stub, and with the SDK
        // configuration read from the session store when this provider runs.
        final BarcodeCache cache = new BitmapMemoryCacheImpl(context, barcodeExtension, sessionStore.getSdkConfiguration());
        return cache;
    }

    @CoreScope
    public BarcodeExtension providesBarCodeExtension(@CoreScope Context context) {
        // The meta-data value is passed to Class.forName, so it must be a fully qualified class
        // name.
        final String packageName = getExtensionPackageName(context, "com.priverio.extension.barcode");
        if (packageName != null) {
            try {
                // Any exception falls back to the stub. That includes a missing class, a missing
                // public no-argument constructor, or a class that does not implement
                // BarcodeExtension, which causes a ClassCastException.
                Class<?> clazz = Class.forName(packageName);
                return (BarcodeExtension) clazz.newInstance();
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }
        return new StubBarcodeExtension();
    }

    @CoreScope
    public SensibillAnalitycs provideSensibillAnalytics(@CoreScope Context context, Retrofit retrofit, SessionStore store) {
        String sensibillAnalyticclass = getExtensionPackageName(context, "com.priverio.extension.analytics");
        // Because of the && order, the session store is consulted only when the meta-data key
        // exists. Both conditions must hold before loading is attempted.
        if (sensibillAnalyticclass != null && store.getClientInformation().getMetricsEnabled()) {
            try {
                Class<?> clazz = Class.forName(sensibillAnalyticclass);
                SensibillAnalitycs sensibillAnalitycs = (SensibillAnalitycs) clazz.newInstance();
                // init runs inside the try block, so if it throws, the half-initialised plug-in is
                // discarded and the stub is returned.
                sensibillAnalitycs.init(context, retrofit);
                return sensibillAnalitycs;
            } catch (Exception e) {
                //ignore
            }
        }

        return new StubSensibillAnalitycs();
    }

    /**
     * Fallback that draws no barcode. Its constructor is private, so only ExtensionModule can
     * create it.
     */
    public static class StubBarcodeExtension implements BarcodeExtension {

        private StubBarcodeExtension() {}

        @Override
        public ImageView createImageView(@CoreScope Context context, BarcodeType type, String code) {
            // Returns an empty ImageView. The type and code arguments are ignored.
            return new ImageView(context);
        }

        @Override
        public Bitmap renderBitmap(int width, int height, BarcodeType type, String code) {
            // Returns a blank ARGB_8888 bitmap of the requested size. For example, 200 × 100 takes
            // 200 × 100 × 4 = 80,000 bytes. Bitmap.createBitmap throws IllegalArgumentException if
            // either dimension is zero or less.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean isStub() {
            return true;
        }
    }

    /**
     * An inner, non-static class. Each instance holds a reference to the ExtensionModule that
     * created it. Every tracking method is a no-op.
     */
    public class StubSensibillAnalitycs implements SensibillAnalitycs, SBExtension {

        private StubSensibillAnalitycs() {}

        @Override
        public void onDestroy() {

        }

        @Override
        public void init(Context context, Retrofit retrofit) {

        }

        @Override
        public void setTrackerInfo(Integer trackerId, String key, String value) {

        }

        @Override
        public void trackEvent(AnalyticsEvent event, Map<String, Object> clevelandEventProperties, Map<String, Object> mixpanelEventProperties) {

        }

        /**
         * Lets callers see that analytics is disabled or failed to load.
         */
        @Override
        public boolean isStub() {
            return true;
        }
    }
}
