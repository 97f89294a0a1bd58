/*
 * Mirrors DeliveriesItem by field name, except the shipment date is a String rather than a Date;
 * every field defaults to null.
 */
package com.priverio.rest.model.receipt.dto

data class DeliveriesItemConfidence(
	val expectedShipmentDate: String? = null,
	val telephoneNumber: String? = null,
	val courier: Courier? = null,
	val deliveryType: String? = null,
	val name: String? = null,
	val addressLines: List<String>? = null,
	val trackingNumber: String? = null)
