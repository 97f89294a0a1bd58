package com.priverio.rest.model.receipt.dto

/**
 *
 *  Client specific metadata of any type
 *
 * */
data class ClientPrivateMetaData(
    val any: Any? = null
)
