package com.priverio.rest.model.receipt.data

/**
 * A Barcode entity
 *
 * @property text The text of the barcode
 * @property type The type of barcode
 */
data class BarcodesItem (

    var text: String? = null,
    var type: String? = null
)
