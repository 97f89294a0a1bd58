/*
 * Answers device capability questions through the application context in Utils.appContext. The
 * telephony answer is worked out once and cached in telephonyAvailable, so later calls skip the
 * system lookups. The camera and tablet checks run afresh on each call and report false when a
 * lookup throws.
 */
package app.launch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import java.lang.reflect.Method;

public final class DeviceUtils {

    /**
     * Null until hasTelephony first settles it; because it is public, a value assigned from
     * outside is returned as is.
     */
    public static Boolean telephonyAvailable;

    /**
     * When true, isTablet reports false without reading resources.
     */
    public static boolean tabletOverride = false;

    public static boolean hasTelephony() {
        if(telephonyAvailable == null) {

            // Check for some telephony hardware before we test via reflection.
            final TelephonyManager telephonyManager = (TelephonyManager) Utils.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager == null) {
                telephonyAvailable = false;
            } else if(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                telephonyAvailable = false;
            } else {
                final PackageManager packageManager = Utils.appContext.getPackageManager();
                if(packageManager != null) {
                    try {
                        final Class[] parameterTypes = new Class[1];
                        parameterTypes[0] = String.class;
                        // hasSystemFeature(String) is looked up by reflection; any failure in
                        // lookup or invoke lands in the catch and caches false.
                        final Method method = packageManager.getClass().getMethod("hasSystemFeature", parameterTypes);
                        final Object retVal = method.invoke(packageManager, PackageManager.FEATURE_TELEPHONY);
                        // The instanceof check guards the unboxing; any other return value is
                        // cached as false.
                        if (retVal instanceof Boolean) {
                            telephonyAvailable = (Boolean) retVal;
                        } else {
                            telephonyAvailable = false;
                        }
                    } catch (final Exception ignored) {
                        // If code got here, there is a good chance that the device does not
                        // have telephony capability.
                        telephonyAvailable = false;
                    }
                } else {
                    // Returns without caching, so the next call repeats the whole check.
                    return false;
                }
            }
        }

        return telephonyAvailable;
    }

    public static float dipToPixels(@NonNull final Context context, final int dipValue) {
        final Resources r = context.getResources();
        // Scales by display density: at density 2.0, 16 dip gives 32.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dipValue, r.getDisplayMetrics());
    }

    public static boolean hasCamera() {
        boolean hasCamera = false;
        try {
            hasCamera = Utils.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        } catch (final Exception ignored) {}
        return hasCamera;
    }

    public static boolean isTablet() {
        boolean res;

        if (tabletOverride) {
            res = false;
        } else {
            try {
                // Read from a boolean resource, so the answer follows whichever resource
                // qualifiers match the current configuration.
                res = Utils.appContext.getResources().getBoolean(R.bool.isTablet);
            } catch (final Exception e) {
                e.getMessage();
                Utils.logError();
                res = false;
            }
        }

        return res;
    }

}
