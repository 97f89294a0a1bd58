/*
 * Frame layout that lets an optional interceptor see each touch event before the children do. When
 * the interceptor claims an event, the children receive it as a cancel and the event is reported
 * as consumed; otherwise normal dispatch runs.
 */
package com.priverio.capturestandalone.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

internal class TouchInterceptFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    init {
        // A clickable view consumes the down event itself, so it keeps receiving the rest of the
        // gesture even if no child handles it.
        isFocusable = true
        isClickable = true
    }

    interface TouchEventInterceptor {
        fun onTouchEventIntercepted(ev: MotionEvent?): Boolean
    }

    /**
     * Null disables interception, and every event is then dispatched as usual.
     */
    var interceptor: TouchEventInterceptor? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The event object itself is rewritten to ACTION_CANCEL, so any code holding it afterwards
        // sees the cancel action.
        return if (interceptor?.onTouchEventIntercepted(ev) == true) {
            // Cancel the gesture for the children and report the event as consumed
            ev?.action = MotionEvent.ACTION_CANCEL
            super.dispatchTouchEvent(ev)
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Wrapper method to set the touch interceptor.
     */
    internal fun setInterceptor(block: (MotionEvent?) -> Boolean) {
        // Wraps the lambda in the interface, replacing any interceptor set earlier.
        interceptor = object : TouchEventInterceptor {
            override fun onTouchEventIntercepted(ev: MotionEvent?): Boolean {
                return block(ev)
            }
        }
    }
}
