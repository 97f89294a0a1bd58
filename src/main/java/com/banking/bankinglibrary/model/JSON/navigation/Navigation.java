/*
 * Keeps the raw JSON arrays and turns them into typed objects only when a getter is called. It
 * chooses each element's class from its "type" string. Every call builds a new list of new objects
 * with a fresh Gson, so changes made to returned objects are not kept between calls.
 */
package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's navigation configuration: its items, and the widgets of the primary and secondary navigation. Each
 * item and widget is read as the class its "type" names.
 */
public class Navigation {
    /**
     * These fields start as empty arrays, so a Navigation built without JSON gives empty lists.
     */
    private JsonArray items = new JsonArray();
    private JsonArray primaryWidgets = new JsonArray();
    private JsonArray secondaryWidgets = new JsonArray();

    public List<Item> getItems() {
        Gson gson = new Gson();
        List<Item> list = new ArrayList<>();
        for (JsonElement element : items) {
            // getAsJsonObject throws if an element is not a JSON object, so every element of the
            // array must be an object.
            JsonObject item = element.getAsJsonObject();
            // A missing "type" becomes the empty string. The empty string matches neither
            // constant, so the element is read as a plain Item.
            String type = item.has("type") ? item.get("type").getAsString() : "";
            // For example, {"type":"section"} is read as a SectionItem and {"type":"page"} as a
            // PageItem. "native", "web" or any other type is read as a plain Item.
            Class<? extends Item> kind = Item.TYPE_SECTION.equals(type) ? SectionItem.class
                    : Item.TYPE_PAGE.equals(type) ? PageItem.class : Item.class;
            list.add(gson.fromJson(item, kind));
        }
        return list;
    }

    public List<Widget> getPrimaryWidgets() {
        return widgets(primaryWidgets);
    }

    public List<Widget> getSecondaryWidgets() {
        return widgets(secondaryWidgets);
    }

    private static List<Widget> widgets(JsonArray array) {
        Gson gson = new Gson();
        List<Widget> list = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject widget = element.getAsJsonObject();
            // A widget with no type, or with any type other than "navigationList", is read as a
            // plain Widget. Its extra fields, such as columnCount, are then dropped.
            boolean isList = widget.has("type")
                    && Widget.TYPE_NAVIGATION_LIST.equals(widget.get("type").getAsString());
            list.add(gson.fromJson(widget, isList ? NavigationListWidget.class : Widget.class));
        }
        return list;
    }
}
