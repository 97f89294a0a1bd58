package com.banking.bankinglibrary.webinterface

import android.webkit.WebView

/** The web view whose page the app's script calls are evaluated in. */
class PopIOWebInterface(val webView: WebView)
