/*
 * Pairs an optional name with an optional value, both nullable and defaulting to null.
 */
package com.priverio.rest.model.receipt.dto

data class PropertiesItem(

	val name: String? = null,

	val value: String? = null
)
