/*
 * One nullable name and value string pair, both defaulting to null.
 */
package com.priverio.rest.model.receipt.data

data class PropertiesItem(

	var name : String? = null,
	var value : String? = null
)
