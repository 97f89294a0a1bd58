package analytics;

import android.app.Activity;
import android.util.Log;

import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

import session.AppSession;

/**
 * The app's analytics: the screen the user is on, the app's states and the user's actions, tagged with the
 * device's identifier. No analytics service is joined here: each report goes to the log (tag "Analytics").
 */
public final class AnalyticsTracker2 {
    private static final String TAG = "Analytics";
    private static String identifier;
    private static String activity;

    private AnalyticsTracker2() {
    }

    public static void setIdentifier(String id) {
        identifier = id;
    }

    public static void setActivity(Activity current) {
        activity = current == null ? null : current.getClass().getSimpleName();
    }

    /** The user left the screen: reports stop until the next setActivity. */
    public static void pause() {
        activity = null;
    }

    public static void trackState(IfsAppState state) {
        Log.i(TAG, "state " + state + " on " + activity + " for " + identifier);
    }

    /** When something happened (e.g. the user was logged out), in milliseconds since the epoch, with its name. */
    public static void saveTimestamp(long time, String name) {
        Log.i(TAG, "timestamp " + name + " " + time + " for " + identifier);
    }

    /** The session changed (e.g. another TIN selected): its user and selected TIN are reported. */
    public static void update(AppSession session) {
        TINAccountsDataContainer tins = session.getTinAccountsDataContainer();
        TINAccount tin = tins == null ? null : tins.getSelectedTINAccount();
        Log.i(TAG, "session " + session.guid + " TIN " + (tin == null ? null : tin.getProductUserGuid()) + " for " + identifier);
    }

    public static void trackEvent(IfsAppEvent event) {
        Log.i(TAG, "event " + event + " on " + activity + " for " + identifier);
    }
}
