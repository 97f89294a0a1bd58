package routing

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import apigee.ApigeeConnectionFactory
import app.wear.WearBridge
import com.banking.apigeeconnectionmodule.api.ApigeeConnection
import com.banking.apigeeconnectionmodule.api.BalanceResponseHandler
import com.banking.apigeeconnectionmodule.api.ErrorResponseHandler
import com.google.android.gms.wearable.DataMap
import di.com.commonmodule.datacontainers.WearBalance

/** Helpers that the app's screens, bridges and the watch's bridge share. */
object ActionRouter {
    /** What was last answered for the watch (balances or transactions); SendDataWorker puts it on the data layer. */
    lateinit var dataMap: DataMap

    /** The gateway's connection in [mode] for the watch: its balances (or error) go to WearBridge's callback as a data map. */
    fun connectionFor(context: Context, mode: String): ApigeeConnection? {
        val connection = ApigeeConnectionFactory.create(context, mode)
        connection.balanceHandler = object : BalanceResponseHandler {
            override fun onBalancesReceived(balances: ArrayList<WearBalance>) {
                val accounts = balances.mapTo(ArrayList()) {
                    DataMap().apply { putString("accountName", it.accountName); putString("balance", it.balance) }
                }
                WearBridge.balanceCallback.onSuccess(DataMap().apply { putDataMapArrayList("balances", accounts) })
            }

            override fun onBalanceError(error: ApigeeConnection.ErrorType) = WearBridge.balanceCallback.onError(error)
        }
        connection.errorHandler = ErrorResponseHandler { WearBridge.balanceCallback.onError(it) }
        return connection
    }

    /** Tells the user on [activity]: an alert with [title], [message] and one [button] that closes it. */
    fun route(activity: Activity?, title: String?, message: String?, button: String?) {
        AlertDialog.Builder(activity!!).setTitle(title).setMessage(message).setPositiveButton(button, null).show()
    }
}
