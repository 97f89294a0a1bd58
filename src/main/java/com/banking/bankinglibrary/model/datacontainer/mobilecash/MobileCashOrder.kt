package com.banking.bankinglibrary.model.datacontainer.mobilecash

/** A withdrawal ordered from a mobile-cash account: the code to give the ATM, the amount, and when the code expires (ms). */
data class MobileCashOrder(val mobileCashAccountId: String, val withdrawalCode: String, val amount: Double, val expiresAt: Long)
