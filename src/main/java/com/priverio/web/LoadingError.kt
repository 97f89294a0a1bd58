package com.priverio.web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Why the page's main frame failed to load.
 */
sealed class LoadingError {
    data class HttpError(val errorCode: Int) : LoadingError()
    data class ResourceError(val errorCode: Int, val description: String?) : LoadingError()
}

interface LoadingErrorListener {
    fun onError(error: LoadingError)
}

/**
 * Reports the main frame's load failures; sub-resources that fail are left to the page.
 */
class LoadingWebViewClient(private val listener: LoadingErrorListener) : WebViewClient() {

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (request.isForMainFrame) listener.onError(LoadingError.HttpError(errorResponse.statusCode))
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) listener.onError(LoadingError.ResourceError(error.errorCode, error.description?.toString()))
    }
}
