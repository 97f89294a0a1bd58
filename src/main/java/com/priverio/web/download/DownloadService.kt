package com.priverio.web.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Fetches a file the web app asks for, with the user's token.
 */
interface DownloadService {
    @Streaming
    @GET
    fun download(@Url url: String, @Header("Authorization") authorization: String): Call<ResponseBody>
}
