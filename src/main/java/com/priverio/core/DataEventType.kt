package com.priverio.core

/**
 * What happened to the receipt handed to a [ReceiptDataObserver].
 */
enum class DataEventType {
    STATUS_DELETED
}
