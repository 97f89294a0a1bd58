package app.navigation

import android.content.Context

/** Opens the crypto screens' next screens. */
interface NavigationHandle {
    fun openTransactionDetail(context: Context?, txId: String, animated: Boolean)
}
