package com.banking.bankinglibrary.model.datacontainer.mobilecash

/** The account a mobile-cash account is to be made for. */
data class NewMobileCashAccount(val accountId: String)
