package com.banking.bankinglibrary.adapters

import android.widget.CompoundButton
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.request.beans.UserAccessInfoObj
import com.banking.bankinglibrary.utils.Utils
import session.AppSession

/**
 * The access switch of a user row: switching it asks the server to give the user access or take it away.
 */
class AccessCheckedListener(
    val user: UserAccessConfiguration.User?,
    val adapter: UserAccessListAdapter,
    val position: Int,
    val holder: UserAccessListAdapter.ViewHolder
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val userId = user?.userId ?: return
        adapter.fragment.selectedPosition = position
        adapter.fragment.sendRequest(
            UserAccessInfoObj(Utils.getString(R.string.fiid), AppSession.getInstance().authId, userId, isChecked)
        )
    }
}
