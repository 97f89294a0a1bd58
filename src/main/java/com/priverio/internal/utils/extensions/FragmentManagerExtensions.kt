/*
 * Pops once for each back stack entry counted at call time.
 */
package com.priverio.internal.utils.extensions

import androidx.fragment.app.FragmentManager

fun FragmentManager.popEntireBackStack() {
    repeat(backStackEntryCount) {
        popBackStack()
    }
}
