package com.banking.nydig.flow.base.router

import android.app.Activity
import android.content.Intent
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController

/** Opens the crypto flows' screens. */
interface CryptoRouterInterface {
    fun openUserSetup(activity: Activity)
}

object CryptoRouter : CryptoRouterInterface {
    override fun openUserSetup(activity: Activity) {
        activity.startActivity(Intent(activity, CryptoRegistrationController::class.java))
    }
}
