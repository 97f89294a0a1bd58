/*
 * Routes an incoming quick-link URI. It checks the path shape, then resolves the trailing token to
 * a page id through QuickLinkUtils. A page id found in destinationMap and in NavigationManager
 * gets a static Item; any other page id is looked up as a NavigationManager id; an unmatched token
 * shows the expired-link dialog. Each branch that navigates first fills a payload from linkStore
 * and the a0_2 helpers, then sends a global log whose listener is built from the destination.
 */
package app.launch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.banking.bankinglibrary.analytics.IfsAppParameter;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import androidx.camera.core.a0_2;

public final class QuickLinkRouter {
    /**
     * Keys are lowercase and route lowercases the page id before lookup, so matching ignores case.
     */
    public static final HashMap<String, StaticNavigationItem> destinationMap = new HashMap<String, StaticNavigationItem>() {{
        put("accounts",     StaticNavigationItem.ACCOUNTS);
        put("transfers",    StaticNavigationItem.TRANSFERS);
        put("billpay",      StaticNavigationItem.BILLPAY);
        put("rdc",          StaticNavigationItem.RDC);
        put("p2p",          StaticNavigationItem.P2P);
        put("rewards",      StaticNavigationItem.REWARDS);
        put("settings",     StaticNavigationItem.SETTINGS);
        put("messages",     StaticNavigationItem.MESSAGES);
        put("locations",    StaticNavigationItem.LOCATIONS);
        put("receipts",     StaticNavigationItem.RECEIPTS);
        put("nydig",        StaticNavigationItem.NYDIG);
    }};

    public final a0_2 linkStore;

    public QuickLinkRouter(Context context) {
        this.linkStore = new a0_2(context, 0);
    }

    // Matches paths ending in .../ql/pers/<token> or .../ql/all/<token>
    public static boolean isQuickLinkUri(Uri uri) {
        // Only the second- and third-to-last segments are checked, case-insensitively, and the
        // last segment may be anything. For example, /x/ql/pers/abc matches, while /ql/pers has
        // only two segments and does not.
        if (uri == null) return false;

        List<String> paths = uri.getPathSegments();
        boolean isPersQuickLinkUri = paths.size() >= 3
                && "pers".equalsIgnoreCase(paths.get(paths.size()-2))
                && "ql".equalsIgnoreCase(paths.get(paths.size()-3));

        boolean isAllQuickLinkUri = paths.size() >= 3
                && "all".equalsIgnoreCase(paths.get(paths.size()-2))
                && "ql".equalsIgnoreCase(paths.get(paths.size()-3));

        return isPersQuickLinkUri || isAllQuickLinkUri;
    }

    public void route(IFSActivityController activityController, Uri uri) {
        // A URI that is not a quick link is ignored without any logging.
        if (!isQuickLinkUri(uri)) return;

        // This returns an empty string when no configured token matches, and that sends control to
        // the expired-link branch at the end.
        String targetPage = QuickLinkUtils.resolveLinkPageId(uri);
        if (!TextUtils.isEmpty(targetPage)) {
            if (destinationMap.containsKey(targetPage.toLowerCase())) {
                StaticNavigationItem navItem = destinationMap.getOrDefault(targetPage.toLowerCase(), null);

                // A mapped destination that NavigationManager does not know takes the else path,
                // which runs the a0_2 calls but shows no dialog.
                if (navItem != null && NavigationManager.findItem(navItem.getId()) != null) {
                    // Known static destination
                    Item dest = new Item("0", navItem.getId(), navItem.getType());

                    Hashtable<String, String> payload = linkStore.g(uri);
                    // DESTINATION is put before putAll, so a key of the same name returned by
                    // a0_2.f would replace it.
                    payload.put(IfsAppParameter.DESTINATION.getValue(), targetPage);
                    payload.putAll(a0_2.f(uri, true));
                    a0_2.n(payload);

                    NavigateItemListener listener = new NavigateItemListener(activityController, dest);

                    GlobalLogInfoObj logInfoObj = QuickLinkUtils.buildLogInfo(uri);
                    logInfoObj.setLandingPage(targetPage);
                    Utils.sendGlobalLog(logInfoObj, listener);
                } else {
                    a0_2.o(uri);
                    a0_2.h(uri, new NoOpNetworkListener());
                }

            } else {
                // A page id not in destinationMap is treated as a NavigationManager id. Whether
                // the item is found decides both the DESTINATION text and the flag passed to
                // a0_2.f.
                Hashtable<String, String> payload = linkStore.g(uri);

                Item drawerItem = NavigationManager.findItem(targetPage);
                boolean drawerEntryVisible = false;
                if (drawerItem != null) {
                    drawerEntryVisible = true;
                    payload.put(IfsAppParameter.DESTINATION.getValue(),
                            IfsAppParameter.DESTINATION_SSO_VALUE.format(targetPage, drawerItem.fetchLabel()));
                } else {
                    payload.put(IfsAppParameter.DESTINATION.getValue(),
                            IfsAppParameter.DESTINATION_SSO_NOT_AVAILABLE.format(targetPage));
                }
                payload.putAll(a0_2.f(uri, drawerEntryVisible));
                a0_2.n(payload);

                NavigateByIdListener listener = new NavigateByIdListener(targetPage);

                GlobalLogInfoObj logInfoObj = QuickLinkUtils.buildLogInfo(uri);
                // When the item is missing, the log is marked as a failed "Expired Link" with the
                // expired message. It is still sent with the by-id listener.
                Item item = NavigationManager.findItem(targetPage);
                if(item != null) {
                    logInfoObj.setLandingPage(IfsAppParameter.DESTINATION_SSO_VALUE.format(targetPage, item.fetchLabel()));
                } else {
                    logInfoObj.setLandingPage(IfsAppParameter.DESTINATION_SSO_NOT_AVAILABLE.format(targetPage));
                    logInfoObj.setSuccess(false);
                    logInfoObj.setAction("Expired Link");
                    logInfoObj.setMessage(QuickLinkUtils.getExpiredLinkMessage());
                }
                Utils.sendGlobalLog(logInfoObj, listener);
            }

        } else {
            // Reached when the token matched no configured link. The a0_2 calls run before the
            // expired dialog is shown.
            a0_2.o(uri);
            a0_2.h(uri, new NoOpNetworkListener());

            QuickLinkUtils.showExpiredLinkDialog(activityController);
        }
    }
}
