/*
 * Holds one receipt's validation and lifecycle statuses together with nested metadata,
 * owner-submitted data and diagnostics.
 */
package com.priverio.rest.model.diagnostics

/**
 * Every property is non-null and has no default, so all twelve values are needed to construct it.
 */
data class ReceiptDiagnostics(
    val validationStatus: String, val lifecycleStatus: String,
    val lifecycleStatusInfo: String, val validationStatusInfo: List<ValidationStatusInfo>,
    val dataLevel: Int, val merchantID: String, val versionNumber: Int,
    val sharedMetaData: SharedMetaData, val diagnostics: Diagnostics,
    val hasDataSubmittedByOwner: Boolean, val userSubmittedData: UserSubmittedData,
    val paymentProcessorID: String
)
