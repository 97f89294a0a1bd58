/*
 * Retrofit declarations for folder endpoints: list, create, update and delete folders, and add or
 * remove receipts in a folder. Bodies that have no model class are sent and received as Gson
 * JsonObject.
 */
package com.priverio.rest.api

import com.google.gson.JsonObject
import com.priverio.rest.model.SBFolder
import com.priverio.rest.model.SBFolderList
import com.priverio.rest.network.RequestCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The user's folders and the receipts in them. */
interface FoldersApi {
    @GET("folders")
    fun getFolders(): RequestCall<SBFolderList>

    @POST("folders")
    fun createFolder(@Body folder: SBFolder): RequestCall<SBFolder>

    @PUT("folders/{folderId}")
    fun updateFolder(@Path("folderId") folderId: String, @Body folder: SBFolder): RequestCall<SBFolder>

    @HTTP(method = "DELETE", path = "folders/{folderId}", hasBody = true)
    fun deleteFolder(@Path("folderId") folderId: String, @Body body: JsonObject): RequestCall<JsonObject>

    @HTTP(method = "DELETE", path = "folders", hasBody = true)
    fun deleteFolders(@Body body: JsonObject): RequestCall<JsonObject>

    /**
     * Adding and removing share this folder path; only the HTTP method differs.
     */
    @POST("folders/{folderId}/receipts")
    fun addReceiptsToFolder(@Path("folderId") folderId: String, @Body receiptIds: JsonObject): RequestCall<JsonObject>

    @HTTP(method = "DELETE", path = "folders/{folderId}/receipts", hasBody = true)
    fun removeReceiptsFromFolder(@Path("folderId") folderId: String, @Body receiptIds: JsonObject): RequestCall<JsonObject>
}
