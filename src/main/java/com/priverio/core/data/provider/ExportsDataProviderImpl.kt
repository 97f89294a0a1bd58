/*
 * Builds export requests for chosen receipts or folders, queues them through ExportsApi so results
 * reach the callback via DataProviderUtils, and downloads finished export files into a per-export
 * folder under the temporary storage directory. The format flags become a list of ExportFormat
 * names, and SBSearchCriteria holds either receipt IDs or folder IDs before makeOptions packs both
 * into ExportOptions. A download takes the file name from the Content-Disposition header, falls
 * back to the export id, and streams the body into a file that getExportFilePath keeps inside the
 * export folder. Download results and failures reach the listener by posting to the UI handler.
 */
package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.persistence.StorageDirectories
import com.priverio.internal.utils.extensions.fromNested
import com.priverio.rest.SBError
import com.priverio.rest.api.ExportsApi
import com.priverio.rest.model.ExportOptions
import com.priverio.rest.model.SBReceiptExport
import com.priverio.rest.model.SBSearchCriteria
import com.priverio.rest.network.HttpResponse
import android.text.TextUtils
import java.io.File
import java.io.IOException
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.sink

class ExportsDataProviderImpl(
    private val mExportsApi: ExportsApi, private val mStorage: StorageDirectories
) : ExportsDataProvider {

    /**
     * The constant names are sent unchanged as the format strings, so their lowercase spelling is
     * what the request carries.
     */
    enum class ExportFormat {
        csv, xls, pdf
    }

    /**
     * The order is fixed as csv, xls, pdf whatever the call order, so (true, false, true) gives
     * [csv, pdf]; all false gives an empty list, which setOptionsFormatExtension rejects.
     */
    private fun getExportFormats(
        generateCSV: Boolean, generateXLS: Boolean, generatePDF: Boolean
    ): List<ExportFormat> {
        val formats: MutableList<ExportFormat> = ArrayList()

        if (generateCSV) {
            formats.add(ExportFormat.csv)
        }
        if (generateXLS) {
            formats.add(ExportFormat.xls)
        }
        if (generatePDF) {
            formats.add(ExportFormat.pdf)
        }

        return formats
    }

    private fun getReceiptExportOptions(
        generateCSV: Boolean,
        generateXLS: Boolean,
        generatePDF: Boolean,
        exportTitle: String?,
        receiptIDs: List<String>,
    ): ExportOptions {
        val exportFormats = getExportFormats(generateCSV, generateXLS, generatePDF)
        val searchCriteria = SBSearchCriteria()
        // Receipt exports filter by receipt ID and carry the optional title through the
        // three-argument makeOptions.
        searchCriteria.withReceiptIDs(receiptIDs)
        return makeOptions(exportFormats, searchCriteria, exportTitle)
    }

    private fun getFolderExportOptions(
        generateCSV: Boolean, generateXLS: Boolean, generatePDF: Boolean, folderIDs: List<String>,
    ): ExportOptions {
        val exportFormats = getExportFormats(generateCSV, generateXLS, generatePDF)
        val searchCriteria = SBSearchCriteria()
        // Folder exports filter by folder through shared metadata and take no title, so the
        // two-argument makeOptions is used.
        val sharedMetaData = SBSearchCriteria.SharedMetaData().withFolders(folderIDs)
        searchCriteria.withSharedMetaData(sharedMetaData)
        return makeOptions(exportFormats, searchCriteria)
    }

    override fun downloadExportFile(
        export: SBReceiptExport,
        listener: DataProviderCallback<SBReceiptExport>?
    ) {
        // The export must already carry its fileURL.
        mExportsApi.downloadExport(export.fileURL).enqueue(object : BackgroundCallBack<ResponseBody>() {
            override fun onFailure(failedReason: SBError) {
                DataProviderUtils.getUiHandler().post { listener?.onFailed(failedReason) }
            }

            override fun onResponse(response: HttpResponse<ResponseBody>) {
                val fileName = extractFileName(response)
                // A missing header, a non-matching header, a "." or ".." name, or a name ending in
                // a slash all leave the name null or empty, so the export id becomes the file
                // name; the chosen name is stored on the export so the listener sees it.
                export.fileName = if (TextUtils.isEmpty(fileName)) export.id else fileName
                val file = getExportFilePath(export.fileName, export.id)
                // The header is parsed as a media type and stored as its string form, or null when
                // it is missing or cannot be parsed.
                val contentType = response.getHeader("Content-Type")?.toMediaTypeOrNull()
                export.contentType = contentType?.toString()
                try {
                    val sink = file.sink()
                    val bufferedSource = response.responseObject.source()
                    // readAll copies the whole body into the file, and the sink is flushed and
                    // closed before the listener is told, so the file is complete when onRetrieved
                    // runs.
                    bufferedSource.readAll(sink)
                    sink.flush()
                    sink.close()
                    if (listener != null) {
                        DataProviderUtils.getUiHandler().post {
                            listener.onRetrieved(export)
                        }
                    }
                } catch (e: IOException) {
                    // A failed read or write is reported as a failed call.
                    onFailure(SBError(9001L, e.message, e))
                }

            }
        })
    }

    override fun exportFolders(
        csv: Boolean,
        xls: Boolean,
        pdf: Boolean,
        folderIDs: List<String>,
        callback: DataProviderCallback<SBReceiptExport>?
    ) {
        // Folder and receipt exports use the same exportReceipts endpoint and differ only in the
        // options built.
        val options = getFolderExportOptions(csv, xls, pdf, folderIDs)
        DataProviderUtils.queueAndUiNotify(mExportsApi.exportReceipts(options), callback)
    }

    override fun exportReceipts(
        csv: Boolean,
        xls: Boolean,
        pdf: Boolean,
        exportTitle: String?,
        receiptIDs: List<String>,
        callback: DataProviderCallback<SBReceiptExport>?
    ) {
        val options = getReceiptExportOptions(csv, xls, pdf, exportTitle, receiptIDs)
        DataProviderUtils.queueAndUiNotify(mExportsApi.exportReceipts(options), callback)
    }

    override fun getExportById(exportId: String, callback: DataProviderCallback<SBReceiptExport>?) {
        DataProviderUtils.queueAndUiNotify(mExportsApi.getExport(exportId), callback)
    }

    /**
     * A name that resolves outside the folder is rejected by comparing canonical paths: "../x" or
     * "." does not start with the folder path plus a separator, so a RuntimeException wrapping an
     * IOException is thrown.
     */
    override fun getExportFilePath(fileName: String, exportId: String): File {
        val exportFolder: File = getExportFolder(exportId)
        // mkdirs runs only when the folder is missing; if it cannot create it, the method throws
        // instead of returning an unusable path.
        if (!exportFolder.isDirectory && !exportFolder.mkdirs()) {
            throw RuntimeException(IOException("unable to make download dir"))
        }
        val file = File(exportFolder, fileName)
        if (!file.canonicalPath.startsWith(exportFolder.canonicalPath + File.separator)) {
            throw RuntimeException(IOException("export file name must stay inside the export dir"))
        }
        return file
    }

    override fun getExportFolder(exportId: String): File {
        // Each export id gets its own folder, built from the temporary directory with the nested
        // names "exports" and the export id.
        return mStorage.temporaryDirectory.fromNested("exports", exportId)
    }

    override fun getExports(callback: DataProviderCallback<Array<SBReceiptExport>>?) {
        DataProviderUtils.queueAndUiNotify(mExportsApi.exports, callback)
    }

    companion object {
        /**
         * The whole header must match, and group 1 is the quoted value after filename=, matched in
         * any case; "attachment; filename="r.pdf"" yields r.pdf, while an unquoted filename does
         * not match.
         */
        private val FILENAME_MATCHER: Pattern = Pattern.compile(
            ".*filename=\"([^\"]+)\".*", Pattern.CASE_INSENSITIVE
        )

        @JvmStatic
        fun extractFileName(response: HttpResponse<*>): String? {
            return parseFileName(response)
        }

        /**
         * Reads the attachment file name from the Content-Disposition header
         * @param response The response which name is desired from headers
         * @return The request attachment file name, or null if none was found
         */
        private fun parseFileName(response: HttpResponse<*>): String? {
            val contentDisposition = response.getHeader("Content-Disposition") ?: return null
            val matcher = FILENAME_MATCHER.matcher(contentDisposition)

            return if (matcher.matches()) {
                baseFileName(matcher.group(1))
            } else null
        }

        /**
         * Only the part after the last slash or backslash is kept, so "a/b\c.csv" becomes "c.csv";
         * "." and ".." become null so they cannot name a parent or the folder itself.
         */
        private fun baseFileName(name: String): String? {
            val base = name.substringAfterLast('/').substringAfterLast('\\')
            return if (base == "." || base == "..") null else base
        }

        private fun makeOptions(
            exportFormats: List<ExportFormat>,
            searchCriteria: SBSearchCriteria?
        ): ExportOptions {
            return ExportOptions(
                setOptionsSearchCriteria(searchCriteria), setOptionsFormatExtension(exportFormats)
            )
        }

        private fun makeOptions(
            exportFormats: List<ExportFormat>, searchCriteria: SBSearchCriteria?, receiptTitle: String?
        ): ExportOptions {
            return ExportOptions(
                setOptionsSearchCriteria(searchCriteria),
                setOptionsFormatExtension(exportFormats),
                receiptTitle
            )
        }

        /**
         * Throws IllegalArgumentException when no format was chosen; this happens while the
         * options are built, before any request is queued, so the caller of exportReceipts or
         * exportFolders receives it.
         */
        private fun setOptionsFormatExtension(exportFormats: List<ExportFormat>): List<String?> {
            if (exportFormats.isEmpty()) {
                throw IllegalArgumentException(
                    "Must defined export to use one of ${ExportFormat.values()}"
                )
            }
            val results: MutableList<String?> = ArrayList()
            for (format in exportFormats) {
                results.add(format.name)
            }
            return results
        }

        private fun setOptionsSearchCriteria(searchCriteria: SBSearchCriteria?): SBSearchCriteria {
            // A null criteria is replaced by an empty one so ExportOptions always receives an
            // object.
            return searchCriteria ?: SBSearchCriteria()
        }
    }
}
