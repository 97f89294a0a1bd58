package routing

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import apigee.ApigeeConnectionFactory
import app.bridge.JsEvalCallback
import app.permission.PermissionHelper
import app.wear.WearBridge
import com.banking.apigeeconnectionmodule.api.ApigeeConnection
import com.banking.apigeeconnectionmodule.api.BalanceResponseHandler
import com.banking.apigeeconnectionmodule.api.ErrorResponseHandler
import com.google.android.gms.wearable.DataMap
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import di.com.commonmodule.datacontainers.WearBalance
import java.util.concurrent.Executor
import org.json.JSONObject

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

    /** Whether the gallery can be read for a picture to scan. */
    fun isReady(context: Context) = PermissionHelper.hasMediaPermission(context)

    /** Tells the bridge page which of its permissions are granted. */
    fun notifyResult(fragment: BridgeFragment, callback: JsEvalCallback) = PermissionHelper.checkPermissions(fragment, callback)

    fun checkArgument(ok: Boolean, message: String) = require(ok) { message }

    /** Runs each task at once, on the thread that hands it over. */
    fun nextTag(): Executor = Executor { it.run() }

    /** The bridge page's next steps, told to the page. */
    object router {
        fun startFlow(from: BridgeFragment, enrollInBAAS: String, isOnboarding: Boolean) =
            from.evaluate(JSONObject().put("enrollInBAAS", enrollInBAAS).put("isOnboarding", isOnboarding).toString())

        /** Tells the page of error [code]; the picker [launcher] stays for the page to open again. */
        fun showError(fragment: BridgeFragment, code: Int, launcher: ActivityResultLauncher<Intent>) =
            fragment.evaluate(JSONObject().put("error", code).toString())
    }
}
