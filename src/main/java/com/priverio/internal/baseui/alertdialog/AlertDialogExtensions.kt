package com.priverio.internal.baseui.alertdialog

import androidx.appcompat.app.AlertDialog
import com.priverio.internal.baseui.uieventlistener.UiEventListenerManager

/**
 * Shows an [AlertDialog] using the internal SB API (for use by internal developers only!). Has the added
 * advantage of providing [UiEventListener] hooks for further configuration of the [AlertDialog].
 */
fun AlertDialog.Builder.showInternal() = create().showInternal()

/**
 * Shows an [AlertDialog] using the internal SB API (for use by internal developers only!). Has the added
 * advantage of providing [UiEventListener] hooks for further configuration of the [AlertDialog].
 */
fun AlertDialog.showInternal() {
    // Listeners run before show(), so anything they change on the dialog is in place when it first
    // appears.
    UiEventListenerManager.onRequestShowAlertDialog(this)

    // The Builder variant calls create() first, so listeners always get a built dialog.
    show()
}
