/*
 * Holds reward account and point figures, all nullable, defaulting to null.
 */
package com.priverio.rest.model.receipt.data

data class Reward(

	var accountNumber : String? = null,
	var programName : String? = null,
	var pointsAwarded : Double? = null,
	var currentBalance : Double? = null,
	var nextRewardLevel : Double? = null
)
