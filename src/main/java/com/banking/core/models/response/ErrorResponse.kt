package com.banking.core.models.response

/** Why a back-end call failed: the HTTP status (0 when no answer came), its message and the answer's body. */
data class ErrorResponse(val code: Int, val message: String, val body: String)
