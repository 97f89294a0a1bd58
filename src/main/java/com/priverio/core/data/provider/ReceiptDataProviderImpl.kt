/*
 * Turns receipt operations into REST requests on ReceiptsApi and LongPollingApi and hands the
 * results to callers. Some methods return an unstarted RequestCall for the caller to run. Others
 * enqueue the request and deliver results on the main thread, through
 * DataProviderUtils.queueAndUiNotify, UiCallback, or a BackgroundCallBack that posts to a
 * main-looper Handler. Edits built from an SBReceiptDetail all pass through getEditReceiptFrom, so
 * both updateReceipt overloads that take a detail and updateMetadata share one field mapping. Both
 * image uploads go through uploadReceiptImageInternal, and getCachedReceiptDetail stores each
 * fetched detail in PersistentReceiptCache and reads it back only when the request fails.
 */
package com.priverio.core.data.provider

import android.os.Handler
import android.os.Looper
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.ReceiptEvent
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.helper.SBDateHelper
import com.priverio.core.network.NetworkPolicy
import com.priverio.core.persistence.PersistentReceiptCache
import com.priverio.core.persistence.StorageDirectories
import com.priverio.core.receipt.ReceiptImpl
import com.priverio.core.utility.FormatUtils
import com.priverio.internal.utils.extensions.toUnit
import com.priverio.rest.SBError
import com.priverio.rest.api.LongPollingApi
import com.priverio.rest.api.ReceiptsApi
import com.priverio.rest.helper.SearchFilter
import com.priverio.rest.model.Edit
import com.priverio.rest.model.EditReceipt
import com.priverio.rest.model.MerchantsResponse
import com.priverio.rest.model.PrivateMetaData
import com.priverio.rest.model.ReceiptStatus
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.SBReceiptList
import com.priverio.rest.model.SharedMetaData
import com.priverio.rest.model.UserSubmittedData
import com.priverio.rest.model.receipt.ReceiptUpdate
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse
import com.priverio.rest.network.Callback
import com.priverio.rest.network.HttpResponse
import com.priverio.rest.network.RequestCall
import com.priverio.rest.pojo.DeleteReceiptsPojo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.internal.io.FileSystem
import logging.AppLogger
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the APIs, cache and network policy that the receipt methods use. The analytics tracker is
 * nullable, and deletion events are tracked only when one was injected.
 */
class ReceiptDataProviderImpl(
    private val mReceiptApis: ReceiptsApi,
    private val mLongPollingApi: LongPollingApi,
    private val mStorageDirectories: StorageDirectories,
    private val mFileSystem: FileSystem,
    private val mPersistentReceiptCache: PersistentReceiptCache,
    private val mNetworkPolicy: NetworkPolicy,
    internal val mAnalyticsTracker: AnalyticsTracker?
) : ReceiptDataProvider {

    companion object {
        /**
         * Both multipart builders use this form field name, so the server receives the image under
         * the same part whether it came from a file or from bytes.
         */
        private const val DEFAULT_RECEIPT_IMAGE_MULTIPART_PARTNAME = "image1"

        private const val DEFAULT_CATEGORY_CODE = "shopping"

        /**
         * One Gson instance, created on first use and shared by all instances. It converts
         * ReceiptUpdate and EditReceipt objects into JsonObject request bodies.
         */
        private val defaultGson: Gson by lazy { Gson() }

        /**
         * Bytes have no file name of their own, so a fixed file name is sent. The content type is
         * declared as JPEG whatever the bytes actually hold.
         */
        private fun createMultiPartBodyFrom(bytes: ByteArray): MultipartBody.Part?  {
            return MultipartBody.Part.createFormData(
                DEFAULT_RECEIPT_IMAGE_MULTIPART_PARTNAME,
                "/tmp/receipt.jpg",
                bytes.toRequestBody("image/jpeg".toMediaType())
            )
        }
        /**
         * asRequestBody reads the file when the request is written, not here. The file must
         * therefore still exist until the upload has been sent, which is why uploadReceiptImage
         * deletes it only in onResponse.
         */
        private fun createMultiPartBodyFrom(file: File): MultipartBody.Part?  {
            return MultipartBody.Part.createFormData(
                DEFAULT_RECEIPT_IMAGE_MULTIPART_PARTNAME,
                file.path,
                file.asRequestBody("image/jpeg".toMediaType())
            )
        }

        /**
         * A null file is a no-op. File.delete reports other failures such as a missing file by
         * returning false, which is ignored. Only a SecurityException is caught, and it is logged
         * instead of propagated.
         */
        internal fun safeDeleteFile(file: File?) {
            try {
                file?.delete()
            } catch (ex: SecurityException) {
                AppLogger.e("Unable to delete file due to security exception")
                AppLogger.d(ex)
            }
        }
    }

    /**
     * Enqueues the edit and reports the outcome to the listener through queueAndUiNotify. The
     * overload below instead returns the call without running it.
     */
    override fun updateReceipt(receiptId: String?,
                               receiptDetail: SBReceiptDetail,
                               includeFolders: Boolean,
                               listener: DataProviderCallback<JsonObject>) {
        DataProviderUtils.queueAndUiNotify(
            mReceiptApis.updateEditReceipt(receiptId, this.getEditReceiptFrom(receiptDetail, includeFolders)),
            listener)
    }

    /**
     * Returns the call unstarted, so the caller chooses when and how to execute it.
     */
    override fun updateReceipt(receiptId: String,
                               receiptDetail: SBReceiptDetail,
                               includeFolders: Boolean): RequestCall<JsonObject> {
        return mReceiptApis.updateEditReceipt(receiptId, this.getEditReceiptFrom(receiptDetail, includeFolders))
    }

    /**
     * Wraps the caller's callback so the image file is deleted once a response arrives. On failure
     * the file is left in place. runOnUiThread is delegated so the wrapper does not change which
     * thread the results are delivered on.
     */
    override fun uploadReceiptImage(imageFile: File,
                                    privateMetaData : PrivateMetaData?,
                                    sharedMetaData: SharedMetaData?,
                                    callback: Callback<ReceiptStatus>) {
        this.uploadReceiptImageInternal(
            privateMetaData,
            sharedMetaData,
            object : Callback<ReceiptStatus> {
                override fun runOnUiThread(): Boolean {
                    return callback.runOnUiThread()
                }

                override fun onResponse(responseGeneric: HttpResponse<ReceiptStatus>) {
                    callback.onResponse(responseGeneric)
                    // Deletion runs after the caller's onResponse returns, so the caller can still
                    // read the file inside its own handler.
                    safeDeleteFile(imageFile)
                }

                override fun onFailure(error: SBError) {
                    callback.onFailure(error)
                }
            }) {
            // This lambda only runs inside uploadReceiptImageInternal, when the upload call is
            // assembled.
            createMultiPartBodyFrom(imageFile)
        }
    }

    /**
     * There is no file to clean up here, so the caller's callback is passed through unwrapped.
     */
    override fun uploadReceiptImage(compressedImageData : ByteArray,
                                    privateMetaData: PrivateMetaData?,
                                    sharedMetaData: SharedMetaData?,
                                    cb: Callback<ReceiptStatus>) {
        return this.uploadReceiptImageInternal(
            privateMetaData,
            sharedMetaData,
            cb
        ) {
            return@uploadReceiptImageInternal createMultiPartBodyFrom(compressedImageData)
        }
    }

    /**
     * Gson serializes every field of the ReceiptUpdate into the body, and only the id is taken out
     * separately for the request path.
     */
    override fun updateReceipt(receipt: ReceiptUpdate): RequestCall<JsonObject> {
        return mReceiptApis.updateReceipt(receipt.receiptId,
            defaultGson.toJsonTree(receipt, ReceiptUpdate::class.java).asJsonObject)
    }

    /**
     * Keyed by receiptId. getCachedReceiptDetail reads this entry back when a later fetch of the
     * same receipt fails.
     */
    private fun cacheReceiptDetailResponse(receiptId: String, response: SBReceiptDetailResponse) {
        mPersistentReceiptCache.storeReceiptDetails(receiptId, response)
    }
    /**
     * A null userSubmittedData or sharedMetaData leaves that group of builder fields untouched.
     * Within userSubmittedData, grandTotal, netTotalAmount and taxes are set only when non-null,
     * while the date, currency, merchant and category are passed even when null. The tax,
     * subtotal, tip and flag fields are always set from the detail itself.
     */
    private fun getEditReceiptFrom(rd: SBReceiptDetail, includeFolders: Boolean): EditReceipt {
        val builder = EditReceipt.Builder()

        val userSubmittedData = rd.userSubmittedData
        if (userSubmittedData != null) {
            builder.receiptDate(userSubmittedData.receiptDate)
            if (userSubmittedData.grandTotal != null) builder.amount(userSubmittedData.grandTotal)
            builder.currencyCode(userSubmittedData.currencyCode)
                .merchantName(userSubmittedData.merchantName)
                .receiptCategory(userSubmittedData.receiptCategory)
            if (userSubmittedData.netTotalAmount != null) {
                builder.netTotalAmount(userSubmittedData.netTotalAmount)
            }
            if (userSubmittedData.taxes != null) {
                builder.taxes(userSubmittedData.taxes)
            }
        }

        val metaData = rd.sharedMetaData
        if (metaData != null) {
            builder.expenseType(metaData.expenseType).note(metaData.note)
            // When includeFolders is false the folder list is set to null explicitly, so the edit
            // carries no folders from the metadata.
            if (includeFolders) builder.folders(metaData.folders)
            else builder.folders(null)
        }

        // These amounts are held as strings in the detail and are parsed into doubles by
        // FormatUtils' localized parser before being placed in the edit.
        builder.taxAmount(FormatUtils.getDoubleFromLocalizedString(rd.taxAmount, null))
            .subTotalAmount(FormatUtils.getDoubleFromLocalizedString(rd.subTotalAmount, null))
            .tipAmount(FormatUtils.getDoubleFromLocalizedString(rd.tipAmount, null))
            .flagType(rd.flagType)
            .flagInfo(rd.flagInfo)

        return builder.build()

    }

    /**
     * The image part comes from a lambda so each overload can supply its own body type. A metadata
     * value that is null or an empty string produces no part at all, so the request omits that
     * field.
     */
    private fun uploadReceiptImageInternal(
        privateMetaData : PrivateMetaData?,
        sharedMetaData: SharedMetaData?,
        callback: Callback<ReceiptStatus>,
        launchBodyByLambda: () -> MultipartBody.Part?) {

        // A new formatter on every call, because SimpleDateFormat instances are not thread-safe
        // and must not be shared. The 'Z' is literal text, so the time is formatted in UTC.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // The timestamp records when this method runs, not when the request is actually sent.
        val userSentTime = MultipartBody.Part.createFormData("userSentTime",
            simpleDateFormat.format(Calendar.getInstance().time)
        )

        // For example, an externalAccountTransactionId of "" becomes null and no part is added,
        // while "abc" becomes a form field named privateMetaData[accountTransactionID] with the
        // value abc.
        val partOfMetaData: MultipartBody.Part? = privateMetaData?.externalAccountTransactionId?.
            let { if(it.isEmpty()) null else it }?.let { value ->
                MultipartBody.Part.createFormData("privateMetaData[accountTransactionID]", value)
            }

        // Follows the same rule as above: an empty expenseType is dropped, and any other value is
        // sent as sharedMetaData[expenseType].
        val partOfShareMetaData: MultipartBody.Part? = sharedMetaData?.expenseType
            ?.let { if (it.isEmpty()) null else it }?.let { value ->
                MultipartBody.Part.createFormData("sharedMetaData[expenseType]", value)
            }

        // The image lambda is invoked here, after the other parts are built. If it returns null,
        // that null is passed to uploadReceipt together with any null metadata parts.
        return mReceiptApis.uploadReceipt(launchBodyByLambda.invoke(),
            userSentTime,
            partOfMetaData,
            partOfShareMetaData)
            .enqueue(callback)
    }

    /**
     * The callback is optional. On success it receives null, because the result type is Void, and
     * the deletion analytics event is sent. A failure is logged whether or not a callback was
     * given.
     */
    override fun deleteReceipt(receiptId: String, callback: DataProviderCallback<Void>?) {
        mReceiptApis.deleteReceipt(receiptId).enqueue(object : UiCallback<JsonObject>()
            {
                override fun onFailure(sbError: SBError) {
                    if (callback != null) {
                        callback.onFailed(sbError)
                    }
                    AppLogger.e("Error deleting receiptId: $receiptId with error $sbError")
                }
                override fun onResponse(response: HttpResponse<JsonObject>) {
                    if (callback != null) {
                        callback.onRetrieved(null)
                    }
                    // The analytics event is sent only after a successful delete, and only when a
                    // tracker was injected.
                    val event = ReceiptEvent("DELETION", ReceiptImpl(receiptId))
                        mAnalyticsTracker?.trackEvent(event, event.attributes)
                }
            })
    }

    /**
     * All ids are wrapped in a single DeleteReceiptsPojo and sent as one request.
     */
    override fun deleteReceipts(receiptIds: List<String>, listener: DataProviderCallback<JsonObject>) {
        DataProviderUtils.queueAndUiNotify(
            mReceiptApis.deleteReceipts(DeleteReceiptsPojo(receiptIds)),
            listener)
    }

    /**
     * Always tries the network first. A successful response overwrites the cached entry before the
     * listener hears of it. A failure falls back to the cached detail and reports the network
     * error only when nothing is cached. With a null listener, the cache is still read on failure
     * but nothing is delivered.
     */
    override fun getCachedReceiptDetail(receiptId: String, listener: DataProviderCallback<SBReceiptDetailResponse>?) {
        mReceiptApis.getReceiptDetail(receiptId, SBDateHelper.getTodayDate())
            .enqueue(object : UiCallback<SBReceiptDetailResponse>() {
                override fun onFailure(sbError: SBError) {
                    val cachedDetail = mPersistentReceiptCache.getReceiptDetail(receiptId)
                    if (listener != null) {
                        if (cachedDetail != null) {
                            listener.onRetrieved(cachedDetail)
                        } else {
                            listener.onFailed(sbError)
                        }
                    }
                }

                override fun onResponse(response: HttpResponse<SBReceiptDetailResponse>) {
                    // The qualified this is needed because plain this here refers to the anonymous
                    // callback object.
                    this@ReceiptDataProviderImpl.cacheReceiptDetailResponse(receiptId, response.responseObject)
                    listener?.onRetrieved(response.responseObject)
                }
            })
    }

    /**
     * Unlike UiCallback, BackgroundCallBack delivers results off the main thread, so the response
     * is converted there. Each outcome is then posted to the main looper separately. A response
     * without a merchants list is reported as error 9003.
     */
    override fun getMerchantList(name: String, callback: DataProviderCallback<List<String>>?) {
        mReceiptApis.getMerchantsList(name).enqueue(object : BackgroundCallBack<MerchantsResponse>() {
            override fun onFailure(sbError: SBError) {
                Handler(Looper.getMainLooper()).post {
                    callback?.onFailed(sbError).toUnit()
                }
            }

            override fun onResponse(response: HttpResponse<MerchantsResponse>) {
                val merchants = response.responseObject.merchants
                if (merchants == null) {
                    Handler(Looper.getMainLooper()).post {
                        if (callback == null) {
                            return@post
                        }
                        callback.onFailed(SBError(9003L, "Null object in json response."))
                    }
                    return
                }
                // Names are copied in the order the server returned them, without removing
                // duplicates.
                val merchantList = ArrayList<String>()
                for (merchant in merchants) {
                    merchantList.add(merchant.name)
                }
                Handler(Looper.getMainLooper()).post {
                    if (callback == null) {
                        return@post
                    }
                    callback.onRetrieved(merchantList)
                }
            }
        })
    }

    /**
     * Sends the same detail request as getCachedReceiptDetail, but the result is neither cached
     * nor replaced by a cached copy on failure.
     */
    override fun getReceipt(receiptId: String, listener: DataProviderCallback<SBReceiptDetailResponse>) {
        DataProviderUtils.queueAndUiNotify(
            mReceiptApis.getReceiptDetail(receiptId, SBDateHelper.getTodayDate()),
            listener)
    }

    override fun getReceiptData(receiptId: String?, callback: DataProviderCallback<ReceiptDetailDataResponse>?) {
        DataProviderUtils.queueAndUiNotify(
            mReceiptApis.getReceiptDetailData(receiptId),
            callback)
    }

    /**
     * The body is read in full on the background thread. Only the resulting string, or an error,
     * is posted to the main thread.
     */
    override fun getReceiptEmailContent(url: String, dataProviderCallback: DataProviderCallback<String>) {
        mReceiptApis.getReceiptEmailContent(url).enqueue(object : BackgroundCallBack<ResponseBody>() {
            override fun onFailure(sbError: SBError) {
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    dataProviderCallback.onFailed(sbError)
                }
            }

            override fun onResponse(response: HttpResponse<ResponseBody>) {
                try {
                    // string() reads the whole body, which is why it sits inside the try block. If
                    // that read throws an IOException, it is reported as error 9005 carrying the
                    // exception's message.
                    val json = response.responseObject.string()
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        dataProviderCallback.onRetrieved(json)
                    }
                } catch (ex: IOException) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        dataProviderCallback.onFailed(SBError(9005L, ex.message))
                    }
                }
            }
        })
    }

    override fun getReceiptList(searchFilter: SearchFilter, listener: DataProviderCallback<SBReceiptList>) {
        DataProviderUtils.queueAndUiNotify(
            mReceiptApis.getListReceipt(searchFilter.searchFilterMap),
            listener)
    }

    /**
     * Returns the call unstarted. The server timeout is read from NetworkPolicy each time this
     * method is called.
     */
    override fun getReceiptLongPolling(transactionId: String): RequestCall<ReceiptStatus> {
        return mLongPollingApi.longPolling(transactionId, mNetworkPolicy.longPollingServerTimeout)
    }

    /**
     * The body is {"duplicateStatus":"keep_anyway"}, which marks this receipt to be kept even
     * though it was flagged as a duplicate.
     */
    override fun keepReceiptDuplicates(receiptId: String?, listener: DataProviderCallback<Void>) {
        val payload = JsonObject()
        payload.add("duplicateStatus", JsonPrimitive("keep_anyway"))

        DataProviderUtils.queueAndUiNotify(
            mReceiptApis.keepReceiptDuplicates(receiptId, payload),
            listener)
    }

    /**
     * Builds a temporary detail containing only the two given parts. The amount and flag fields
     * that getEditReceiptFrom reads are therefore left at whatever SBReceiptDetail's constructor
     * sets. The resulting edit is serialized to a JsonObject before the call is returned
     * unstarted.
     */
    override fun updateMetadata(
        receiptId: String,
        sharedMetaData: SharedMetaData?,
        userSubmittedData: UserSubmittedData?,
        includeFolders: Boolean): RequestCall<JsonObject> {
        val rd = SBReceiptDetail()
        rd.sharedMetaData = sharedMetaData
        rd.userSubmittedData = userSubmittedData

        return mReceiptApis
            .updateEditReceipt(
                receiptId,
                defaultGson.toJsonTree(getEditReceiptFrom(rd, includeFolders)).asJsonObject)

    }

    /**
     * The edit is seeded directly from the Edit through the builder's Edit constructor, without
     * going through the detail mapping used elsewhere.
     */
    override fun updateWarrantyExchangeOfReceipt(receiptId: String, edit: Edit, listener: DataProviderCallback<JsonObject>) {
        val editReceipt = EditReceipt.Builder(edit).build()
        DataProviderUtils.queueAndUiNotify(
            mReceiptApis.updateEditReceipt(receiptId, editReceipt),
            listener)
    }
}
