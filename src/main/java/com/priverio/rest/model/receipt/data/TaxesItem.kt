/*
 * One tax line: amount, type label and percent, all nullable.
 */
package com.priverio.rest.model.receipt.data

data class TaxesItem(

	var value : Double? = null,
	var type : String? = null,
	var percent : Double? = null
)
