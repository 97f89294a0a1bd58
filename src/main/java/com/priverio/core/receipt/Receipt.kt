package com.priverio.core.receipt

/**
 * A receipt as the SDK tells its observers about it.
 */
interface Receipt {
    val id: String
}
