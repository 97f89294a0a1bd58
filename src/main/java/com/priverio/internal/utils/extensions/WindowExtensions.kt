package com.priverio.internal.utils.extensions

import android.app.Activity
import android.view.WindowManager

/**
 * Marks the window secure: its contents are kept out of screenshots and of the recent-apps thumbnails.
 */
fun Activity.setSecureFlags() {
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}
