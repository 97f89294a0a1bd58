/*
 * Pairs a receipt's local identifier with its captured image file.
 */
package com.priverio.captureflow.coordinator

import java.io.File

data class PendingUploadReceiptData(val localId: String, val imageFile: File)
