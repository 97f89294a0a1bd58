package app.crypto

import android.content.Context

/** What the crypto transactions screen asks of its presenter. */
interface CryptoTransactionsContract {
    fun loadTransactions()

    fun openTransaction(context: Context?, txId: String, animated: Boolean)
}
