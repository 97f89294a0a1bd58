/*
 * Carries the user-entered details of a receipt; each field may be absent and defaults to null.
 */
package com.priverio.rest.model.receipt.dto

data class UserMetadata(
    val expenseType: String? = null,
    val notes: String? = null,
    val folders: List<String>? = null,
    val isNew: Boolean? = null
)
