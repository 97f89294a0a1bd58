package com.priverio.rest.pojo

import com.google.gson.annotations.SerializedName

/** The body of an update of the user's account: the address receipts are e-mailed to. */
class UserAccountPojo(@SerializedName("receiptAccountEmail") val receiptAccountEmail: String?)
