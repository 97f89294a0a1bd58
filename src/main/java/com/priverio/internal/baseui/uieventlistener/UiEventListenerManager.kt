package com.priverio.internal.baseui.uieventlistener

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import com.priverio.internal.baseui.activity.SbBaseActivity
import com.priverio.internal.baseui.fragment.SbBaseFragment

/**
 * Manager for all of the UI events used in the Sensibill UI SDK. Clients can implement listeners to hook
 * in their own custom UI styles, broadcast messages, etc, as they require.
 */
internal object UiEventListenerManager: UiEventListener {

    /**
     * Registration order is call order, and it decides which colour wins in onRequestThemeColour.
     */
    private val listeners = mutableListOf<UiEventListener>()

    /**
     * Adds a custom listener.
     * @return True if the [UiEventListener] was added. False if it was already registered.
     */
    fun addUiEventListener(uiEventListener: UiEventListener): Boolean {
        // Note use of "contains" here means that a listener won't be called twice
        return if (!listeners.contains(uiEventListener)) {
            // Duplicates are judged by equals.
            listeners.add(uiEventListener)

            true
        } else {
            false
        }
    }

    /**
     * Removes a custom listener.
     * @return True if the [UiEventListener] was removed. False if it was not found!
     */
    fun removeUiEventListener(uiEventListener: UiEventListener): Boolean {
        // add() never stores duplicates, so removing one occurrence removes the listener fully.
        return listeners.remove(uiEventListener)
    }

    override fun onActivityPostCreate(activity: SbBaseActivity) {
        // Listeners must not add or remove listeners during dispatch. Changing the list while
        // iterating throws ConcurrentModificationException.
        listeners.forEach {
            it.onActivityPostCreate(activity)
        }
    }

    override fun onFragmentViewCreated(fragment: SbBaseFragment) {
        listeners.forEach {
            it.onFragmentViewCreated(fragment)
        }
    }

    override fun onRequestShowAlertDialog(dialog: AlertDialog) {
        listeners.forEach {
            it.onRequestShowAlertDialog(dialog)
        }
    }

    @ColorInt
    override fun onRequestThemeColour(resId: Int): Int? {
        // Retrieve all the possible attr responses
        val possibleValues = ArrayList<Int>()

        // Every listener is asked, even after a value is found. With A null, B red and C green,
        // B's red is returned.
        listeners.forEach {
            val response = it.onRequestThemeColour(resId)
            if (response != null) {
                possibleValues.add(response)
            }
        }

        // Return the first value if it's not null
        return possibleValues.firstOrNull()
    }
}
