package app.launch

import android.net.Uri
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.activities.fragment.dialogFragments.MessageDialogFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickLinkRouterTest {
    @Test
    fun linksOpenTheirPagesAndAnUnknownTokenShowsTheExpiredLinkDialog() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val host = Robolectric.buildActivity(IFSActivityController::class.java).setup().get()
            val router = QuickLinkRouter(host)
            val application = shadowOf(RuntimeEnvironment.getApplication())

            // A token of a static destination opens its screen once the link is logged.
            router.route(host, Uri.parse("https://bank.example.com/m/ql/pers/paynow"))
            BankingHost.runServices { shadowOf(host).peekNextStartedActivity() != null }
            assertEquals("com.banking.bankinglibrary.activities.BillPayActivity",
                shadowOf(host).nextStartedActivity.component!!.className)

            // A token of a navigation item (a web page) opens it by its id.
            router.route(host, Uri.parse("https://bank.example.com/m/ql/all/STATEMENTS"))
            BankingHost.runServices { application.peekNextStartedActivity() != null }
            assertEquals("https://statements.example.com/", application.nextStartedActivity.dataString)

            // A token that no link has: the expired-link dialog, and the link is kept as the last refused one.
            assertFalse(QuickLinkUtils.hasRecentUnauthorisedLink())
            router.route(host, Uri.parse("https://bank.example.com/m/ql/pers/oldoffer"))
            BankingHost.runServices { host.supportFragmentManager.findFragmentByTag(host.javaClass.name) != null }
            val dialog = host.supportFragmentManager.findFragmentByTag(host.javaClass.name) as MessageDialogFragment
            assertEquals("This offer has ended.",
                dialog.requireDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertTrue(QuickLinkUtils.hasRecentUnauthorisedLink())
            assertEquals("oldoffer", QuickLinkUtils.getUnauthorisedLink().token)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
