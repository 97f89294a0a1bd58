/*
 * Exposes named calls to the page's JavaScript and passes each one straight to the handler given
 * at construction, with the page's message string unchanged. The Kotlin names are the ones the
 * page calls, so several of them differ from the handler method they reach.
 */
package com.priverio.web

import android.webkit.JavascriptInterface

/**
 * The bridge object the page calls; each call hands the page's message to the [WebAppMessageHandler].
 */
internal class WebAppInterface(private val handler: WebAppMessageHandler) {

    /**
     * WebView runs bridge calls on its own background thread, not the main thread, so the handler
     * has to move any view work to the main thread itself.
     */
    @JavascriptInterface
    fun onReady() = handler.onReady()

    @JavascriptInterface
    fun heartbeat() = handler.heartbeat()

    @JavascriptInterface
    fun willNavigate(message: String) = handler.willNavigate(message)

    @JavascriptInterface
    fun didNavigate(message: String) = handler.didNavigate(message)

    @JavascriptInterface
    fun downloadFile(message: String) = handler.downloadFile(message)

    @JavascriptInterface
    fun getReceiptUploadStatuses(message: String) = handler.getReceiptUploadStatuses(message)

    @JavascriptInterface
    fun launchCapture() = handler.launchCaptureFlow()

    @JavascriptInterface
    fun onReceiptEvent(message: String) = handler.onReceiptEvent(message)

    @JavascriptInterface
    fun saveMetadata(message: String) = handler.saveMetaData(message)

    @JavascriptInterface
    fun saveToClipboard(message: String) = handler.saveToClipboard(message)

    @JavascriptInterface
    fun logError(message: String) = handler.spaError(message)

    @JavascriptInterface
    fun logMessage(message: String) = handler.spaMessage(message)

    /**
     * Renaming any of these methods changes the name the page must call.
     */
    @JavascriptInterface
    fun tokenExpired() = handler.startTokenUpdatingIfNeeded()
}
