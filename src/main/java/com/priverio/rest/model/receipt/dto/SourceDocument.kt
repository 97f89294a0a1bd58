/*
 * Holds a nullable format and url, both defaulting to null.
 */
package com.priverio.rest.model.receipt.dto

data class SourceDocument(
        val format: String? = null,
        val url: String? = null
)
