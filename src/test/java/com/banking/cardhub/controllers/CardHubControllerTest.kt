package com.banking.cardhub.controllers

import android.widget.TextView
import com.banking.bankinglibrary.BankingHost
import com.banking.bankinglibrary.R
import com.banking.cardhub.CardHubConfigurator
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
    fun cardHubStartsTheCardSdkAndOpensEachPickedCardsDetail() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val application = RuntimeEnvironment.getApplication()
            val hub = CardHubController()
            BankingHost.home().showFragment(hub, android.R.id.content)

            // Before the app has initialized the card SDK, its hub doesn't open and no card can be picked.
            hub.rootView.findViewById<android.view.View>(R.id.card_hub_open)!!.performClick()
            hub.presenter.openCard("card-1")
            assertNull(shadowOf(application).nextStartedActivity)

            CardHubConfigurator.initialize(application)
            hub.rootView.findViewById<android.view.View>(R.id.card_hub_open)!!.performClick()
            for (card in listOf("card-1", "card-2")) {
                hub.presenter.openCard(card)
                val detail = shadowOf(application).nextStartedActivity
                assertEquals(CardHubDetailController::class.java.name, detail.component!!.className)
                val screen = Robolectric.buildActivity(CardHubDetailController::class.java, detail).setup().get()
                assertEquals(card, screen.findViewById<TextView>(R.id.card_hub_detail_text)!!.text.toString())
            }
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
