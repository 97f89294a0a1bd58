package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The log-in screen's More page: the navigation's items by their labels (the More page itself left out); a tap
 * opens the item's screen or page.
 */
public class MoreOptionsActivity extends IFSActivityController {
    public final List<Item> items = new ArrayList<>();
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Utils.getString(R.string.navigation_more));
        List<String> labels = new ArrayList<>();
        for (Item item : NavigationManager.getNavigationItems()) {
            if (!new ItemPredicate(0).test(item)) {
                items.add(item);
                labels.add(item.fetchLabel());
            }
        }
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) ->
                NavigationManager.navigateTo(this, items.get(position), false));
        setContentView(listView);
    }
}
