package com.banking.bankinglibrary.utils;

public final class AppConstants {
    private AppConstants() {
    }

    /** The kind of app a request comes from: the phone's app or the watch's. */
    public enum AppType {
        MOBILE,
        WEAR
    }
}
