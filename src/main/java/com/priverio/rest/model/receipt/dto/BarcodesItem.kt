package com.priverio.rest.model.receipt.dto

/**
 *
 *  A barcode's text and type
 *
 * */
data class BarcodesItem(
    val text: String? = null,
    val type: String? = null
)
