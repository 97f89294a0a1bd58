/*
 * Describes the serializable view of a transaction: a coarse Status, the ids tied to it and an
 * Error reason.
 */
package com.priverio.core.analytic

import java.io.Serializable

interface Transaction : Serializable {
    /**
     * Each key string equals its constant's name.
     */
    enum class Status(val key: String) {
        UNKNOWN("UNKNOWN"),
        PENDING("PENDING"),
        UPLOADING("UPLOADING"),
        PROCESSING("PROCESSING"),
        COMPLETED("COMPLETED"),
        FAILED("FAILED")
    }

    enum class Error {
        /**
         * Default used by TransactionEvent.buildMap when no error is passed.
         */
        NO_ERROR,

        UNKNOWN,

        UPLOAD_CANCELLED_NO_IMAGE,
        UPLOAD_CANCELLED_BIG_IMAGE,

        UPLOAD_FAILED_TOO_MANY_TIMES,
        POLL_FAILED_TOO_MANY_TIMES,
        UPDATE_FAILED_TOO_MANY_TIMES,

        UPLOAD_INVALID_RESPONSE,
        POLL_INVALID_RESPONSE,

        STOPPED_ON_SERVER,
        FAILED_ON_SERVER,

        BAD_REQUEST,
        UNAUTHORIZED,
        FORBIDDEN
    }

    val status: Status
    val transactionId: String?
    val externalTransactionId: String?
    val receiptId: String?
    val userId: String?
    val localId: String
    val error: Error
}
