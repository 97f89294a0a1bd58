package com.priverio.internal.baseui.activity

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.priverio.internal.baseui.uieventlistener.UiEventListenerManager

/**
 * Base [Activity] for use within the Sensibill UI SDK. Provides extra functionality, such as [UiEventListener]
 * support. Recommended that [SbBaseActivity] is used in place of [AppCompatActivity]!
 */
abstract class SbBaseActivity: AppCompatActivity() {

    @CallSuper
    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Listeners run after super, so onCreate and any restored state are already applied when
        // they see the activity.
        super.onPostCreate(savedInstanceState)

        // Subclasses must call super (see CallSuper) or no listener is notified.
        UiEventListenerManager.onActivityPostCreate(this)
    }
}
