/*
 * Quick-link helpers built on QuickLinksConfiguration. They match the URI's last path segment
 * against the configured tokens to get a page id or link name, build the "redirect" global log
 * object, and supply the expired-link message with a resource fallback. They also read the last
 * unauthorised link from AppPreferences as Gson JSON and report whether it was stored at most 300
 * seconds ago.
 */
package app.launch;

import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.n_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.MessageDialogFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.QuickLinksConfiguration;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class QuickLinkUtils {

    public static void showExpiredLinkDialog(IFSActivityController hostActivity) {
        String dialogTitle = Utils.getString(R.string.AlertTitle_Sorry);
        String dialogMessage = getExpiredLinkMessage();
        MessageDialogFragment errorDialog
                = MessageDialogFragment.newInstance(dialogTitle, -1, dialogMessage, new DialogConfirmationEvent());
        errorDialog.showDialog(hostActivity.getSupportFragmentManager(), hostActivity.getClass().getName());
    }

    /**
     * The token is lowercased and then compared ignoring case. The first configured match wins,
     * and no match gives an empty string, which route treats as expired.
     */
    public static String resolveLinkPageId(Uri uri) {
        String token = lastPathSegment(uri.getPathSegments());
        QuickLinksConfiguration conf = (QuickLinksConfiguration) n_2.configurationOf(QuickLinksConfiguration.class);
        for (QuickLinksConfiguration.QuickLink link : conf.getTokens()) {
            if (link.getToken().equalsIgnoreCase(token)) return link.getPageId();
        }
        return "";
    }

    public static String getExpiredLinkMessage() {
        QuickLinksConfiguration conf = (QuickLinksConfiguration) n_2.configurationOf(QuickLinksConfiguration.class);
        String dialogMessage = conf.getExpiredLinkErrorMessage();
        // Falls back to the bundled default message when the configured message is null or empty.
        if (Utils.isNullOrEmpty(dialogMessage)) dialogMessage = Utils.getString(R.string.quick_link_default_error_message);
        return dialogMessage;
    }

    /**
     * Uses the same matching as resolveLinkPageId but returns null when nothing matches.
     * buildLogInfo then leaves the link name unset.
     */
    public static String getLinkName(Uri uri) {
        String token = lastPathSegment(uri.getPathSegments());
        QuickLinksConfiguration conf = (QuickLinksConfiguration) n_2.configurationOf(QuickLinksConfiguration.class);
        for (QuickLinksConfiguration.QuickLink link : conf.getTokens()) {
            if (link.getToken().equalsIgnoreCase(token)) return link.getLinkName();
        }
        return null;
    }

    public static UnauthorisedAppLink getUnauthorisedLink() {
        Gson converter = new Gson();
        String unauthorisedAppLinkJson = AppPreferences.getString("LAST_UNAUTHORISED_APP_LINK");
        // Gson fills the token and timestamp fields from the stored JSON.
        UnauthorisedAppLink link = (UnauthorisedAppLink) converter.fromJson(unauthorisedAppLinkJson, UnauthorisedAppLink.class);
        return link;
    }

    public static GlobalLogInfoObj buildLogInfo(Uri uri) {
        GlobalLogInfoObj obj = new GlobalLogInfoObj();
        obj.setEventId("redirect");
        obj.setAction("Clicked Link");
        obj.setFeatureName("Quick Linking");
        obj.setSuccess(true);
        obj.setLocale(Utils.getString(R.string.gl_supported_locale));
        obj.setUrl(uri.toString());

        String linkName = getLinkName(uri);
        if (!TextUtils.isEmpty(linkName)) obj.setLinkName(linkName);

        return obj;
    }

    /**
     * Needs a non-empty list, because an empty one makes get throw. route calls these helpers only
     * after isQuickLinkUri has confirmed at least three segments.
     */
    public static String lastPathSegment(List<String> paths) {
        return paths.get(paths.size() - 1).toLowerCase();
    }

    public static boolean hasRecentUnauthorisedLink() {
        if (AppPreferences.contains("LAST_UNAUTHORISED_APP_LINK")) {
            UnauthorisedAppLink failedLink = getUnauthorisedLink();
            // The age is truncated to whole seconds. For example, 299,900 ms gives 299 and true,
            // while 301,000 ms gives 301 and false. A timestamp in the future gives a negative age
            // and also returns true.
            long maxAgeInSeconds = TimeUnit.SECONDS.convert(System.currentTimeMillis() - failedLink.timestamp, TimeUnit.MILLISECONDS);
            if (maxAgeInSeconds <= 300) return true;
        }
        return false;
    }
}
