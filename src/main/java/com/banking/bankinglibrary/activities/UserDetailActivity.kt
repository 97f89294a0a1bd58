/*
 * Shows one user's name, status, email and contact points. The user is a parcelable read from the
 * intent under the key from the target string resource.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.utils.Utils

/**
 * One company user's access details, opened from the user-access list with the user under the "target" extra.
 */
class UserDetailActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.user_detail_activity, false, null)
        // With no user in the intent, the layout stays empty and nothing is filled in.
        val user = intent.getParcelableExtra<UserAccessConfiguration.User>(Utils.getString(R.string.target)) ?: return
        findViewById<TextView>(R.id.user_detail_name)!!.text = user.firstName + ' ' + user.lastName
        findViewById<TextView>(R.id.user_detail_status)!!.text = user.status
        findViewById<TextView>(R.id.user_detail_email)!!.text = user.email
        // Each destination becomes one line of "protocol: number", with the number passed through
        // formatPhoneNumber. Two destinations give two lines. With no destination list the text is
        // set to null.
        findViewById<TextView>(R.id.user_detail_contacts)!!.text =
            user.destinations?.destinationList?.joinToString("\n") { it.protocol + ": " + Utils.formatPhoneNumber(it.contactInfo) }
    }
}
