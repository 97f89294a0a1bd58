package com.banking.bankinglibrary.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's navigation: its items and widgets by id (from the user configuration), and the way to each item's
 * screen. A section opens its landing page over the current screen (Back returns to it), an admin item its page there
 * too, a web item its page in the browser, any other item the app's screen for its id.
 */
public final class NavigationManager {
    public static final LinkedHashMap<String, Item> items = new LinkedHashMap<>();
    public static final LinkedHashMap<String, Widget> primaryWidgets = new LinkedHashMap<>();
    public static final LinkedHashMap<String, Widget> secondaryWidgets = new LinkedHashMap<>();

    /** The home page's extra naming the item whose page it opens over itself (navigateById). */
    public static final String EXTRA_PAGE = "navigation_page";
    private static final String HOME = "com.banking.home.controllers.HomePageController";
    private static final String LANDING_PAGE = "com.banking.bankinglibrary.activities.fragment.LandingPageFragment";

    /** The app's screens for the native items, by item id. */
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        String activities = "com.banking.bankinglibrary.activities.";
        SCREENS.put(StaticNavigationItem.BILLPAY.getId(), activities + "BillPayActivity");
        SCREENS.put(StaticNavigationItem.BMA_BILL_PAY.getId(), activities + "BillPayActivity");
        SCREENS.put(StaticNavigationItem.TRANSFERS.getId(), activities + "TransferActivity");
        SCREENS.put(StaticNavigationItem.RDC.getId(), activities + "DepositCheckActivity");
        SCREENS.put(StaticNavigationItem.P2P.getId(), activities + "P2PActivity");
        SCREENS.put("Zelle", activities + "PridaliaZelleActivity");
        SCREENS.put(StaticNavigationItem.RECEIPTS.getId(), activities + "ReceiptsActivity");
        SCREENS.put(StaticNavigationItem.SETTINGS.getId(), activities + "SettingsActivity");
        SCREENS.put(StaticNavigationItem.LOCATIONS.getId(), activities + "LocationActivity");
        SCREENS.put(StaticNavigationItem.ACCOUNTS.getId(), activities + "AccountDetailActivity");
        SCREENS.put("MobileCash", activities + "MobileCashActivity");
        SCREENS.put(StaticNavigationItem.NYDIG.getId(), "com.banking.nydig.flow.trade.controller.CryptoTradeController");
    }

    /** The app's pages that open in the menu's screen in place of its content (the admin menus, the card hub), by item id. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        String fragments = "com.banking.bankinglibrary.activities.fragment.";
        PAGES.put("Approvals", fragments + "ApprovalsFragment");
        PAGES.put("UserAccess", fragments + "UserAccessFragment");
        PAGES.put("CardHub", "com.banking.cardhub.controllers.CardHubController");
    }

    private NavigationManager() {
    }

    /** Takes the user's navigation in place of the one held. */
    public static synchronized void load(Navigation navigation) {
        items.clear();
        primaryWidgets.clear();
        secondaryWidgets.clear();
        for (Item item : navigation.getItems()) {
            items.put(item.getId(), item);
        }
        for (Widget widget : navigation.getPrimaryWidgets()) {
            primaryWidgets.put(widget.getId(), widget);
        }
        for (Widget widget : navigation.getSecondaryWidgets()) {
            secondaryWidgets.put(widget.getId(), widget);
        }
    }

    public static List<Item> getNavigationItems() {
        return new ArrayList<>(items.values());
    }

    /** The item with the id, or null. */
    public static Item findItem(String id) {
        return id == null ? null : items.get(id);
    }

    /** The items with the ids that the navigation holds, in the ids' order. */
    public static ArrayList<Item> findItems(List<String> ids) {
        ArrayList<Item> found = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                Item item = items.get(id);
                if (item != null) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /**
     * Opens the item's screen from the controller. From a menu (fromMenu), the item's screen takes the place of
     * the controller's.
     */
    public static void navigateTo(IFSActivityController controller, Item item, boolean fromMenu) {
        String page = pageOf(item);
        if (page != null) {
            Fragment fragment = controller.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(controller.getClassLoader(), page);
            Bundle arguments = new Bundle();
            arguments.putString("MENU_GROUP", item.getId());
            fragment.setArguments(arguments);
            controller.showFragment(fragment, android.R.id.content, true);
            return;
        }
        Intent intent = intentFor(controller, item);
        if (intent == null) {
            return;
        }
        controller.startActivity(intent);
        if (fromMenu) {
            controller.finish();
        }
    }

    /** Opens the item whose label is the one given (the log-in screen's links); source names the calling screen. */
    public static void navigateTo(IFSActivityController controller, String label, String source) {
        for (Item item : items.values()) {
            if (TextUtils.equals(label, item.fetchLabel())) {
                navigateTo(controller, item, false);
                return;
            }
        }
    }

    /** The page that the item opens over the current screen, or null for an item with a screen of its own. */
    private static String pageOf(Item item) {
        String page = PAGES.get(item.getId());
        if (page == null && (Item.TYPE_SECTION.equals(item.getType()) || item instanceof SectionItem)) {
            page = LANDING_PAGE;
        }
        return page;
    }

    /**
     * Opens the screen of the item with the id in a task of its own (there is no screen to open it from); a page
     * opens over the home page, which takes the place of the screens above it.
     */
    public static void navigateById(Context context, String id) {
        Item item = findItem(id);
        if (item == null) {
            return;
        }
        Intent intent = pageOf(item) == null ? intentFor(context, item) : new Intent().setClassName(context, HOME)
                .putExtra(EXTRA_PAGE, id).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The intent opening a web or native item, or null for an item with nothing to open. */
    private static Intent intentFor(Context context, Item item) {
        if (Item.TYPE_WEB.equals(item.getType())) {
            return TextUtils.isEmpty(item.getUrl()) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
        }
        String screen = SCREENS.get(item.getId());
        if (screen == null) {
            return null;
        }
        return new Intent().setClassName(context, screen);
    }
}
