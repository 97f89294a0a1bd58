package com.banking.cardhub.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.landaro.LandaRoLauncher
import app.landaro.LandaRoOpener
import app.landaro.presenter.LandaRoFacade
import androidx.camera.core.MultiCallbackAdapter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ClickActionDispatcher
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.cardhub.CardHubConfigurator

/**
 * The card hub, a page over the home page (the navigation's CardHub item): opening it initialises the card SDK
 * (MultiCallbackAdapter's selection), its button opens the SDK's hub, a card picked there opens the card's detail
 * screen, and Close (ClickActionDispatcher kind 5) closes the hub and returns to the home page.
 */
class CardHubController : BankingBaseFragment() {
    val presenter = LandaRoFacade()
    lateinit var opener: LandaRoOpener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.controller = this
        MultiCallbackAdapter(requireActivity().application, 0).onSelected(0)
        opener = LandaRoLauncher(requireContext().applicationContext).also { it.presenter = presenter }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = getThemedInflater(inflater).inflate(R.layout.card_hub_controller, container, false)
        findView(R.id.card_hub_open).setOnClickListener { opener.open() }
        findView(R.id.card_hub_close).setOnClickListener(ClickActionDispatcher(this, 5))
        return rootView
    }

    fun openCard(cardId: String) {
        CardHubConfigurator.selectCard(cardId)
    }

    fun onBackPressed() {
        CardHubConfigurator.close()
        parentFragmentManager.popBackStack()
    }
}
