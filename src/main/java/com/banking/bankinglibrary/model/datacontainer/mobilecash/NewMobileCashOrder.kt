package com.banking.bankinglibrary.model.datacontainer.mobilecash

/** A withdrawal to be ordered from the mobile-cash account. */
class NewMobileCashOrder(val mobileCashAccountId: String)
