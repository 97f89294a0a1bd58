package com.banking.bankinglibrary.model.datacontainer.mobilecash

/** A deposit account of the user's sent to the eligibility check. */
data class PotentialMobileCashAccount(val accountId: String, val accountName: String)
