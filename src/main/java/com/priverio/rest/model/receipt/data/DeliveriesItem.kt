/*
 * Delivery record whose fields default to null, except type, which defaults to UNKNOWN.
 */
package com.priverio.rest.model.receipt.data

import java.util.Date

data class DeliveriesItem
constructor(
    var contacts : Contacts? = null,
    var courier : Courier? = null,
    var type: DeliveryType = DeliveryType.UNKNOWN,
    var expectedShippedAt: Date? = null,
    var trackingNumber: String? = null
)
