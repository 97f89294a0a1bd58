package com.priverio.internal.baseui.theme

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.priverio.internal.baseui.uieventlistener.UiEventListenerManager

/**
 * Tries to retrieve the desired colour with this [Resources.Theme]. See if first [UiEventListener.onRequestThemeColour] returns
 * a value. If not, the normal method of retrieval carried out by the Android SDK is used for backwards comparability. The first
 * [UiEventListener.onRequestThemeColour] value that is returned is used, if there are multiple such values.
 */
@ColorInt
fun Resources.Theme.getSbColourAttribute(@AttrRes resId: Int): Int {
    // A listener colour wins. Otherwise the theme attribute is resolved with references followed.
    // If it cannot be resolved, the new TypedValue keeps data 0.
    return UiEventListenerManager.onRequestThemeColour(resId) ?: TypedValue().apply {
        resolveAttribute(resId, this, true)
    }.data
}
