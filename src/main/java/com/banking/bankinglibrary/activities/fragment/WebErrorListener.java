package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.components.XSellWebView;

/** A cross-sell message that can't be shown ends the session, as closing it does. */
public final class WebErrorListener implements XSellWebView.OnErrorListener {
    public final XSellFragment fragment;

    public WebErrorListener(XSellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        fragment.dismissLogout();
    }
}
