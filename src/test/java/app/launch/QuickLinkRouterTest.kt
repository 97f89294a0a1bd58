package app.launch

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.activities.AppLinkActivity
import com.banking.bankinglibrary.activities.BillPayActivity
import com.banking.bankinglibrary.activities.fragment.dialogFragments.MessageDialogFragment
import com.banking.cardhub.controllers.CardHubController
import com.banking.home.controllers.HomePageController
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
    private val application = RuntimeEnvironment.getApplication()

    private fun openLink(link: String): AppLinkActivity = Robolectric.buildActivity(AppLinkActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse(link), application, AppLinkActivity::class.java)).setup().get()

    /** A link opened in a session: the link's screen finishes and the home page it opens routes the link. */
    private fun routed(link: String): HomePageController {
        val appLink = openLink(link)
        assertTrue(appLink.isFinishing)
        return Robolectric.buildActivity(HomePageController::class.java, shadowOf(appLink).nextStartedActivity)
            .setup().get()
    }

    @Test
    fun linksOpenTheirPagesAndAnUnknownTokenShowsTheExpiredLinkDialog() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            // Before log-in a link is refused: kept as the last refused one, and the log-in screen opens.
            val refused = openLink("https://bank.example.com/m/ql/pers/paynow")
            assertEquals("com.banking.bankinglibrary.activities.LoginActivity",
                shadowOf(refused).nextStartedActivity.component!!.className)
            assertTrue(QuickLinkUtils.hasRecentUnauthorisedLink())
            assertEquals("paynow", QuickLinkUtils.getUnauthorisedLink().token)

            // The log-in opens the home page, which opens the refused link's screen, once.
            BankingHost.logIn("demo", "demo123")
            val home = BankingHost.home()
            BankingHost.runServices { shadowOf(home).peekNextStartedActivity() != null }
            assertEquals(BillPayActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
            assertFalse(QuickLinkUtils.hasRecentUnauthorisedLink())

            // In a session a link opens the home page, which routes it: a token of a navigation item (a web page)
            // opens it by its id.
            routed("https://bank.example.com/m/ql/all/STATEMENTS")
            val shadowApplication = shadowOf(application)
            BankingHost.runServices { shadowApplication.peekNextStartedActivity() != null }
            assertEquals("https://statements.example.com/", shadowApplication.nextStartedActivity.dataString)

            // A token of a navigation item that is a page: the home page opens again, with the card hub over it.
            routed("https://bank.example.com/m/ql/all/cards")
            BankingHost.runServices { shadowApplication.peekNextStartedActivity() != null }
            val cards = Robolectric.buildActivity(HomePageController::class.java, shadowApplication.nextStartedActivity).setup().get()
            assertTrue(cards.supportFragmentManager.findFragmentById(android.R.id.content) is CardHubController)

            // A token that no link has: the expired-link dialog.
            val expired = routed("https://bank.example.com/m/ql/pers/oldoffer")
            val tag = HomePageController::class.java.name
            BankingHost.runServices { expired.supportFragmentManager.findFragmentByTag(tag) != null }
            val dialog = expired.supportFragmentManager.findFragmentByTag(tag) as MessageDialogFragment
            assertEquals("This offer has ended.",
                dialog.requireDialog().requireViewById<TextView>(android.R.id.message).text.toString())

            // A plain web address opens nothing: the home page stays as it is.
            assertEquals(null, shadowOf(routed("https://bank.example.com/offers")).nextStartedActivity)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
