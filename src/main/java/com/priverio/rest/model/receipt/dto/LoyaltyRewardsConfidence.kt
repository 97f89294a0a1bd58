/*
 * Holds loyalty-program details as optional text fields, each nullable and defaulting to null.
 */
package com.priverio.rest.model.receipt.dto

data class LoyaltyRewardsConfidence(

	val pointsAwarded: String? = null,

	val programName: String? = null,

	val accountNumber: String? = null,

	val currentBalance: String? = null,

	val nextRewardLevel: String? = null
)
