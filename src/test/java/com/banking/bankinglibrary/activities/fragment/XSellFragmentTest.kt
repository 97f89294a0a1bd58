package com.banking.bankinglibrary.activities.fragment

import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class XSellFragmentTest {
    private fun showLogout(): Pair<IFSActivityController, XSellFragment> {
        val host = Robolectric.buildActivity(IFSActivityController::class.java).setup().get()
        val fragment = XSellFragment()
        host.showFragment(fragment, android.R.id.content)
        BankingHost.runServices { AppSession.getInstance().currentRequest == 1096 }
        return host to fragment
    }

    @Test
    fun theLogoutMessageIsShownAndBackOrNoMessageEndsTheSession() {
        val server = BankingHost.startServer("demo" to "demo123", "ann" to "ann123")
        try {
            // A user with a cross-sell message: it is shown, and the session lasts until the user leaves.
            BankingHost.logIn("demo", "demo123")
            val (host, fragment) = showLogout()
            assertEquals(View.INVISIBLE, fragment.logoutTextView.visibility)
            val shown = shadowOf(fragment.rootView.findViewById<WebView>(R.id.xsell_browser)).lastLoadData
            assertTrue(String(Base64.decode(shown.data, 0)).contains("high-yield savings"))
            assertTrue(AppSession.getInstance().isLoggedIn)

            assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
            assertFalse(AppSession.getInstance().isLoggedIn)
            assertEquals("com.banking.bankinglibrary.activities.LoginActivity",
                shadowOf(host).nextStartedActivity.component!!.className)

            // A user without one: nothing to show, so the session ends at once.
            BankingHost.logIn("ann", "ann123")
            val (other, otherFragment) = showLogout()
            assertEquals(View.VISIBLE, otherFragment.logoutTextView.visibility)
            assertFalse(AppSession.getInstance().isLoggedIn)
            assertEquals("com.banking.bankinglibrary.activities.LoginActivity",
                shadowOf(other).nextStartedActivity.component!!.className)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
