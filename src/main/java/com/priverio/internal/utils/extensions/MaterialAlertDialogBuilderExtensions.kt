package com.priverio.internal.utils.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Restores full screen mode for the view with [rootId] in [activity] when the dialog is dismissed.
 */
fun MaterialAlertDialogBuilder.resetFullscreenOnDismiss(activity: Activity, @IdRes rootId: Int): MaterialAlertDialogBuilder =
    setOnDismissListener {
        // The root view is looked up when the dialog is dismissed, not when the builder is set up.
        activity.setViewFullScreen(activity.findViewById<View>(rootId)!!)
    }
