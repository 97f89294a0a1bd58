/*
 * Keeps the toggle state in this delegate rather than in the view. Each node-info build reads the
 * state to pick the description and click label, and only accessibility clicks flip it, so the
 * owner assigns state itself for any other change.
 */
package com.priverio.internal.utils.classes

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/**
 * Installs itself on [view]. Accessibility services announce the click action and the state
 * description of the current state; a click flips the state.
 */
internal class ToggleableActionAccessibilityDelegate(
    view: View,
    private val trueStateAction: String,
    private val trueStateDescription: String,
    private val falseStateAction: String,
    private val falseStateDescription: String,
    defaultState: Boolean
) : AccessibilityDelegateCompat() {
    /**
     * Read afresh on every node-info build, so assigning it changes what services see on their
     * next query.
     */
    var state: Boolean = defaultState

    init {
        ViewCompat.setAccessibilityDelegate(view, this)
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.stateDescription = if (state) trueStateDescription else falseStateDescription
        info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, if (state) trueStateAction else falseStateAction))
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
            // Flipped before super performs the view's click, so a click listener that reads state
            // already sees the new value.
            state = !state
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
