package com.priverio.rest.model.receipt.dto

/**
 *
 *  Account specific metadata, holding the related transaction
 *
 * */
data class AccountMetadata(
    val transaction: Transaction? = null
)
