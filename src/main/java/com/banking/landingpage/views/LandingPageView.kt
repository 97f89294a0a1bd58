package com.banking.landingpage.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The landing page; going on to its tiles is left to [controllerInterface]. */
class LandingPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    lateinit var controllerInterface: ControllerInterface

    interface ControllerInterface {
        fun navigateToTiles()
    }
}
