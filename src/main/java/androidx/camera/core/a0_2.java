package androidx.camera.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import app.launch.AppPreferences;
import app.launch.QuickLinkUtils;
import app.launch.UnauthorisedAppLink;

/**
 * The app's own outlined helper that the code calls under this name: the quick links' analytics (each link's
 * report, with how often it was opened on this device) and the record of a link that could not be opened.
 */
public final class a0_2 {
    private final SharedPreferences opened;

    public a0_2(Context context, int mode) {
        opened = context.getSharedPreferences("quick_links", mode);
    }

    /** The link's report, counting this opening. */
    public Hashtable<String, String> g(Uri uri) {
        String token = QuickLinkUtils.lastPathSegment(uri.getPathSegments());
        int count = opened.getInt(token, 0) + 1;
        opened.edit().putInt(token, count).apply();
        Hashtable<String, String> payload = new Hashtable<>();
        payload.put("link", uri.toString());
        payload.put("opened", String.valueOf(count));
        return payload;
    }

    /** The link's name, and whether its destination is there for the user. */
    public static Map<String, String> f(Uri uri, boolean destinationAvailable) {
        String name = QuickLinkUtils.getLinkName(uri);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("linkName", name == null ? "" : name);
        parameters.put("destinationAvailable", String.valueOf(destinationAvailable));
        return parameters;
    }

    /** Reports the link. */
    public static void n(Hashtable<String, String> payload) {
        Log.i("Analytics", "quick link " + payload);
    }

    /** Records the link as the last one that could not be opened, with the time. */
    public static void o(Uri uri) {
        UnauthorisedAppLink link = new UnauthorisedAppLink(QuickLinkUtils.lastPathSegment(uri.getPathSegments()),
                System.currentTimeMillis());
        AppPreferences.putString("LAST_UNAUTHORISED_APP_LINK", new Gson().toJson(link));
    }

    /** Logs the link as expired with the server; the listener hears how it went. */
    public static void h(Uri uri, NetworkEventListener listener) {
        GlobalLogInfoObj log = QuickLinkUtils.buildLogInfo(uri);
        log.setSuccess(false);
        log.setAction("Expired Link");
        log.setMessage(QuickLinkUtils.getExpiredLinkMessage());
        Utils.sendGlobalLog(log, listener);
    }
}
