/*
 * Starts server exports of folders or receipts, lists and fetches them, downloads their files, and
 * names where on disk an export's files go. Results come to nullable callbacks, while the two path
 * getters answer directly.
 */
package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.rest.model.SBReceiptExport
import java.io.File

/** Exports of receipts (CSV, XLS, PDF files made by the server) and their download. */
interface ExportsDataProvider {
    fun downloadExportFile(export: SBReceiptExport, listener: DataProviderCallback<SBReceiptExport>?)
    /**
     * The three flags pick the file formats requested for the given folders.
     */
    fun exportFolders(csv: Boolean, xls: Boolean, pdf: Boolean, folderIDs: List<String>, callback: DataProviderCallback<SBReceiptExport>?)
    fun exportReceipts(csv: Boolean, xls: Boolean, pdf: Boolean, exportTitle: String?, receiptIDs: List<String>,
                       callback: DataProviderCallback<SBReceiptExport>?)
    fun getExportById(exportId: String, callback: DataProviderCallback<SBReceiptExport>?)
    fun getExportFilePath(fileName: String, exportId: String): File
    fun getExportFolder(exportId: String): File
    fun getExports(callback: DataProviderCallback<Array<SBReceiptExport>>?)
}
