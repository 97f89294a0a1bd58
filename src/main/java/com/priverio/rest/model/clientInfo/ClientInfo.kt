/*
 * Holds a single client flag, registration, which defaults to false.
 */
package com.priverio.rest.model.clientInfo

data class ClientInfo(var registration: Boolean = false)
