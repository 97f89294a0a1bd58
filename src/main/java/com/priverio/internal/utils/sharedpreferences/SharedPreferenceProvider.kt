package com.priverio.internal.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The store a shared-preference delegate reads and writes; null when it can't be had.
 */
interface SharedPreferenceProvider {
    val context: Context?
    val sharedPreferences: SharedPreferences?
}
