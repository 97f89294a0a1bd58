package com.priverio.rest.pojo

import com.google.gson.annotations.SerializedName

/** The body of a batch delete of receipts. */
class DeleteReceiptsPojo(@SerializedName("receiptIDs") val receiptIds: List<String>)
