/*
 * Tests the account preferences screen against a local server: listing accounts, editing
 * nicknames, order and visibility, saving, and the error dialog when the list cannot be loaded.
 * open builds the screen and runs services until its adapter has rows. row scrolls and idles so
 * that a holder is bound, and saveAndWait taps the toolbar button and waits for the saving dialog
 * to finish. The edit test saves, reopens the screen and logs in again to see that the change is
 * kept. It then sends a nickname that is too long and sees it refused.
 */
package com.banking.settings.accountpreferences.controllers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.settings.R
import dialogs.DialogFragmentConfirm
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import saving.SavingDialogFragment
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class AccountPreferencesControllerTest {
    private fun open(): AccountPreferencesController {
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountPreferencesController::class.java)
        val screen = Robolectric.buildActivity(AccountPreferencesController::class.java, intent).setup().get()
        // Waits until the account list has arrived and filled the adapter.
        BankingHost.runServices { screen.activityBinding.accountPreferencesView.adapter!!.itemCount > 0 }
        return screen
    }

    /**
     * Off-screen rows have no holder; scrolling and then idling lays the row out before it is
     * looked up.
     */
    private fun AccountPreferencesController.row(position: Int): View {
        activityBinding.accountPreferencesView.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return activityBinding.accountPreferencesView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads every row's name, scrolling to each in turn, so rows below the screen are read as
     * well.
     */
    private fun AccountPreferencesController.names() = (0 until activityBinding.accountPreferencesView.adapter!!.itemCount)
        .map { row(it).requireViewById<TextView>(R.id.account_preference_name).text.toString() }

    /**
     * The same toolbar button starts edit mode and, once it reads Done, saves.
     */
    private fun AccountPreferencesController.saveAndWait(): SavingDialogFragment {
        activityBinding.settingsToolbarLayout.editButton.performClick()
        // Waits until the saving dialog exists and its progress view is hidden, meaning the save
        // has answered.
        BankingHost.runServices { stateManagerSaved(this) != null }
        return supportFragmentManager.findFragmentByTag("Saving_Dialog") as SavingDialogFragment
    }

    /**
     * The saving dialog is found by its tag and counts as finished once its progress view is GONE;
     * its text then holds the result.
     */
    private fun stateManagerSaved(screen: AccountPreferencesController) =
        (screen.supportFragmentManager.findFragmentByTag("Saving_Dialog") as SavingDialogFragment?)
            ?.takeIf { it.progressView.visibility == View.GONE }

    @Test
    fun nicknamesVisibilityAndOrderAreSavedAndATooLongNicknameIsRefused() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val screen = open()
            assertEquals("Account preferences", screen.activityBinding.settingsToolbarLayout.toolbarTitle.text.toString())
            // The server's order before any edit.
            assertEquals(listOf("Checking", "Savings", "Holiday savings", "Auto Loan"), screen.names())

            // Edit: savings moves up, checking gets a nickname, the loan is hidden; Done saves.
            screen.activityBinding.settingsToolbarLayout.editButton.performClick()
            // Moving row 1 (Savings) up makes Checking row 1, so the nickname below goes to
            // Checking.
            screen.row(1).requireViewById<View>(R.id.account_preference_move_up).performClick()
            screen.row(1).requireViewById<EditText>(R.id.account_preference_nickname).apply {
                setText("Bills")
                // IME_ACTION_DONE commits the typed nickname.
                onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
            // Row 3 is Auto Loan; unchecking it hides the account.
            screen.row(3).requireViewById<CheckBox>(R.id.account_preference_visible).performClick()
            assertEquals("Done", screen.activityBinding.settingsToolbarLayout.editButton.text.toString())
            // The dialog's text after the save reports success.
            assertEquals("Saved", screen.saveAndWait().textView.text.toString())
            // A fresh screen reloads from the server: Savings, Checking as Bills, Holiday savings,
            // and the hidden loan is gone.
            assertEquals(listOf("Savings", "Bills", "Holiday savings"), open().names())
            // The user's accounts are one set: the next log-in's accounts come so.
            BankingHost.logIn("demo", "demo123")
            assertEquals(listOf("Savings", "Bills", "Holiday savings"), (AppSession.getInstance().getDataContainer(
                AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer).list.map { it.name })

            // A nickname over 20 characters is refused: the save fails and the server's list comes back.
            val again = open()
            // Enter edit mode on the reopened screen.
            again.activityBinding.settingsToolbarLayout.editButton.performClick()
            again.row(0).requireViewById<EditText>(R.id.account_preference_nickname).apply {
                // 27 characters, over the 20 allowed.
                setText("My very own savings account")
                onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
            // The saving dialog reports the failure.
            assertEquals("Your changes could not be saved", again.saveAndWait().textView.text.toString())
            // After the failure the screen shows the server's list again, without the local edit.
            BankingHost.runServices { again.names().firstOrNull() == "Savings" }
            assertEquals(listOf("Savings", "Bills", "Holiday savings"), again.names())
        } finally {
            BankingHost.stopServer(server)
        }
    }

    @Test
    fun accountsNotLoadedShowTheErrorCodeAndOkLeaves() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            // No log-in in this test, so the list request is refused.
            val intent = Intent(RuntimeEnvironment.getApplication(), AccountPreferencesController::class.java)
            val screen = Robolectric.buildActivity(AccountPreferencesController::class.java, intent).setup().get()
            // Waits for the error dialog fragment, found by its tag.
            BankingHost.runServices { screen.supportFragmentManager.findFragmentByTag("RoundedCornerDialog") != null }
            val dialog = (screen.supportFragmentManager.findFragmentByTag("RoundedCornerDialog") as DialogFragmentConfirm)
                .dialog as androidx.appcompat.app.AlertDialog
            // Not logged in: the server refuses the list (AUTH_10401).
            assertEquals("Your accounts could not be loaded (error 10401).",
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // Tapping OK on the dialog finishes the screen.
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.isFinishing)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
