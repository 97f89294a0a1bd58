package routing

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import android.widget.Toast
import androidx.fragment.app.Fragment
import apigee.ApigeeConnectionFactory
import app.bridge.JsEvalCallback
import app.dialogs.DialogShowTask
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
    fun hasMediaPermission(context: Context) = PermissionHelper.hasMediaPermission(context)

    /** Tells the bridge page which of its permissions are granted. */
    fun checkPermissions(fragment: BridgeFragment, callback: JsEvalCallback) = PermissionHelper.checkPermissions(fragment, callback)

    fun checkArgument(ok: Boolean, message: String) = require(ok) { message }

    /** Runs each task at once, on the thread that hands it over. */
    fun directExecutor(): Executor = Executor { it.run() }

    /** The bridge page's next steps, told to the page. */
    object router {
        fun startFlow(from: BridgeFragment, enrollInBAAS: String, isOnboarding: Boolean) =
            from.evaluate(JSONObject().put("enrollInBAAS", enrollInBAAS).put("isOnboarding", isOnboarding).toString())

        fun showError(fragment: BridgeFragment, code: Int, launcher: ActivityResultLauncher<Intent>) =
            ActionRouter.handlePermissionDenied(fragment, code, launcher)
    }

    val instance: ActionRouter get() = this

    /** The dialog saying a permission stays denied ([code] 101-107): its positive button opens the app's settings. */
    fun handlePermissionDenied(fragment: BridgeFragment, code: Int, settingsLauncher: ActivityResultLauncher<Intent>) =
        fragment.requireActivity().runOnUiThread(DialogShowTask(code, settingsLauncher, null, fragment, "", "", ok(fragment), cancel(fragment)))

    /** The camera permission's dialog: its positive button asks for it again through [launcher]. */
    fun showPermissionDenied(fragment: BridgeFragment, launcher: ActivityResultLauncher<String>) =
        fragment.requireActivity().runOnUiThread(DialogShowTask(4, null, launcher, fragment, "", "", ok(fragment), cancel(fragment)))

    /** Opens the camera through [launcher], whose callback takes its answer. */
    fun launchCamera(fragment: BridgeFragment, launcher: ActivityResultLauncher<Intent>) =
        fragment.requireActivity().runOnUiThread { launcher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE)) }

    /** The permission dialog ([code] 101-107) with the given texts: its positive button opens the app's settings through [launcher]. */
    fun showPermissionDialog(fragment: BridgeFragment, title: String, message: String, positive: String, negative: String, code: Int, launcher: ActivityResultLauncher<Intent>) =
        fragment.requireActivity().runOnUiThread(DialogShowTask(code, launcher, null, fragment, title, message, positive, negative))

    private fun ok(fragment: BridgeFragment) = fragment.getString(android.R.string.ok)

    private fun cancel(fragment: BridgeFragment) = fragment.getString(android.R.string.cancel)

    /** Hands [result] to the bridge page. */
    fun sendResult(fragment: BridgeFragment, result: JSONObject) = fragment.evaluate(result.toString())
    /** Tells the user on [activity]: an alert with [title], [message] and one [button] that closes it. */
    fun route(activity: Activity?, title: String?, message: String?, button: String?) {
        AlertDialog.Builder(activity!!).setTitle(title).setMessage(message).setPositiveButton(button, null).show()
    }

    /** Shows [message] over [fragment]'s screen; messageType 1 keeps it up longer. */
    fun showMessage(fragment: Fragment, message: String, messageType: Int) {
        Toast.makeText(fragment.requireContext(), message, if (messageType == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** The scan is over: the page, which waits on [callback] for the answer, takes input again. */
    fun finishScan(fragment: Fragment, callback: (String) -> Unit) {
        fragment.view?.isEnabled = true
    }
}
