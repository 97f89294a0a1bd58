/*
 * Holds a draft receipt's data in mutable properties and exposes it through the DraftReceipt
 * interface, so callers can copy a receipt and then change it. The constructor is private, so
 * instances come only from the companion factories: from copies every property of an existing
 * DraftReceipt, while bareFrom keeps only id and retries. Some values are writable through the
 * interface (receiptId, expenseType, user, the queue fields), starred through setStarred, and the
 * rest only through the public underscored backing properties.
 */
package com.priverio.core.persistence.draftreceipt

import com.priverio.rest.model.SBFolder
import java.sql.Timestamp

/**
 * The constructor is private, so the defaults of null apply only where bareFrom leaves a parameter
 * out.
 */
class MutableDraftReceipt private constructor(
  val _id: Long,
  var _receiptId: String? = null,
  var _starred: Boolean? = null,
  var _expenseType: String? = null,
  var _note: String? = null,
  var _folders: List<SBFolder>? = null,
  var _exchangeReminder: Boolean? = null,
  var _warrantyReminder: Boolean? = null,
  var _timestamp: Timestamp? = null,
  var _user: String? = null,
  override var retries: Int,
  override var transactionId: String? = null,
  override var state: DraftReceiptState? = null,
  override var imagePath: String? = null,
  override var queueState: QueueState? = null,
  override var processingState: ProcessingTime? = null,
  override var externalAccountTransactionId: String? = null
) : DraftReceipt {

  override val id: Long
    get() = _id

  override var receiptId: String?
    get() = _receiptId
    set(value) {
      _receiptId = value
    }

  override val starred: Boolean?
    get() = _starred

  /**
   * The parameter is non-null, so this method can set starred but can never reset it to null.
   */
  override fun setStarred(starred: Boolean) {
    _starred = starred
  }

  override var expenseType: String?
    get() = _expenseType
    set(value) {
      _expenseType = value
    }

  override val note: String?
    get() = _note

  override val folders: List<SBFolder>?
    get() = _folders

  override val exchangeReminder: Boolean?
    get() = _exchangeReminder

  override val warrantyReminder: Boolean?
    get() = _warrantyReminder

  override val timestamp: Timestamp?
    get() = _timestamp

  override var user: String?
    get() = _user
    set(value) {
      _user = value
    }

  companion object {
    /**
     * Copies each field by reference, so the folders list is the same instance the source receipt
     * holds.
     */
    fun from(draftReceipt: DraftReceipt): MutableDraftReceipt {
      return MutableDraftReceipt(
        _id = draftReceipt.id,
        _receiptId = draftReceipt.receiptId,
        _starred = draftReceipt.starred,
        _expenseType = draftReceipt.expenseType,
        _note = draftReceipt.note,
        _folders = draftReceipt.folders,
        _exchangeReminder = draftReceipt.exchangeReminder,
        _warrantyReminder = draftReceipt.warrantyReminder,
        _timestamp = draftReceipt.timestamp,
        _user = draftReceipt.user,
        retries = draftReceipt.retries,
        transactionId = draftReceipt.transactionId,
        state = draftReceipt.state,
        imagePath = draftReceipt.imagePath,
        queueState = draftReceipt.queueState,
        processingState = draftReceipt.processingState,
        externalAccountTransactionId = draftReceipt.externalAccountTransactionId
      )
    }

    /**
     * Everything except id and retries stays null; for example, queueState and receiptId both read
     * back as null.
     */
    fun bareFrom(draftReceipt: DraftReceipt): MutableDraftReceipt {
      return MutableDraftReceipt(
        _id = draftReceipt.id,
        retries = draftReceipt.retries
      )
    }
  }
}
