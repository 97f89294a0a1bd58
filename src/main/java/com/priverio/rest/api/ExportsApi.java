/*
 * Retrofit declarations for receipt exports: exportReceipts posts the options, getExport and
 * getExports read one or all exports, and downloadExport fetches a file.
 */
package com.priverio.rest.api;

import com.priverio.rest.model.ExportOptions;
import com.priverio.rest.model.SBReceiptExport;
import com.priverio.rest.network.RequestCall;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Exports of receipts: made by the server, listed, and their files downloaded. */
public interface ExportsApi {
    @POST("exports")
    RequestCall<SBReceiptExport> exportReceipts(@Body ExportOptions options);

    @GET("exports/{exportId}")
    RequestCall<SBReceiptExport> getExport(@Path("exportId") String exportId);

    @GET("exports")
    RequestCall<SBReceiptExport[]> getExports();

    @Streaming
    @GET
    RequestCall<ResponseBody> downloadExport(@Url String fileUrl);
}
