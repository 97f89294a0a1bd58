package com.banking.bankinglibrary.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A page of a tabbed pager: its id, the fragment's class and arguments, and the tab's title. */
public class PagerTabItem {
    public final int id;
    public final Bundle arguments;
    public final Class<? extends Fragment> fragmentClass;
    public final String title;

    public PagerTabItem(int id, Bundle arguments, Class<? extends Fragment> fragmentClass, String title) {
        this.id = id;
        this.arguments = arguments;
        this.fragmentClass = fragmentClass;
        this.title = title;
    }
}
