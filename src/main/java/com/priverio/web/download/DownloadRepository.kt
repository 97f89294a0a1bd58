/*
 * Fetches a requested file with a bearer token and reports either its bytes and content type, or
 * an SBError, to a callback. A failed call goes straight to onDownloadFailed with code -1. A
 * response that is not successful or has no body also goes straight there, with its HTTP code and
 * message. A good body is read on a new thread, and the result is posted to the main looper.
 */
package com.priverio.web.download

import com.priverio.rest.SBError
import com.priverio.web.data.models.DownloadRequest
import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

interface DownloadRepositoryCallback {
    fun onDownloadFailed(downloadRequest: DownloadRequest, error: SBError)

    @Throws(IOException::class)
    fun onDownloadRetrieved(downloadRequest: DownloadRequest, response: ByteArray, httpResponse: MediaType?)
}

interface DownloadRepository {
    fun downloadFile(accessToken: String?, downloadRequest: DownloadRequest, callback: DownloadRepositoryCallback)
}

/**
 * Downloads through the [DownloadService]; a refused answer or a failed call goes to the callback as an [SBError].
 */
class DownloadRepositoryImpl(private val downloadService: DownloadService) : DownloadRepository {

    override fun downloadFile(accessToken: String?, downloadRequest: DownloadRequest, callback: DownloadRepositoryCallback) {
        downloadService.download(downloadRequest.downloadUrl, "Bearer $accessToken").enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    callback.onDownloadFailed(downloadRequest, SBError(response.code().toLong(), response.message()))
                    return
                }
                // The body is read on a separate thread because, with @Streaming, its bytes still
                // come from the network at this point. Every callback from here is posted to the
                // main looper, so the receiver runs on the main thread.
                val mainHandler = Handler(Looper.getMainLooper())
                Thread {
                    try {
                        val bytes = body.bytes()
                        mainHandler.post {
                            // An IOException thrown by the receiver itself is reported as a
                            // failure of the same request, with code -1.
                            try {
                                callback.onDownloadRetrieved(downloadRequest, bytes, body.contentType())
                            } catch (e: IOException) {
                                callback.onDownloadFailed(downloadRequest, SBError(-1, e.message ?: "", e))
                            }
                        }
                    } catch (e: IOException) {
                        mainHandler.post { callback.onDownloadFailed(downloadRequest, SBError(-1, e.message ?: "", e)) }
                    }
                }.start()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onDownloadFailed(downloadRequest, SBError(-1, t.message ?: "", t))
            }
        })
    }
}
