package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class ClientInformation(
    @SerializedName("providerIDs") val providerIDs: EmailProviderServerID?,
    @SerializedName("name") val name: String?,
    @SerializedName("policies") val policies: List<com.priverio.rest.model.clientInfo.Policy>?,
    @SerializedName("clientID") val clientID: String?
) {

    val createEmailFunctionalityEnabled: Boolean
        get() =
            getFeatureOptions()?.registration?.receiptAccountEmail.let {
                // let is called without ?., so missing options still reach here as null and give
                // false.
                it == "optional" || it == "required"
            }

    val showTipsEnabled: Boolean
        get() = getFeatureOptions()?.run {
            showTips
        } ?: true

    val reminderEnabled: Boolean
        get() = getFeatureOptions()?.run {
            reminders?.showReminders
        } ?: false

    /*
    * Uses the preference to disable notification center if the product setup requests
    * it. Assume true
    */
    val notificationsEnabled: Boolean
        get() = getFeatureOptions()?.run {
            showNotificationCenter
        } ?: true

    /*
   * Uses the preference to disable folders features if the product setup requests
   * it. Assume true
   */
    val foldersEnabled: Boolean
        get() = getFeatureOptions()?.run {
            showFolders
        } ?: true

    /*
     * Uses the preference to disable category features if the product setup requests
     * it. Assume false
     */
    val categoryEnabled: Boolean
        get() = getFeatureOptions()?.run {
            showCategories
        } ?: false

    /*
     * Uses the preference to disable expense type features if the product setup requests
     * it. Assume false
     */
    val expenseTypeEnabled: Boolean
        get() = getFeatureOptions()?.run {
            showExpenseType
        } ?: false

    /*
    * Assume false for metrics
    */
    val metricsEnabled: Boolean
        get() = getFeatureOptions()?.run {
            metrics?.run {
                // All three must hold; a missing URL or site ID turns metrics off even when
                // isEnableMetrics is set.
                trackingURL != null && siteID != null && isEnableMetrics
            }
        } ?: false

    /*
   * Null unless metrics are enabled
   */
    val metrics: com.priverio.rest.model.Metrics?
        get() = getFeatureOptions()?.let {
        // Checks metricsEnabled so callers never get metrics that lack a URL or site ID.
        if(metricsEnabled) {
            it.metrics
        }else{
            null
        }
    }

    val webViewBaseUrl
        get() = policies?.firstOrNull()?.webModuleOptions?.webBaseUrl


    val webViewDebug: Boolean
        get() = policies?.firstOrNull()?.webModuleOptions?.webDebug ?: false

    /**
     * Every feature flag reads only the first policy, so later policies are ignored; a null or
     * empty list gives each flag its fallback.
     */
    private fun getFeatureOptions() = this.policies?.firstOrNull()?.featureOptions
}
