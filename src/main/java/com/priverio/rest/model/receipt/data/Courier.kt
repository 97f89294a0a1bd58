/*
 * Courier name and service level, both nullable, defaulting to null.
 */
package com.priverio.rest.model.receipt.data

data class Courier(

    var name: String? = null,
    var serviceLevel: String? = null
)
