package app.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.banking.bankinglibrary.utils.Utils;

/**
 * The user's log-in attempts (their state and when the first and last were made), kept in the app's preferences,
 * and the session's inactivity timer: when the user does nothing for the timeout, the session ends and the
 * program's start (the log-in screen) is shown again with "timeout" set.
 */
public final class LoginAttemptState {
    /** No attempt yet; a state that was never saved reads as this. */
    public static final int initialState = 0;
    public static final long INACTIVITY_TIMEOUT_MS = 5 * 60 * 1000L;

    private static LoginAttemptState instance;

    public int state;
    public long firstAttemptTime;
    public long lastAttemptTime;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onInactivityTimeout;

    private LoginAttemptState() {
        state = AppPreferences.getInt("loginAttemptState");
        firstAttemptTime = AppPreferences.getLong("loginFirstAttemptTime");
        lastAttemptTime = AppPreferences.getLong("loginLastAttemptTime");
    }

    public static synchronized LoginAttemptState getInstance() {
        if (instance == null) {
            instance = new LoginAttemptState();
        }
        return instance;
    }

    public void save() {
        AppPreferences.putInt(state, "loginAttemptState");
        AppPreferences.putLong("loginFirstAttemptTime", firstAttemptTime);
        AppPreferences.putLong("loginLastAttemptTime", lastAttemptTime);
    }

    public void startInactivityTimer() {
        handler.postDelayed(timeout, INACTIVITY_TIMEOUT_MS);
    }

    public void stopInactivityTimer() {
        handler.removeCallbacks(timeout);
    }

    private void onInactivityTimeout() {
        Context context = Utils.appContext;
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (start != null) {
            start.putExtra("timeout", true);
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(start);
        }
    }
}
