/*
 * Holds the globalColors object that Gson reads from the matching JSON key.
 */
package com.banking.bankinglibrary.activities

data class FiConfig(
    @field:com.google.gson.annotations.SerializedName("globalColors")
    private val globalColors: GlobalColors
)
