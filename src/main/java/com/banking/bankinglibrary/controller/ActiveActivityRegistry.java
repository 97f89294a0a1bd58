package com.banking.bankinglibrary.controller;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens that are open, as they register themselves; cleared when the session ends.
 */
public final class ActiveActivityRegistry {
    public static final List<Activity> activities = new ArrayList<>();

    private ActiveActivityRegistry() {
    }
}
