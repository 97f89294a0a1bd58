package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.MoreMenuAdapter;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The log-in screen's More page: the navigation's menu, as the home page shows it; a tap opens the item's screen
 * or page.
 */
public class MoreOptionsActivity extends IFSActivityController {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Utils.getString(R.string.navigation_more));
        setContentView(R.layout.more_menu_layout);
        MoreMenuAdapter.showIn((RecyclerView) findViewById(R.id.more_menu));
    }
}
