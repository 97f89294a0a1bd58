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

/**
 * Receipt operations. Methods taking a DataProviderCallback report through it. Methods returning a
 * RequestCall leave running it, with execute() or enqueue(...), to the caller.
 */
public interface ReceiptDataProvider {
    void deleteReceipt(String str, DataProviderCallback<Void> dataProviderCallback);

    void deleteReceipts(List<String> list, DataProviderCallback<JsonObject> dataProviderCallback);

    void getCachedReceiptDetail(String str, DataProviderCallback<SBReceiptDetailResponse> dataProviderCallback);

    void getMerchantList(String str, DataProviderCallback<List<String>> dataProviderCallback);

    void getReceipt(String str, DataProviderCallback<SBReceiptDetailResponse> dataProviderCallback);

    void getReceiptData(String str, DataProviderCallback<ReceiptDetailDataResponse> dataProviderCallback);

    void getReceiptEmailContent(String str, DataProviderCallback<String> dataProviderCallback);

    void getReceiptList(SearchFilter searchFilter, DataProviderCallback<SBReceiptList> dataProviderCallback);

    /**
     * Returns the status call used for polling. Repeating it is up to the caller.
     */
    RequestCall<ReceiptStatus> getReceiptLongPolling(String str);

    void keepReceiptDuplicates(String str, DataProviderCallback<Void> dataProviderCallback);

    RequestCall<JsonObject> updateMetadata(String str, SharedMetaData sharedMetaData, UserSubmittedData userSubmittedData, boolean z);

    RequestCall<JsonObject> updateReceipt(ReceiptUpdate receiptUpdate);

    /**
     * This is the same update as the callback overload below, but returned as a call instead of
     * reported to a listener.
     */
    RequestCall<JsonObject> updateReceipt(String str, SBReceiptDetail sBReceiptDetail, boolean z);

    void updateReceipt(String str, SBReceiptDetail sBReceiptDetail, boolean z, DataProviderCallback<JsonObject> dataProviderCallback);

    void updateWarrantyExchangeOfReceipt(String str, Edit edit, DataProviderCallback<JsonObject> dataProviderCallback);

    /**
     * Uploads an image read from a file. The byte[] overload takes an image already in memory.
     */
    void uploadReceiptImage(File file, PrivateMetaData privateMetaData, SharedMetaData sharedMetaData, Callback<ReceiptStatus> callback);

    void uploadReceiptImage(byte[] bArr, PrivateMetaData privateMetaData, SharedMetaData sharedMetaData, Callback<ReceiptStatus> callback);
}
