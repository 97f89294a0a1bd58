package com.banking.bankinglibrary;

import android.app.Application;

import com.banking.bankinglibrary.utils.Utils;

import crypto.CryptoFactory;

/**
 * The banking app: it makes the application context known to the app's helpers.
 */
public class BankingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.appContext = this;
        CryptoFactory.init(this);
    }
}
