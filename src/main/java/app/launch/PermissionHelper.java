/*
 * Runtime permission helpers for activities and fragments. Each request method checks the
 * permission first and asks the system only when it is missing, returning true when nothing had to
 * be asked. The answer then arrives in the caller's permission-result callback, where allGranted
 * reads grantResults. The shared flag permissionRequested is raised on each request and lowered
 * when showSettingsDialog offers to open this app's details screen in system settings.
 */
package app.launch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class PermissionHelper {

    /**
     * Static and shared across all callers; within this class it is set by both request methods
     * and cleared only by showSettingsDialog.
     */
    public static boolean permissionRequested;

    public static boolean allGranted(@NonNull final int[] grantResults) {
        boolean granted = grantResults.length > 0;

        // An empty results array counts as not granted.
        if (grantResults.length > 0) {
            for (final int result : grantResults) {
                // One non-granted entry decides the result: {GRANTED, DENIED} returns false at the
                // second element.
                if (PackageManager.PERMISSION_GRANTED != result) {
                    granted = false;
                    break;
                }
            }
        }

        return granted;
    }

    public static boolean requestFragmentPermission(final int requestCode, @NonNull final Fragment fragment, final String permission) {
        boolean granted = true;

        // When the fragment is not attached, the activity is null, so the check is skipped and
        // true is returned with no request made.
        final Context context = fragment.getActivity();

        if (context != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.permissionRequested = true;
            granted = false;
            // requestCode comes back in the fragment's own permission-result callback.
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }

        return granted;
    }

    public static boolean requestActivityPermission(@NonNull final Activity activity, final String permission, final int permissionReqCallback) {
        boolean granted = true;

        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.permissionRequested = true;
            granted = false;
            // permissionReqCallback is the request code handed back to the activity's
            // permission-result callback.
            activity.requestPermissions(new String[]{permission}, permissionReqCallback);
        }

        return granted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void showSettingsDialog(@NonNull final Activity activity, @StringRes final int title,
                                          @StringRes final int message, final boolean finishActivity) {
        PermissionHelper.permissionRequested = false;

        final Dialog d = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.Back, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishActivity) {
                        activity.finish();
                    }
                })
                .setPositiveButton(R.string.gotosetting_btn, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishActivity) {
                        activity.finish();
                    }
                    //go to Setting. Settings -> app details -> permission
                    final Intent intent = new Intent();
                    // Needed because the settings screen is started from the application context
                    // rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI selects this app's own details page.
                    intent.setData(Uri.fromParts("package", Utils.appContext.getPackageName(), null));
                    Utils.appContext.startActivity(intent);
                }).create();

        // With both set false, the dialog closes only through its two buttons.
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);

        d.show();
    }
}
