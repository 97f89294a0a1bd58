/*
 * Checks two screens reached from the log-in page's links, using Robolectric. The More page, built
 * after a log-in against a local banking server, opens a web item by its page address and a native
 * item by its activity class. The locations page hands the map to another app through a view
 * intent. The first test starts and stops its own server and clears the session in finally, so the
 * next test starts logged out.
 */
package com.banking.bankinglibrary.activities

import android.content.Intent
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginLinksScreensTest {
    @Test
    fun moreListsTheNavigationAndOpensAnItem() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            // The More menu lists what the logged-in session holds, so the log-in has to come
            // before the activity is built.
            BankingHost.logIn("demo", "demo123")
            val more = Robolectric.buildActivity(MoreOptionsActivity::class.java).setup().get()
            // The home page's menu: a web item opens its page, a native one the app's screen.
            BankingHost.tapRow(more.requireViewById(R.id.more_menu), "Statements")
            assertEquals("https://statements.example.com/", shadowOf(more).nextStartedActivity.dataString)
            BankingHost.tapRow(more.requireViewById(R.id.more_menu), "Pay bills")
            assertEquals(BillPayActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
        } finally {
            session.AppSession.getInstance().clear()
            BankingHost.stopServer(server)
        }
    }

    @Test
    fun locationsFindTheInstitutionOnTheMap() {
        val locations = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        locations.mapButton.performClick()
        val intent = shadowOf(locations).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("geo:0,0?q=Banking", intent.dataString)
    }
}
