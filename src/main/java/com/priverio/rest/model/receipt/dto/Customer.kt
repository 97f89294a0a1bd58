/*
 * Optional customer contact fields, each null by default, with address lines kept as unvalidated
 * strings.
 */
package com.priverio.rest.model.receipt.dto

data class Customer(
    val telephoneNumber: String? = null,
    val billingAddressLines: List<String>? = null,
    val customerID: String? = null,
    val name: String? = null,
    val email: String? = null
)
