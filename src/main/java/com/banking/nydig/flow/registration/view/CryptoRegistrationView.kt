package com.banking.nydig.flow.registration.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The crypto registration widget; its action button goes to [controllerListener]. */
class CryptoRegistrationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var controllerListener: ControllerListener

    interface ControllerListener {
        fun onActionClick()
    }
}
