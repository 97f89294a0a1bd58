package com.priverio.core.data.model

/** Whether an e-mail address is free for receipts. */
class EmailAvailablePojo(val isAvailable: Boolean, val email: String)
