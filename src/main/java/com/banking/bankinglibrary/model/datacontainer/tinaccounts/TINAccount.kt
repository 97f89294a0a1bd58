package com.banking.bankinglibrary.model.datacontainer.tinaccounts

import com.banking.bankinglibrary.model.datacontainer.common.Account

/** One taxpayer identity (TIN) of the user, with the accounts it owns. */
class TINAccount(
    val productUserGuid: String?,
    val locationName: String?,
    val isRetailTin: Boolean,
    val isActive: Boolean,
    val isRdcEnabled: Boolean,
    val isPushNotificationEnabled: Boolean,
    val accounts: List<Account>
)
