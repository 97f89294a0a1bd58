package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.ArrayList;

/**
 * Send money to people: a Pay tab (the send-money form, a contact's bank, the confirmation) and an Activities tab
 * listing the money sent.
 */
public class P2PActivity extends IFSActivityController {
    /** The tabs' bar, shown or hidden by the pay tab's parts. */
    public final class TabBar {
        public void setVisible(boolean visible) {
            tabHost.getTabWidget().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public TabHost tabHost;
    public final TabBar tabBar = new TabBar();
    public ArrayAdapter<String> activities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.p2p_activity_layout, false, null);
        titleBar.setTitle(R.string.p2p_title);
        tabHost = findViewById(R.id.p2p_tab_host);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.p2p_pay_tab_tag))
                .setIndicator(getString(R.string.p2p_pay_tab)).setContent(R.id.p2p_pay_container));
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.p2p_activities_tab_tag))
                .setIndicator(getString(R.string.p2p_activities_tab)).setContent(R.id.p2p_activities_list));
        activities = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.p2p_activities_list)).setAdapter(activities);
        if (savedInstanceState == null) {
            showFragment(new P2PSendMoneyFragment(), R.id.p2p_pay_container);
        }
    }

    /** The activity that holds the tabs. */
    public P2PActivity getTabActivity() {
        return this;
    }

    public void selectTab(String tag) {
        tabHost.setCurrentTabByTag(tag);
    }

    /** Shows the part on the pay tab over the one there; back returns to it. */
    public void showPayPart(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.p2p_pay_container, fragment)
                .addToBackStack(null).commit();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Back: to the pay tab's part below, or out of the screen from the first one. */
    public void handleBackNavigation() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /** Closes the pay tab's part on top. */
    public void closeScreen() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    /** Back to the pay tab's first part. */
    public void clearBackStack() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
