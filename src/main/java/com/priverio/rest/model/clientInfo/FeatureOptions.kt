package com.priverio.rest.model.clientInfo

import com.priverio.rest.model.Metrics

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every property has a default, so this builds with no arguments. The show flags default to true,
 * enableEnhancedReceiptView to false, and nested sections to null.
 */
data class FeatureOptions(

        // defaults to false
        @b_2("enableEnhancedReceiptView")
        val enableEnhancedReceiptView: Boolean = false,

        @b_2("reminders")
        val reminders: Reminders? = null,

        @b_2("showCategories")
        val showCategories: Boolean = true,

        @b_2("showExpenseType")
        val showExpenseType: Boolean = true,

        @b_2("issueReporting")
        val issueReporting: IssueReporting? = null,

        @b_2("registration")
        val registration: Registration? = null,

        @b_2("metrics")
        val metrics: Metrics? = null,

        @b_2("showTips")
        val showTips: Boolean = true,

        @b_2("showFolders")
        val showFolders: Boolean = true,

        @b_2("showNotificationCenter")
        val showNotificationCenter: Boolean = true,

        @b_2("listingScreen")
        val listingScreen: ListingScreen? = null,

        @b_2("camera")
        val camera: Camera? = null,
)
