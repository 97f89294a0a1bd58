package com.banking.bankinglibrary.billpay

import android.webkit.WebView
import java.lang.ref.WeakReference

/** The bill-pay web page and, weakly held, who is told when its flow is done. */
class BillPayWebHolder(val page: Page, completionCallback: BillPayCompletionCallback) {
    class Page(val webView: WebView)

    val completionCallbackRef: WeakReference<BillPayCompletionCallback> = WeakReference(completionCallback)
}
