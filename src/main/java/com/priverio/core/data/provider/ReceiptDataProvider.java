/*
 * Declares the receipt operations the rest of the app uses: delete, fetch detail, data, lists,
 * merchant names and email content, update, keep duplicates, edit warranty or exchange, and upload
 * images. Two calling styles coexist. Most methods take a DataProviderCallback and return nothing.
 * getReceiptLongPolling, updateMetadata and two of the updateReceipt overloads return a
 * RequestCall for the caller to run. The image uploads report through a network
 * Callback<ReceiptStatus>.
 */
package com.priverio.core.data.provider;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.Edit;
import com.priverio.rest.model.PrivateMetaData;
import com.priverio.rest.model.ReceiptStatus;
import com.priverio.rest.model.SBReceiptDetail;
import com.priverio.rest.model.SBReceiptDetailResponse;
import com.priverio.rest.model.SBReceiptList;
import com.priverio.rest.model.SharedMetaData;
import com.priverio.rest.model.UserSubmittedData;
import com.priverio.rest.model.receipt.ReceiptUpdate;
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse;
import com.priverio.rest.network.Callback;
import com.priverio.rest.network.RequestCall;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public interface ReceiptDataProvider {
    void deleteReceipt(String receiptId, DataProviderCallback<Void> dataProviderCallback);

    /**
     * Unlike deleteReceipt, this reports a JsonObject result rather than Void.
     */
    void deleteReceipts(List<String> receiptIds, DataProviderCallback<JsonObject> dataProviderCallback);

    void getCachedReceiptDetail(String receiptId, DataProviderCallback<SBReceiptDetailResponse> dataProviderCallback);

    void getMerchantList(String name, DataProviderCallback<List<String>> dataProviderCallback);

    void getReceipt(String receiptId, DataProviderCallback<SBReceiptDetailResponse> dataProviderCallback);

    void getReceiptData(String receiptId, DataProviderCallback<ReceiptDetailDataResponse> dataProviderCallback);

    void getReceiptEmailContent(String url, DataProviderCallback<String> dataProviderCallback);

    void getReceiptList(SearchFilter searchFilter, DataProviderCallback<SBReceiptList> dataProviderCallback);

    /**
     * Keyed by an upload transaction id rather than a receipt id, and returns the call instead of
     * running it.
     */
    RequestCall<ReceiptStatus> getReceiptLongPolling(String transactionId);

    void keepReceiptDuplicates(String receiptId, DataProviderCallback<Void> dataProviderCallback);

    /**
     * includeFolders, as in the updateReceipt overloads, decides whether folder membership is part
     * of the update.
     */
    RequestCall<JsonObject> updateMetadata(String receiptId, SharedMetaData sharedMetaData, UserSubmittedData userSubmittedData, boolean includeFolders);

    RequestCall<JsonObject> updateReceipt(ReceiptUpdate receiptUpdate);

    /**
     * Takes the same arguments as the callback overload below; this one hands the RequestCall back
     * instead.
     */
    RequestCall<JsonObject> updateReceipt(String receiptId, SBReceiptDetail receiptDetail, boolean includeFolders);

    void updateReceipt(String receiptId, SBReceiptDetail receiptDetail, boolean includeFolders, DataProviderCallback<JsonObject> dataProviderCallback);

    void updateWarrantyExchangeOfReceipt(String receiptId, Edit edit, DataProviderCallback<JsonObject> dataProviderCallback);

    void uploadReceiptImage(File file, PrivateMetaData privateMetaData, SharedMetaData sharedMetaData, Callback<ReceiptStatus> callback);

    /**
     * Same as the File overload, but the image is passed as bytes that are already compressed.
     */
    void uploadReceiptImage(byte[] compressedImageData, PrivateMetaData privateMetaData, SharedMetaData sharedMetaData, Callback<ReceiptStatus> callback);
}
