package com.banking.bankinglibrary.billpay

import android.webkit.ValueCallback

/** The bill-pay page's submit script has run: whoever waits for the page's flow is told it is done. */
class BillPaySubmitCallback(private val holder: BillPayWebHolder) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        holder.completionCallbackRef.get()?.onComplete()
    }
}
