package com.banking.cardhub.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.landaro.LandaRoLauncher
import app.landaro.LandaRoOpener
import app.landaro.presenter.LandaRoFacade
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.cardhub.CardHubConfigurator

/**
 * The card hub: its button opens the card SDK's hub, and a card picked there opens the card's detail screen.
 */
class CardHubController : BankingBaseFragment() {
    val presenter = LandaRoFacade()
    lateinit var opener: LandaRoOpener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.controller = this
        opener = LandaRoLauncher(requireContext().applicationContext).also { it.presenter = presenter }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = getThemedInflater(inflater).inflate(R.layout.card_hub_controller, container, false)
        findView(R.id.card_hub_open).setOnClickListener { opener.open() }
        return rootView
    }

    fun openCard(cardId: String) {
        CardHubConfigurator.selectCard(cardId)
    }

    fun onBackPressed() {
        CardHubConfigurator.close()
        requireActivity().finish()
    }
}
