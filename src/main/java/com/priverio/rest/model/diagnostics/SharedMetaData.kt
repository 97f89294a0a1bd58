/*
 * Immutable receipt metadata that ReceiptDiagnostics carries as its sharedMetaData property.
 */
package com.priverio.rest.model.diagnostics

/**
 * Folders and tags are typed as List<Any>, so their elements can be of any type.
 */
data class SharedMetaData(
    val receiptCategory: String, val expenseType: String,
    val folders: List<Any>, val tags: List<Any>,
    val note: String
)
