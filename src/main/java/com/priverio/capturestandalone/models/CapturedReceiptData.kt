/*
 * Extends the bare receipt files with capture metadata such as the EXIF source, detected corners,
 * long-receipt flag, rotation and blur state, and adds steps that reset the storage folder, shrink
 * the receipt image and write EXIF onto it.
 */
package com.priverio.capturestandalone.models

import com.priverio.internal.utils.exif.EmptyExifProvider
import com.priverio.internal.utils.exif.ExifProvider
import com.priverio.internal.utils.imagemanipulation.ImageFileSizeRestrictor
import java.io.File

/**
 * A captured receipt's files together with the metadata gathered while capturing it.
 */
internal class CapturedReceiptData(
    rawReceiptFile: File,
    croppedReceiptFile: File,
    containingFolder: File,
    internal var exifProvider: ExifProvider = EmptyExifProvider(),
    internal var receiptCorners: Quadrilateral? = null,
    internal var isLongReceiptPart: Boolean = false,
    internal var capturedAtRotation: Float? = null,
) : BareCapturedReceiptData(rawReceiptFile, croppedReceiptFile, containingFolder) {
    internal var isBlurred: Boolean = false

    internal fun applyCompression() {
        val imageFile = getReceiptFile()
        // When the restrictor returns a new file, the original is deleted and the new one takes
        // its path, so callers keep the same File; a null result leaves the image unchanged.
        ImageFileSizeRestrictor.restrictSize(imageFile)?.let { newFile ->
            imageFile.delete()
            newFile.renameTo(imageFile)
        }
    }

    internal fun attachExifData() {
        exifProvider.attachExifData(getReceiptFile())
    }

    /**
     * Runs the base cleanup first, then clears the blur flag.
     */
    override fun cleanup() = super.cleanup().also { isBlurred = false }

    internal fun initializeStorage() {
        // Wiping and recreating the folder leaves an empty folder for this capture.
        if (containingFolder.exists()) {
            containingFolder.deleteRecursively()
        }
        containingFolder.mkdirs()
    }

    /**
     * Only the three files carry over; all metadata is dropped.
     */
    internal fun toBare(): BareCapturedReceiptData =
        BareCapturedReceiptData(rawReceiptFile, croppedReceiptFile, containingFolder)
}
