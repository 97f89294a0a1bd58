package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.webkit.WebView
import com.banking.bankinglibrary.controller.IFSActivityController

/** Shows the single-sign-on page given as the intent's data in a web view. */
class SSOBrowserActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        intent.dataString?.let { webView.loadUrl(it) }
    }
}
