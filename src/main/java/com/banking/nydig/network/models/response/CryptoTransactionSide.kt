package com.banking.nydig.network.models.response

/** Which way a crypto order goes: buying bitcoin with dollars, or selling it for dollars. */
enum class CryptoTransactionSide {
    BUY,
    SELL
}
