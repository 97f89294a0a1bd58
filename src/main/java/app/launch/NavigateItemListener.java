/*
 * Network event listener that, on any message, has NavigationManager navigate the stored activity
 * controller to the stored item, passing false as the third argument and ignoring the message
 * contents.
 */
package app.launch;

import android.os.Message;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;

import java.util.LinkedHashMap;

public final class NavigateItemListener implements NetworkEventListener {
    public final IFSActivityController activityController;
    public final Item item;

    public NavigateItemListener(IFSActivityController activityController, Item item) {
        this.activityController = activityController;
        this.item = item;
    }

    @Override
    public final void onMessage(Message msg) {
        LinkedHashMap<String, Item> itemMap = NavigationManager.items;
        NavigationManager.navigateTo(activityController, item, false);
    }
}
