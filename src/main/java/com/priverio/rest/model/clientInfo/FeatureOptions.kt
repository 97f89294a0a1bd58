/*
 * Carries the feature flags and nested option groups read from JSON by Gson under the given keys.
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so keys
 * missing from the JSON keep these defaults.
 */
package com.priverio.rest.model.clientInfo

import com.priverio.rest.model.Metrics

import com.google.gson.annotations.SerializedName

/**
 * All display flags except the receipt view start as true, and the nested groups start as null, so
 * callers must null-check them.
 */
data class FeatureOptions(

        // defaults to false
        @SerializedName("enableEnhancedReceiptView")
        val enableEnhancedReceiptView: Boolean = false,

        @SerializedName("reminders")
        val reminders: Reminders? = null,

        @SerializedName("showCategories")
        val showCategories: Boolean = true,

        @SerializedName("showExpenseType")
        val showExpenseType: Boolean = true,

        @SerializedName("issueReporting")
        val issueReporting: IssueReporting? = null,

        @SerializedName("registration")
        val registration: Registration? = null,

        @SerializedName("metrics")
        val metrics: Metrics? = null,

        @SerializedName("showTips")
        val showTips: Boolean = true,

        @SerializedName("showFolders")
        val showFolders: Boolean = true,

        @SerializedName("showNotificationCenter")
        val showNotificationCenter: Boolean = true,

        @SerializedName("listingScreen")
        val listingScreen: ListingScreen? = null,

        @SerializedName("camera")
        val camera: Camera? = null,
)
