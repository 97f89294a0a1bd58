/*
 * Handles a pick in the reset-password destination dialog: it stores the chosen index on the
 * fragment and sends a reset-password request built for that user and destination.
 */
package com.banking.bankinglibrary.adapters

import android.content.DialogInterface
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj
import com.banking.bankinglibrary.utils.Utils
import session.AppSession

class DestinationClickListener(
    val adapter: UserAccessListAdapter,
    val user: UserAccessConfiguration.User,
    val destinations: List<UserAccessConfiguration.User.Destinations.Destination>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        adapter.fragment.selectedDestinationIndex = which
        // The picked index addresses destinations directly. A missing destination id becomes an
        // empty string. A null userId makes obj null, and that null is still passed to
        // sendRequest.
        val obj = user.userId?.let { us ->
            UserResetPasswordInfoObj(
                Utils.getString(R.string.fiid),
                AppSession.getInstance().authId,
                us, if(destinations[which].destinationId?.value != null) destinations[which].destinationId!!.value!! else ""
            )
        }

        adapter.fragment.sendRequest(obj)
    }
}
