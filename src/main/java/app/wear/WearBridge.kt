/*
 * Passes banking responses on to a paired wearable. The two callbacks store a balance or
 * transaction DataMap in ActionRouter.dataMap and queue a ping for the matching path. On error
 * they queue the error type's ordinal, as bytes, on the error path. WearMessenger starts the
 * balance request and reports permission status. Every outgoing message or ping is queued through
 * WorkManager as a one-time job under one unique work name, so they all run in a single chain.
 */
package app.wear

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.c1_2
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import routing.ActionRouter
import analytics.AnalyticsTracker2
import com.banking.apigeeconnectionmodule.api.ApigeeConnection
import com.banking.apigeeconnectionmodule.api.GetBalanceRequestCallback
import com.banking.apigeeconnectionmodule.api.GetTransactionMapCallback
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.wearplugin.services.SendDataWorker
import com.banking.bankinglibrary.wearplugin.services.SendMessageWorker
import com.google.android.gms.wearable.DataMap
import java.util.HashMap
import androidx.work.WorkManager
import connection.ConnectionSettings
import logging.AppLogger
import app.launch.AppPreferences

object WearBridge {

	/**
	 * sendMessage and sendPing share this unique-work name, which keeps messages and pings in one
	 * ordered WorkManager chain.
	 */
	private val TAG_WEAR_SEND_MSG: String = "ping-wear-devices"
	private val TAG_WEAR_PATH_BALANCE: String = "/sendBalance"
	private val TAG_WEAR_PATH_TRANS: String = "/sendTransaction"

	private val TAG_WEAR_PATH_ERROR: String = "/sendError"

	private val TAG_WEAR_SET_PERMISSION: String = "/setPermission"

	//Callback
	val balanceCallback: GetBalanceRequestCallback = object : GetBalanceRequestCallback {

		@SuppressLint("VisibleForTests")
		override fun onSuccess(response: DataMap?) {
			// A null response throws here. The regDD, transEnable and
			// showAvailableBalanceEmphasized entries are written into the response before it is
			// stored.
			response!!.putString("regDD", AppPreferences.getString("reg_dd_text"))
			if (QuickBalanceManager.isTransactionsEnabled()) response.putBoolean(
				"transEnable",
				true
			)
			else response.putBoolean("transEnable", false)
			val balanceDisplayFlag = Utils.shouldAvailableBalanceEmphasized()
			response.putBoolean("showAvailableBalanceEmphasized", balanceDisplayFlag)

			//IFS Tracking the success event
			AnalyticsTracker2.trackState(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE_SUCCESSFUL)
			// The ping carries only the path, so the enriched map is stored on ActionRouter before
			// the ping is queued.
			ActionRouter.dataMap = response
			WearMessenger.sendPing(TAG_WEAR_PATH_BALANCE)
			AppLogger.log("Balance Response Successful!!")
		}

		override fun onError(errorMessage: ApigeeConnection.ErrorType?) {
			AppLogger.log("GetBalanceRequestCallback errorMessage..type: $errorMessage")
			AnalyticsTracker2.trackState(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE_FAILED)
			// The error is sent as the enum ordinal passed through c1_2.intBytes; a null error
			// type throws before anything is sent.
			val errorValue: Int = errorMessage!!.ordinal
			WearMessenger.sendMessage(TAG_WEAR_PATH_ERROR, c1_2.intBytes(errorValue))
		}
	}

	val transactionCallback: GetTransactionMapCallback = object : GetTransactionMapCallback {
		override fun onSuccess(response: DataMap?) {
			//IFS Tracking the success event
			AnalyticsTracker2.trackState(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION_SUCCESSFUL)
			// Unlike the balance path, the transaction map is stored unchanged, and a null
			// response throws.
			ActionRouter.dataMap = response!!
			WearMessenger.sendPing(TAG_WEAR_PATH_TRANS)
			AppLogger.log("Transaction Response Successful!!")
		}

		override fun onError(errorMessage: ApigeeConnection.ErrorType?) {
			AppLogger.log("GetTransactionMapCallback errorMessage..type: $errorMessage")
			AnalyticsTracker2.trackState(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION_FAILED)
			val errorValue: Int = errorMessage!!.ordinal
			WearMessenger.sendMessage(TAG_WEAR_PATH_ERROR, c1_2.intBytes(errorValue))
		}
	}

	// Request methods
	object WearMessenger {
		//REQUEST BALANCE API
		fun requestBalance(ctx: Context) {
			AppLogger.log("getBalance")
			AnalyticsTracker2.trackState(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE)
			// The connection settings come from the originating IP and tid. The accounts URL is
			// built from the fiid and the stored quick-balance id.
			val clientIp = Utils.getOriginatingIp()
			val clientId = Utils.getTid()
			Utils.getTid()
			val settings = ConnectionSettings(clientIp, clientId)
			val url: String = Utils.resolveUrl(
				Utils.getFormattedString(
					R.string.get_accounts_url,
					Utils.getString(R.string.fiid),
					AppPreferences.getString("qb_enabled_id")
				)
			)
			// Any exception from the lookup or the request is only logged, so the wearable gets no
			// error message in that case; a null connection from connectionFor also ends up here
			// through the non-null assertion.
			try {
				val ret =
					ActionRouter.connectionFor(Utils.appContext, QuickBalanceManager.getMode())!!.getAccounts(
						ctx,
						settings,
						AppPreferences.getString("qb_oauth_token"),   // oauthToken
						url,                                 // url
						Utils.getString(R.string.fiid),        // fiid
						AppPreferences.getString("qb_enabled_id"),       // customerID
						Utils.getAppName(AppConstants.AppType.WEAR)              // appName
					)
				AppLogger.log("OAUTH2_TOKEN..<redacted>")
				AppLogger.log("getBalance==> settings ip: " + settings + ".originatingIp :: ret:" + ret + "  url:" + url)
				// Only a FAILURE return value is reported here, as code 1 on the error path.
				if (ret === ApigeeConnection.ReturnType.FAILURE) {
					sendMessage(TAG_WEAR_PATH_ERROR, c1_2.intBytes(1))
				}
			} catch (e: Exception) {
				AppLogger.log("getBalance exception : $e")
			}
		}

		fun sendPermissionStatus() {
			// Sends 11 when quick balance and wear are both enabled and the stored permission flag
			// is present and true, 9 when both are enabled but the flag is missing or false, and
			// 10 when either feature is disabled.
			if (QuickBalanceManager.isQuickBalanceEnabled() &&
				QuickBalanceManager.isWearEnabled()
			) {
				if (AppPreferences.contains("isWearPermissionEnabled") && AppPreferences.getBoolean("isWearPermissionEnabled")) {
					sendMessage(
						TAG_WEAR_SET_PERMISSION,
						c1_2.intBytes(11)
					)
				} else {
					sendMessage(
						TAG_WEAR_SET_PERMISSION,
						c1_2.intBytes(9)
					)
				}
			} else {
				sendMessage(
					TAG_WEAR_SET_PERMISSION,
					c1_2.intBytes(10)
				)
			}
		}

		fun sendMessage(path: String, message: ByteArray?) {
			// The worker input holds message_path and message_data; a null message throws before
			// anything is queued.
			val m: MutableMap<String, Any> = HashMap()
			m["message_path"] = path
			m["message_data"] = message!!
			val data = Data.Builder().putAll(m).build()
			val request = OneTimeWorkRequestBuilder<SendMessageWorker>().setInputData(data).build()
			// APPEND_OR_REPLACE adds this job after any pending work with the same name, or starts
			// a new chain if the earlier one failed or was cancelled.
			WorkManager.getInstance(Utils.appContext).enqueueUniqueWork(
				TAG_WEAR_SEND_MSG, ExistingWorkPolicy.APPEND_OR_REPLACE,
				request
			)
		}

		fun sendPing(path: String) {
			// Queued the same way as sendMessage, but with SendDataWorker and no message_data
			// entry.
			val m: MutableMap<String, Any> = HashMap()
			m["message_path"] = path
			val data = Data.Builder().putAll(m).build()
			val request = OneTimeWorkRequestBuilder<SendDataWorker>().setInputData(data).build()
			WorkManager.getInstance(Utils.appContext)
				.enqueueUniqueWork(TAG_WEAR_SEND_MSG, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
		}
	}
}
