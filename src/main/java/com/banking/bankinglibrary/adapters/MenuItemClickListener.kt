/*
 * Runs the action for an item chosen from a user row's options popup, switching on the item id
 * that OptionsButtonListener.createMenu assigned. Access detail opens UserDetailActivity. Unlock
 * and access code build request objects from the fiid string and the session's authId, then hand
 * them to the fragment's sendRequest. Reset password sends nothing itself: it lists the user's SMS
 * and voice destinations in an AlertDialog, and that dialog's DestinationClickListener sends the
 * request once a destination is picked. Whatever item was chosen, the options button's arrow is
 * set back to pointing up.
 */
package com.banking.bankinglibrary.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.UserDetailActivity
import com.banking.bankinglibrary.activities.fragment.UserAccessFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj
import com.banking.bankinglibrary.model.request.beans.UserUnlockInfoObj
import com.banking.bankinglibrary.utils.Utils
import session.AppSession

class MenuItemClickListener (
    val optionsListener: UserAccessListAdapter.OptionsButtonListener,
    val adapter: UserAccessListAdapter

) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Stays null for items 1 and 2, which send nothing from here; for items 4 and 8 it is also
        // null when the user has no userId.
        var obj: Any? = null

        val listener = optionsListener
        val adapter = adapter
        val user = listener.user

        // menu item ids: 1 = access detail, 2 = reset password, 4 = unlock, 8 = generate access code
        when (item.itemId) {

            1 -> {
                /**
                 * [UserAccessFragment]
                 *
                 * fragment에서 UserDetailActivity를 생성한다.
                 */
                val intent = Intent(Utils.appContext, UserDetailActivity::class.java)
                // The user is passed to UserDetailActivity as a Parcelable extra keyed by the
                // R.string.target text.
                intent.putExtra(Utils.getString(R.string.target), user as Parcelable)
                adapter.fragment.startActivity(intent)
            }

            4 -> {
                obj = user.userId?.let { us ->
                    UserUnlockInfoObj(
                        Utils.getString(R.string.fiid),
                        AppSession.getInstance().authId,
                        us
                    )
                }
                adapter.fragment.sendRequest(obj)
            }

            8 -> {
                // Same shape as the unlock request but builds a UserAccessCodeInfoObj; an item id
                // other than 1, 2, 4 or 8 matches no branch and only resets the arrow.
                obj = user.userId?.let { us ->
                    UserAccessCodeInfoObj(
                        Utils.getString(R.string.fiid),
                        AppSession.getInstance().authId,
                        us
                    )
                }
                adapter.fragment.sendRequest(obj)
            }

            2 -> {
                // A missing destinations object and an empty destination list both end in the same
                // error dialog, tagged with the OptionsButtonListener class name; a present object
                // whose list is null shows nothing at all.
                if (user.destinations == null) {
                    val fragment = ConfirmationDialogFragment.newInstance(
                            Utils.getString(R.string.user_title_reset_password),
                            -1,
                            Utils.getString(R.string.user_description_error_msg),
                            DialogConfirmationEvent()
                    )
                    // When the fragment has no activity, the dialog is skipped without notice.
                    val activity = adapter.fragment.activity
                    activity?.supportFragmentManager?.let {
                        fragment.showDialog(
                                it,
                                UserAccessListAdapter.OptionsButtonListener::class.java.name
                        )
                    }
                } else {
                    val destinations = user.destinations!!.destinationList
                    if (destinations != null) {
                        if (destinations.isEmpty()) {
                            val fragment = ConfirmationDialogFragment.newInstance(
                                    Utils.getString(R.string.user_title_reset_password),
                                    -1,
                                    Utils.getString(R.string.user_description_error_msg),
                                    DialogConfirmationEvent()
                            )
                            val activity = adapter.fragment.activity
                            activity?.supportFragmentManager?.let {
                                fragment.showDialog(
                                        it,
                                        UserAccessListAdapter.OptionsButtonListener::class.java.name
                                )
                            }
                        } else {
                            // The custom title carries a subtitle formatted with the fragment's
                            // selected user name; without an activity or an inflated view no
                            // dialog appears.
                            val activity: Activity? = adapter.fragment.activity
                            val i = activity?.layoutInflater?.inflate(R.layout.custom_title, null)
                            if (i != null) {
                                (i.findViewById<View>(R.id.subtitle) as TextView).text = Utils.getFormattedString(
                                        R.string.user_description_reset_password,
                                        adapter.fragment.getSelectedUserName()
                                )

                                val destinationsList: MutableList<String> = mutableListOf()

                                // Only SMS and VOICE protocols, matched ignoring case, produce a
                                // row, each made from the destination's contactInfo after phone
                                // formatting; any other protocol adds no row.
                                destinations.forEach { destination ->
                                    val dest = Utils.formatPhoneNumber(destination.contactInfo)

                                    if ("SMS".equals(destination.protocol, true)) {
                                        destinationsList.add(
                                                Utils.getFormattedString(
                                                        R.string.user_item_reset_password_by_sms,
                                                        dest
                                                )
                                        )
                                    } else if ("VOICE".equals(destination.protocol, true)) {
                                        destinationsList.add(
                                                Utils.getFormattedString(
                                                        R.string.user_item_reset_password_by_phone,
                                                        dest
                                                )
                                        )
                                    }
                                }

                                // The dialog shows the formatted rows, while
                                // DestinationClickListener gets the full destinations list and
                                // uses the clicked row index as an index into that list.
                                val dialog: AlertDialog = AlertDialog.Builder(adapter.fragment.activity)
                                        .setCustomTitle(i)
                                        .setItems(
                                                destinationsList.toTypedArray(),
                                                DestinationClickListener(adapter, user, destinations)
                                        )
                                        .setNegativeButton(
                                                R.string.ActionSheetButton_Cancel
                                        ) { dialog, _ -> dialog.dismiss() }
                                        .create()

                                // Rows are separated by a ColorDrawable in the account list
                                // divider color, two pixels high, with header and footer dividers
                                // enabled.
                                val color = adapter.fragment.resources.getColor(R.color.account_list_divider)
                                val colorDrawable = ColorDrawable(color)

                                val listView = dialog.listView
                                listView.setDivider(colorDrawable)
                                listView.dividerHeight = 2
                                listView.setHeaderDividersEnabled(true)
                                listView.setFooterDividersEnabled(true)
                                dialog.show()
                            }
                        }
                    }
                }
            }
        }

        // requireActivity throws if the fragment is no longer attached; otherwise the button's
        // right drawable flips back to arrow_up, matching what PopupDismissListener does when the
        // menu closes.
        val ad = adapter.fragment.requireActivity()
        listener.button.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(ad, R.drawable.arrow_up), null
        )

        // Returning true marks the click as consumed.
        return true
    }
}
