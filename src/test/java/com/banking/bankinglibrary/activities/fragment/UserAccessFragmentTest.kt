/*
 * Logs in as an administrator, opens the user access list from the home screen and works on three
 * users through each row's options menu. pick opens a row's popup menu, records its titles and
 * runs an item by its id. alertText idles the looper and reads the message of the dialog fragment
 * added last, so each step's result comes from the newest dialog. The test covers a reset refused
 * for want of a phone number, a reset sent by voice, an access code, an unlock and the details
 * screen, and the server is stopped in finally even when an assertion fails.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.UserDetailActivity
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class UserAccessFragmentTest {

    /** Opens the options of the list's row [row] and picks the item [itemId]; returns the menu's titles. */
    private fun pick(list: ListView, row: Int, itemId: Int): List<String> {
        // A fresh view from the adapter is enough, since the row's options button is clicked
        // directly and not through the list.
        list.adapter.getView(row, null, list).findViewById<Button>(R.id.user_options_menu)!!.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // The titles are taken before the item runs, so they show what the menu offered for the
        // user's current state.
        val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        menu.performIdentifierAction(itemId, 0)
        return titles
    }

    private fun alertText(activity: IFSActivityController): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.fragments.last() as DialogFragment).dialog!!
            .findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun adminListsUsersResetsPasswordsByPhoneSendsAccessCodesUnlocksAndOpensDetails() {
        val server = BankingHost.startServer("cdiaz" to "admin123")
        try {
            BankingHost.logIn("cdiaz", "admin123")
            val activity = BankingHost.home()
            BankingHost.tapItem(activity, "UserAccess")
            val fragment = activity.findFragmentByContainer(android.R.id.content) as UserAccessFragment
            BankingHost.runServices { fragment.users.size == 3 }
            val list = fragment.rootView.findViewById<ListView>(R.id.user_access_list)!!

            // The locked-out user has no phone number: a reset is refused on the spot.
            assertEquals(listOf("Access details", "Reset password and unlock", "Unlock"), pick(list, 2, 2))
            assertEquals("This user has no phone number to send a temporary password to.", alertText(activity))
            // Its Cancel closes it, and nothing is sent.
            val request = AppSession.getInstance().currentRequest
            val cancel = ((activity.supportFragmentManager.fragments.last() as DialogFragment).dialog as AlertDialog)
                .getButton(AlertDialog.BUTTON_NEGATIVE)
            assertEquals(View.VISIBLE to "Cancel", cancel.visibility to cancel.text.toString())
            cancel.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // No ConfirmationDialogFragment remains, which shows the refusal's dialog was closed.
            assertFalse(activity.supportFragmentManager.fragments.any { it is ConfirmationDialogFragment })
            assertEquals(request, AppSession.getInstance().currentRequest)

            // The active user's reset offers the SMS and the voice number; the voice one is sent.
            assertEquals(listOf("Access details", "Reset password", "Generate access code"), pick(list, 1, 2))
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals(listOf("Text (555) 123-4567", "Call (555) 987-6543"),
                (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
            // Index 1 is the second entry, the voice call number.
            shadowOf(dialog).clickOnItem(1)
            // Each answered request adds a dialog fragment, so the count grows by one each time:
            // three here, and four after the access code.
            BankingHost.runServices { activity.supportFragmentManager.fragments.size == 3 }
            assertEquals("A temporary password was sent to Ann Lee.", alertText(activity))

            pick(list, 1, 8)
            BankingHost.runServices { activity.supportFragmentManager.fragments.size == 4 }
            assertEquals("An access code was sent to Ann Lee.", alertText(activity))

            pick(list, 2, 4)
            // The unlock goes to the server; the test waits for row 2's status to become Active
            // before it reads the message.
            BankingHost.runServices { fragment.users[2].status == "Active" }
            assertEquals("Ben Roe is unlocked.", alertText(activity))

            // Item 1 is Access details, which starts the user detail screen; the test builds that
            // screen here from the recorded intent.
            pick(list, 1, 1)
            val detail = shadowOf(activity).nextStartedActivity
            assertEquals(UserDetailActivity::class.java.name, detail.component!!.className)
            val screen = Robolectric.buildActivity(UserDetailActivity::class.java, detail).setup().get()
            // The detail screen lists each contact as its type, a colon and the number, one
            // contact per line.
            assertEquals("SMS: (555) 123-4567\nVOICE: (555) 987-6543",
                screen.findViewById<TextView>(R.id.user_detail_contacts)!!.text.toString())
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
