package com.priverio.capturestandalone.models

import java.io.File
import java.io.Serializable

open class BareCapturedReceiptData(
    rawReceiptFile: File,
    croppedReceiptFile: File,
    containingFolder: File
) : Serializable {
    internal var rawReceiptFile: File = rawReceiptFile
    internal var croppedReceiptFile: File = croppedReceiptFile
    internal var containingFolder: File = containingFolder
    internal var hasBeenCleanedUp: Boolean = false
        private set

    /**
     * Cleans up all image files, as well as the top level folder that contained them.  After this, this object should
     * no longer be considered valid since the previously references files will no longer exist.
     */
    open fun cleanup() {
        rawReceiptFile.delete()
        croppedReceiptFile.delete()
        containingFolder.deleteRecursively()
        // Set without checking whether the deletes above succeeded.
        hasBeenCleanedUp = true
    }

    /**
     * Prefers the cropped image and falls back to the raw one. Throws once neither file exists,
     * for example after cleanup().
     */
    fun getReceiptFile(): File = when {
        croppedReceiptFile.exists() -> croppedReceiptFile
        rawReceiptFile.exists() -> this.rawReceiptFile
        else -> throw IllegalStateException("Receipt image files don't exist!")
    }

    // Removes the raw image once a cropped version is available
    fun partialCleanup() {
        // The raw image is deleted only when a cropped copy exists, so getReceiptFile() still has
        // a file to return.
        if (croppedReceiptFile.exists()) {
            rawReceiptFile.delete()
        }
    }
}
