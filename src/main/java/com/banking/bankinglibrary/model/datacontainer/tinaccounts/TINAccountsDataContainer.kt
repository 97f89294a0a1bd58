package com.banking.bankinglibrary.model.datacontainer.tinaccounts

import com.banking.bankinglibrary.model.datacontainer.common.Account

/** The user's TIN accounts and the one chosen for each use (general, mobile deposit, push notifications). */
class TINAccountsDataContainer(val tinAccounts: List<TINAccount>) {
    var selectedTINAccount: TINAccount? = null
    var selectedTINAccountForRDC: TINAccount? = null
    var selectedTINAccountForPushNotification: TINAccount? = null

    val activeTINAccounts: List<TINAccount>
        get() = tinAccounts.filter { it.isActive }

    val activeTINAccountsForRDC: List<TINAccount>
        get() = activeTINAccounts.filter { it.isRdcEnabled }

    /** The TIN chosen for mobile deposit with its place among the active deposit TINs; null when none is chosen. */
    val selectedTINAccountForRDCIndexed: IndexedValue<TINAccount>?
        get() = activeTINAccountsForRDC.withIndex().firstOrNull { it.value == selectedTINAccountForRDC }

    val activeTINAccountsForPushNotification: List<TINAccount>
        get() = activeTINAccounts.filter { it.isPushNotificationEnabled }

    /** The active TINs that send, request or transfer can use: those with accounts. */
    fun getActiveTINAccountsForSRT(): List<TINAccount> = activeTINAccounts.filter { it.accounts.isNotEmpty() }

    /** The TIN whose product user guid is [guid], or null when none is. */
    fun getTINAccountByGuid(guid: String?): TINAccount? = tinAccounts.firstOrNull { it.productUserGuid == guid }

    /** The TIN that owns [account], or null when none does. */
    fun findOwnerTIN(account: Account?): TINAccount? =
        tinAccounts.firstOrNull { tin -> tin.accounts.any { it == account } }
}
