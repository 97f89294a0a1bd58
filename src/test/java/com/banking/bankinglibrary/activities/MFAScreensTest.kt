/*
 * Drives multi-factor log-in through its screens with Robolectric, against a local banking server
 * holding two users whose log-ins go to the MFA screens. After each log-in the test reads which
 * MFA screen the app started from the application's queue of started activities, then builds that
 * screen itself. verify sends a code, reads it back from the server's record of codes sent, and
 * submits it. It then opens the poll-status screen, which has to finish the log-in and open the
 * home page. The server is started fresh before each test and stopped after it.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import bankingserver.BankingServer
import bankingserver.DepositTransferMfaEndpoints
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer
import com.banking.home.controllers.HomePageController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class MFAScreensTest {
    private lateinit var server: BankingServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = BankingHost.startServer()
        server.addUser("mfa", "mfa123", false, true)
        server.addUser("newphone", "new123", false, true)
    }

    @After
    fun tearDown() = BankingHost.stopServer(server)

    /**
     * Runs the screen through create, start and resume with an explicit intent and returns the
     * instance, so its views can be read and clicked.
     */
    private fun <T : Activity> open(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(app, type)).setup().get()

    private fun click(activity: Activity, id: Int) = activity.requireViewById<Button>(id).performClick()

    /** Sends a code, enters [wrongCode] (refused, with the server's message) when given, then the code sent. */
    private fun verify(activity: Activity, phone: String, wrongCode: String? = null) {
        click(activity, R.id.mfa_send_code)
        // The code field is shown once the send request is answered. Waiting for it keeps the
        // server lookup below from running before a code has been recorded.
        BankingHost.runServices { activity.requireViewById<TextView>(R.id.mfa_code).isShown }
        // The server keeps the last code sent to each number, so the test can submit the right
        // code with no message channel.
        val code = DepositTransferMfaEndpoints.sentCode(phone)
        if (wrongCode != null) {
            activity.requireViewById<EditText>(R.id.mfa_code).setText(wrongCode)
            click(activity, R.id.mfa_verify)
            // A refused code is reported in a dialog, so the wait ends when a dialog is showing.
            BankingHost.runServices { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals("The code you entered is not correct.",
                ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text.toString())
            ShadowDialog.getLatestDialog().dismiss()
        }
        activity.requireViewById<EditText>(R.id.mfa_code).setText(code)
        click(activity, R.id.mfa_verify)
        BankingHost.runServices { activity.isFinishing }
        assertEquals(MFAPollStatusActivity::class.java.name,
            shadowOf(app).nextStartedActivity.component!!.className)
        // The status screen finishes the log-in once the server has accepted the code: the home page opens.
        AppSession.getInstance().setLoggedIn(false)
        val status = open(MFAPollStatusActivity::class.java)
        BankingHost.runServices { status.isFinishing }
        assertTrue(AppSession.getInstance().isLoggedIn)
        assertEquals(HomePageController::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The session's MFA data container records the final status that the server reported.
        val mfa = AppSession.getInstance().getDataContainer(MFADataContainer::class.java.name) as MFADataContainer
        assertEquals("ACCEPTED", mfa.mfaStatus)
    }

    @Test
    fun codeToTheNumberOnFileAfterAWrongOneThenToANewNumber() {
        BankingHost.logIn("mfa", "mfa123")
        // This user has a number on file, so the log-in opens the confirm-id screen and not the
        // add-channel screen.
        assertEquals(MFAConfirmIdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Before any code, the status screen offers to start again.
        val status = open(MFAPollStatusActivity::class.java)
        BankingHost.runServices { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the positive button's handling run and start the next
        // activity before the queue is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val again = shadowOf(app).nextStartedActivity
        assertEquals(MFAConfirmIdActivity::class.java.name, again.component!!.className)
        assertTrue(again.getBooleanExtra("keyTryAgain", false) && status.isFinishing)
        // This confirm screen is built from a plain intent rather than from the restart intent, so
        // it carries no keyTryAgain extra.
        verify(open(MFAConfirmIdActivity::class.java), "5550001234", wrongCode = "000000x")

        // A user with no number on file is asked for one at log-in.
        BankingHost.logIn("newphone", "new123")
        // This user has no number on file, so the log-in starts the add-channel screen. That same
        // intent is used to build the screen, so any extras it carries reach it.
        val addChannel = shadowOf(app).nextStartedActivity
        assertEquals(MFAAddChannelActivity::class.java.name, addChannel.component!!.className)
        val add = Robolectric.buildActivity(MFAAddChannelActivity::class.java, addChannel).setup().get()
        assertEquals(app.getString(R.string.mfa_enter_number), add.requireViewById<TextView>(R.id.mfa_channel_prompt).text.toString())
        add.requireViewById<EditText>(R.id.mfa_phone_number).setText("(555) 010-2030")
        // The number typed with punctuation is looked up under its digits alone, which shows the
        // server stores the number without formatting.
        verify(add, "5550102030")
        // The number added is on file: the next log-in offers it.
        BankingHost.logIn("newphone", "new123")
        // The container lists each number masked to its last four digits, and the number just
        // added is the only entry.
        assertEquals(listOf("***-***-2030"), (AppSession.getInstance()
            .getDataContainer(MFADataContainer::class.java.name) as MFADataContainer).displayNumberList)
    }
}
