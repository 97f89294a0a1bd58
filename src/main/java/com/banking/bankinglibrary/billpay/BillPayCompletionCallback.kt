package com.banking.bankinglibrary.billpay

/** Told when the bill-pay web page's flow is done. */
interface BillPayCompletionCallback {
    fun onComplete()
}
