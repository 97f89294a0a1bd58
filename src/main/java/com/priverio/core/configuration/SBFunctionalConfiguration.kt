/*
 * Holds mutable feature switches and an optional receipt email display domain. Every switch
 * defaults to true except search in the receipt list and the secure window, and the domain
 * defaults to null. Being a data class, it compares by all these values.
 */
package com.priverio.core.configuration

data class SBFunctionalConfiguration(
    var enableReceiptEmail: Boolean = true,
    var enableNotes: Boolean = true,
    var enableTags: Boolean = true,
    var enableTips: Boolean = true,
    var enableFolders: Boolean = true,
    var enableLongReceiptCapture: Boolean = true,
    var enableCaptureTips: Boolean = true,
    var enableDateFilter: Boolean = true,
    var enablePaymentFilter: Boolean = true,
    var enableNotifications: Boolean = true,
    var enableCamera: Boolean = true,
    var enableExports: Boolean = true,
    var enableCurrencyFilter: Boolean = true,
    var enableSecurityPatches: Boolean = true,
    var offlineModeEnabled: Boolean = true,
    var enableFolderSorting: Boolean = true,
    var processingEstimatesEnabled: Boolean = true,
    var nonReceiptEmailsEnabled: Boolean = true,
    var showSearchInReceiptList: Boolean = false,
    var enableImagePicker: Boolean = true,
    var enableAchievementFeedback: Boolean = true,
    var receiptEmailDisplayDomain: String? = null,
    var enableSecureWindow: Boolean = false
) {
    /**
     * The property's own JVM getter is named getProcessingEstimatesEnabled, so this method adds an
     * is-prefixed accessor returning the same flag.
     */
    fun isProcessingEstimatesEnabled(): Boolean {
        return processingEstimatesEnabled
    }

    /**
     * Adds an is-prefixed accessor for the same reason.
     */
    fun isNonReceiptEmailsEnabled(): Boolean {
        return nonReceiptEmailsEnabled
    }
}
