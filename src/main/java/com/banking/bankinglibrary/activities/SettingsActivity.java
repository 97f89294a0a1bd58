/*
 * Settings screen. It fills the settings layout and puts the settings list into its container. It
 * reports Settings as its navigation item, and the injector hook it must provide does nothing.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SettingsFragment;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

/** The navigation's Settings item: the list of the user's settings. */
public class SettingsActivity extends SettingsActivityBase implements SettingsActivityInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.settings_activity, false, null);
        titleBar.setTitle(R.string.settings_title);
        // After a re-creation the fragment manager brings back the fragment already shown, so
        // adding it again here would stack a second list.
        if (savedInstanceState == null) {
            showFragment(new SettingsFragment(), R.id.settings_container);
        }
    }

    /**
     * Tells the navigation which item this screen belongs to, so that Settings is the one marked.
     */
    @Override
    public StaticNavigationItem getNavigationItem() {
        return StaticNavigationItem.SETTINGS;
    }

    @Override
    public void injectSettingsActivity(SettingsActivity activity) {
        // The screen has no members to inject.
    }
}
