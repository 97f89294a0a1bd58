/*
 * Network event listener that, on any message, navigates through NavigationManager to the item id
 * given at construction, using the app context and ignoring the message contents.
 */
package app.launch;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;

import java.util.LinkedHashMap;

public final class NavigateByIdListener implements NetworkEventListener {
    public final String targetId;

    public NavigateByIdListener(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public final void onMessage(Message msg) {
        LinkedHashMap<String, Item> itemMap = NavigationManager.items;
        NavigationManager.navigateById(Utils.appContext, targetId);
    }
}
