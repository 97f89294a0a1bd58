package com.banking.bankinglibrary.activities.fragment

import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.home.controllers.HomePageController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class XSellFragmentTest {
    /** The user logs in and taps Log out in the home page's action bar: the logout screen asks for its message. */
    private fun logOut(user: String): Pair<HomePageController, XSellFragment> {
        BankingHost.logIn(user, "$user-pass")
        val home = BankingHost.home()
        (home.supportFragmentManager.findFragmentByTag("logout") as LogoutFragment).logoutButton.performClick()
        BankingHost.runServices { AppSession.getInstance().currentRequest == 1096 }
        return home to home.findFragmentByContainer(android.R.id.content) as XSellFragment
    }

    @Test
    fun theLogoutMessageIsShownAndBackOrNoMessageEndsTheSession() {
        val server = BankingHost.startServer("demo" to "demo-pass", "ann" to "ann-pass")
        try {
            // A user with a cross-sell message: it is shown, and the session lasts until the user leaves.
            val (host, fragment) = logOut("demo")
            assertEquals(View.INVISIBLE, fragment.logoutTextView.visibility)
            val shown = shadowOf(fragment.rootView.findViewById<WebView>(R.id.xsell_browser)).lastLoadData
            assertTrue(String(Base64.decode(shown.data, 0)).contains("high-yield savings"))
            assertTrue(AppSession.getInstance().isLoggedIn)

            assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
            assertFalse(AppSession.getInstance().isLoggedIn)
            assertEquals("com.banking.bankinglibrary.activities.LoginActivity",
                shadowOf(host).nextStartedActivity.component!!.className)

            // A user without one: nothing to show, so the session ends at once.
            val (other, otherFragment) = logOut("ann")
            assertEquals(View.VISIBLE, otherFragment.logoutTextView.visibility)
            assertFalse(AppSession.getInstance().isLoggedIn)
            assertEquals("com.banking.bankinglibrary.activities.LoginActivity",
                shadowOf(other).nextStartedActivity.component!!.className)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
