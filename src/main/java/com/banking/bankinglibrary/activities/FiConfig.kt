package com.banking.bankinglibrary.activities

/**
 * Only the globalColors block is held, and it is required rather than nullable.
 */
data class FiConfig(
    @field:lc.b_2("globalColors")
    private val globalColors: GlobalColors
)
