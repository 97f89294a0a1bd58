package com.priverio.internal.baseui.uieventlistener

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import com.priverio.internal.baseui.activity.SbBaseActivity
import com.priverio.internal.baseui.fragment.SbBaseFragment

/**
 * Listener for Sensibill UI activity callbacks. Mainly for use internally within the Sensibill UI SDK.
 */
interface UiEventListener {

    /**
     * Called by [SbBaseActivity.onPostCreate] after the activity has been created.
     */
    fun onActivityPostCreate(activity: SbBaseActivity) {}

    /**
     * Called by [SbBaseFragment.onViewCreated] after the fragment's view has been created. Implementations
     * can use the relevant onPostCreate () method in order to control the fragment's layout and style.
     */
    fun onFragmentViewCreated(fragment: SbBaseFragment) {}

    /**
     * Called by extension functions in order to theme dialogs launched by the Sensibill UI SDK. Dialogs
     * can be shown by using [AlertDialog.showInternal].
     */
    fun onRequestShowAlertDialog(dialog: AlertDialog) {}

    /**
     * Called by [getSbColourAttribute] if the calling function wishes to retrieve a particular colour.
     * If multiple requests are received for the same [resId], the first non-`null` value is used.
     * @param resId The attr.xml id of the value being looked up.
     * @return THe colour that should be used in preference, or null for no preference
     */
    @ColorInt
    fun onRequestThemeColour(@AttrRes resId: Int): Int? = null
}
