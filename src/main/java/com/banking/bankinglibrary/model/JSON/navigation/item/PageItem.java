package com.banking.bankinglibrary.model.JSON.navigation.item;

import java.util.ArrayList;
import java.util.List;

/** A page of the navigation made of widgets, by their ids (the "More" page). */
public class PageItem extends Item {
    private List<String> widgetIds = new ArrayList<>();

    public PageItem(String parentId, String id) {
        super(parentId, id, TYPE_PAGE);
    }

    public List<String> getWidgetIds() {
        return widgetIds;
    }
}
