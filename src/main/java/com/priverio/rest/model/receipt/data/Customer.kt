/*
 * Pairs an optional customer id with optional Contacts details.
 */
package com.priverio.rest.model.receipt.data

data class Customer(
    var id: String? = null,
    var contacts: Contacts? = null
)
