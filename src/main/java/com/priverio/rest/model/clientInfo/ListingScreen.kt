/*
 * Holds optional monthly and weekly grouping flags. Its static helpers read these flags from the
 * first policy of a ClientInformation to decide whether each kind of sorting is on.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class ListingScreen (
    @SerializedName("showMonthlyGrouping")
    val showMonthlyGrouping: Boolean?,
    @SerializedName("showWeeklyGrouping")
    val showWeeklyGrouping: Boolean?
) {
    // Sorting is enabled unless the first policy explicitly turns it off
    companion object {
        @JvmStatic
        fun getEnableMonthlySorting(info: ClientInformation?): Boolean {
            // A null info still reaches the block as null. An empty policy list, a missing group
            // or a null flag yields true, so only an explicit false, as in [policy with
            // showMonthlyGrouping=false], returns false.
            return info?.policies.let {
                if (it == null || it.isEmpty())
                    true
                else
                    it[0].featureOptions?.listingScreen?.showMonthlyGrouping ?: true
            }
        }

        @JvmStatic
        fun getEnableWeeklySorting(info: ClientInformation?): Boolean {
            // Same lookup on showWeeklyGrouping; later policies are never read.
            return info?.policies.let {
                if (it == null || it.isEmpty())
                    true
                else
                    it[0].featureOptions?.listingScreen?.showWeeklyGrouping ?: true
            }
        }
    }
}
