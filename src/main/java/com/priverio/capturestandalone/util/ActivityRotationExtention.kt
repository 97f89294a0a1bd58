/*
 * Extension properties read the display rotation and map it to negative degrees, a reverse-layout
 * flag and orientation checks.
 */
package com.priverio.capturestandalone.util

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.Surface

val Activity.displayRotation: Int?
    get() {
        // From API 30 the activity's own display is used, before that the default display; either
        // may be null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) display?.rotation
        else windowManager?.defaultDisplay?.rotation
    }

val Activity.displayRotationInDegrees: Float
    get() {
        // A null or unrecognised rotation yields 0 degrees.
        return when (displayRotation) {
            Surface.ROTATION_90 -> -90f
            Surface.ROTATION_180 -> -180f
            Surface.ROTATION_270 -> -270f
            else -> 0f
        }
    }

/**
 * Rotation for the current orientation: 0 in portrait, -90 or 90 in landscape depending on the layout direction.
 */
internal val Activity.orientationRotation: Int
    get() {
        return when {
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> 0
            // Every non-portrait orientation reaches here: rotation 270 gives -90, rotation 90
            // gives 90.
            isReverseLayout -> -90
            else -> 90
        }
    }

val Activity.isReverseLayout: Boolean
    get() {
        return displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_270
    }

val Activity.isLandscape: Boolean
    get() {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
