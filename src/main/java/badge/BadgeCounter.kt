package badge

import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager

/** The number on a navigation item's badge: its own notifications, and for a menu group those of its items. */
object BadgeCounter {
    @JvmStatic
    fun count(item: Item): Int {
        val section = item as? com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
            ?: return item.notificationCounter
        return item.notificationCounter + NavigationManager.findItems(section.itemIds).sumOf { it.notificationCounter }
    }
}
