/*
 * Carries the single subtotal that ReceiptDiagnostics nests as userSubmittedData.
 */
package com.priverio.rest.model.diagnostics

data class UserSubmittedData(val subTotalAmount: Double)
