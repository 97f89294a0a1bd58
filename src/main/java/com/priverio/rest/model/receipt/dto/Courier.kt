/*
 * Two optional courier strings, both null unless set at construction.
 */
package com.priverio.rest.model.receipt.dto

data class Courier(
    val name: String? = null,
    val serviceLevel: String? = null
)
