/*
 * One entry of ReceiptDiagnostics' validationStatusInfo list, holding the totals check as text.
 */
package com.priverio.rest.model.diagnostics

data class ValidationStatusInfo(val validateTotalsAddUp: String)
