package com.priverio.web.utilities

/**
 * A screen that may take the back press for itself.
 */
interface BackPressedGuard {
    /** @return true when the host should handle the back press */
    fun shouldNavigateBack(): Boolean
}
