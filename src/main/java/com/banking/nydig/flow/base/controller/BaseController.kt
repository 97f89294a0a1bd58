package com.banking.nydig.flow.base.controller

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.net.NydigAPICommand
import org.json.JSONObject
import retrofit2.Call
import session.AppSession

/** The base of the crypto flows' screens: each step is an activity that can show the flow's error. */
abstract class BaseController : AppCompatActivity() {
    /** Tells the user the step failed, with [message] when the back end gave one; leaving the message leaves the step. */
    open fun showErrorView(message: String = Utils.getString(R.string.AlertMessage_BackendServerError)) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(Utils.getString(R.string.AlertButton_OK)) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    /** The account crypto is funded from: the session's first deposit account, as the bank last listed it. */
    fun sessionDepositAccount(): Account? =
        (AppSession.getInstance().getDataContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?)
            ?.list?.firstOrNull { it.accountCategoryEnum == Account.AccountCategoryEnum.DEPOSIT }

    /**
     * Sends the crypto back end the call that [create] makes and hands its answer to [done] on the main thread; no
     * answer shows the error view, a refused call the back end's reason.
     */
    protected fun <T> call(create: NydigAPICommand<T>.() -> Call<T>, done: (T) -> Unit) {
        object : NydigAPICommand<T>(object : Command.CommandListener {}, this) {
            override fun createCall() = create()

            override fun onSuccess(response: T?) {
                runOnUiThread { if (response == null) showErrorView() else done(response) }
            }

            override fun onFailure(errorResponse: ErrorResponse) {
                val reason = runCatching { JSONObject(errorResponse.body).getString("message") }.getOrNull()
                runOnUiThread { if (reason == null) showErrorView() else showErrorView(reason) }
            }
        }.execute()
    }
}
