package com.priverio.capturestandalone.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.priverio.capturestandalone.R

/**
 * Shows an Android Toast with the given String.
 *
 * @param message the String to show
 * @param short true if short is required (2s), otherwise long form (3.5s) is used
 */
fun Context.showToast(message: String, short: Boolean = true) {
    val duration = if (short) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
    Toast.makeText(this, message, duration).show()
}

/**
 * Shows an Android Toast with the given String Id.
 *
 * @param stringId the StringRes Id to show
 * @param short true if short is required (2s), otherwise long form (3.5s) is used
 */
fun Context.showToast(stringId: Int, short: Boolean = true) {
    val duration = if (short) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
    // stringId must be a string resource id.
    Toast.makeText(this, stringId, duration).show()
}

/**
 * Returns a long toast positioned at the top of the screen, offset by the capture toast y offset.
 */
fun Context.createTopOfScreenToast(@StringRes stringId: Int): Toast {
    // The y offset is a dimension resource converted to whole pixels.
    val toast = Toast.makeText(this, stringId, Toast.LENGTH_LONG)
    toast.setGravity(
        Gravity.TOP,
        0,
        resources.getDimensionPixelSize(R.dimen.sb__capture_toast_y_offset)
    )
    return toast
}
