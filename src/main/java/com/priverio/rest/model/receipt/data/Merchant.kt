/*
 * Holds merchant identity, store, tax and contact data; channel defaults to UNKNOWN and the rest
 * to null.
 */
package com.priverio.rest.model.receipt.data

data class Merchant(
    var channel: MerchantChannel = MerchantChannel.UNKNOWN,
    var categoryCode: String? = null,
    var contacts: Contacts? = null,
    var id: String? = null,
    var storeId: String? = null,
    var taxNumber: String? = null
)
