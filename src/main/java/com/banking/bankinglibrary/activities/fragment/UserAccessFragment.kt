package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.UserAccessListAdapter
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.model.request.beans.UserAccessInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.Utils
import session.AppSession

/**
 * The business administrator's list of the company's users: each row's options reset a password (by SMS or
 * voice), unlock the user, hand out an access code or open the user's details; its switch gives or takes access.
 */
class UserAccessFragment : BankingBaseFragment() {
    var selectedPosition = -1
    var selectedDestinationIndex = -1
    val users: MutableList<UserAccessConfiguration.User> = mutableListOf()
    lateinit var adapter: UserAccessListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = getThemedInflater(inflater).inflate(R.layout.user_access_fragment, container, false)
        adapter = UserAccessListAdapter(requireActivity(), R.layout.user_access_list_row, users, this)
        (findView(R.id.user_access_list) as ListView).adapter = adapter
        sendRequest(UserAccessInfoObj(Utils.getString(R.string.fiid), AppSession.getInstance().authId))
        return rootView
    }

    fun getSelectedUserName(): String {
        val user = users.getOrNull(selectedPosition)
        return if (user == null) "" else user.firstName + ' ' + user.lastName
    }

    /** Sends the request the row's options made; a user without an id makes none. */
    fun sendRequest(obj: Any?) {
        if (obj is BaseInfoObj) {
            sendRequest(obj)
        }
    }

    override fun onNetworkEvent(msg: Message) {
        super.onNetworkEvent(msg)
        if (msg.arg1 != NetworkService.ANSWERED) {
            // A refused switch goes back to how the list has it.
            adapter.notifyDataSetChanged()
            return
        }
        val configuration = AppSession.getInstance()
            .getDataContainer(UserAccessConfiguration::class.java.name) as UserAccessConfiguration?
        users.clear()
        configuration?.users?.let { users.addAll(it) }
        adapter.notifyDataSetChanged()
        when (msg.arg2) {
            1161 -> showAlertMessage(R.string.user_title_reset_password,
                Utils.getFormattedString(R.string.user_reset_password_sent, getSelectedUserName()))
            1162 -> showAlertMessage(R.string.user_option_unlock,
                Utils.getFormattedString(R.string.user_unlocked, getSelectedUserName()))
            1163 -> showAlertMessage(R.string.user_option_generate_access_code,
                Utils.getFormattedString(R.string.user_access_code_sent, getSelectedUserName()))
        }
    }
}
