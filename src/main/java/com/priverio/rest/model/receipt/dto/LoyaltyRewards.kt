/*
 * Holds loyalty program details: points and balances as optional doubles, name and account as
 * optional strings.
 */
package com.priverio.rest.model.receipt.dto

data class LoyaltyRewards(
    val pointsAwarded: Double? = null,
    val programName: String? = null,
    val accountNumber: String? = null,
    val currentBalance: Double? = null,
    val nextRewardLevel: Double? = null
)
