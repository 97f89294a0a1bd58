/*
 * Holds a nullable server identifier string for each of two email providers.
 */
package com.priverio.rest.model.clientInfo

data class EmailProviderServerID(val gmail: String?, val outlook:String?)
