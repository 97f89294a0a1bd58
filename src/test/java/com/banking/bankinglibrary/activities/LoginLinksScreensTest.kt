package com.banking.bankinglibrary.activities

import android.content.Intent
import com.banking.bankinglibrary.BankingHost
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
            BankingHost.logIn("demo", "demo123")
            val more = Robolectric.buildActivity(MoreOptionsActivity::class.java).setup().get()
            val list = more.listView
            assertEquals(listOf("Services", "Pay bills", "Transfers", "Statements", "Settings", "Receipts", "Accounts",
                "Deposit a check", "Send money", "Mobile cash", "Crypto", "Approvals", "User access"),
                (0 until list.adapter.count).map { list.adapter.getItem(it) })
            // A web item opens its page, a native one the app's screen.
            list.performItemClick(null, 3, 3)
            assertEquals("https://statements.example.com/", shadowOf(more).nextStartedActivity.dataString)
            list.performItemClick(null, 1, 1)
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
