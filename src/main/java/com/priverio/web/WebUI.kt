/*
 * Lists what the web message handling needs from its host screen: a theme, a coroutine scope,
 * main-thread posting, messages back to the page, and screen actions such as capture, reload,
 * finish and file delivery.
 */
package com.priverio.web

import android.content.res.Resources
import com.priverio.core.analytic.Transaction
import com.priverio.rest.model.receipt.ReceiptUpdate
import com.priverio.web.data.UiFinishReason
import com.priverio.web.data.models.DownloadRequest
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType

/**
 * The screen that shows the web app; [WebAppMessageHandler] talks to it.
 */
interface WebUI {
    val activeTheme: Resources.Theme?
    val uiLifecycleScope: CoroutineScope

    fun copyTextToClipboard(text: String)
    fun finishUi(reason: UiFinishReason)
    /**
     * The local ids are the same kind of string that ReceiptProcessor.startReceiptProcessing
     * returns.
     */
    fun findTransactionsFromLocalIds(localIds: List<String>): List<Transaction>
    fun reload()
    fun launchCapture()
    fun runOnUiThread(block: () -> Unit)
    fun postMessage(message: String)
    fun saveReceiptMetadata(localIds: List<String>, sharedMetaData: ReceiptUpdate.SharedMetaData)
    /**
     * Receives the bytes and the optional media type in the same shape that
     * DownloadRepositoryCallback.onDownloadRetrieved delivers them.
     */
    fun onDownload(downloadRequest: DownloadRequest, response: ByteArray, mediaType: MediaType?)
}
