/*
 * Retrofit endpoints: a config JSON at a fixed relative path, and raw model bytes from a URL taken
 * from ModelConfig.current.
 */
package com.priverio.capturestandalone.tflite

import com.priverio.capturestandalone.tflite.model.ModelConfig
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface TFLiteModelService {

    @GET("config.json")
    suspend fun downloadConfig(): ModelConfig

    @GET
    suspend fun downloadModel(@Url fileName: String): ResponseBody

}
