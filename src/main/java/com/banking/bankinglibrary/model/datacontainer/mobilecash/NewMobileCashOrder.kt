package com.banking.bankinglibrary.model.datacontainer.mobilecash

/** A withdrawal of the amount to be ordered from the mobile-cash account. */
class NewMobileCashOrder(val mobileCashAccountId: String, val amount: Float)
