/*
 * Binds user access configuration entries to list rows that show a name, a status, either an admin
 * label or an options button, and an access switch. getView recycles rows through a ViewHolder
 * kept in the view tag and decides for each user which controls appear. Tapping the options button
 * builds a PopupMenu whose items depend on whether the user is active or locked and on the
 * session's support-options flag. The tap also records the row position on the owning
 * UserAccessFragment, and item clicks go to MenuItemClickListener, which calls back into the
 * fragment.
 */
package com.banking.bankinglibrary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.UserAccessFragment
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer
import com.banking.bankinglibrary.utils.Utils
import com.google.android.material.switchmaterial.SwitchMaterial
import session.AppSession

class UserAccessListAdapter(
    private val context: Context,
    resource: Int,
    users: MutableList<UserAccessConfiguration.User>,
    val fragment: UserAccessFragment
) : ArrayAdapter<UserAccessConfiguration.User>(context, resource, users)
{

    private val inflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Every row reports disabled, so the list takes no row clicks; interaction goes through the
     * switch and the options button inside the row.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View
    {
        val user = getItem(position)
        val vRet: View
        val holder: ViewHolder

        // A new row is inflated and its child views are looked up once. A recycled convertView
        // reuses the holder stored in its tag, so every view state below must be set again for the
        // new user.
        if (convertView == null) {
            holder = ViewHolder()
            vRet = inflater.inflate(R.layout.user_access_list_row, null)
            holder.nameView = vRet.findViewById<View>(R.id.user_access_name) as TextView
            holder.adminView = vRet.findViewById<View>(R.id.user_access_admin) as TextView
            holder.statusView = vRet.findViewById<View>(R.id.user_access_status) as TextView
            holder.switchView = vRet.findViewById<View>(R.id.user_access_switch) as SwitchMaterial
            holder.optionsButton = vRet.findViewById<View>(R.id.user_options_menu) as Button

            vRet.tag = holder
        } else {
            vRet = convertView
            holder = convertView.tag as ViewHolder
        }

        // Admins get the label instead of the options button. Everyone else gets a new
        // OptionsButtonListener bound to this position, or no listener when the item is null.
        if (user != null && user.isAdmin) {
            holder.adminView!!.visibility = View.VISIBLE
            holder.optionsButton!!.visibility = View.GONE
        } else {
            holder.adminView!!.visibility = View.GONE
            holder.optionsButton!!.visibility = View.VISIBLE
            holder.optionsButton!!.setOnClickListener(
                if (user != null) {
                    OptionsButtonListener(holder.optionsButton!!, position, user)
                } else {
                    null
                }
            )
        }

        val status = user?.status
        // The switch shows only for a non-admin, non-pending user whose status is empty or starts
        // with none of the review, setup and update prefixes; for example, a non-admin whose
        // status begins with the setup prefix gets no switch.
        if (!(user != null && user.isAdmin) &&
            (status.isNullOrEmpty() ||
            (Utils.getString(R.string.user_access_fi_review_prefix_text).let { status.startsWith(it) }.not() &&
            Utils.getString(R.string.user_access_setup_prefix_text).let { status.startsWith(it) }.not() &&
            Utils.getString(R.string.user_access_update_prefix_text).let { status.startsWith(it) }.not())) &&
            !(user != null && user.isPending))
        {
            holder.switchView?.visibility = View.VISIBLE
            // 혹시 switchview에 listner가 설정되어 있으면 지금 설정하는 값을 검출하여 사용자가 on/off 변경으로 오해 할 수 있으니,
            // 일단 모두 제거해줌
            holder.switchView?.setOnCheckedChangeListener(null)

            // The switch reflects the user's isAccess flag and is unchecked when the item is null.
            holder.switchView?.isChecked = user != null && user.isAccess
            holder.switchView?.setOnCheckedChangeListener(
                AccessCheckedListener(user, this, position, holder)
            )
        } else {
            holder.switchView?.visibility = View.GONE
        }

        // Colors are checked in the order pending, declined, locked, so a status containing both
        // the pending and declined texts is colored as pending; locked shares the declined color
        // and anything else is grey.
        if (user?.status?.contains(Utils.getString(R.string.user_access_pending_text)) == true) {
            holder.statusView!!.setTextColor(context.resources.getColor(R.color.pending_status))
        } else if (user?.status?.contains(Utils.getString(R.string.user_access_declined_text)) == true) {
            holder.statusView!!.setTextColor(context.resources.getColor(R.color.declined_status))
        } else if (user?.status?.contains(Utils.getString(R.string.user_access_locked_text)) == true) {
            holder.statusView!!.setTextColor(context.resources.getColor(R.color.declined_status))
        } else {
            holder.statusView!!.setTextColor(context.resources.getColor(R.color.grey))
        }
        holder.statusView!!.text = user?.status
        // The name is the first and last name joined by one space.
        holder.nameView?.text = user?.firstName + ' ' + user?.lastName

        vRet.tag = holder

        return vRet
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById; the fields start null and are
     * filled when the row is first inflated.
     */
    class ViewHolder
    {
        var nameView: TextView? = null
        var adminView: TextView? = null
        var statusView: TextView? = null
        var switchView: SwitchMaterial? = null
        var optionsButton: Button? = null
    }

    /**
     * Options button click listener.
     *
     */
    inner class OptionsButtonListener(
        val button: Button,
        val position: Int,
        val user: UserAccessConfiguration.User
    ) : View.OnClickListener {

        /**
         * One MenuItemClickListener per button listener serves every item in its menus and reads
         * this listener's user and button.
         */
        val menuItemListener: MenuItemClickListener = MenuItemClickListener(this, this@UserAccessListAdapter)


        // type is a bit set: 1 = access detail, 2 = reset password, 4 = unlock, 8 = generate access code
        fun createMenu(type: Int, view: View): PopupMenu {
            val menu = PopupMenu(context, view)
            val m = menu.menu
            val ml = menuItemListener
            var mi: MenuItem

            // type is tested bit by bit, and items are added in bit order: type 7 adds access
            // detail, reset password and unlock, while type 11 adds access detail, reset password
            // and generate access code.
            if (1 == (1 and type)) {
                // option item이 지원 될경우...
                mi = m.add(0, 1, 0,
                        Utils.getString(R.string.user_option_access_detail))
                mi.setOnMenuItemClickListener(ml)
            }

            if (2 == (2 and type)) {
                // option item이 지원 될경우...
                val reset_text = if (user.isUserLocked) {
                    // Locked users see the reset-and-unlock label, though the item id stays 2.
                    Utils.getString(R.string.user_option_reset_password_and_unlock)
                } else {
                    Utils.getString(R.string.user_option_reset_password)
                }
                mi = m.add(0, 2,
                    0, reset_text)
                mi.setOnMenuItemClickListener(ml)
            }

            if (4 == (4 and type)) {
                // option item이 지원 될경우...
                mi = m.add(0, 4, 0,
                        Utils.getString(R.string.user_option_unlock))
                mi.setOnMenuItemClickListener(ml)
            }

            if (8 == (8 and type)) {
                // option item이 지원 될경우...
                mi = m.add(0, 8, 0,
                        Utils.getString(R.string.user_option_generate_access_code))
                mi.setOnMenuItemClickListener(ml)
            }

            return menu
        }

        override fun onClick(v: View) {
            var popupMenu: PopupMenu? = null

            if (user.isUserActive) {
                // Active users get mask 11 (1+2+8) and locked users get mask 7 (1+2+4) when the
                // session's UserConfigurationDataContainer enables support options. Otherwise, and
                // for users who are neither active nor locked, only access detail is offered.
                if ((AppSession.getInstance().getDataContainer(UserConfigurationDataContainer::class.java.name) as UserConfigurationDataContainer)
                        .isUserSupportOptionsEnabled)
                {
                    // access detail, reset password, generate access code
                    popupMenu = createMenu(11, v)
                } else {
                    popupMenu = createMenu(1, v)
                }
            } else if (user.isUserLocked) {
                if ((AppSession.getInstance().getDataContainer(UserConfigurationDataContainer::class.java.name) as UserConfigurationDataContainer)
                        .isUserSupportOptionsEnabled)
                {
                    // access detail, reset password, unlock
                    popupMenu = createMenu(7, v)
                } else {
                    popupMenu = createMenu(1, v)
                }
            } else {
                popupMenu = createMenu(1, v)
            }

            // listview에서 눌린 위치를 바로 봐야 하므로 여기서 설정함.
            val fragment = this@UserAccessListAdapter.fragment
            fragment.selectedPosition = this.position

            val popupView = v as Button
            // The arrow points down while the menu is open; PopupDismissListener and
            // MenuItemClickListener set it back to up.
            popupView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, fragment.resources.getDrawable(R.drawable.arrow_down), null
            )

            popupMenu.setOnDismissListener(PopupDismissListener(popupView, this@UserAccessListAdapter))
            popupMenu.show()
        }
    }
}
