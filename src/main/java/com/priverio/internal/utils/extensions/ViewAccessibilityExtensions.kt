/*
 * Builds accessibility behaviour for views. The string-resource overload of
 * applyToggleableAccessibilityDelegate resolves its four ids through the view's context and
 * forwards them to the String overload, which constructs a ToggleableActionAccessibilityDelegate
 * for this view and returns it to the caller. The announcement helpers set contentDescription
 * first and then send TYPE_VIEW_SELECTED, so the event reflects the new text.
 * setAccessibilityClassName and setAccessibilityClickActionDescription each install a fresh
 * AccessibilityDelegateCompat, so whichever runs last replaces the other's delegate.
 */
package com.priverio.internal.utils.extensions

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.priverio.internal.utils.classes.ToggleableActionAccessibilityDelegate

/**
 * getString throws if any of the ids is not a valid string resource.
 */
internal fun View.applyToggleableAccessibilityDelegate(
    trueStateActionId: Int,
    trueStateDescriptionId: Int,
    falseStateActionId: Int,
    falseStateDescriptionId: Int,
    initialState: Boolean
): ToggleableActionAccessibilityDelegate {
    val trueStateAction = context.getString(trueStateActionId)
    val trueStateDescription = context.getString(trueStateDescriptionId)
    val falseStateAction = context.getString(falseStateActionId)
    val falseStateDescription = context.getString(falseStateDescriptionId)

    return applyToggleableAccessibilityDelegate(
        trueStateAction,
        trueStateDescription,
        falseStateAction,
        falseStateDescription,
        initialState
    )
}

/**
 * Resource form of the String overload below; the id is resolved, then the same
 * assign-then-announce steps follow.
 */
internal fun View.sendAccessibilityEventSettingDescription(@StringRes resId: Int) {
    contentDescription = context.getString(resId)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
}

internal fun View.sendAccessibilityEventSettingDescription(accessibilityText: String) {
    contentDescription = accessibilityText
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
}

/**
 * Each state gets an action label and a spoken description; initialState is passed on as
 * defaultState.
 */
internal fun View.applyToggleableAccessibilityDelegate(
    trueStateAction: String,
    trueStateDescription: String,
    falseStateAction: String,
    falseStateDescription: String,
    initialState: Boolean
): ToggleableActionAccessibilityDelegate {

    val delegate = ToggleableActionAccessibilityDelegate(
        view = this,
        trueStateAction = trueStateAction,
        trueStateDescription = trueStateDescription,
        falseStateAction = falseStateAction,
        falseStateDescription = falseStateDescription,
        defaultState = initialState
    )

    return delegate
}

internal fun View.setAccessibilityClassName(name: String) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            // super fills in the default node data first, so the className set next overrides it.
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = name
        }
    })
}

internal fun View.setAccessibilityClickActionDescription(actionDescription: String) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Labels the click action so services read actionDescription instead of a generic
            // click phrase.
            info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionDescription))
        }
    })
}
