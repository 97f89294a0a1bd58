package com.banking.bankinglibrary.controller;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen's title bar (the activity's action bar): its title and its back button.
 */
public class TitleBar {
    private final AppCompatActivity activity;

    public TitleBar(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setTitle(int titleRes) {
        activity.setTitle(titleRes);
    }

    public void setBackButtonVisible(boolean visible) {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(visible);
        }
    }

    public void setTitle(String title) {
        activity.setTitle(title);
    }

    /** The action bar's navigation mode (ActionBar.NAVIGATION_MODE_STANDARD is 0). */
    public void setNavigationMode(int mode) {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setNavigationMode(mode);
        }
    }
}
