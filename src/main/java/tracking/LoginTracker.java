package tracking;

import android.os.SystemClock;

/**
 * Times the log-in: started when the user submits, so its duration can be reported when it ends.
 */
public final class LoginTracker {
    private static long startedAt;

    private LoginTracker() {
    }

    public static void onLoginStarted() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
