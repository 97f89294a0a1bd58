/*
 * Small View helpers; both visibility setters map true to VISIBLE and false or null to GONE.
 */
package com.priverio.internal.utils.extensions

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Checked when the runnable runs, not when posted; without a lifecycle owner, action is skipped.
 */
internal fun View.postIfResumed(action: () -> Unit) = post {
    if (findViewTreeLifecycleOwner()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) action()
}

internal fun View.rotateTo(rotation: Float): ObjectAnimator {
    // Returned unstarted; the caller must start it.
    return ObjectAnimator.ofFloat(this, "rotation", rotation)
}

fun View.setVisibility(isVisible: Boolean?) {
    visibility = if (isVisible == true) View.VISIBLE else View.GONE
}

fun View.setVisibilityIfDifferent(isVisible: Boolean?) {
    val newVisibility = if (isVisible == true) View.VISIBLE else View.GONE
    if (visibility != newVisibility) {
        visibility = newVisibility
    }
}
