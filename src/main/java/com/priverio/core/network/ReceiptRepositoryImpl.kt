/*
 * Implements ReceiptRepository as a process-wide singleton whose ReceiptDataProvider is injected
 * through Dagger while it is being built. Fetches of receipt detail and receipt data go through
 * KeyedCachedLiveDataRequest backed by two per-receipt-id KeyedCaches, and the results are
 * post-processed with convert. Delete calls remove a receipt's entries from both caches, while
 * update and invalidate only mark them dirty, in each case before the network request is issued.
 * The other operations are plain LiveDataRequests built around the provider's callback-style
 * methods.
 */
package com.priverio.core.network

import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.cache.KeyedCache
import com.priverio.core.network.livedata.request.KeyedCachedLiveDataRequest
import com.priverio.core.network.livedata.request.LiveDataRequest
import com.priverio.rest.SBError
import com.priverio.rest.helper.ReceiptDataConverter
import com.priverio.rest.model.SBReceipt
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.receipt.data.ReceiptData
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse
import com.google.gson.JsonObject
import javax.inject.Inject

class ReceiptRepositoryImpl private constructor(): ReceiptRepository {

    companion object {

        /**
         * Holds the single instance until destroyInstance clears it, after which getInstance
         * builds and injects a fresh one.
         */
        private var INSTANCE: ReceiptRepository? = null

        fun destroyInstance() {
            INSTANCE = null
        }

        /**
         * Creates the instance on first call without any locking.
         */
        fun getInstance(): ReceiptRepository {
            if (INSTANCE == null) {
                INSTANCE = ReceiptRepositoryImpl()
            }
            return INSTANCE as ReceiptRepository
        }
    }

    /**
     * Filled in by the injectRepository call in init, so it is set before any repository method
     * runs.
     */
    @Inject
    lateinit var mReceiptDataProvider: ReceiptDataProvider

    private val receiptDetailCache by lazy {
        KeyedCache<SBReceiptDetailResponse>()
    }

    private val receiptDetailDataCache by lazy {
        KeyedCache<ReceiptDetailDataResponse>()
    }

    init {
        CoreDaggerWrapper
            .getComponent()
            .injectRepository(this)
    }

    /**
     * Both caches are marked for each id so the detail and data views of a receipt stay in step.
     */
    override fun invalidateReceiptCaches(vararg receiptIds: String) {
        receiptIds.forEach { receiptId ->
            receiptDetailCache.markDirty(receiptId)
            receiptDetailDataCache.markDirty(receiptId)
        }
    }

    /**
     * Both cache entries are dropped before the delete request is made, so a later fetch of this
     * id cannot return the deleted receipt from cache.
     */
    override fun deleteReceipt(receiptId: String):
            LiveDataRequestResult<Void> {
        receiptDetailCache.remove(receiptId)
        receiptDetailDataCache.remove(receiptId)
        return LiveDataRequest(
            request = {
                mReceiptDataProvider.deleteReceipt(receiptId, it)
            },
            name = "Delete Receipt"
        ).makeRequest()
    }

    override fun deleteMultipleReceipts(receiptIds: List<String>):
            LiveDataRequestResult<JsonObject> {
        // Every id is evicted before the single batch delete request is sent.
        receiptIds.forEach { receiptId ->
            receiptDetailCache.remove(receiptId)
            receiptDetailDataCache.remove(receiptId)
        }
        return LiveDataRequest(
            request = {
                mReceiptDataProvider.deleteReceipts(receiptIds, it)
            },
            name = "Delete Multiple Receipts"
        ).makeRequest()
    }

    override fun getReceiptDetailResponse(receiptId: String):
            LiveDataRequestResult<SBReceiptDetailResponse> {
        // The receipt id is used as the cache key, and the cached or fetched response then has its
        // row icon descriptions filled by fillDisplayRowIconDescription.
        return KeyedCachedLiveDataRequest(
            request = {
                mReceiptDataProvider.getCachedReceiptDetail(receiptId, it)
            },
            keyedCache = receiptDetailCache,
            key = receiptId,
            name = "Receipt Detail"
        ).makeRequest()
            .convert(this::fillDisplayRowIconDescription)
    }

    override fun getReceiptDetailDataResponse(receiptId: String):
            LiveDataRequestResult<ReceiptData> {
        // Caches the raw ReceiptDetailDataResponse DTO and maps it to ReceiptData with
        // ReceiptDataConverter on the way out.
        return KeyedCachedLiveDataRequest(
            request = {
                mReceiptDataProvider.getReceiptData(receiptId, it)
            },
            keyedCache = receiptDetailDataCache,
            key = receiptId,
            name = "Receipt Detail Data"
        ).makeRequest()
            .convert(ReceiptDataConverter::convertFromDto)
    }

    override fun getMerchantList(filterText: String?):
            LiveDataRequestResult<List<String>> {
        return LiveDataRequest(
            request = {
                 mReceiptDataProvider.getMerchantList(filterText, it)
            },
            name = "Fetch Merchant List"
        ).apply {
            // The request runs only for a non-null, non-blank filter, so an empty search box does
            // not query the server.
            conditions = {
                filterText != null && filterText.isNotBlank()
            }
        }.makeRequest()
    }

    override fun keepReceiptDuplicates(receiptId: String):
            LiveDataRequestResult<Void> {
        return LiveDataRequest(
            request = {
                mReceiptDataProvider.keepReceiptDuplicates(receiptId, it)
            },
            name = "Keep Receipt Duplicates"
        ).makeRequest()
    }

    override fun updateReceipt(receiptDetail: SBReceiptDetail?):
            LiveDataRequestResult<JsonObject> {
        // A null detail or a null id skips cache marking, but the request object is still built.
        receiptDetail?.id?.let { receiptId ->
            receiptDetailCache.markDirty(receiptId)
            receiptDetailDataCache.markDirty(receiptId)
        }
        return LiveDataRequest(
            request = {
                mReceiptDataProvider.updateReceipt(
                    (receiptDetail as SBReceipt?)?.id,
                    receiptDetail,
                    false,
                    it
                )
            },
            name = "Update Receipt"
        ).apply {
            // When receiptDetail is null, no request is made and onConditionsNotMet runs instead.
            conditions = {
                receiptDetail != null
            }
            // Posts an Error state carrying SBError 0x2329 "Empty Update Request" to the result,
            // so observers see a failure rather than a request that never moves on.
            onConditionsNotMet = {
                result.requestState.postValue(
                    RequestState.error(
                        SBError(
                            0x2329,
                            "Empty Update Request"
                        )
                    )
                )
            }
        }.makeRequest()
    }

    /**
     * Uses the tender icons for comparison and gets the correct name and adds it to icon description
     */
    private fun fillDisplayRowIconDescription(receiptDetail: SBReceiptDetailResponse?):
            SBReceiptDetailResponse? {
        // A null response, for example when nothing is returned, passes through as null.
        receiptDetail ?: return null
        receiptDetail.display.sections.forEach { section ->
            section.rows.forEach { row ->
                row.icon?.let { url ->
                    if (url.isNotEmpty()) {
                        // The first tender icon whose url equals the row's icon wins. For example,
                        // a row icon ".../visa.png" that matches a tender icon named "Visa" sets
                        // iconDescription to "Visa", and rows with no match keep their existing
                        // description.
                        val match = receiptDetail.display.summary.tenderIcons.firstOrNull {
                            it.url == row.icon
                        }
                        match?.let { tenderIcon ->
                            row.iconDescription = tenderIcon.name
                        }
                    }
                }
            }
        }
        return receiptDetail
    }
}
