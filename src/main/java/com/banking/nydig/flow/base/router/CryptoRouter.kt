/*
 * Starts the crypto flows' activities: setup, buy and sell from an activity, and a transaction's
 * detail from any context. CryptoRouter is one object that serves as both the crypto router and a
 * NavigationHandle. It keeps no state between calls.
 */
package com.banking.nydig.flow.base.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.navigation.NavigationHandle
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController

/** Opens the crypto flows' screens. */
interface CryptoRouterInterface {
    fun openUserSetup(activity: Activity)

    fun openBuy(activity: Activity)

    fun openSell(activity: Activity)
}

/**
 * A single instance, so callers of either interface share it.
 */
object CryptoRouter : CryptoRouterInterface, NavigationHandle {
    override fun openUserSetup(activity: Activity) {
        activity.startActivity(Intent(activity, CryptoRegistrationController::class.java))
    }

    override fun openBuy(activity: Activity) {
        activity.startActivity(Intent(activity, CryptoBuyController::class.java))
    }

    override fun openSell(activity: Activity) {
        activity.startActivity(Intent(activity, CryptoSellController::class.java))
    }

    /**
     * The transaction id rides in the intent under the detail controller's own extra key.
     */
    override fun openTransactionDetail(context: Context?, txId: String, animated: Boolean) {
        val intent = Intent(context, CryptoTransactionDetailController::class.java)
            .putExtra(CryptoTransactionDetailController.EXTRA_TRANSACTION_ID, txId)
        // Without animation the detail screen opens with no window transition.
        if (!animated) intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // The intent is built first; a null context throws here, before anything starts.
        context!!.startActivity(intent)
    }
}
