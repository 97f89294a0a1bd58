/*
 * The registration widget's view. Its action button is wired in onFinishInflate, which runs only
 * when this view is inflated from XML, as in the registration screen's layout.
 */
package com.banking.nydig.flow.registration.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ClickActionDispatcher

/** The crypto registration widget; its action button goes to [controllerListener]. */
class CryptoRegistrationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Set by the controller in its onCreate; being lateinit, a read before then throws.
     */
    lateinit var controllerListener: ControllerListener

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The button is found among this view's children; a layout without it throws here.
        // ClickActionDispatcher kind 6 handles its clicks.
        findViewById<Button>(R.id.crypto_registration_action)!!.setOnClickListener(ClickActionDispatcher(this, 6))
    }

    interface ControllerListener {
        fun onActionClick()
    }
}
