/*
 * Follows the card hub from the home page. Tapping its item puts CardHubController in the content
 * frame. Its open button starts the card SDK's hub, and its presenter starts
 * CardHubDetailController for each picked card. Each detail intent is built into an activity to
 * check that it shows the card it was given. After close, the fragment is gone and picked cards
 * start nothing, so the checks depend on the order open, pick, close.
 */
package com.banking.cardhub.controllers

import android.view.View
import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardHubControllerTest {

    @Test
    fun theCardsItemOpensTheHubWhoseCardSdkShowsEachPickedCardsDetail() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val application = RuntimeEnvironment.getApplication()
            val home = BankingHost.home()
            BankingHost.tapItem(home, "CardHub")
            // The tapped item replaces the content frame with the hub fragment.
            val hub = home.supportFragmentManager.findFragmentById(android.R.id.content) as CardHubController

            // Opening the hub initialised the card SDK: Manage cards opens its hub, and each card picked there opens
            // the card's detail screen.
            hub.rootView.findViewById<View>(R.id.card_hub_open)!!.performClick()
            for (card in listOf("card-1", "card-2")) {
                hub.presenter.openCard(card)
                // nextStartedActivity removes the intent it returns, so each loop round sees only
                // the start caused by its own pick.
                val detail = shadowOf(application).nextStartedActivity
                assertEquals(CardHubDetailController::class.java.name, detail.component!!.className)
                // Built from the captured intent, the screen reads its card from what the
                // presenter sent.
                val screen = Robolectric.buildActivity(CardHubDetailController::class.java, detail).setup().get()
                assertEquals(card, screen.findViewById<TextView>(R.id.card_hub_detail_text)!!.text.toString())
            }

            // Close shuts the SDK's hub (a card picked then opens nothing) and returns to the home page.
            hub.rootView.findViewById<View>(R.id.card_hub_close)!!.performClick()
            // Runs the pending removal so findFragmentById sees that the hub is gone.
            home.supportFragmentManager.executePendingTransactions()
            assertNull(home.supportFragmentManager.findFragmentById(android.R.id.content))
            hub.presenter.openCard("card-1")
            // Null: once the hub is closed, a pick starts no activity.
            assertNull(shadowOf(application).nextStartedActivity)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
