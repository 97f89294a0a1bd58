package com.banking.cardhub.controllers

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ActivityClickDispatcher
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.cardhub.CardHubConfigurator

/**
 * A card's detail screen, as the card SDK asks for it (its params under "sdk_screen_param"); leaving it closes
 * the SDK's hub (its Close: ActivityClickDispatcher kind 5).
 */
class CardHubDetailController : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.card_hub_detail, false, null)
        findViewById<TextView>(R.id.card_hub_detail_text)!!.text =
            CardHubConfigurator.detailText(intent.getParcelableExtra<Parcelable>("sdk_screen_param"))
        findViewById<View>(R.id.card_hub_detail_close)!!.setOnClickListener(ActivityClickDispatcher(this, 5))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        CardHubConfigurator.close()
        super.onBackPressed()
    }
}
