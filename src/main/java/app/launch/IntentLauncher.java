package app.launch;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** Starts a screen through the caller's result launcher, so its answer comes back there; without one, directly. */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launch(ActivityResultLauncher<Intent> launcher, Activity activity, Intent intent) {
        if (launcher != null) {
            launcher.launch(intent);
        } else if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
