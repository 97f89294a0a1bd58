/*
 * Pairs a nullable last-update Date with a lifecycle status string, both defaulting to null.
 */
package com.priverio.rest.model.receipt.dto

import java.util.Date

data class Status(
        val lastUpdateDateTime: Date? = null,
        val lifecycleStatus: String? = null
)
