/*
 * Mutable holder of contact details; every field is nullable and defaults to null.
 */
package com.priverio.rest.model.receipt.data

import java.net.URL

data class Contacts(

    var address: List<String>? = null,
    var email: String? = null,
    var name: String? = null,
    var telephone: String? = null,
    var geoLocation: String? = null,

    var url: URL? = null
)
