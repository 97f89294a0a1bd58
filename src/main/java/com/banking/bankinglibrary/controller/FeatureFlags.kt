package com.banking.bankinglibrary.controller

import com.banking.bankinglibrary.R
import config.AppConfig

/** Features the institution turns on or off in the app's configuration. */
object FeatureFlags {
    /** Whether a check deposit is reviewed before it is submitted. */
    val depositReviewEnabled: Boolean
        get() = AppConfig.getValue(R.bool.rdc_deposit_review_enabled, "rdc_deposit_review_enabled").toBoolean()
}
