package com.banking.bankinglibrary.model.JSON.navigation.item;

import java.util.ArrayList;
import java.util.List;

/** A menu group of the navigation: a description and the ids of the items it lists. */
public class SectionItem extends Item {
    private List<String> itemIds = new ArrayList<>();

    public SectionItem(String parentId, String id) {
        super(parentId, id, TYPE_SECTION);
    }

    public List<String> getItemIds() {
        return itemIds;
    }
}
