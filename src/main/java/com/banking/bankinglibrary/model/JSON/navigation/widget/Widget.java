package com.banking.bankinglibrary.model.JSON.navigation.widget;

/** A widget of a navigation page (a list of items, a quick-action bar, ...), by its id and type. */
public class Widget {
    public static final String TYPE_NAVIGATION_LIST = "navigationList";

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
