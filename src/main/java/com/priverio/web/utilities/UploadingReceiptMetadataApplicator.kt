/*
 * Keeps the latest known upload transaction for each receipt local id and uses it to decide how
 * shared metadata reaches that receipt. Callers feed transactions through onTransactionUpdate,
 * then applyMetadata splits the tracked ids by status. Unfinished ones get their draft receipt
 * edited locally, and completed ones get a metadata update request over the network. saveState and
 * restoreState round-trip the map through a Bundle so tracking survives recreation.
 */
package com.priverio.web.utilities

import android.os.Bundle
import com.priverio.core.analytic.Transaction
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.persistence.draftreceipt.MutableDraftReceipt
import com.priverio.rest.SBError
import com.priverio.rest.model.SBFolder
import com.priverio.rest.model.receipt.ReceiptUpdate
import com.priverio.rest.network.Callback
import com.priverio.rest.network.HttpResponse
import com.google.gson.JsonObject
import logging.AppLogger

/**
 * Applies shared metadata (folders, note, expense type) to receipts that are being uploaded.
 *
 * Draft receipts are updated if their transaction is not complete yet; otherwise the metadata is
 * sent directly for the uploaded receipt.
 */
class UploadingReceiptMetadataApplicator(
  private val draftReceiptController: DraftReceiptController,
  private val receiptDataProvider: ReceiptDataProvider) {

  /**
   * Keyed by localId; a LinkedHashMap keeps the order in which ids were first seen, and a later
   * transaction for the same id replaces the value without moving it.
   */
  private val _localIdsToLatestTransactions = LinkedHashMap<String, Transaction>()

  companion object {
    private const val SAVE_LOCAL_IDS = "SAVE_LOCAL_IDS"
    // Each transaction is stored under this prefix plus its localId, for example "TXN42" for
    // localId "42".
    private const val SAVE_PREFIX_TRANSACTION = "TXN"
  }

  val localIdsToLatestTransactions: Map<String, Transaction>
    get() {
      return _localIdsToLatestTransactions
    }

  /**
   * Only ids recorded here are affected by applyMetadata, so an update must arrive before metadata
   * is applied.
   */
  fun onTransactionUpdate(transaction: Transaction) {
    _localIdsToLatestTransactions[transaction.localId] = transaction
  }

  private val updateMetadataCallback = object : Callback<JsonObject> {

    // Runs off the UI thread; both outcomes are only logged, with no retry.
    override fun runOnUiThread(): Boolean = false

    override fun onResponse(response: HttpResponse<JsonObject>) {
      AppLogger.instance.log("Updating metadata succeeded!")
    }

    override fun onFailure(e: SBError?) {
      AppLogger.instance.log("Updating metadata failed: %s:%s:%s", e?.code.toString(), e?.message.toString(), e?.throwable.toString())
    }
  }

  fun applyMetadata(localIds: List<String>, metadata: ReceiptUpdate.SharedMetaData) {
    // Requested ids with no recorded transaction are skipped without any log.
    _localIdsToLatestTransactions.filterKeys {
      localId ->
      localIds.contains(localId)
    }.values.partition {
      // first holds transactions not yet COMPLETED, and second holds the COMPLETED ones.
      it.status != Transaction.Status.COMPLETED
    }.run {

      // Update draft receipt if upload worker hasn't completed upload for transaction
      first.forEach {
        AppLogger.instance.log(
            "%s%s%s",
            "Updating draft receipt to notify upload worker that metadata should be added after processing ",
            "for draft receipt with localId:",
            it.localId)
        // Null folders become an empty list, which leaves the draft's folders as they are.
        val sbApiFolders = ArrayList(metadata.folders?.map {
          SBFolder().apply {
            id = it
          }
        } ?: emptyList())
        // Nothing to update if the draft receipt is no longer there
        val draftReceiptSnapshot = draftReceiptController.getDraftReceipt(it.localId.toLong())
            ?: return@forEach
        // If no mutable copy can be made, this draft is skipped as well.
        val draftReceipt = MutableDraftReceipt.bareFrom(draftReceiptSnapshot)
            ?: return@forEach
        draftReceipt.apply {
          // Null or empty values keep the draft's existing fields, so a note of "" does not clear
          // a note.
          if (sbApiFolders.isNotEmpty()) {
            _folders = sbApiFolders
          }
          metadata.note?.let {
            if (it.isNotEmpty()) {
              _note = it
            }
          }
          metadata.expenseType?.let {
            if (it.isNotEmpty()) {
              _expenseType = it
            }
          }
        }
        draftReceiptController.updateDraftReceipt(draftReceipt)
      }

      // Directly upload to API if the upload worker has already completed uploading
      second.forEach {
        val receiptId = it.receiptId
        if (receiptId == null) {
          AppLogger.instance.log(
            "Transaction marked complete, but no receipt id found: localId:%s, status:%s",
            it.localId,
            it.status.toString())
        } else {
          AppLogger.instance.log(
            "Directly updating metadata for receipt with id:%s (localId:%s)",
            receiptId,
            it.localId)

          // The request is asynchronous, so applyMetadata returns before it finishes.
          receiptDataProvider.updateReceipt(ReceiptUpdate.ofMetadata(receiptId, metadata))
            .enqueue(updateMetadataCallback)
        }
      }
    }
  }

  fun restoreState(bundle:Bundle?) {
    // A missing bundle, a missing array or an empty array restores nothing; keys whose value is
    // absent or not a Transaction are dropped.
    bundle?.getStringArray(SAVE_LOCAL_IDS)?.takeIf {
      it.isNotEmpty()
    }?.map {
      SAVE_PREFIX_TRANSACTION+it
    }?.mapNotNull {
      bundle.getSerializable(it) as? Transaction
    }?.forEach {
      _localIdsToLatestTransactions[it.localId] = it
    }
  }

  /**
   * Writes the id array and one Serializable per id, in the key format restoreState reads back.
   */
  fun saveState(outState: Bundle) {
    localIdsToLatestTransactions.map {
      it.key
    }.toList()
        .toTypedArray()
        .run {
          outState.putStringArray(SAVE_LOCAL_IDS, this)
        }

    localIdsToLatestTransactions.map {
      SAVE_PREFIX_TRANSACTION+it.key to it.value
    }.toMap()
        .forEach {
          outState.putSerializable(it.key, it.value)
        }
  }
}
